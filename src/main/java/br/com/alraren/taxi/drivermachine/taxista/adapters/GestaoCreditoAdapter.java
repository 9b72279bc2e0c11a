/*
 * Shows an array of MetodoGestaoCredito, each a row with an icon, a title, a description and a
 * click action, filled through the nested class's setters by whoever builds the array. The adapter
 * reads those private fields directly, which Java allows from the enclosing class, and binds one
 * row per element in array order. Rows use the descricao_termo_de_uso_row layout, and the holder
 * looks up its imgItem, txtItemTitulo and txtItemDescricao views once, when it is created.
 */
package br.com.alraren.taxi.drivermachine.taxista.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.R;

/**
 * The ways to add or withdraw credits: icon, title and description; a tap runs the way's action.
 */
public class GestaoCreditoAdapter extends RecyclerView.Adapter<GestaoCreditoAdapter.ViewHolder> {

    /**
     * Fixed at construction; the row count is its length.
     */
    private final MetodoGestaoCredito[] metodos;

    public GestaoCreditoAdapter(Context context, MetodoGestaoCredito[] metodos) {
        this.metodos = metodos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.descricao_termo_de_uso_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MetodoGestaoCredito metodo = metodos[position];
        holder.imgItem.setImageResource(metodo.icon_resource_id);
        holder.txtItemTitulo.setText(metodo.titulo);
        holder.txtItemDescricao.setText(metodo.descricao);
        // The listener is set again on each bind, so a recycled row takes the action of the way it
        // now shows. A way whose listener was never set passes null, and a tap on its row runs
        // nothing.
        holder.itemView.setOnClickListener(metodo.onClickListener);
    }

    @Override
    public int getItemCount() {
        return metodos.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final TextView txtItemTitulo;
        final TextView txtItemDescricao;

        ViewHolder(View view) {
            super(view);
            imgItem = view.findViewById(R.id.imgItem);
            txtItemTitulo = view.findViewById(R.id.txtItemTitulo);
            txtItemDescricao = view.findViewById(R.id.txtItemDescricao);
        }
    }

    /** A way to add or withdraw credits. */
    public static class MetodoGestaoCredito {
        /**
         * These fields have setters but no getters; the enclosing adapter reads them directly.
         */
        private String titulo;
        private String descricao;
        private int icon_resource_id;
        private View.OnClickListener onClickListener;

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public void setIcon_resource_id(int icon_resource_id) {
            this.icon_resource_id = icon_resource_id;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
