/*
 * Callback that receives a GPS measurement as a GPSDataObj; it extends Serializable.
 */
package br.com.alraren.taxi.drivermachine.gps;

import java.io.Serializable;

public interface ICallbackLocalization extends Serializable{
	void measurementTaken(GPSDataObj gps);
}
