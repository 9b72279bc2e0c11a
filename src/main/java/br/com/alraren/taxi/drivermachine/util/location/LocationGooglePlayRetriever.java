package br.com.alraren.taxi.drivermachine.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

/**
 * The device's location: GPS state and the last fix received.
 */
public class LocationGooglePlayRetriever {

    public static final int GPS_STATUS_LIGADO = 0;
    public static final int GPS_STATUS_DESLIGADO = 1;
    public static final int GPS_STATUS_SEM_PERMISSAO = 2;

    private static LocationGooglePlayRetriever instance;
    private int gpsStatus = GPS_STATUS_LIGADO;
    private Location lastFusedLocation;

    public static synchronized LocationGooglePlayRetriever getInstance(Context ctx) {
        if (instance == null) {
            instance = new LocationGooglePlayRetriever();
        }
        return instance;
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
        return lastFusedLocation != null && lastFusedLocation.isFromMockProvider();
    }
}
