package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.taxi.drivermachine.obj.json.RegistroCorridaObj;
import br.com.alraren.taxi.drivermachine.obj.json.SolicitarTaxiObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.alraren.taxi.drivermachine.obj.telas.EnderecoObj;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.location.TrajetoManager;

import com.google.gson.Gson;

/**
 * The ride that the driver holds, with its state. One live instance per process, kept as JSON in
 * "SHARED_PREFS".
 */
public class SolicitacaoSetupObj {

    private static final String CHAVE = "SolicitacaoSetupObj";
    private static SolicitacaoSetupObj instance;

    private String solicitacaoID;
    private SolicitarTaxiObj.SolicitarTaxiJson solicitacao;
    private transient boolean houveModificacao;
    /** Where the ride goes, the stops still to make, in order, and the last step marked on it. */
    private EnderecoObj endereco;
    private EnderecoObj[] paradasRestantes;
    private RegistroCorridaObj registroCorrida;

    public static synchronized SolicitacaoSetupObj carregar(Context context) {
        if (instance == null) {
            String json = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).getString(CHAVE, null);
            instance = json == null ? new SolicitacaoSetupObj() : new Gson().fromJson(json, SolicitacaoSetupObj.class);
        }
        return instance;
    }

    public void salvar(Context context) {
        context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit()
                .putString(CHAVE, new Gson().toJson(this)).commit();
    }

    public String getSolicitacaoID() {
        return solicitacaoID;
    }

    public SolicitarTaxiObj.SolicitarTaxiJson getSolicitacao() {
        return solicitacao;
    }

    /** Holds a ride in the given state (an accepted ride, then its later states). */
    public void setSolicitacao(Context context, String id, StatusSolicitacaoEnum status) {
        SolicitarTaxiObj resposta = new SolicitarTaxiObj();
        if (solicitacao == null || !id.equals(solicitacaoID)) {
            solicitacao = resposta.new SolicitarTaxiJson();
            solicitacao.setId(id);
            solicitacao.setStatus_solicitacao(resposta.new StatusSolicitacaoObj());
        }
        solicitacaoID = id;
        solicitacao.getStatusSolicitacao().setStatus(status.getData());
        salvar(context);
    }

    /** Lets go of the ride held, and of its tracks. */
    public void limpar(Context context) {
        if (solicitacaoID != null) TrajetoManager.getInstance(context).limparTrajeto(solicitacaoID);
        solicitacaoID = null;
        solicitacao = null;
        salvar(context);
    }

    /** A ride that the driver holds: accepted or in progress. */
    public boolean isOrderAccepted(String statusSolicitacao) {
        return StatusSolicitacaoEnum.ACEITO.getData().equals(statusSolicitacao)
                || StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(statusSolicitacao);
    }

    public boolean isOrderAccepted() {
        return solicitacao != null && solicitacao.getStatusSolicitacao() != null
                && isOrderAccepted(solicitacao.getStatusSolicitacao().getStatus());
    }

    /** A ride is offered to the driver and waits for his answer. */
    public boolean isDisponivelSolicitacaoEmEspera(Context context) {
        return Util.ehVazio(solicitacaoID) && !Util.ehVazio(CorridasDisponiveisTaxiObj.getInstance().getCorridasJson());
    }

    public EnderecoObj getEndereco() {
        return endereco;
    }

    /** The next stop to make, or null when none is left. */
    public EnderecoObj getProximoEndereco() {
        return countEnderecosParadasRestantes() > 0 ? paradasRestantes[0] : null;
    }

    public int countEnderecosParadasRestantes() {
        return paradasRestantes == null ? 0 : paradasRestantes.length;
    }

    public RegistroCorridaObj getRegistroCorrida() {
        return registroCorrida;
    }

    public void setHouveModificacao() {
        houveModificacao = true;
    }

    public void clearHouveModificacao() {
        houveModificacao = false;
    }
}
