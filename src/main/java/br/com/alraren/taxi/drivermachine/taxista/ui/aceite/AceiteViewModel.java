/*
 * Backs the ride offer screen. updateData turns a DetalhesCorridaJson into the observable texts
 * the layout shows, carregarRota fills the route list, and aceitar or rejeitar end the offer
 * through the callbacks the screen sets. updateData must run before aceitar and rejeitar, which
 * read the stored ride, and those callbacks must be set before either is used. A successful
 * acceptance also records the ride as accepted and marks the taxi busy in stored settings.
 */
package br.com.alraren.taxi.drivermachine.taxista.ui.aceite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.alraren.taxi.drivermachine.obj.json.AceitarCorridaObj;
import br.com.alraren.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.AceitarCorridaService;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.RecyclerView;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The ride offered: its summary for the screen and its route. Accepting sends the acceptance and,
 * once the server gives the ride to the driver, holds it; rejecting tells the server.
 */
public class AceiteViewModel extends ViewModel {

    /**
     * Bound texts; each is set by updateData and keeps its old value when the ride passed in is
     * null.
     */
    public final ObservableField<String> novaSolicitacao = new ObservableField<>();
    public final ObservableField<String> os = new ObservableField<>();
    public final ObservableField<String> valorGanho = new ObservableField<>();
    public final ObservableField<String> estimativaKm = new ObservableField<>();
    public final ObservableField<String> paradas = new ObservableField<>();

    private DetalhesCorridaJson corrida;
    private OnAceitarCallback onAceitarCallback;
    private OnRejeitarCallback onRejeitarCallback;
    private OnFinishCallback onFinishCallback;

    public void updateData(Context ctx, Serializable corridaObj, TipoCorridaEnum tipoCorrida, boolean rejeitarIgnoradas) {
        corrida = (DetalhesCorridaJson) corridaObj;
        if (corrida == null) return;
        // The title follows the ride type: pending and scheduled rides each have their own, and
        // every other type gets the new-request title.
        novaSolicitacao.set(ctx.getString(tipoCorrida == TipoCorridaEnum.PENDENTE ? R.string.corridaPendente
                : tipoCorrida == TipoCorridaEnum.PROGRAMADA ? R.string.corridaProgramada : R.string.novaSolicitacao));
        os.set(ctx.getString(R.string.numeroOS, corrida.getId()));
        valorGanho.set(corrida.getValor_ganho() == null ? ""
                : Util.formatarMoeda(corrida.getValor_ganho(), ConfiguracaoTaxistaSetupObj.carregar(ctx).getSiglaMoeda()));
        // Formatted with one decimal in the device locale, so 12.34 becomes "12.3 km", or "12,3
        // km" under a Portuguese locale. A null estimate leaves the text empty, as a null value
        // does for valorGanho.
        estimativaKm.set(corrida.getEstimativa_km() == null ? "" : String.format(Locale.getDefault(), "%.1f km", corrida.getEstimativa_km()));
        // The stop count, 0 when the array is null: two stops show "2".
        paradas.set(String.valueOf(corrida.getSolicitacao_paradas() == null ? 0 : corrida.getSolicitacao_paradas().length));
    }

    /** The route in order: the start, each stop, the destination. */
    public void carregarRota(Context ctx, RecyclerView rvRota) {
        List<String> rota = new ArrayList<>();
        // With no ride the list is empty; otherwise a ride with two stops gives four rows: start,
        // stop, stop, destination.
        if (corrida != null) {
            rota.add(corrida.getEndereco_partida());
            if (corrida.getSolicitacao_paradas() != null) {
                for (DetalhesCorridaJson.SolicitacaoParada parada : corrida.getSolicitacao_paradas()) rota.add(parada.getEndereco());
            }
            rota.add(corrida.getEndereco_destino());
        }
        rvRota.setLayoutManager(new LinearLayoutManager(ctx));
        rvRota.setAdapter(new RotaAdapter(rota));
    }

    /** Accepts the ride; a refusal from the server is shown and ends the offer. */
    public void aceitar(Context ctx) {
        TaxiSetupObj taxiObj = TaxiSetupObj.carregar(ctx);
        AceitarCorridaObj obj = new AceitarCorridaObj();
        // The request carries the push token as user_id, the driver id, the app version name and
        // the ride id.
        obj.setUser_id(FcmConfigObj.carregar(ctx).getToken());
        obj.setTaxista_id(taxiObj.getTaxistaID());
        obj.setVersao(ManagerUtil.getAppVersion(ctx));
        obj.setId(corrida.getId());
        // On success the ride is stored as ACEITO, and the taxi is set to OCUPADO and saved,
        // before onAceitar is called with a null observation, true and false.
        AceitarCorridaService service = new AceitarCorridaService(ctx, (mensagem, dados) -> {
            AceitarCorridaObj retorno = (AceitarCorridaObj) dados;
            if (retorno != null && retorno.isSuccess()) {
                SolicitacaoSetupObj.carregar(ctx).setSolicitacao(ctx, corrida.getId(), StatusSolicitacaoEnum.ACEITO);
                taxiObj.setStatus(StatusTaxiEnum.OCUPADO);
                taxiObj.salvar(ctx);
                onAceitarCallback.onAceitar(null, true, false);
            } else {
                // The server's message is shown only when there was a reply and the message is not
                // empty, yet onRejeitar always gets the message, which may be null or empty.
                if (retorno != null && !Util.ehVazio(mensagem)) Util.showMessageAviso(ctx, mensagem);
                onRejeitarCallback.onRejeitar(mensagem);
            }
        });
        // When the request cannot be sent, only the failure message is shown and neither callback
        // runs.
        if (!service.enviar(obj)) {
            Util.showMessageAviso(ctx, service.getMensagemFalha());
        }
    }

    /** Rejects the ride: the server is told, and the ride is not offered again. */
    public void rejeitar(Context ctx) {
        // The ride id goes into the stored rejected list before onRejeitar is called with no
        // reason.
        RejeitarListSetupObj.getInstance().addSolicitacaoID(ctx, corrida.getId());
        onRejeitarCallback.onRejeitar(null);
    }

    public void setOnAceitarCallback(OnAceitarCallback onAceitarCallback) {
        this.onAceitarCallback = onAceitarCallback;
    }

    public void setOnRejeitarCallback(OnRejeitarCallback onRejeitarCallback) {
        this.onRejeitarCallback = onRejeitarCallback;
    }

    public void setOnFinishCallback(OnFinishCallback onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
    }

    /**
     * Set by the screen; aceitar and rejeitar call their callbacks without a null check, so both
     * must be set first.
     */
    public interface OnAceitarCallback {
        void onAceitar(String observacao, boolean isMainThread, boolean automatico);
    }

    public interface OnRejeitarCallback {
        void onRejeitar(String motivo);
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    /** One line per address of the route. */
    private static class RotaAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        /**
         * The list is kept as given; position i shows address i of the route.
         */
        private final List<String> enderecos;

        RotaAdapter(List<String> enderecos) {
            this.enderecos = enderecos;
        }

        @NonNull
        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass serves as the holder type.
            return new androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * The platform's simple_list_item_1 layout has a TextView as its root, which is why
         * itemView is cast.
         */
        @Override
        public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(enderecos.get(position));
        }

        @Override
        public int getItemCount() {
            return enderecos.size();
        }
    }
}
