/*
 * Tracks, in memory only, which ride request IDs and request-event IDs the driver rejected, in one
 * shared instance whose contents last only as long as the process. Adding a request ID stops the
 * looping sound and, the first time that ID is seen, reports the rejection through
 * RejeitarCorridaService with the driver ID from TaxiSetupObj. Event IDs are only recorded
 * locally.
 */
package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.json.RejeitarCorridaObj;
import br.com.alraren.taxi.drivermachine.servico.RejeitarCorridaService;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import java.io.Serializable;
import java.util.HashSet;

public class RejeitarListSetupObj {

    private static RejeitarListSetupObj instance;
    private HashSet<String> listaSolicitacaoID;
    private HashSet<String> listaEventoSolicitacaoID;

    public static synchronized RejeitarListSetupObj getInstance() {
        if (instance == null) {
            instance = new RejeitarListSetupObj();
            instance.listaSolicitacaoID = new HashSet<>();
            instance.listaEventoSolicitacaoID = new HashSet<>();
        }

        return instance;
    }

    private RejeitarListSetupObj() {
    }

    public void addSolicitacaoID(Context context, String solicitacaoID) {
        // Runs on every call, including repeated IDs, so the sound stops even when nothing is
        // sent.
        ManagerUtil.eliminarLoopSom();

        // HashSet.add returns false for an ID already present, so each request is reported to the
        // server at most once per process.
        if(listaSolicitacaoID.add(solicitacaoID)){
            this.registrarRejeicao(context, solicitacaoID);
        }
    }

    public boolean isSolicitacaoIDRejected(String solicitacaoID) {
        return listaSolicitacaoID.contains(solicitacaoID);
    }

    public void addEventoSolicitacaoID(Context context, String solicitacaoID) {
        listaEventoSolicitacaoID.add(solicitacaoID);
    }

    public boolean isEventoSolicitacaoIDRejected(String solicitacaoID) {
        return listaEventoSolicitacaoID.contains(solicitacaoID);
    }

    /**
     * Counts only request IDs; event IDs are not included.
     */
    public int qtdSolicitacoesNaLista(){
        return listaSolicitacaoID.size();
    }

    /**
     * The callback body is empty, so the service's reply has no effect here and the ID stays in
     * the set whatever the outcome.
     */
    private void registrarRejeicao(Context ctx, String solicitacaoID){
        RejeitarCorridaService rejeitarCorridaService = new RejeitarCorridaService(ctx, new ICallback() {
            @Override
            public void callback(String message, Serializable data) {

            }
        });

        TaxiSetupObj taxiSetupObj = TaxiSetupObj.carregar(ctx);

        RejeitarCorridaObj rejeitarCorridaObj = new RejeitarCorridaObj();
        rejeitarCorridaObj.setId(solicitacaoID);
        rejeitarCorridaObj.setTaxista_id(taxiSetupObj.getTaxistaID());

        rejeitarCorridaService.enviar(rejeitarCorridaObj);
    }

}
