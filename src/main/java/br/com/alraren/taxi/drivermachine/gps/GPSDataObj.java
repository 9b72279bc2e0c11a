/*
 * Holds one location fix: coordinates, accuracy, wall-clock time (quando), an elapsed-realtime
 * nanosecond stamp (nanoquando) with an estimate of that clock's zero, an optional speed and some
 * flags. Fixes come from an Android Location, from the bracketed text that serializeToString
 * writes, or from coordinates plus setters. Equality and hashing use only coordinates truncated to
 * micro-degrees. Helpers fit a GoogleMap camera to points, render a GPX trkpt line and give whole
 * seconds between two fixes.
 */
package br.com.alraren.taxi.drivermachine.gps;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;

import br.com.alraren.taxi.drivermachine.util.CrashUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class GPSDataObj implements Serializable {

    private static final long serialVersionUID = -7312224246456876106L;
    private double longitude;
    private double latitude;
    private float acuracia;
    private long quando;
    private long nanoquando;
    /**
     * Wall-clock millis at which the nanoquando clock read zero; only setNanoquando derives it,
     * while the Location and String constructors set nanoquando directly and leave this at 0 or
     * read it from the text.
     */
    private long nanotimeInitMillis;
    private int leiturasEfetuadas;
    /**
     * Null means the fix had no speed; getVelocidade reports that as 0.
     */
    private Float velocidade;
    private boolean fromPrefs;
    private boolean kalmanFilter;
    private boolean isMock;
    private String fluxo;

    public GPSDataObj(){}

    /**
     * Parses "[lat,lng,acc,quando,vel,nano,init]" as written by serializeToString; null or empty
     * input leaves every field at its default, and the first four values must parse or a
     * NumberFormatException propagates.
     */
    public GPSDataObj(String serializedData){
        if (serializedData == null || serializedData.length() == 0) return;
        String s = serializedData.substring(1, serializedData.length() - 1);
        String[] split = s.split(",");
        if (split.length == 0) return;

        latitude = Double.parseDouble(split[0]);
        longitude = Double.parseDouble(split[1]);
        acuracia = Float.parseFloat(split[2]);
        quando = Long.parseLong(split[3]);

        try {
            // A missing speed is serialized as the text null, so parseFloat throws and the speed
            // goes back to null, as it also does when the index is absent.
            velocidade = Float.parseFloat(split[4]);
        } catch (Throwable t){
            velocidade = null;
        }


        try {
            // Text with only five values leaves both nano fields at 0, and the exception is
            // swallowed.
            nanoquando = Long.parseLong(split[5]);
            nanotimeInitMillis = Long.parseLong(split[6]);
        } catch (Throwable t){}
    }

    @SuppressLint("NewApi")
    public GPSDataObj(Location mCurrentLocation) {
        this.latitude = mCurrentLocation.getLatitude();
        this.longitude = mCurrentLocation.getLongitude();
        // isFromMockProvider needs API 18; older devices report false.
        this.isMock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? mCurrentLocation.isFromMockProvider() : false;
        this.acuracia = mCurrentLocation.getAccuracy();
        this.quando = mCurrentLocation.getTime();
        try {
            // Where getElapsedRealtimeNanos is missing, the NoSuchMethodError falls back to
            // System.nanoTime; any other failure is logged and leaves 0.
            this.nanoquando = mCurrentLocation.getElapsedRealtimeNanos();
        } catch (NoSuchMethodError err){
            this.nanoquando = System.nanoTime();
        }catch (Throwable t){
            CrashUtil.logException(t);
        }
        this.velocidade = mCurrentLocation.hasSpeed() ? mCurrentLocation.getSpeed() : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GPSDataObj){
            GPSDataObj gps = (GPSDataObj) obj;
            // Compares truncated micro-degrees, so 12.3456789 and 12.3456781 both give 12345678
            // and are equal whatever their time, accuracy or speed.
            return gps.getLatitudeE6() == getLatitudeE6() && gps.getLongitudeE6() == getLongitudeE6();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The same truncated micro-degrees that equals compares.
        return 31 * getLatitudeE6() + getLongitudeE6();
    }

    public GPSDataObj(double longitude, double latitude) {
        super();
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LatLng getLatLng(){
        return new LatLng(latitude, longitude);
    }

    public String getLongitudeString(){
        // Rounds to six decimals: 12.34567891 becomes 12345678.91, rounds to 12345679 and prints
        // as 12.345679.
        return String.valueOf((double) Math.round(longitude * 1e6) / 1e6);
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLongitudeE6() {
        // Truncates toward zero rather than rounding, unlike getLongitudeString; magnitude is at
        // most 180e6, well inside int range.
        return (int) (longitude * 1e6);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLatitudeString(){
        return String.valueOf((double) Math.round(latitude * 1e6) / 1e6);
    }

    public int getLatitudeE6() {
        return (int) (latitude * 1e6);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getAcuracia() {
        return acuracia;
    }

    public void setAcuracia(float acuracia) {
        this.acuracia = acuracia;
    }

    public int getLeiturasEfetuadas() {
        return leiturasEfetuadas;
    }

    public void setLeiturasEfetuadas(int leiturasEfetuadas) {
        this.leiturasEfetuadas = leiturasEfetuadas;
    }

    public void addLeiturasEfetuadas() {
        this.leiturasEfetuadas++;
    }

    public long getQuando() {
        return quando;
    }

    public void setQuando(long quando) {
        this.quando = quando;
    }

    public static LatLng zoomSpan(LatLng[] latLngs, GoogleMap mMap) throws Exception{
        return zoomSpan(latLngs, mMap, true);
    }

    /**
     * Includes every point in a bounds builder, moves or animates the camera to fit them with 40
     * px padding, and returns the bounds' center; null or empty input returns null and leaves the
     * camera alone.
     */
    public static LatLng zoomSpan(LatLng[] latLngs, GoogleMap mMap, boolean animate) throws Exception{
        if(latLngs == null  || latLngs.length == 0) return null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        if (animate)
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 40));
        else
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 40));
        return builder.build().getCenter();
    }

    public float getVelocidade() {
        // Returns 0 when no speed was recorded; hasVelocidade tells that apart from a real 0.
        if (velocidade == null) return 0f;
        return velocidade;
    }

    public void setVelocidade(Float velocidade) {
        this.velocidade = velocidade;
    }

    public boolean hasVelocidade(){
        return velocidade != null;
    }

    @Override
    public String toString() {
        return "Lat: " + latitude + " - Lng: " + longitude + " - Acuracia: " + acuracia + " - Vel.: " + velocidade ;
    }

    public boolean isFromPrefs() {
        return fromPrefs;
    }

    public void setFromPrefs(boolean fromPrefs) {
        this.fromPrefs = fromPrefs;
    }

    public String serializeToString() {

        // Field order matches the indices the String constructor reads, and a null speed is
        // written as the text null; mock, prefs, Kalman, read-count and fluxo are left out.
        return "[" + latitude + "," + longitude + "," + acuracia + "," + quando + "," + velocidade + "," + nanoquando+"," + nanotimeInitMillis + "]";
    }

    public String toGPX() {
        // Formats quando and nanotimeInitMillis as UTC timestamps; an absent speed is written as
        // null inside the speed element.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        String time = df.format(new Date(getQuando()));
        String timeZero = df.format(new Date(getNanotimeInitMillis()));
        return "\t\t\t<trkpt lat=\""+getLatitude()+"\" lon=\""+getLongitude()+"\"><speed>"+ (hasVelocidade() ? getVelocidade() : "null")+"</speed><time>"+time+"</time><accuracy>"+getAcuracia()+"</accuracy><extensions><nanotime>"+getNanoquando()+"</nanotime><nanozero>"+timeZero+"</nanozero></extensions></trkpt>";
    }

    public boolean isMock() {
        return isMock;
    }

    public void setMock(boolean mock) {
        isMock = mock;
    }

    public void addFluxo(String infologico) {
        if (fluxo == null) fluxo = "";
        fluxo += infologico;
    }

    public String getFluxo(){
        return fluxo;
    }

    public GPSDataObj copy() {
        // Copies coordinates, accuracy, speed and both time stamps only; the other fields stay at
        // their defaults.
        GPSDataObj retorno = new GPSDataObj(this.longitude, latitude);
        retorno.setAcuracia(acuracia);
        if (hasVelocidade()) retorno.setVelocidade(velocidade);
        retorno.setQuando(quando);
        retorno.setNanoquando(nanoquando);
        // Must follow setNanoquando, which recomputes nanotimeInitMillis from the current time;
        // this restores the source's value.
        retorno.setNanotimeInitMillis(getNanotimeInitMillis());
        return retorno;
    }

    public boolean isKalmanFilter() {
        return kalmanFilter;
    }

    public void setKalmanFilter(boolean kalmanFilter) {
        this.kalmanFilter = kalmanFilter;
    }

    public long getNanoquando() {
        return nanoquando;
    }

    public void setNanoquando(long nanoquando) {
        this.nanoquando = nanoquando;

        // Estimates when the nanosecond clock read zero: with now at 1,000,000 ms and nanoquando
        // 300,000,000,000 ns (300,000 ms), it stores 700,000.
        this.nanotimeInitMillis = System.currentTimeMillis() - (TimeUnit.NANOSECONDS.toMillis(nanoquando));
    }

    public long getNanotimeInitMillis() {
        return nanotimeInitMillis;
    }

    public void setNanotimeInitMillis(long nanotimeInitMillis) {
        this.nanotimeInitMillis = nanotimeInitMillis;
    }

    public boolean nanoValido(){
        // A value of 0 means no stamp was obtained, either from a failed Location read or from
        // text without nano values.
        return nanoquando > 0;
    }

    public Integer getElapsedClocktime(GPSDataObj last) {
        if (last == null || last.getQuando() == 0 || getQuando() == 0) return null;
        // Whole seconds from last to this fix by wall clock, or null if last is missing or either
        // time is 0; 10,000 ms and 7,500 ms give 2 after truncation, and a later last gives a
        // negative value.
        return Math.round(TimeUnit.MILLISECONDS.toSeconds(getQuando() - last.getQuando()));
    }

    public Integer getElapsedRealtime(GPSDataObj last) {
        if (last == null || last.getNanoquando() == 0 || getNanoquando() == 0) return null;
        // Same on the nanosecond stamps: values 2,500,000,000 ns apart give 2.
        return Math.round(TimeUnit.NANOSECONDS.toSeconds(getNanoquando() - last.getNanoquando()));
    }
}
