/*
 * Personal-data step of the signup flow. It owns the view model that
 * CadastroDadosPessoaisFormularioFragment also reads, ties the model's field-validity LiveData to
 * the action button, and passes in edit mode and the configured permission to change the signup
 * from the app. In edit mode it copies the stored CadTaxiObj into the model before the form
 * fragment is loaded, and salvarDados copies the form values back into that object.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.MaskEnum;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;

public class CadastroEtapaDadosPessoaisActivity extends CadastroBaseActivity {

    private CadastroDadosPessoaisViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        // Must exist before inicializarView, which reads it; the fragment later gets this same
        // instance through requireActivity.
        viewModel = new ViewModelProvider(this).get(CadastroDadosPessoaisViewModel.class);
        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        // The action button's enabled state follows the validity LiveData of the personal data.
        viewModel.getDadosPessoais().getValidFields().observe(this,
                this::setBtnActionEnabled
        );

        viewModel.getIsEditActive().observe(this, enabled -> {
        });

        viewModel.setIsEditMode(isEditMode());
        viewModel.setIsEditAllowed(getConfigSetupObj().isPermite_alterar_cadastro_pelo_app());

        // Loading before the fragment is placed lets the form's first binding show the stored
        // values, including the gender enum that the fragment's option loop reads.
        if (isEditMode()) {
            carregarDados();
        }

        carregarCenterFragment(new CadastroDadosPessoaisFormularioFragment());
    }

    @Override
    protected void salvarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        cadTaxiObj.setEmail(viewModel.getDadosPessoais().getEmail());
        cadTaxiObj.setCpf(viewModel.getDadosPessoais().getCpf());
        cadTaxiObj.setTelefone(viewModel.getDadosPessoais().getTelefoneContato());
        cadTaxiObj.setNomeCompleto(viewModel.getDadosPessoais().getNome());
        cadTaxiObj.setSexo(viewModel.getDadosPessoais().getGeneroEnum());
        // The birth date is read through the observable field's get(), unlike the other values,
        // which use getters.
        cadTaxiObj.setDataNascimento(viewModel.getDadosPessoais().dataNascimento.get());
    }

    @Override
    protected void carregarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();

        viewModel.setIsEditMode(isEditMode());
        viewModel.getDadosPessoais().setEmail(cadTaxiObj.getEmail());
        // The CPF mask is applied only when a CPF is stored; an empty one leaves the model's value
        // untouched.
        if (!Util.ehVazio(cadTaxiObj.getCpf()))
            viewModel.getDadosPessoais().setCpf(Util.applyMask(cadTaxiObj.getCpf(), MaskEnum.CPF.getMask()));
        viewModel.getDadosPessoais().setTelefoneContato(cadTaxiObj.getTelefone());
        viewModel.getDadosPessoais().setNome(cadTaxiObj.getNomeCompleto());
        viewModel.getDadosPessoais().dataNascimento.set(cadTaxiObj.getDataNascimento());

        // Gender is set only when stored; setGeneroEnum takes a Context, here this activity.
        if (getCadTaxiObj().getSexo() != null)
            viewModel.getDadosPessoais().setGeneroEnum(this, getCadTaxiObj().getSexo());
    }

    @Override
    @Nullable
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_DADOS_PESSOAIS;
    }
}
