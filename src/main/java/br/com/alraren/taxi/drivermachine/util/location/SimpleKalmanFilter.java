/*
 * Smooths GPS fixes with a Kalman filter that keeps one variance for both latitude and longitude.
 * process seeds the state from the first measurement. Later measurements first grow the variance
 * by speed and elapsed time, then are blended in by the gain. Results come back as new flagged
 * GPSDataObj instances.
 */
package br.com.alraren.taxi.drivermachine.util.location;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;

public class SimpleKalmanFilter {
    /**
     * Floor on measurement accuracy, so the gain's denominator acc*acc + variance is at least 1.
     */
    private final float MinAccuracy = 1.0f;
    private double lat;
    private double lng;
    private float variance; // acc^2
    private float speed = 0.0f;
    private long TimeStamp_milliseconds;

    public SimpleKalmanFilter() {
        // A negative variance marks an unseeded filter, and get_accuracy returns NaN until it is
        // seeded.
        variance = -1.0f;
    }

    public long get_TimeStamp(){
        return TimeStamp_milliseconds;
    }

    public double get_lat(){
        return lat;
    }

    public double get_lng() {
        return  lng;
    }

    public float get_accuracy() {
        return (float)Math.sqrt(variance);
    }

    /**
     * Seeds the estimate directly, so the next process call filters instead of reseeding; speed is
     * left unchanged.
     */
    public void setState(double lat, double lng, float accuracy, long TimeStamp_milliseconds) {
        this.lat=lat;
        this.lng = lng;
        this.variance = accuracy*accuracy;
        this.TimeStamp_milliseconds=TimeStamp_milliseconds;
    }

    public GPSDataObj process(GPSDataObj medicao) {
        float acc = medicao.getAcuracia();
        double lat = medicao.getLatitude();
        double lng = medicao.getLongitude();
        long TimeStamp_milliseconds = medicao.getQuando();

        if (acc < MinAccuracy) acc = MinAccuracy;
        if (variance < 0) {
            // if variance < 0, object is unitialised, so initialise with current values
            this.TimeStamp_milliseconds = TimeStamp_milliseconds;
            this.lat = lat; this.lng = lng; variance = acc*acc;
            this.speed = medicao.getVelocidade();
        }
        else {
            // else apply Kalman filter methodology
            this.speed = medicao.getVelocidade();
            if (this.speed > 0.0f) {
                // Speed 10 over 2000 ms adds 10*10*2000/1000 = 200 to the variance; a
                // non-increasing timestamp adds nothing.
                long TimeInc_milliseconds = TimeStamp_milliseconds - this.TimeStamp_milliseconds;
                if (TimeInc_milliseconds > 0) {
                    variance += this.speed * this.speed * TimeInc_milliseconds / 1000.0f;
                }
            }
            this.TimeStamp_milliseconds = TimeStamp_milliseconds;

            // Kalman gain matrix K = Covarariance * Inverse(Covariance + MeasurementVariance)
            // NB: because K is dimensionless, it doesn't matter that variance has different units to lat and lng
            float K = variance / ((acc*acc) + variance);
            // apply K
            this.lat += (lat - this.lat) * K;
            // With variance 100 and accuracy 10, K is 0.5, so the estimate moves halfway to the
            // measurement and the variance halves to 50.
            this.lng += K * (lng - this.lng);
            // new Covarariance  matrix is (IdentityMatrix - K) * Covarariance
            variance = (1 - K) * variance;
        }

        return getGPSDataObj();
    }

    /**
     * Passes longitude before latitude, matching how GPSDataObj is built elsewhere, and marks the
     * result as Kalman-filtered.
     */
    public GPSDataObj getGPSDataObj() {
        GPSDataObj resultado = new GPSDataObj(this.lng, this.lat);
        resultado.setAcuracia(get_accuracy());
        resultado.setVelocidade(this.speed);
        resultado.setQuando(this.TimeStamp_milliseconds);
        resultado.setKalmanFilter(true);
        return resultado;
    }
}
