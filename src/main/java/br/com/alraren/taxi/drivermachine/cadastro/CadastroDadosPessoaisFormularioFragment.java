/*
 * Hosts the personal-data form of the signup flow by inflating a data-bound layout and binding it
 * to the view model that the hosting activity also uses. The birth-date and gender fields cannot
 * be typed into. Tapping gender opens an option bottom sheet built from the view model's gender
 * options, and a chosen option is written back to the view model through onItemSelected. When the
 * sheet closes, onDismiss takes focus off the gender field.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.databinding.FragmentCadastroDadosPessoaisFormularioBinding;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.SexoOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;
import br.com.alraren.taxi.drivermachine.widget.OptionSelectorBottomSheetDialogFragment;

public class CadastroDadosPessoaisFormularioFragment extends Fragment implements OptionSelectorItem.OnItemClickListener,
        DialogInterface.OnDismissListener {
    private FragmentCadastroDadosPessoaisFormularioBinding binding;
    private CadastroDadosPessoaisViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cadastro_dados_pessoais_formulario, container, false);
        // Scoped to the activity, so this is the same instance that
        // CadastroEtapaDadosPessoaisActivity creates and fills in carregarDados; a fragment-scoped
        // provider would hand back a separate, empty model.
        viewModel = new ViewModelProvider(requireActivity()).get(CadastroDadosPessoaisViewModel.class);
        binding.setModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // TYPE_NULL together with a null key listener keeps the soft keyboard away and blocks
        // typing, so these fields act only as tap targets.
        binding.dataNascimento.setInputType(InputType.TYPE_NULL);
        binding.dataNascimento.setKeyListener(null);

        binding.genero.setInputType(InputType.TYPE_NULL);
        binding.genero.setKeyListener(null);

        // Before the sheet can open, each gender option's selected flag is set from a comparison
        // with the gender enum already stored in the personal data, so a stored choice shows as
        // selected.
        for (SexoOptionSelectorItem item : viewModel.getOpcoesGenero()) {
            item.setSelected(viewModel.getDadosPessoais().getGeneroEnum() == item.getSexo());
        }
        // A new sheet is built on every tap from the view model's current gender options and shown
        // through this fragment's child fragment manager.
        binding.genero.setOnClickListener(v -> OptionSelectorBottomSheetDialogFragment.newInstance(viewModel.getOpcoesGenero())
                .show(getChildFragmentManager(), "OptionSelectorBottomSheetDialogFragment"));
    }

    @Override
    public void onItemSelected(OptionSelectorItem item, int position) {
        // Only a SexoOptionSelectorItem changes the stored gender; any other item type is only
        // marked selected.
        item.setSelected(true);
        if (item instanceof SexoOptionSelectorItem) {
            viewModel.getDadosPessoais().setGeneroEnum(getContext(),
                    ((SexoOptionSelectorItem) item).getSexo());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Returns the read-only gender field to an unfocused state once the sheet closes.
        binding.genero.clearFocus();
    }
}
