/*
 * Runs the vehicle step of the driver sign-up as two sub-steps in one activity: a list of vehicle
 * types built from the server's registration data, then the vehicle form. Two view models scoped
 * to the activity hold the type options and the form fields. The sub-step kept in subEtapaAtual
 * decides which of their observers may enable the action button. salvarDados copies the form into
 * the shared CadTaxiObj and carregarDados fills the form back from it; in edit mode the button
 * sends the vehicle on its own and moves on to the confirmation step.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaVeiculoEnum;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.json.TratarDadosVeiculoObj;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.VeiculoOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.TratarDadosVeiculoService;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.viewmodels.OptionSelectorViewModel;
import br.com.alraren.taxi.drivermachine.viewmodels.OptionSelectorViewModelFactory;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoFields;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastroveiculoviewmodel.CadastroVeiculoViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Vehicle step: first the vehicle type from the server's list, then the vehicle's form.
 */
public class CadastroEtapaVeiculoActivity extends CadastroBaseActivity {

    /**
     * Which of the two sub-steps is on screen; onClick, voltar and both observers in
     * inicializarView branch on it.
     */
    private CadastroEtapaVeiculoEnum subEtapaAtual;
    private OptionSelectorViewModel<VeiculoOptionSelectorItem> veiculosViewModel;
    private CadastroVeiculoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        veiculosViewModel = new ViewModelProvider(this, new OptionSelectorViewModelFactory(VeiculoOptionSelectorItem.class)).get(OptionSelectorViewModel.class);
        ObterDadosCadastroObj.ObterDadosCadastroJson.Veiculo[] veiculos = getObterDadosCadastroJson().getVeiculos();
        // Options are rebuilt only when their count differs from the server list, for instance 0
        // held against 3 types on a first start; with a matching count the held options, and the
        // user's selection, are kept.
        if (veiculosViewModel.getOptions().length != veiculos.length) {
            VeiculoOptionSelectorItem[] options = new VeiculoOptionSelectorItem[veiculos.length];
            for (int i = 0; i < veiculos.length; i++) {
                options[i] = new VeiculoOptionSelectorItem(veiculos[i]);
                // The type already chosen comes marked, and the list reports it when shown.
                options[i].setSelected(veiculos[i].getId() == getCadTaxiObj().getVeiculo_tipo_id());
            }
            veiculosViewModel.setOptions(options);
        }
        // Both view models must exist before inicializarView, which observes them, and before
        // carregarDados, which writes into the form fields.
        viewModel = new ViewModelProvider(this).get(CadastroVeiculoViewModel.class);
        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();
        viewModel.getIsEditActive().observe(this, enabled -> {
        });
        viewModel.setIsEditMode(isEditMode());
        viewModel.setIsEditAllowed(getConfigSetupObj().isPermite_alterar_cadastro_pelo_app());
        // In edit mode the form starts with the values already stored in CadTaxiObj.
        if (isEditMode()) {
            carregarDados();
        }
        // A chosen type tells the form whether a colour is required; the button follows the choice
        // only while the list is the current sub-step.
        veiculosViewModel.getOptionSelected().observe(this, option -> {
            if (option != null) viewModel.getVeiculo().setExigirCor(option.getVeiculo().isExigir_cor());
            if (subEtapaAtual == CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO) setBtnActionEnabled(option != null);
        });
        // Form validity drives the button only on the form sub-step, so neither observer overrides
        // the other.
        viewModel.getVeiculo().getValidFields().observe(this, valid -> {
            if (subEtapaAtual == CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO) setBtnActionEnabled(valid);
        });
        setSubEtapaAtual(CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO, false);
    }

    /**
     * Records the sub-step before swapping the centre fragment, so observers firing afterwards
     * check the new one; voltando picks the back animation when returning from the form.
     */
    private void setSubEtapaAtual(CadastroEtapaVeiculoEnum subEtapa, boolean voltando) {
        subEtapaAtual = subEtapa;
        if (subEtapa == CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO) {
            if (voltando) carregarCenterFragmentWithBackAnimation(new CadastroListaVeiculoFragment());
            else carregarCenterFragment(new CadastroListaVeiculoFragment());
            setBtnActionTitle(R.string.continuar);
            // The button is set from the current values at once rather than waiting for an
            // observer to fire.
            setBtnActionEnabled(veiculosViewModel.getOptionSelected().getValue() != null);
        } else {
            carregarCenterFragmentWithForwardAnimation(new CadastroVeiculoFormularioFragment());
            loadBottomActionButton();
            setBtnActionEnabled(Boolean.TRUE.equals(viewModel.getVeiculo().getValidFields().getValue()));
        }
    }

    /** In edit mode the vehicle is sent at once, then the step menu comes back. */
    @Override
    public void onClick(View view) {
        // On the list the button only moves on to the form; on the form, edit mode saves and sends
        // here, and a first sign-up leaves it to the base class.
        if (subEtapaAtual == CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO) {
            setSubEtapaAtual(CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO, false);
        } else if (isEditMode()) {
            // salvarDados must come first, because enviarVeiculo reads every value from
            // CadTaxiObj.
            salvarDados();
            enviarVeiculo();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Sends the vehicle fields from CadTaxiObj as a map kept in insertion order, together with the
     * token from FcmConfigObj as user_id and the taxistaID from TaxiSetupObj as id.
     */
    private void enviarVeiculo() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();
        Map<String, Object> veiculo = new LinkedHashMap<>();
        veiculo.put("veiculo_tipo_id", cadTaxiObj.getVeiculo_tipo_id());
        veiculo.put("placa", cadTaxiObj.getPlaca());
        veiculo.put("modelo", cadTaxiObj.getModelo());
        veiculo.put("anoModelo", cadTaxiObj.getAnoModelo());
        veiculo.put("numero_cnh", cadTaxiObj.getNumero_cnh());
        veiculo.put("corVeiculo", cadTaxiObj.getCorVeiculo());
        veiculo.put("corVeiculoHexadecimal", cadTaxiObj.getCorVeiculoHexadecimal());
        TratarDadosVeiculoObj obj = new TratarDadosVeiculoObj();
        obj.setUser_id(FcmConfigObj.carregar(this).getToken());
        obj.setId(TaxiSetupObj.carregar(this).getTaxistaID());
        obj.setVeiculo(veiculo);
        TratarDadosVeiculoService service = new TratarDadosVeiculoService(this, (mensagem, dados) -> {
            TratarDadosVeiculoObj retorno = (TratarDadosVeiculoObj) dados;
            // A null or unsuccessful reply keeps the form on screen and shows the returned
            // message, or the internetNOK text when that message is empty.
            if (retorno != null && retorno.isSuccess()) {
                irParaEtapa(CadastroEtapaEnum.ETAPA_CONFIRMACAO, true);
            } else {
                Util.showMessageAviso(this, Util.ehVazio(mensagem) ? getString(R.string.internetNOK) : mensagem);
            }
        });
        // When enviar returns false, the service's failure message is shown instead.
        if (!service.enviar(obj)) {
            Util.showMessageAviso(this, service.getMensagemFalha());
        }
    }

    @Override
    public void voltar() {
        // Back from the form returns to the type list with the back animation; from the list it
        // leaves through the base class.
        if (subEtapaAtual == CadastroEtapaVeiculoEnum.PREENCHER_FORMULARIO) {
            setSubEtapaAtual(CadastroEtapaVeiculoEnum.SELECIONAR_VEICULO, true);
        } else {
            super.voltar();
        }
    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_VEICULO;
    }

    @Override
    protected void salvarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();
        CadastroVeiculoFields veiculo = viewModel.getVeiculo();
        // The type id is overwritten only when an option is selected, so a previously stored id
        // survives an empty selection.
        if (veiculosViewModel.getOptionSelected().getValue() != null) {
            cadTaxiObj.setVeiculo_tipo_id(veiculosViewModel.getOptionSelected().getValue().getVeiculo().getId());
        }
        cadTaxiObj.setPlaca(veiculo.getPlaca());
        cadTaxiObj.setModelo(veiculo.getModelo());
        cadTaxiObj.setAnoModelo(veiculo.getAno());
        cadTaxiObj.setNumero_cnh(veiculo.getCnh());
        cadTaxiObj.setCorVeiculo(veiculo.getCor());
        cadTaxiObj.setCorVeiculoHexadecimal(veiculo.getCorHexadecimal());
    }

    /**
     * The vehicle type is not restored here; the selection comes from the options marked in
     * onCreate.
     */
    @Override
    protected void carregarDados() {
        CadTaxiObj cadTaxiObj = getCadTaxiObj();
        CadastroVeiculoFields veiculo = viewModel.getVeiculo();
        veiculo.setPlaca(cadTaxiObj.getPlaca());
        veiculo.setModelo(cadTaxiObj.getModelo());
        veiculo.setAno(cadTaxiObj.getAnoModelo());
        veiculo.setCnh(cadTaxiObj.getNumero_cnh());
        String hexadecimal = cadTaxiObj.getCorVeiculoHexadecimal();
        // The stored hexadecimal colour loses its '#' before reaching the form, so "#1A2B3C"
        // becomes "1A2B3C"; a null stays null.
        veiculo.setCorWithHexadecimal(cadTaxiObj.getCorVeiculo(), hexadecimal == null ? null : hexadecimal.replace("#", ""));
    }
}
