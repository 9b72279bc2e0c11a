package br.com.alraren.taxi.drivermachine.util.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * The device's location: GPS state, the updates delivered to LocationService and the last fix
 * received.
 */
public class LocationGooglePlayRetriever {

    public static final int GPS_STATUS_LIGADO = 0;
    public static final int GPS_STATUS_DESLIGADO = 1;
    public static final int GPS_STATUS_SEM_PERMISSAO = 2;

    /** Milliseconds between the location updates asked for. */
    private static final long INTERVALO_ATUALIZACAO = 5000;

    private static LocationGooglePlayRetriever instance;
    private final Context ctx;
    private int gpsStatus = GPS_STATUS_LIGADO;
    private Location lastFusedLocation;
    private GPSDataObj currentGPSData;
    private PendingIntent atualizacoes;

    private LocationGooglePlayRetriever(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    public static synchronized LocationGooglePlayRetriever getInstance(Context ctx) {
        if (instance == null) {
            instance = new LocationGooglePlayRetriever(ctx);
        }
        return instance;
    }

    /**
     * Asks the fused provider for location updates, each delivered to LocationService, while the
     * permission is granted; its last location is kept for when an update carries none. Asked
     * again, the same PendingIntent's request is replaced, not added.
     */
    public synchronized void setupLocationUpdates() {
        if (!ManagerUtil.checkAppPermissions(ctx)) return;
        if (atualizacoes == null) {
            atualizacoes = PendingIntent.getService(ctx, 0, new Intent(ctx, LocationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        FusedLocationProviderClient cliente = LocationServices.getFusedLocationProviderClient(ctx);
        cliente.requestLocationUpdates(LocationRequest.create().setInterval(INTERVALO_ATUALIZACAO)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), atualizacoes);
        cliente.getLastLocation().addOnSuccessListener(ultima -> {
            if (ultima != null) lastFusedLocation = ultima;
        });
    }

    /** Stops the location updates. */
    public synchronized void stopRetrieval() {
        if (atualizacoes != null) LocationServices.getFusedLocationProviderClient(ctx).removeLocationUpdates(atualizacoes);
        atualizacoes = null;
    }

    /** The GPS provider is on and the permission granted. */
    public boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return ManagerUtil.checkAppPermissions(context) && lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean hasFusedLocation() {
        return lastFusedLocation != null;
    }

    public Location getLastFusedLocation() {
        return lastFusedLocation;
    }

    /** A new fix from LocationService becomes the current position and goes to the ride's track. */
    public void didReceiveNewLocationFix(GPSDataObj gps) {
        currentGPSData = gps;
        TrajetoManager.getInstance(ctx).addPosition(gps);
    }

    /** The current position: the last fix received, else the device's last known one; null without either. */
    public GPSDataObj getCurrentGPSData() {
        if (currentGPSData == null && ManagerUtil.checkAppPermissions(ctx)) {
            LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            Location ultima = lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (ultima != null) currentGPSData = new GPSDataObj(ultima.getLongitude(), ultima.getLatitude());
        }
        return currentGPSData;
    }

    /** GPS_STATUS_LIGADO, GPS_STATUS_DESLIGADO or GPS_STATUS_SEM_PERMISSAO, as last checked. */
    public int getGpsStatus() {
        return gpsStatus;
    }

    /** Checks the permission and the GPS provider, then calls one of the two callbacks. */
    public void isGPSEnabledAsync(Context context, ICallback seLigado, ICallback seDesligado) {
        if (!ManagerUtil.checkAppPermissions(context)) {
            gpsStatus = GPS_STATUS_SEM_PERMISSAO;
        } else {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            gpsStatus = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? GPS_STATUS_LIGADO : GPS_STATUS_DESLIGADO;
        }
        if (gpsStatus == GPS_STATUS_LIGADO) {
            seLigado.callback(null, null);
        } else {
            seDesligado.callback(null, null);
        }
    }

    /** True when the last fix came from a mock location app. */
    public boolean isMockLocationActive() {
        return currentGPSData != null && currentGPSData.isMock();
    }
}
