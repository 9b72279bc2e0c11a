/*
 * Receiver contract; implementers get a notification object and return a boolean.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

public interface IMessageReceiver
{
	public boolean notificationCallback(Object obj);

}
