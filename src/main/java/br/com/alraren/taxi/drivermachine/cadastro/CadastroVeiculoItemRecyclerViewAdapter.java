/*
 * Single-choice list of vehicle options. Each row shows the vehicle's SVG icon downloaded from its
 * URL, its title, a disabled checkbox that serves as the selection mark, and a divider that is
 * hidden on the last row. The selection is held both in each item's selected flag and in
 * lastChecked/lastCheckedPos, the checkbox and position of the current choice. Binding a selected
 * item or tapping a row clears the previously tracked item and reports the new one to the
 * listener, so the listener also fires each time a selected row is bound again.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.VeiculoOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.taxista.tasks.DownloadImageTask.DownloadSVGImageTask;
import br.com.alraren.taxi.drivermachine.taxista.tasks.DownloadImageTask.DownloadSVGImageTaskParams;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.util.Arrays;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link VeiculoOptionSelectorItem}.
 */
public class CadastroVeiculoItemRecyclerViewAdapter extends RecyclerView.Adapter<CadastroVeiculoItemRecyclerViewAdapter.ViewHolder> {

    private final List<VeiculoOptionSelectorItem> mValues;
    /**
     * Checkbox and position of the current choice; -1 and null mean nothing has been selected yet.
     */
    private CheckBox lastChecked = null;
    private int lastCheckedPos = -1;
    /**
     * Taken from the parent in onCreateViewHolder; while it is null, onBindViewHolder skips the
     * icon download.
     */
    private Context context;
    private final OptionSelectorItem.OnItemClickListener mListener;

    public CadastroVeiculoItemRecyclerViewAdapter(@NonNull List<VeiculoOptionSelectorItem> items, @NonNull OptionSelectorItem.OnItemClickListener listener) {
        mValues = items;
        mListener = listener;
    }

    /**
     * Arrays.asList wraps the array in a fixed-size list; the items themselves are shared, so
     * selected flags set here are seen by whoever holds the array.
     */
    public CadastroVeiculoItemRecyclerViewAdapter(@NonNull VeiculoOptionSelectorItem[] items, @NonNull OptionSelectorItem.OnItemClickListener listener) {
        mValues = Arrays.asList(items);
        mListener = listener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cadastro_lista_veiculo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder's adapter position is used instead of the position parameter here and in the
        // rest of the method.
        final VeiculoOptionSelectorItem item = mValues.get(holder.getAdapterPosition());
        if (context != null) {
            //region Definindo ícone do veículo
            // A recycled row drops the previous vehicle's icon first.
            holder.imgItem.setImageDrawable(null);
            if (!Util.ehVazio(item.getVeiculo().getIcone_url())) {
                // 24 dp converted to pixels and rounded up with ceil, so a fractional result such
                // as 31.5 becomes 32; the same size is used for width and height.
                final int tamanhoIcone = (int) Math.ceil(Util.convertDpToPx(this.context, 24));

                // Starts an asynchronous download that targets this row's ImageView, passing the
                // URL, the square size and a fixed color parsed from hex.
                new DownloadSVGImageTask(context, holder.imgItem).execute(
                        new DownloadSVGImageTaskParams(
                                item.getVeiculo().getIcone_url(),
                                tamanhoIcone,
                                tamanhoIcone,
                                Color.parseColor("#2D94D9")
                        )
                );
            }
            //endregion
        }

        holder.mItem = item;
        holder.txtItemTitulo.setText(mValues.get(holder.getAdapterPosition()).getOptionTitle());

        // Reset to visible first, because a holder recycled from the last row would otherwise keep
        // its divider hidden.
        holder.lineDivider.setVisibility(View.VISIBLE);
        if (holder.getAdapterPosition() == mValues.size() - 1)
            holder.lineDivider.setVisibility(View.GONE);

        boolean isSelected = mValues.get(holder.getAdapterPosition()).isSelected();
        holder.radioCheckbox.setChecked(isSelected);

        // Example: item 2 is tracked and item 5 is bound with its flag set; item 2's checkbox is
        // unchecked and its flag cleared, tracking moves to 5, and the listener receives item 5.
        if (isSelected) {
            if (lastChecked != null && lastCheckedPos != holder.getAdapterPosition()) {
                lastChecked.setChecked(false);
                mValues.get(lastCheckedPos).setSelected(false);
            }
            lastCheckedPos = holder.getAdapterPosition();
            lastChecked = holder.radioCheckbox;
            mListener.onItemSelected(holder.mItem, holder.getAdapterPosition());
        }

        // The checkbox is disabled so only the row's click handler below can change the selection.
        holder.radioCheckbox.setEnabled(false);
        holder.mView.setOnClickListener(v -> {
            CheckBox currentCheckbox = holder.radioCheckbox;
            currentCheckbox.setChecked(true);
            // The tapped item's flag is set before the old one is cleared; when the same row is
            // tapped again, the old-selection branch is skipped and the flag stays set.
            mValues.get(holder.getAdapterPosition()).setSelected(true);

            //Desmarcando o check. The old row's checkbox may be this recycled row's own, which stays
            // checked.
            if (lastChecked != null && lastCheckedPos != holder.getAdapterPosition()) {
                if (lastChecked != currentCheckbox)
                    lastChecked.setChecked(false);
                mValues.get(lastCheckedPos).setSelected(false);
            }

            //Atualizando os dados
            lastChecked = currentCheckbox;
            lastCheckedPos = holder.getAdapterPosition();

            // The listener is called on every tap, including a repeat tap on the row that is
            // already selected.
            mListener.onItemSelected(holder.mItem, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the row's child views once per holder; mItem is replaced on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView imgItem;
        public final TextView txtItemTitulo;
        public final CheckBox radioCheckbox;
        public final View lineDivider;
        public VeiculoOptionSelectorItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgItem = view.findViewById(R.id.imgItem);
            txtItemTitulo = view.findViewById(R.id.txtItemTitulo);
            radioCheckbox = view.findViewById(R.id.radioCheckbox);
            lineDivider = view.findViewById(R.id.lineDivider);
        }
    }
}
