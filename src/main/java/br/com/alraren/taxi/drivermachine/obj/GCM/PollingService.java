/*
 * Base Android service that owns one worker thread running the subclass's run loop, plus an array
 * of four ServiceExecutors for that loop to poll. Both onCreate and onStartCommand call
 * startService, which starts a thread only when none is alive, so repeated starts do not duplicate
 * the loop. START_STICKY asks Android to recreate the service after it is killed. The
 * callService*Now methods flag an executor so that the next pass runs it regardless of schedule.
 * onDestroy sets stop and interrupts the thread.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

import android.app.Service;
import android.content.Intent;

import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.FactoryPollingService;
import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.ServiceExecutor;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

public abstract class PollingService extends Service implements Runnable{

    /**
     * Milliseconds that ControlPollingService sleeps between passes.
     */
    public static final int TIME_SLICE = 1000;

    @Override
    public void onCreate(){
        super.onCreate();
        startService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        startService();
        return(Service.START_STICKY);
    }



    // ##################################################### PROTECTED ATTRIBUTES

    protected volatile boolean stop = false;
    protected Thread t = null;
    protected ServiceExecutor[] serviceArray = null;

    /**
     * The slot order is fixed because the callService*Now methods address executors by position: 0
     * getServiceCorridasDisponiveis, 1 getServicePosicao, 2 getServiceStatusCorrida, 3
     * getServiceStatus.
     */
    protected ServiceExecutor[] popularServicos(){
        serviceArray = new ServiceExecutor[4];
        FactoryPollingService factory = FactoryPollingService.getInstance();
        serviceArray[0] = factory.getServiceCorridasDisponiveis(this);
        serviceArray[1] = factory.getServicePosicao(this);
        serviceArray[2] = factory.getServiceStatusCorrida(this);
        serviceArray[3] = factory.getServiceStatus(this);
        return serviceArray;
    }

    /**
     * Precondition: the worker thread has already run popularServicos, since serviceArray is null
     * before that.
     */
    public void callServiceStatusCorridaNow() {
        serviceArray[2].setHitted();
    }

    public void callServiceStatusNow(){
        CrashUtil.log("Forçando chamada ao Status do taxi");
        serviceArray[3].setHitted();
    }

    /**
     * Flags the same slot as callServiceStatusCorridaNow and differs only in its log line.
     */
    public void callServiceStatusSolicitacaoNow(){
        CrashUtil.log("Forçando chamada ao Status Corrida");
        serviceArray[2].setHitted();
    }

    public void callServiceSolicitacaoNow(){
        CrashUtil.log("Forçando chamada ao Solicitação (Disponiveis|DetalhesCorrida)");
        serviceArray[0].setHitted();
        serviceArray[2].setHitted();
    }

    public void callServicePosicaoNow(){
        CrashUtil.log("Forçando chamada ao Posição");
        serviceArray[1].setHitted();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stop = true;

        if(this.t != null && this.t.isAlive())
        {
            // SystemClock.sleep ignores interrupts, so the loop ends through stop at its next
            // check.
            this.t.interrupt();
        }

        Util.dlog("---- SERVICO " + getClass().getName() + "  DESTRUIDO-----");
    }

    public void startService(){
        if(this.t == null || !this.t.isAlive())
        {
            this.t = new Thread(this);
            this.t.start();
            Util.dlog("---- SERVICO " + getClass().getName() + "  INICIADO #######");
        }
    }
}
