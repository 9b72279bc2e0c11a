/*
 * Sends the driver's taxi status to the backend during polling, after a chain of guards that each
 * log a reason and return early: a free driver with GPS off and no solicitation, an unfinished
 * earlier send, pending items reported by isOkToExecute, and the TRANSICAO status. A static
 * isRunning flag and timestamp, shared by every instance, throttle the sends. When an order is
 * accepted, the status is forced to OCUPADO and a per-instance solicitation ID decides whether
 * that status is reported.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;
import android.os.SystemClock;

import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.json.AlterarStatusTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.AlterarStatusTaxiService;
import br.com.alraren.taxi.drivermachine.servico.RegistrarErroService;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.io.Serializable;
import java.sql.Timestamp;

public class SE_AlterarStatusTaxi extends ServiceExecutor {

    /**
     * Static, so it spans every instance; true means a send made without an accepted order is
     * still waiting for its callback.
     */
    private static Boolean isRunning = false;
    /**
     * 3 * 60 * 1000 = 180000 ms, which is three minutes between polls, returned by
     * getTimeWaitingNextPolling.
     */
    private static final int TIME_WAITING_UNTIL_NEXT_POLLING = 3 * 60 * 1000; //em milissegundos
    /**
     * Elapsed-realtime mark taken each time all the guards pass; the isRunning check measures the
     * DOIS_MINUTOS window from it.
     */
    private static long lastRunningFalse = 0;
    /**
     * Solicitation ID whose OCUPADO status the backend confirmed; as an instance field it starts
     * empty for each new executor.
     */
    private String solIDBackendAvisadoStatusOcupado = "";

    public SE_AlterarStatusTaxi(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        // The taxiSetupObj, solObj, confObj and lastHit fields read below are inherited.
        super.execute();

        // Crash-report keys are written before any guard, so every early return is logged with the
        // current status, solicitation and timing context.
        CrashUtil.setString("status", taxiSetupObj.getStatus().getData());
        CrashUtil.setString("solicitacao_id", solObj.getSolicitacaoID());
        if (solObj.getSolicitacao() != null && solObj.getSolicitacao().getStatusSolicitacao() != null)
            CrashUtil.setString("solicitacao_status", solObj.getSolicitacao().getStatusSolicitacao().getStatus());
        else
            CrashUtil.setString("solicitacao_status", "NULO");
        CrashUtil.setString("solIDBackendAvisadoStatusOcupado", solIDBackendAvisadoStatusOcupado);
        CrashUtil.setString("lastHitted", new Timestamp(lastHit).toString());

        //Previne de enviar o status LIVRE com o GPS desativado e sem solicitação.
        if(!LocationGooglePlayRetriever.getInstance(context).isGPSEnabled(context) &&
                StatusTaxiEnum.LIVRE.equals(taxiSetupObj.getStatus()) &&
                Util.ehVazio(solObj.getSolicitacaoID())
                ){
            // The foreground state only labels the log and the error record; it does not change
            // the outcome.
            Boolean b = ManagerUtil.isApplicationInForeground(context);
            CrashUtil.setBool("AppForeground", b);
            String descApp = (b ? "(Foreground)" : "(Background)");
            CrashUtil.log("Não enviando status.\nMotivo: Motorista livre com GPS desativado "+descApp+".");
            RegistrarErroService.registrar(context, "Status", "GPS desativado "+descApp+".");
            return;
        }

        //2 minutos só serve para impedir que se faça chamadas em menos de 2 minutos antes de receber uma resposta do backend - evita spam
        if(isRunning){
            // A flag older than DOIS_MINUTOS since lastRunningFalse is treated as stale, for
            // instance when no callback arrived, and is cleared so this call continues; a younger
            // flag rejects the call.
            if(SystemClock.elapsedRealtime()-lastRunningFalse>DOIS_MINUTOS){
                isRunning = false;
            }else {
                CrashUtil.log("Não enviando status.\nMotivo: IsRunning com menos de 2 minutos.");
                CrashUtil.logException(new Exception("GPS prevenção de isRunning com menos de 2 minutos"));
                RegistrarErroService.registrar(context, "Status", "Serviço já foi chamado nos últimos 2 minutos.");
                return;
            }
        }

        if (!isOkToExecute()) {
            RegistrarErroService.registrar(context, "Status", "Há pendências impedindo que o serviço seja executado.");
            CrashUtil.log("Não enviando status.\nMotivo: Há pendências impedindo que o serviço seja executado.");
            return;
        }

        if (StatusTaxiEnum.TRANSICAO.equals(taxiSetupObj.getStatus())) {
            RegistrarErroService.registrar(context, "Status", "Status em transição");
            CrashUtil.log("Não enviando status.\nMotivo: Em transição.");
            return;
        }

        //A partir daqui que é a partir de 2 minutos
        lastRunningFalse = SystemClock.elapsedRealtime();

        // Stays empty when there is no solicitation or no status object, and that empty value is
        // what isOrderAccepted then receives.
        String statusSolicitacao = "";
        if (solObj.getSolicitacao() != null && solObj.getSolicitacao().getStatusSolicitacao() != null) {
            statusSolicitacao = solObj.getSolicitacao().getStatusSolicitacao().getStatus();
        }

        if (solObj.isOrderAccepted(statusSolicitacao)) {//Só para garantir o status ocupado.
            taxiSetupObj.setStatus(StatusTaxiEnum.OCUPADO);

            //Não envia notificação de mudança de status para o backend de status ocupado quando uma solicitação está em andamento
            if(Util.ehVazio(solIDBackendAvisadoStatusOcupado) || solIDBackendAvisadoStatusOcupado.equals(solObj.getSolicitacaoID())) {
                CrashUtil.log("Não enviando status.\nMotivo: Prevenção de mudança de status com corrida em andamento.");
                RegistrarErroService.registrar(context, "Status", "Prevenção de mudança de status com corrida em andamento");
                return;
            }

            Util.dlog("------ AVISANDO STATUS OCUPADO AO BACKEND -------");
        } else {
            // Leaving the accepted state forgets the confirmed ID and marks a send in flight until
            // the callback or a failed enviar clears it.
            solIDBackendAvisadoStatusOcupado = "";
            isRunning = true;
        }

        AlterarStatusTaxiObj alterarStatusTaxiObj = new AlterarStatusTaxiObj();
        alterarStatusTaxiObj.setUser_id(confObj.getToken());
        alterarStatusTaxiObj.setTaxista_id(taxiSetupObj.getTaxistaID());
        alterarStatusTaxiObj.setStatus(taxiSetupObj.getStatus().getData());

        // Captured for the callback, so the success check uses the solicitation status as it was
        // at send time, not whatever it is when the reply arrives.
        final String finalStatusSolicitacao = statusSolicitacao;
        AlterarStatusTaxiService alterarStatusTaxiService = new AlterarStatusTaxiService(context, new ICallback() {
            @Override
            public void callback(String mensagem, Serializable retorno) {
                // A null return means the request failed; when mensagem is not empty, it carries
                // the reason.
                if (retorno != null) {
                    AlterarStatusTaxiObj alterarStatusTaxiObjRetorno = (AlterarStatusTaxiObj) retorno;
                    // Recording the ID here is what lets the check above skip further OCUPADO
                    // sends for this same solicitation.
                    if (alterarStatusTaxiObjRetorno.isSuccess() && solObj.isOrderAccepted(finalStatusSolicitacao)) {
                        Util.dlog("------ AVISADO STATUS DE OCUPADO AO BACKEND APÓS CORRIDA ACEITA -------");
                        solIDBackendAvisadoStatusOcupado = solObj.getSolicitacaoID();
                    }
                } else {
                    long lastEx = SystemClock.elapsedRealtime();
                    if(!Util.ehVazio(mensagem)) {
                        CrashUtil.log(mensagem);
                        RegistrarErroService.registrar(context, "Status", "Erro ao enviar o status: " + mensagem);
                    }else{
                        RegistrarErroService.registrar(context, "Status", "Erro ao enviar o status");
                    }
                    CrashUtil.setLong("Exception", lastEx);
                    CrashUtil.logException(new Exception("Erro ao enviar o status."));
                }
                // Cleared on success and failure alike, which reopens the guard before
                // DOIS_MINUTOS elapses.
                isRunning = false;
            }
        });
        alterarStatusTaxiService.setShowProgress(false);
        // When enviar returns false, the flag is cleared here as well, so later polls are not held
        // back by the isRunning guard.
        if (!alterarStatusTaxiService.enviar(alterarStatusTaxiObj)) {
            CrashUtil.log(this.getClass().getSimpleName() + "Erro ao tentar enviar o status: " + alterarStatusTaxiService.getMensagemFalha());
            RegistrarErroService.registrar(context, "Status", "Erro ao tentar enviar o status: " + alterarStatusTaxiService.getMensagemFalha());
            isRunning = false;
        }
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return TIME_WAITING_UNTIL_NEXT_POLLING;
    }
}
