package br.com.alraren.taxi.drivermachine.cadastro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import br.com.alraren.taxi.drivermachine.BaseActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;

import java.util.Arrays;

/**
 * Frame of each registration step: the step's number and title, a description, the step's
 * fragment in the centre and the action button, which saves the step and opens the next one (in
 * edit mode, goes back to the step menu). Runs before any login.
 */
public abstract class CadastroBaseActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_EDIT_MODE = "br.com.alraren.taxi.drivermachine.cadastro.EDIT_MODE";

    private boolean editMode;
    private Button btnAction;
    private TextView txtDescricao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editMode = getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false);
    }

    public void inicializarView() {
        CadastroEtapaEnum etapa = etapaAtual();
        TextView txtNumero = findViewById(R.id.txtNumeroEtapa);
        txtDescricao = findViewById(R.id.txtDescricao);
        btnAction = findViewById(R.id.btnAction);
        if (etapa != null) {
            ((TextView) findViewById(R.id.txtTituloEtapa)).setText(etapa.getTitulo(this));
            boolean registro = Arrays.asList(CadastroEtapaEnum.getEtapasRegistro()).contains(etapa);
            txtNumero.setText(getString(R.string.etapaNumero, etapa.getNumeroEtapa(), CadastroEtapaEnum.getTotalDeEtapasDeRegistro()));
            txtNumero.setVisibility(registro ? View.VISIBLE : View.GONE);
        }
        btnAction.setOnClickListener(this);
        findViewById(R.id.btnVoltar).setOnClickListener(v -> voltar());
        loadBottomActionButton();
    }

    @Nullable
    public abstract CadastroEtapaEnum etapaAtual();

    /** Copies the registration's data into the step's form (edit mode). */
    protected abstract void carregarDados();

    /** Copies the step's form into the registration's data. */
    protected abstract void salvarDados();

    protected void setDescricao(String descricao) {
        txtDescricao.setText(descricao);
        txtDescricao.setVisibility(View.VISIBLE);
    }

    protected void carregarCenterFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameCenterContent, fragment).commit();
    }

    protected void carregarCenterFragmentWithForwardAnimation(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_slide_left, R.anim.anim_slide_exit_left)
                .replace(R.id.frameCenterContent, fragment).commit();
    }

    protected void carregarCenterFragmentWithBackAnimation(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_slide_right, R.anim.anim_slide_exit_right)
                .replace(R.id.frameCenterContent, fragment).commit();
    }

    public CadTaxiObj getCadTaxiObj() {
        return CadTaxiObj.getInstance();
    }

    public ObterDadosCadastroObj.ObterDadosCadastroJson getObterDadosCadastroJson() {
        return ObterDadosCadastroObj.ObterDadosCadastroJson.getInstance();
    }

    public ConfiguracaoTaxistaSetupObj getConfigSetupObj() {
        return ConfiguracaoTaxistaSetupObj.carregar(this);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setBtnActionEnabled(boolean enabled) {
        btnAction.setEnabled(enabled);
    }

    public void setBtnActionTitle(@StringRes int titulo) {
        btnAction.setText(titulo);
    }

    /** The step's own title of the action button. */
    public void loadBottomActionButton() {
        setBtnActionTitle(isEditMode() ? R.string.salvar : R.string.continuar);
    }

    /** Saves the step, then opens the next one; in edit mode, goes back to the step menu. */
    @Override
    public void onClick(View view) {
        salvarDados();
        if (isEditMode()) {
            irParaEtapa(CadastroEtapaEnum.ETAPA_CONFIRMACAO, true);
        } else {
            irParaEtapa(etapaAtual().getProximo(), false);
        }
    }

    /** Back to the step before, which stays open under this one. */
    public void voltar() {
        finish();
        overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_exit_right);
    }

    @Override
    public void onBackPressed() {
        voltar();
    }

    /**
     * Opens a step, reusing its screen when it is already open under this one; fecharAtual closes
     * this screen.
     */
    public void irParaEtapa(CadastroEtapaEnum etapa, boolean fecharAtual) {
        Class<? extends Activity> tela = getTelaEtapa(etapa);
        if (tela == null) return;
        Intent intent = new Intent(this, tela);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_EDIT_MODE, isEditMode());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);
        if (fecharAtual) finish();
    }

    @Nullable
    private static Class<? extends Activity> getTelaEtapa(@Nullable CadastroEtapaEnum etapa) {
        if (etapa == null) return null;
        switch (etapa) {
            case ETAPA_LISTA_CENTRAIS: return CadastroEtapaListaCentraisActivity.class;
            case ETAPA_DADOS_PESSOAIS: return CadastroEtapaDadosPessoaisActivity.class;
            case ETAPA_ENDERECO: return CadastroEtapaEnderecoActivity.class;
            default: return null;
        }
    }
}
