/*
 * Registration step where the driver picks one flag group from the server's list. onCreate builds
 * one selector item per group into a view model, and the searchable selector fragment shows them.
 * The selected option enables the action button and supplies the id that salvarDados stores.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.OptionSelectorWithSearchingFragment;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.CentralOptionSelectorItem;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.viewmodels.OptionSelectorViewModel;
import br.com.alraren.taxi.drivermachine.viewmodels.OptionSelectorViewModelFactory;

public class CadastroEtapaListaCentraisActivity extends CadastroBaseActivity {

    private OptionSelectorViewModel<CentralOptionSelectorItem> viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        viewModel = new ViewModelProvider(this, new OptionSelectorViewModelFactory(CentralOptionSelectorItem.class)).get(OptionSelectorViewModel.class);

        // Options are rebuilt only when the view model has none or their count no longer matches
        // the groups, so a selection held by the view model survives recreation of the activity.
        if (viewModel.getOptions() == null || viewModel.getOptions().length != getObterDadosCadastroJson().getGrupo_bandeiras().length) {
            CentralOptionSelectorItem[] options = new CentralOptionSelectorItem[getObterDadosCadastroJson().getGrupo_bandeiras().length];
            boolean primeiro = true;
            for (int i = 0; i < options.length; i++) {
                ObterDadosCadastroObj.ObterDadosCadastroJson.GrupoBandeira grupoBandeira = getObterDadosCadastroJson().getGrupo_bandeiras()[i];
                CentralOptionSelectorItem option = new CentralOptionSelectorItem(grupoBandeira);
                // Only the first group can start selected, and only when location permissions are
                // granted; primeiro turns false after index 0.
                if (primeiro && ManagerUtil.hasLocationPermissions(this, false))
                    option.setSelected(true);
                primeiro = false;
                options[i] = option;
            }
            viewModel.setOptions(options);
        }

        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();
        // The action button stays disabled until an option is selected.
        viewModel.getOptionSelected().observe(this, option -> setBtnActionEnabled(option != null));
        setDescricao(getString(R.string.descricaoSelecaoCentral));
        carregarCenterFragment(new OptionSelectorWithSearchingFragment());
    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_LISTA_CENTRAIS;
    }

    @Override
    protected void carregarDados() {

    }

    @Override
    protected void salvarDados() {
        // With no selection nothing is written, leaving any earlier id in place.
        if (viewModel.getOptionSelected().getValue() != null) {
            getCadTaxiObj().setBandeiraSelecionadaId(String.valueOf(viewModel.getOptionSelected().getValue().getGrupoBandeira().getId()));
        }
    }

}
