/*
 * Polls the server for rides open to the driver and reacts to the reply with alerts and sounds.
 * enviar clears the shared request-modified flag, and prepareToSend sends the user and driver ids.
 * prepareToReceive parses the reply, drops rejected rides and pushes the pending, scheduled and
 * available lists into the CorridasDisponiveisTaxiObj singleton. It reports newly seen available
 * rides through AvistarCorridaService while the driver is free. It then either silences the sound
 * loop or plays the available-ride sound or the pending alert. lastTimestamp and
 * staticCorridaDisponivel are static and shared across every instance.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.GCM.MessageController;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.alraren.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CorridasDisponiveisService extends CoreCommOkHttp {
    private static final String URL_DETALHES = "solicitacao20/listaDisponiveis";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";

    private CorridasDisponiveisObj objeto;
    /**
     * Time in milliseconds of the last available-ride sound. It is shared by all instances, so
     * repeated polls play that sound at most once every 3 seconds.
     */
    private static long lastTimestamp = 0;

    /**
     * A clone of the last object passed to setCorridasDisponiveis; it is null when that object was
     * null or when cloning failed.
     */
    private static CorridasDisponiveisObj staticCorridaDisponivel = null;

    public static CorridasDisponiveisObj getCorridaDisponivelPopupTaxista() {
        return staticCorridaDisponivel;
    }

    public static void setCorridasDisponiveis(CorridasDisponiveisObj obj) {
        if (obj == null)
            staticCorridaDisponivel = null;
        else {
            try {
                staticCorridaDisponivel = obj.clone();
            } catch (CloneNotSupportedException e) {
                staticCorridaDisponivel = null;
                e.printStackTrace();
            }
        }
    }

    public CorridasDisponiveisService(Context ctx, ICallback caller) {
        super(ctx, caller, URL_DETALHES, true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        TaxiSetupObj taxistaSetup = TaxiSetupObj.carregar(ctx);
        // The driver counts as available only when the saved status equals LIVRE. This gates both
        // the sighting reports and the pending alerts below.
        boolean disponivelCorrida = StatusTaxiEnum.LIVRE.getData().equals(taxistaSetup.getStatus().getData());

        Gson gson = new Gson();
        this.objeto = gson.fromJson(json, CorridasDisponiveisObj.class);

        // Rejected rides are removed first, before the lists are read from the response below.
        this.objeto.getResponse().eliminarCorridasRejeitadas();

        //validar as notificações de corridas (PENDENTE, PROGRAMADA, DISPONIVEIS)
        CorridasDisponiveisTaxiObj corridasDisponiveisTaxi = CorridasDisponiveisTaxiObj.getInstance();
        corridasDisponiveisTaxi.setCorridasPendentes(this.objeto.getResponse().getPendentes());
        corridasDisponiveisTaxi.setCorridasProgramadas(this.objeto.getResponse().getProgramadas());
        corridasDisponiveisTaxi.setCorridasJson(this.objeto.getResponse().getDisponiveis());

        if (objeto.getResponse().getAviso_credito() != null) {
            taxistaSetup.setAviso_credito(objeto.getResponse().getAviso_credito());
        }

        // addCorridaDisponivel returns the ids to report as sighted; they are reported only while
        // the driver is free.
        ArrayList<String> listaAvistar = corridasDisponiveisTaxi.addCorridaDisponivel(objeto.getResponse().getDisponiveis());
        if (listaAvistar.size() > 0 && disponivelCorrida) {
            avistarCorrida(ctx, listaAvistar);
        }

        corridasDisponiveisTaxi.addCorridaPendente(this.objeto.getResponse().getHash_pendentes());
        corridasDisponiveisTaxi.addCorridaProgramada(this.objeto.getResponse().getHash_programadas());

        int[] idPendentesParaAvisar = objeto.getResponse().getPendentes_ids();
        PreferencesObj pref = PreferencesObj.getInstance(ctx);
        boolean houveAviso = false;
        // Each pending id is checked with alertaPendente, and any true result sets houveAviso. A
        // null or empty list hides the pending notification instead.
        if (idPendentesParaAvisar != null && idPendentesParaAvisar.length > 0) {
            for(int i=0; i<idPendentesParaAvisar.length; i++) {
                if (corridasDisponiveisTaxi.alertaPendente(idPendentesParaAvisar[i]))
                    houveAviso = true;
            }
        }else{
            MessageController.getInstance(ctx).hidePendentesNotification();
        }

        SolicitacaoSetupObj solicitacaoSetupObj = SolicitacaoSetupObj.carregar(ctx);
        // tocandoBip is false only when the saved request exists, is accepted or the driver is not
        // free, and no waiting request is available; a pending alert while the driver is free
        // turns it back on. Example: an accepted order, no waiting request and no alert give
        // false, and the sound loop stops.
        boolean tocandoBip = !(solicitacaoSetupObj != null && (solicitacaoSetupObj.isOrderAccepted() || !disponivelCorrida) && !solicitacaoSetupObj.isDisponivelSolicitacaoEmEspera(ctx));
        tocandoBip = tocandoBip || (houveAviso && disponivelCorrida);

        if(!tocandoBip){
            ManagerUtil.eliminarLoopSom();
        }else {
            boolean tocouSom = false;
            // The available-ride sound needs at least one ride and more than 3000 ms since the
            // last sound. With lastTimestamp at 10000, a poll at 12500 stays silent and a poll at
            // 13100 plays.
            if (objeto.getResponse().getDisponiveis().length >= 1 && (System.currentTimeMillis()-lastTimestamp)>3000) {
                ManagerUtil.tocarSomDisponivel(ctx);
                tocouSom = true;
                lastTimestamp = System.currentTimeMillis();
            }

            // The pending alert also needs the user's alert preference to be on and no current
            // request id.
            if (houveAviso && pref.isAlertaPendentes() && Util.ehVazio(solicitacaoSetupObj.getSolicitacaoID())) {
                MessageController.getInstance(ctx).showPendentesNotification();
                ManagerUtil.playBipSolicitacaoPendente(ctx);
                corridasDisponiveisTaxi.trocaPendentes(idPendentesParaAvisar);
                tocouSom = true;
            }

            // If no sound played in this pass, the pending ids are still swapped and the sound
            // loop is silenced.
            if(!tocouSom){
                corridasDisponiveisTaxi.trocaPendentes(idPendentesParaAvisar);
                ManagerUtil.eliminarLoopSom();
            }
        }

        return this.objeto;
    }

    private void avistarCorrida(Context ctx, ArrayList<String> listaAvistar) {
        for(String id : listaAvistar){
            AvistarCorridaService.avistarCorrida(ctx, id);
        }
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, TAXI_ID, this.objeto.getTaxista_id());
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        this.objeto = (CorridasDisponiveisObj)objeto;
        SolicitacaoSetupObj solicitacaoSetupObj = SolicitacaoSetupObj.carregar(ctx);
        solicitacaoSetupObj.clearHouveModificacao();
        return super.enviar();
    }
}
