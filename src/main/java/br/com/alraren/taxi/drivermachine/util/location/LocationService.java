/*
 * Handles location intents by turning the newest fix into a GPSDataObj and passing it to the
 * shared LocationGooglePlayRetriever. The location comes from the intent's LocationResult, or else
 * from the retriever's last fused fix. A trace string collects a letter for each branch taken and
 * is stored on the fix. With a fix, retrieval stops afterwards when the stored setup is not logged
 * in. Without one, updates are set up again and an exception is logged.
 */
package br.com.alraren.taxi.drivermachine.util.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.gps.GPXDataObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.concurrent.TimeUnit;

public class LocationService extends IntentService {

    static GPXDataObj[] gpxList;
    boolean debug = false;
    static Long diff_time;
    static int idx = 0;


    public LocationService() {
        super("TXM Location");
    }

    public LocationService(String name) {
        super("TXM Location");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        SolicitacaoSetupObj.carregar(this);

        // Trace of the path taken: A for a result in the intent, B for the retriever's fallback
        // fix, C once a location exists, then ']', so an intent result gives "[AC]".
        String rstatus = "[";
        LocationResult lr = null;
        Float vel = null;
        Location location = null;

        if (LocationResult.hasResult(intent)) {
            lr = LocationResult.extractResult(intent);
            //fused
            if (lr != null) {
                rstatus = rstatus + "A";
                location = lr.getLastLocation();
            }
        }
        // Intents carrying availability alone return here; a result extracted above is recorded.
        if (lr == null && LocationAvailability.hasLocationAvailability(intent)) {
            return;
        }

        // Fallback when the intent held no usable result; the retriever's last fused fix is used
        // only if hasFusedLocation reports one.
        if (location == null) {
            if (LocationGooglePlayRetriever.getInstance(this).hasFusedLocation()) {
                rstatus = rstatus + "B";
                location = LocationGooglePlayRetriever.getInstance(this).getLastFusedLocation();
            }
        }

        LocationGooglePlayRetriever gpsRetriever = LocationGooglePlayRetriever.getInstance(this);

        if (location != null) {

            rstatus = rstatus + "C";

            gpsRetriever.isGPSEnabled(this);
            location.getExtras();
            // isFromMockProvider exists only from API 18, so older devices record the fix as not
            // mocked.
            boolean isFromMockProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? location.isFromMockProvider() : false;

            GPSDataObj gpsDataObj = new GPSDataObj(location.getLongitude(), location.getLatitude());
            gpsDataObj.setMock(isFromMockProvider);
            gpsDataObj.setAcuracia(location.getAccuracy());
            gpsDataObj.setQuando(location.getTime());

            // When getElapsedRealtimeNanos is missing, elapsedRealtime milliseconds are converted
            // instead, e.g. 1500 ms becomes 1,500,000,000 ns; any other error is logged and
            // nanoquando stays unset.
            try {
                gpsDataObj.setNanoquando(location.getElapsedRealtimeNanos());
            } catch (NoSuchMethodError e) {
                gpsDataObj.setNanoquando(TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()));
            } catch (Throwable th) {
                CrashUtil.logException(th);
            }

            gpsDataObj.setVelocidade(location.hasSpeed() ? Float.valueOf(location.getSpeed()) : vel);
            rstatus = rstatus + "]";
            gpsDataObj.addFluxo(rstatus);
            gpsRetriever.didReceiveNewLocationFix(gpsDataObj);

            if (location == null)
                 Util.dlog("GEO LOC NULL!");
            else Util.dlog("" + location.getTime() + " " + location.getLatitude() + "/" + location.getLongitude() + "/" + location.getAccuracy());

            // After the fix is delivered, retrieval stops when the loaded TaxiSetupObj reports
            // getLogado as false.
            TaxiSetupObj dados = TaxiSetupObj.carregar(this);
            boolean logado = dados.getLogado();
            if (!logado) {
                gpsRetriever.stopRetrieval();
            }
        }
        else {
            // With no fix from either source, location updates are requested again and the failure
            // is reported through CrashUtil.
            LocationGooglePlayRetriever.getInstance(this).setupLocationUpdates();
            Exception ex = new Exception("Erro ao tratar posição recebida.");
            CrashUtil.logException(ex);
        }

        stopSelf();

    }

}
