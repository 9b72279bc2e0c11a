/*
 * Confirmation step that lists the registration steps through CadastroEtapaMenuFragment, which
 * calls back here for the incomplete steps and for the step the user taps.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;

import java.util.List;

public class CadastroEtapaMenuActivity extends CadastroBaseActivity implements CadastroEtapaMenuFragment.CadastroEtapaMenuInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();
        setDescricao(getString(R.string.conferirDadosCadastro));
        carregarCenterFragment(new CadastroEtapaMenuFragment());
    }

    @Nullable
    @Override
    public CadastroEtapaEnum etapaAtual() {
        return CadastroEtapaEnum.ETAPA_CONFIRMACAO;
    }

    @Override
    protected void carregarDados() {

    }

    @Override
    protected void salvarDados() {

    }

    @NonNull
    @Override
    public List<CadastroEtapaEnum> getEtapasIncompletas() {
        // Incomplete steps are computed from the current registration object and the server's
        // registration data.
        return CadastroEtapaEnum.getEtapasIncompletas(getCadTaxiObj(), getObterDadosCadastroJson());
    }

    @Override
    public void onEtapaSelecionada(CadastroEtapaEnum etapa) {
        // Goes to the tapped step, passing the negation of edit mode. The transition override is
        // called right after it so the slide animation replaces the default one.
        irParaEtapa(etapa, !isEditMode());
        overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);
    }

}
