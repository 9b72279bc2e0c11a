/*
 * Fragment listing the registration steps as rows with a number, a title, optional error text and
 * an indicator for incomplete steps. In onAttach it takes its listener from the host activity or,
 * failing that, from a parent fragment. It then fills the rows in onViewCreated by asking the
 * listener for the incomplete steps, and tapping a row hands that step back to the listener.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.databinding.FragmentCadastroEtapaMenuBinding;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.util.List;

public class CadastroEtapaMenuFragment extends Fragment {

    private FragmentCadastroEtapaMenuBinding binding;

    private CadastroEtapaMenuInterface mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cadastro_etapa_menu, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without a host or parent that implements the interface, the fragment fails at attach
        // time rather than later on a tap.
        if (context instanceof CadastroEtapaMenuInterface) {
            mListener = (CadastroEtapaMenuInterface) context;
        }
        else {
            if (getParentFragment() instanceof CadastroEtapaMenuInterface)
                mListener = (CadastroEtapaMenuInterface) getParentFragment();
            else
                throw new RuntimeException(context.toString() + " must implement CadastroEtapaMenuListener");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preencherItemList();
    }

    private void preencherItemList() {
        // Existing rows are removed so that building the list again doesn't duplicate them.
        binding.layItemList.removeAllViews();

        CadastroEtapaEnum[] etapasRegistro = CadastroEtapaEnum.getEtapasRegistro();
        View row;

        // Without a context no rows are built and the list stays empty.
        if (getContext() != null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Fetched once before the loop; it must be non-null because each row calls contains on
            // it.
            List<CadastroEtapaEnum> etapasIncompletas = mListener.getEtapasIncompletas();
            for (int i = 0; i < etapasRegistro.length; i++){
                // Inflated without a parent, so the row root's layout parameters from XML are not
                // applied before addView.
                row = inflater.inflate(R.layout.cadastro_etapa_row, null);

                TextView txtTitulo = row.findViewById(R.id.txtItemTitulo);
                TextView txtDescricao = row.findViewById(R.id.txtItemDescricao);
                txtTitulo.setText(etapasRegistro[i].getTitulo(getContext()));
                TextView txtNumero = row.findViewById(R.id.txtItemNumero);
                txtNumero.setText(String.format("%d", etapasRegistro[i].getNumeroEtapa()));
                binding.layItemList.addView(row);

                ImageView imgCheck = row.findViewById(R.id.imgCheckedEtapa);
                boolean incompleta = etapasIncompletas.contains(etapasRegistro[i]);

                String descricaoError = etapasRegistro[i].getDescricaoError(getContext());
                txtDescricao.setText(descricaoError);
                // Error text shows only for an incomplete step with a non-empty message; a
                // complete step hides it even if the enum supplies one.
                txtDescricao.setVisibility((incompleta && !Util.ehVazio(descricaoError))?View.VISIBLE:View.GONE);

                // The image is shown for incomplete steps and hidden for complete ones.
                imgCheck.setVisibility((incompleta)?View.VISIBLE:View.GONE);

                // Final copy of the index for the click lambda.
                int finalI = i;
                row.setOnClickListener(v -> mListener.onEtapaSelecionada(etapasRegistro[finalI]));
            }
        }

    }

    /**
     * Implemented by the host activity or a parent fragment, as resolved in onAttach.
     */
    public interface CadastroEtapaMenuInterface {
        @NonNull
        List<CadastroEtapaEnum> getEtapasIncompletas();
        void onEtapaSelecionada(CadastroEtapaEnum etapa);
    }

}
