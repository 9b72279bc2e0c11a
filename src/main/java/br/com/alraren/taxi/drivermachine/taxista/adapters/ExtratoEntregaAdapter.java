/*
 * Lists a statement as a header row followed by entry rows, and adapter positions match indices of
 * the internal list. Position 0 takes the header layout and shows the credits text given at
 * construction, and every other position binds its entry through ExtratoAdapter.ViewHolder.
 * setDados replaces the list without announcing a change, while addListItem inserts a page and
 * announces the inserted range.
 */
package br.com.alraren.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.ObterExtratoObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The statement of the deliveries layout: a header with the current balance (the first item, an
 * empty one), then the entries, page after page.
 */
public class ExtratoEntregaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TIPO_CABECALHO = 0;
    private static final int TIPO_LANCAMENTO = 1;

    private final Context context;
    private final String creditos;
    /**
     * Position 0 is the header, so the element at index 0 is never bound as an entry, and adapter
     * positions and list indices match one to one.
     */
    private final List<ObterExtratoObj.ExtratoItem> dados = new ArrayList<>();

    public ExtratoEntregaAdapter(Context context, String creditos, FragmentManager fragmentManager) {
        this.context = context;
        this.creditos = creditos;
    }

    public void setDados(ObterExtratoObj.ExtratoItem[] itens) {
        dados.clear();
        // A null array leaves the list empty. No change is announced here, so the caller must
        // refresh the view.
        if (itens != null) dados.addAll(Arrays.asList(itens));
    }

    /** Adds a page of entries at the position. */
    public void addListItem(ObterExtratoObj.ExtratoItem[] itens, int posicao) {
        if (itens == null || itens.length == 0) return;
        // posicao is a list index, and because the header element sits at 0 it is also the adapter
        // position announced below. For example, 10 items added at posicao 21 take positions 21 to
        // 30.
        dados.addAll(posicao, Arrays.asList(itens));
        notifyItemRangeInserted(posicao, itens.length);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TIPO_CABECALHO : TIPO_LANCAMENTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TIPO_CABECALHO) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the
            // header.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.extrato_entrega_cabecalho, parent, false)) {
            };
        }
        return new ExtratoAdapter.ViewHolder(inflater.inflate(R.layout.extrato_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type, not the position, picks the binding, and the header holder gets the
        // credits text.
        if (holder instanceof ExtratoAdapter.ViewHolder) {
            ((ExtratoAdapter.ViewHolder) holder).mostrar(context, dados.get(position));
        } else {
            ((TextView) holder.itemView.findViewById(R.id.txtCreditoAtual)).setText(creditos);
        }
    }

    @Override
    public int getItemCount() {
        return dados.size();
    }
}
