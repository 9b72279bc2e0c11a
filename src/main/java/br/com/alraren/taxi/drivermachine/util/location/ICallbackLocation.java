/*
 * Serializable callback contract that receives a Location once a measurement is taken.
 */
package br.com.alraren.taxi.drivermachine.util.location;

import android.location.Location;

import java.io.Serializable;

public interface ICallbackLocation extends Serializable {
    void measurementTaken(Location location);

}
