/*
 * Drives the address form through a data-bound layout on the activity-scoped address view model,
 * where state and city are chosen from bottom sheets instead of typed. Observers on the view
 * model's LiveData enable state and city while editing is active. They also disable fields while
 * the state or city lists load and show one shared progress dialog during city and address-data
 * loads. Picking a state stores it, starts the city load and clears the previous city; picking a
 * city stores its name and id. A tap on a field whose list is still empty requests the list
 * instead of opening it.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.app.ProgressDialog;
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
import br.com.alraren.taxi.drivermachine.databinding.FragmentCadastroEnderecoFormularioBinding;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.CidadeOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.EstadoOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;
import br.com.alraren.taxi.drivermachine.widget.OptionSelectorBottomSheetDialogFragment;

public class CadastroEnderecoFormularioFragment extends Fragment implements OptionSelectorItem.OnItemClickListener,
        DialogInterface.OnDismissListener {
    private FragmentCadastroEnderecoFormularioBinding binding;
    private CadastroEnderecoViewModel viewModel;
    /**
     * Created in onCreate only when a context is available; showProgressDialog does nothing while
     * it is null.
     */
    private ProgressDialog pd;
    /**
     * Set to false by the first city-loading emission and never reset, so if this fragment
     * instance later gets a new view, that view's first emission is not skipped.
     */
    private boolean firstObservationCidade = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            pd = Util.createProgressDialog(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cadastro_endereco_formulario,
                container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(CadastroEnderecoViewModel.class);
        binding.setModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and are not stacked up when it is recreated.
        viewModel.getIsEditActive().observe(getViewLifecycleOwner(), editActive -> {
            binding.txtFieldCidade.setEnabled(editActive);
            binding.txtFieldEstado.setEnabled(editActive);
        });

        viewModel.getLoadingUFs().observe(getViewLifecycleOwner(), loading -> {
            // getValue is null before the first value is set, and that is treated as not editing
            // instead of being unboxed. Example: editing active and loading true leaves the state
            // field disabled; when loading turns false it is enabled again.
            boolean editEnabled = viewModel.getIsEditActive().getValue() != null ? viewModel.getIsEditActive().getValue() : false;
            binding.txtFieldEstado.setEnabled(editEnabled && !loading);
        });

        viewModel.getLoadingCidades().observe(getViewLifecycleOwner(), loading -> {
            // The first emission is the initial state, not an actual load
            if (firstObservationCidade) {
                firstObservationCidade = false;
                return;
            }
            // City loads block the city field and show the shared dialog.
            showProgressDialog(loading);
            binding.cidade.setEnabled(!loading);
        });

        // The dialog is shared with the city observer, so a false from either observer dismisses
        // it. The keyboard is hidden each time an address-data load ends.
        viewModel.getLoadingEnderecoData().observe(getViewLifecycleOwner(), loading -> {
            if (!loading) {
                Util.hideKeyboard(requireActivity());
            }
            showProgressDialog(loading);
        });

        binding.estado.setKeyListener(null);
        binding.estado.setInputType(InputType.TYPE_NULL);

        binding.cidade.setKeyListener(null);
        binding.cidade.setInputType(InputType.TYPE_NULL);

        // When no states are loaded yet, the tap only drops focus and requests them, and the user
        // taps again once they arrive.
        binding.estado.setOnClickListener(v -> {
            if (viewModel.getOpcoesUF().length > 0) {
                OptionSelectorBottomSheetDialogFragment.newInstance(viewModel.getOpcoesUF())
                        .show(getChildFragmentManager(),
                                "OptionSelectorBottomSheetDialogFragment");
            } else {
                binding.estado.clearFocus();
                viewModel.loadUFS();
            }
        });
        binding.cidade.setOnClickListener(v -> {
            // A city needs a chosen state: with no UF the tap only drops focus, and with a UF but
            // no cities it starts the city load for that UF.
            if (!Util.ehVazio(viewModel.getUfSelecionada())) {
                if (viewModel.getOpcoesCidade().length > 0) {
                    OptionSelectorBottomSheetDialogFragment.newInstance(viewModel.getOpcoesCidade())
                            .show(getChildFragmentManager(),
                                    "OptionSelectorBottomSheetDialogFragment");
                } else {
                    binding.cidade.clearFocus();
                    viewModel.loadCidades(viewModel.getUfSelecionada());
                }
            } else {
                binding.cidade.clearFocus();
            }
        });
        // Sets the starting enabled state by the same rule onDismiss applies after each sheet
        // closes.
        binding.cidade.setEnabled(!Util.ehVazio(viewModel.getUfSelecionada()));
    }

    @Override
    public void onItemSelected(OptionSelectorItem item, int position) {
        item.setSelected(true);
        if (item instanceof EstadoOptionSelectorItem) {
            // The UF must be set before loadCidades, which reads it back. The old city belongs to
            // the previous state, so it is cleared with its id.
            viewModel.setUfSelecionada(item.getOptionTitle());
            viewModel.loadCidades(viewModel.getUfSelecionada());
            viewModel.getEndereco().setEstado(item.getOptionTitle());
            viewModel.getEndereco().setCidade(null);
            viewModel.getEndereco().setCidadeId(null);
        } else if (item instanceof CidadeOptionSelectorItem) {
            // Both the city name and the id from the city's JSON are stored;
            // CadastroEtapaEnderecoActivity.salvarDados copies both into CadTaxiObj.
            viewModel.getEndereco()
                    .setCidade(item.getOptionTitle());
            viewModel.getEndereco().setCidadeId(((CidadeOptionSelectorItem) item)
                    .getCidadeJson().getId());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        binding.estado.clearFocus();
        binding.cidade.clearFocus();
        // Recomputed after every sheet closes, so choosing a state turns the city field on.
        binding.cidade.setEnabled(!Util.ehVazio(viewModel.getUfSelecionada()));
    }

    /**
     * A null dialog, when no context existed in onCreate, makes this a no-op.
     */
    private void showProgressDialog(boolean state) {
        if (pd != null) {
            if (state)
                pd.show();
            else
                pd.dismiss();
        }
    }
}
