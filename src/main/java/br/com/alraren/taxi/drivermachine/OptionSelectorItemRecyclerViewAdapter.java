/*
 * Keeps the choice in two places that must agree: each item's selected flag and selectedIndex. The
 * constructors set both, either from a given index or from the items' own flags. A tap clears
 * every flag, sets the tapped item's flag, rebinds the previous row and checks the tapped row's
 * box directly, then tells the listener.
 */
package br.com.alraren.taxi.drivermachine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

import java.util.List;

/**
 * Single-choice list of {@link OptionSelectorItem}: a tap clears the previous choice, marks the
 * tapped item and reports it.
 */
public class OptionSelectorItemRecyclerViewAdapter extends RecyclerView.Adapter<OptionSelectorItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's own list and items: selection flags are written on these same objects, so the
     * caller sees the choice through them.
     */
    protected final List<? extends OptionSelectorItem> mValues;
    private final OptionSelectorItem.OnItemClickListener mListener;
    /**
     * -1 when nothing is chosen; otherwise a position in mValues.
     */
    private int selectedIndex;

    public OptionSelectorItemRecyclerViewAdapter(int selectedIndex, List<? extends OptionSelectorItem> items, OptionSelectorItem.OnItemClickListener listener) {
        mValues = items;
        mListener = listener;
        this.selectedIndex = selectedIndex;
        // An index outside the list, such as -1, marks nothing; flags already set on other items
        // are left as they are.
        if (selectedIndex >= 0 && selectedIndex < items.size()) items.get(selectedIndex).setSelected(true);
    }

    public OptionSelectorItemRecyclerViewAdapter(List<? extends OptionSelectorItem> items, OptionSelectorItem.OnItemClickListener listener) {
        // Passing -1 marks nothing, then the loop keeps the last flagged item; for example, flags
        // false, true, true give 2.
        this(-1, items, listener);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) selectedIndex = i;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OptionSelectorItem item = mValues.get(position);
        holder.txtItemTitulo.setText(item.getOptionTitle());
        holder.radioCheckbox.setChecked(item.isSelected());
        // The checkbox only displays the state; the row's click handler below makes the choice.
        holder.radioCheckbox.setEnabled(false);
        // The image area is hidden on every row, and imgItem is not filled in this adapter.
        holder.layImgContainer.setVisibility(View.GONE);
        holder.mView.setOnClickListener(v -> {
            // The position is read at tap time, not at bind time, because rows can move after
            // binding; NO_POSITION means the row has no current position, and the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Clearing every item, not only the one at the previous index, leaves a single flag
            // even when several items came in flagged.
            for (OptionSelectorItem outro : mValues) outro.setSelected(false);
            mValues.get(pos).setSelected(true);
            int anterior = selectedIndex;
            selectedIndex = pos;
            // Only the previous row is rebound, and only when it exists and differs from the
            // tapped one; the tapped row's box is set directly on the next line.
            if (anterior >= 0 && anterior != pos) notifyItemChanged(anterior);
            holder.radioCheckbox.setChecked(true);
            // The listener gets the position within this adapter's list, not within any larger
            // list the caller holds.
            if (mListener != null) mListener.onItemSelected(mValues.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View layImgContainer;
        public final ImageView imgItem;
        public final TextView txtItemTitulo;
        public final CheckBox radioCheckbox;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            layImgContainer = view.findViewById(R.id.layImgContainer);
            imgItem = view.findViewById(R.id.imgItem);
            txtItemTitulo = view.findViewById(R.id.txtItemTitulo);
            radioCheckbox = view.findViewById(R.id.radioCheckbox);
        }
    }
}
