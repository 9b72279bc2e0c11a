/*
 * Builds the instructions screen from its arguments alone: a description string resource and an
 * array of instructions, each inflated as a row into a list. Everything it shows is a resource id,
 * so the arguments Bundle is all it needs after recreation.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import br.com.alraren.taxi.drivermachine.R;

import java.io.Serializable;

/**
 * The instructions shown before the photos of a step: a description, then one row (icon, title,
 * text) per instruction.
 */
public class CadastroFotoInstrucoesFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String DESCRICAO = "descricao";
    private static final String INSTRUCOES = "instrucoes";

    /**
     * The array travels as a Serializable, which is why CadastroFotoInstrucao implements it.
     */
    public static CadastroFotoInstrucoesFragment newInstance(@StringRes int descricao, CadastroFotoInstrucao[] instrucoes) {
        CadastroFotoInstrucoesFragment fragment = new CadastroFotoInstrucoesFragment();
        Bundle args = new Bundle();
        args.putInt(DESCRICAO, descricao);
        args.putSerializable(INSTRUCOES, instrucoes);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cadastro_foto_instrucoes, container, false);
        ((TextView) view.findViewById(R.id.txtDescricaoInstrucoes)).setText(requireArguments().getInt(DESCRICAO));
        LinearLayout lista = view.findViewById(R.id.layItemList);
        // The cast restores the array put in by newInstance, so the arguments must come from that
        // method.
        for (CadastroFotoInstrucao instrucao : (CadastroFotoInstrucao[]) requireArguments().getSerializable(INSTRUCOES)) {
            // Each row is inflated against lista for its layout params but not attached; addView
            // attaches it, in array order.
            View row = inflater.inflate(R.layout.descricao_termo_de_uso_row, lista, false);
            ((ImageView) row.findViewById(R.id.imgItem)).setImageResource(instrucao.iconeRes);
            ((TextView) row.findViewById(R.id.txtItemTitulo)).setText(instrucao.tituloRes);
            ((TextView) row.findViewById(R.id.txtItemDescricao)).setText(instrucao.descricaoRes);
            lista.addView(row);
        }
        return view;
    }

    /**
     * Three resource ids per instruction, final once built: a string for the title, a string for
     * the text and a drawable for the icon.
     */
    public static class CadastroFotoInstrucao implements Serializable {
        private final int tituloRes;
        private final int descricaoRes;
        private final int iconeRes;

        public CadastroFotoInstrucao(@StringRes int tituloRes, @StringRes int descricaoRes, @DrawableRes int iconeRes) {
            this.tituloRes = tituloRes;
            this.descricaoRes = descricaoRes;
            this.iconeRes = iconeRes;
        }
    }
}
