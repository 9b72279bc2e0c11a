/*
 * Base for polling jobs. It loads three shared setup objects from the context, decides on each
 * execute() whether a poll may proceed, and keeps the time of the last run and a one-shot hit
 * flag. Subclasses give the wait interval through getTimeWaitingNextPolling(), and isTimeToRun()
 * compares that interval with the time stamped by execute(). isOkToExecute() only has a meaningful
 * value after execute() has set it. setHitted() and isHitted() form a synchronized
 * set-then-consume pair.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import br.com.alraren.taxi.drivermachine.ControllerActivity;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

public abstract class ServiceExecutor {
    protected FcmConfigObj confObj;
    protected SolicitacaoSetupObj solObj;
    protected TaxiSetupObj taxiSetupObj;
    protected Context context;
    protected ICallback callback;
    /**
     * hitted is raised by setHitted and cleared by isHitted; lastHit holds
     * SystemClock.elapsedRealtime() in milliseconds from the last execute(), and is 0 before the
     * first call.
     */
    protected boolean hitted = false;
    protected long lastHit = 0L;

    private boolean okToExecute;

    /**
     * 2 × 60 × 1000 = 120000 milliseconds, available to subclasses.
     */
    protected static final long DOIS_MINUTOS = 2 * 60 * 1000;

    public ServiceExecutor(Context context) {
        // Only the application context is kept, so the executor does not hold on to the context
        // the caller passed in.
        this.context = context.getApplicationContext();
        inicializarObjetos();
    }

    /**
     * Each setup object is loaded only while its field is still null, so later calls keep the
     * objects already loaded.
     */
    private void inicializarObjetos() {
        if(confObj == null) {
            confObj = FcmConfigObj.carregar(context);
        }
        if(solObj == null) {
            solObj = SolicitacaoSetupObj.carregar(context);
        }
        if(taxiSetupObj == null) {
            taxiSetupObj = TaxiSetupObj.carregar(context);
        }
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void execute() {
        inicializarObjetos();
        // The stamp is taken before the checks, so isTimeToRun counts from this run even when
        // polling is held back.
        lastHit = SystemClock.elapsedRealtime();

        if(confObj == null) {
            confObj = FcmConfigObj.carregar(context);
        }
        if(solObj == null) {
            solObj = SolicitacaoSetupObj.carregar(context);
        }
        if(taxiSetupObj == null) {
            taxiSetupObj = TaxiSetupObj.carregar(context);
        }

        LocationGooglePlayRetriever gpsRetriever = LocationGooglePlayRetriever.getInstance(context);
        // A poll may proceed when any one of these holds: GPS enabled, taxi status other than
        // LIVRE, or a non-empty request id; only a LIVRE taxi with no request and GPS off is held
        // back.
        if(gpsRetriever.isGPSEnabled(context)
                || !StatusTaxiEnum.LIVRE.equals(taxiSetupObj.getStatus())
                || !Util.ehVazio(solObj.getSolicitacaoID())) {
            okToExecute = true;
        } else {
            okToExecute = false;

            if(!ManagerUtil.isApplicationInForeground(context)
                    && gpsRetriever.getGpsStatus() == LocationGooglePlayRetriever.GPS_STATUS_DESLIGADO) {
                ControllerActivity.resetShowMessage();
                Intent toHome = new Intent(context, MainTaxistaActivity.class);
                toHome.setAction(Intent.ACTION_MAIN);
                toHome.addCategory(Intent.CATEGORY_LAUNCHER);
                // Needed because the stored context is the application context, not an Activity,
                // and Android requires a new task when starting an activity from it.
                toHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(toHome);
            }
        }
    }

    protected boolean isOkToExecute() {
        return okToExecute;
    }

    public boolean isTimeToRun() {
        // Example: with a wait of 30000 and lastHit 100000, this returns true once the clock
        // passes 130000; a clock below lastHit also counts as due, and with lastHit still 0 the
        // run is due once uptime exceeds the wait.
        if((SystemClock.elapsedRealtime() < lastHit)
                || SystemClock.elapsedRealtime() > (lastHit + getTimeWaitingNextPolling()))
            return true;
        return false;
    }

    public abstract int getTimeWaitingNextPolling();

    public synchronized boolean isHitted() {
        // Read and clear under the same lock as setHitted, so each setHitted is reported to at
        // most one caller.
        boolean hit = hitted;
        hitted = false;
        return hit;
    }

    public synchronized void setHitted() {
        hitted = true;
    }
}
