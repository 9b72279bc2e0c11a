/*
 * Fetches the pending rides and plays an alert when a reply contains an id not seen before. Ids
 * are collected in the static listaSolicitacaoID set, which is created on the first reply and kept
 * across every instance, so each ride id triggers the sound at most once. The sound is prepared at
 * once and played one second later on the main thread.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CorridasPendentesService extends CoreCommOkHttp {
    private static final String URL_DETALHES = "solicitacao20/listaPendentes";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    /**
     * Ride ids already seen. The set is created lazily in prepareToReceive and is never cleared in
     * this class.
     */
    private static  HashSet<String> listaSolicitacaoID;

    private CorridasPendentesObj objeto;

    public CorridasPendentesService(Context ctx, ICallback caller) {
        super(ctx, caller, URL_DETALHES, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        this.objeto = gson.fromJson(json, CorridasPendentesObj.class);
        if(listaSolicitacaoID == null) {
            listaSolicitacaoID = new HashSet<String>();
        }
        // A reply that lists a ride not seen before plays the pending-ride alert.
        if(colocarSolicitacaoPendenteNaLista(this.objeto.getResponse())) {
            tocarSom();
        }
        return this.objeto;
    }

    /**
     * Toca o som Bip de Pendentes com delay de 1 segundo.
     */
    private void tocarSom(){
        ManagerUtil.prepareFXSound(ctx);
        // Posting to the main looper lets this run from whichever thread delivers the reply; the
        // Runnable fires after 1000 ms.
        Handler h = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            public void run() {
                ManagerUtil.playBipSolicitacaoPendente(ctx);
            }
        };
        h.postDelayed(r, 1000);
    }

    private boolean colocarSolicitacaoPendenteNaLista(CorridasPendentesObj.CorridaPendenteJson[] lista) {
        boolean houveModificacao = false;
        // A null or empty list reports no change, so no sound plays.
        if (lista ==null || lista.length ==0)
            return houveModificacao;

        for(CorridasPendentesObj.CorridaPendenteJson pendente : lista){
            // HashSet.add returns true only for a new id. For example, a reply with ids A and B
            // after an earlier A still yields true because of B.
            if (listaSolicitacaoID.add(pendente.getId()))
                houveModificacao = true;
        }
        return houveModificacao;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, TAXI_ID, this.objeto.getTaxista_id());
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        this.objeto = (CorridasPendentesObj)objeto;
        return super.enviar();
    }
}
