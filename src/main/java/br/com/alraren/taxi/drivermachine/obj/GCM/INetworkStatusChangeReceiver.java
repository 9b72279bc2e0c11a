/*
 * Callback reporting a change in internet availability as a Boolean.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

public interface INetworkStatusChangeReceiver
{
	public void networkStatusChangeCallback(Boolean hasInternet);
}
