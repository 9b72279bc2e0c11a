/*
 * One GPX track point with coordinates, accuracy, optional speed and a time text, convertible to
 * GPSDataObj or Location. The static time_equivalence is shared by every instance and is fixed at
 * the first conversion as current millis minus that point's time. Replayed points therefore keep
 * their spacing but are moved to the present.
 */
package br.com.alraren.taxi.drivermachine.gps;

import android.location.Location;

import java.io.Serializable;
import java.sql.Timestamp;

public class GPXDataObj implements Serializable {

    private static final long serialVersionUID = -7312224246456876106L;
    private double lon;
    private double lat;
    private float accuracy;
    private Float speed;
    private String time;
    private static Long time_equivalence;

    public GPXDataObj(double lon, double lat, float accuracy, String time, Float speed) {
        this.lon = lon;
        this.lat = lat;
        this.accuracy = accuracy;
        this.time = time;
        this.speed = speed;
    }

    public GPSDataObj toGPSDataObj(){
        GPSDataObj retorno = new GPSDataObj();
        retorno.setLatitude(lat);
        retorno.setLongitude(lon);
        retorno.setAcuracia(accuracy);
        retorno.setVelocidade(speed);

        // T becomes a space and Z is dropped so Timestamp.valueOf accepts the text, which it reads
        // in the default time zone; with the first point at T0 and now N, a point at T0 + 5000
        // gets quando N + 5000.
        long time = Timestamp.valueOf(this.time.replace("T", " ").replace("Z", "")).getTime();
        if (time_equivalence == null)
            time_equivalence = System.currentTimeMillis() - time;

        retorno.setQuando(time + time_equivalence);
        return retorno;
    }

    public Location toLocation() {
        Location retorno = new Location("GPX");
        retorno.setLatitude(lat);
        retorno.setLongitude(lon);
        retorno.setAccuracy(accuracy);
        if (speed != null) retorno.setSpeed(speed);

        long time = Timestamp.valueOf(this.time.replace("T", " ").replace("Z", "")).getTime();
        if (time_equivalence == null)
            time_equivalence = System.currentTimeMillis() - time;

        // The Location keeps the unshifted time; the call only fixes the offset if it is still
        // unset.
        retorno.setTime(time);
        return retorno;
    }

    public long getCurrentTimeEquivalence() {
        // Throws NullPointerException if no conversion has set time_equivalence yet.
        return Timestamp.valueOf(this.time.replace("T"," ").replace("Z","")).getTime() + time_equivalence;
    }
}
