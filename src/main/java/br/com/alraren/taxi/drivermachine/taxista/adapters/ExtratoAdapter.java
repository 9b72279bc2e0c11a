/*
 * Binds an array of statement entries to rows of the extrato_row layout, one row per element. The
 * array is replaced with setDados and counted by getItemCount, and each bind hands the element to
 * the holder's mostrar, which the deliveries statement also reuses for its entry rows.
 */
package br.com.alraren.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * The statement's entries: name, date and value (struck through when reversed).
 */
public class ExtratoAdapter extends RecyclerView.Adapter<ExtratoAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final, because setDados replaces the whole array; the list redraws only when the caller
     * notifies the adapter afterwards.
     */
    private ObterExtratoObj.ExtratoItem[] dados;

    public ExtratoAdapter(Context context, ObterExtratoObj.ExtratoItem[] dados) {
        this.context = context;
        this.dados = dados;
    }

    public void setDados(ObterExtratoObj.ExtratoItem[] dados) {
        this.dados = dados;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.extrato_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mostrar(context, dados[position]);
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list instead of failing.
        return dados == null ? 0 : dados.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtNome;
        final TextView txtData;
        final TextView txtValor;

        ViewHolder(View view) {
            super(view);
            txtNome = view.findViewById(R.id.txtNome);
            txtData = view.findViewById(R.id.txtData);
            txtValor = view.findViewById(R.id.txtValor);
        }

        void mostrar(Context context, ObterExtratoObj.ExtratoItem item) {
            txtNome.setText(item.getNome());
            txtData.setText(Util.getDataExtenso(item.getData_hora()));
            // The currency sigla is loaded from the stored configuration on each bind, through the
            // context given to the adapter.
            txtValor.setText(Util.formatarMoeda(item.getValor(), ConfiguracaoTaxistaSetupObj.carregar(context).getSiglaMoeda()));
            // The flag is set or cleared explicitly because holders are recycled: a row that
            // showed a reversed entry and is reused for a normal one would otherwise keep its
            // strike-through. With flags F, a reversed entry gets F | STRIKE and any other entry
            // gets F & ~STRIKE, and the other bits stay as they were.
            txtValor.setPaintFlags(item.getEstornado() ? txtValor.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                    : txtValor.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
