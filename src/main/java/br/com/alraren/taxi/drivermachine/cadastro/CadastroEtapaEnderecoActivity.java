/*
 * Address step of the signup flow, built the same way as the personal-data step. It creates the
 * address view model that CadastroEnderecoFormularioFragment also uses and enables the action
 * button from the address validity LiveData. It passes in edit mode and the configured edit
 * permission, and in edit mode loads the stored CadTaxiObj into the model before the form fragment
 * is placed. salvarDados writes every address field, including the city id, back to that object.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;

public class CadastroEtapaEnderecoActivity extends CadastroBaseActivity {

    private CadastroEnderecoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        // Created before inicializarView reads it; the form fragment fetches the same instance
        // through requireActivity.
        viewModel = new ViewModelProvider(this).get(CadastroEnderecoViewModel.class);
        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        viewModel.getEndereco().getValidFields().observe(this,
                this::setBtnActionEnabled
        );

        viewModel.getIsEditActive().observe(this, enabled -> {
        });

        viewModel.setIsEditMode(isEditMode());
        viewModel.setIsEditAllowed(getConfigSetupObj().isPermite_alterar_cadastro_pelo_app());

        // Runs before the fragment is loaded, so the form's first binding already shows the stored
        // address.
        if (isEditMode()) {
            carregarDados();
        }

        carregarCenterFragment(new CadastroEnderecoFormularioFragment());
    }

    @Override
    protected void salvarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        cadTaxiObj.setCep(viewModel.getEndereco().getCep());
        cadTaxiObj.setEndereco(viewModel.getEndereco().getEndereco());
        cadTaxiObj.setBairro(viewModel.getEndereco().getBairro());
        cadTaxiObj.setCidade(viewModel.getEndereco().getCidade());
        cadTaxiObj.setUf(viewModel.getEndereco().getEstado());
        cadTaxiObj.setComplemento(viewModel.getEndereco().getComplemento());
        cadTaxiObj.setNumero_endereco(viewModel.getEndereco().getNumero());
        // The city id comes from the city option picked in
        // CadastroEnderecoFormularioFragment.onItemSelected.
        cadTaxiObj.setCidade_id(viewModel.getEndereco().getCidadeId());
    }

    @Override
    protected void carregarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        // State and city are set through a single view-model call, while the remaining fields go
        // straight to the address object.
        viewModel.setEstadoCidade(cadTaxiObj.getUf(), cadTaxiObj.getCidade());
        viewModel.getEndereco().setCep(cadTaxiObj.getCep());
        viewModel.getEndereco().setComplemento(cadTaxiObj.getComplemento());
        viewModel.getEndereco().setEndereco(cadTaxiObj.getEndereco());
        viewModel.getEndereco().setBairro(cadTaxiObj.getBairro());
        viewModel.getEndereco().setNumero(cadTaxiObj.getNumero_endereco());
    }

    @Override
    @Nullable
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_ENDERECO;
    }
}
