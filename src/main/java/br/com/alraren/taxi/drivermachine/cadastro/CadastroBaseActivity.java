package br.com.alraren.taxi.drivermachine.cadastro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import br.com.alraren.taxi.drivermachine.BaseActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.TermosDeUsoActivity;
import br.com.alraren.taxi.drivermachine.TermosUsoPrivacidadeActivity;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.FotoTypeEnum;
import br.com.alraren.taxi.drivermachine.obj.json.FotoObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.alraren.taxi.drivermachine.obj.json.TratarCadastrarTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.json.ValidationErrors;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.IncluirFotoService;
import br.com.alraren.taxi.drivermachine.servico.ObterTermoAtualService;
import br.com.alraren.taxi.drivermachine.servico.TratarCadastrarTaxistaService;
import br.com.alraren.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Frame of each registration step: the step's number and title, a description, the step's
 * fragment in the centre and the action button, which saves the step and opens the next one (in
 * edit mode, or opened from the step menu, goes back to the menu). Runs before any login.
 */
public abstract class CadastroBaseActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_EDIT_MODE = "br.com.alraren.taxi.drivermachine.cadastro.EDIT_MODE";
    private static final String EXTRA_ERRO_CAMPO = "br.com.alraren.taxi.drivermachine.cadastro.ERRO_CAMPO";
    private static final String EXTRA_ERRO_MENSAGEM = "br.com.alraren.taxi.drivermachine.cadastro.ERRO_MENSAGEM";
    /** Set on a step opened from the step menu, to which it goes back when continued. */
    private static final String EXTRA_DO_MENU = "br.com.alraren.taxi.drivermachine.cadastro.DO_MENU";
    private static final int REQUEST_TERMOS = 7002;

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
        // The registration is sent only when every step is complete.
        if (etapa == CadastroEtapaEnum.ETAPA_CONFIRMACAO) {
            setBtnActionEnabled(CadastroEtapaEnum.getEtapasIncompletas(getCadTaxiObj(), getObterDadosCadastroJson()).isEmpty());
        }
    }

    /** A step already open gets its new intent here (CLEAR_TOP|SINGLE_TOP), which onPostResume reads. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /** A field that the server refused, shown with its message on the step that holds it. */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        String campo = getIntent().getStringExtra(EXTRA_ERRO_CAMPO);
        if (campo == null) return;
        getIntent().removeExtra(EXTRA_ERRO_CAMPO);
        Fragment centro = getSupportFragmentManager().findFragmentById(R.id.frameCenterContent);
        ViewDataBinding binding = centro == null || centro.getView() == null ? null : DataBindingUtil.getBinding(centro.getView());
        if (binding != null) binding.executePendingBindings();
        int id = getResources().getIdentifier("txtField" + Character.toUpperCase(campo.charAt(0)) + campo.substring(1), "id", getPackageName());
        View layout = id == 0 ? null : findViewById(id);
        if (layout instanceof TextInputLayout) {
            ((TextInputLayout) layout).setError(getIntent().getStringExtra(EXTRA_ERRO_MENSAGEM));
        }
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
        if (etapaAtual() == CadastroEtapaEnum.ETAPA_CONFIRMACAO) {
            setBtnActionTitle(isEditMode() ? R.string.salvar : R.string.enviar);
        } else if (etapaAtual() == CadastroEtapaEnum.ETAPA_AGRADECIMENTO) {
            setBtnActionTitle(R.string.concluir);
        } else {
            setBtnActionTitle(isEditMode() ? R.string.salvar : R.string.continuar);
        }
    }

    /**
     * Saves the step, then opens the next one; in edit mode, or opened from the step menu, goes
     * back to the step menu. On the
     * menu it sends the registration (a new one after the terms are accepted); on the thanks
     * screen it closes the registration.
     */
    @Override
    public void onClick(View view) {
        salvarDados();
        CadastroEtapaEnum etapa = etapaAtual();
        if (etapa == CadastroEtapaEnum.ETAPA_AGRADECIMENTO) {
            startActivity(new Intent(this, LoginTaxistaActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else if (etapa == CadastroEtapaEnum.ETAPA_CONFIRMACAO) {
            if (isEditMode()) enviarCadastro(null);
            else obterTermos();
        } else if (isEditMode() || getIntent().getBooleanExtra(EXTRA_DO_MENU, false)) {
            irParaEtapa(CadastroEtapaEnum.ETAPA_CONFIRMACAO, true);
        } else {
            irParaEtapa(etapa.getProximo(), false);
        }
    }

    /** The current terms, shown to be accepted before a new registration is sent. */
    private void obterTermos() {
        ObterTermoAtualService service = new ObterTermoAtualService(this, (mensagem, dados) -> {
            ObterTermoAtualObj retorno = (ObterTermoAtualObj) dados;
            if (retorno != null && retorno.isSuccess() && retorno.getResponse() != null) {
                ObterTermoAtualObj.ObterTermoAtualJson.setInstance(retorno.getResponse());
                startActivityForResult(new Intent(this, TermosDeUsoActivity.class), REQUEST_TERMOS);
            } else {
                Util.showMessageAviso(this, Util.ehVazio(mensagem) ? getString(R.string.internetNOK) : mensagem);
            }
        });
        if (!service.enviar(new ObterTermoAtualObj())) {
            Util.showMessageAviso(this, service.getMensagemFalha());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TERMOS && resultCode == RESULT_OK && data != null) {
            enviarCadastro(data);
        }
    }

    /**
     * Sends the registration with the accepted terms (none in edit mode), then its new photos,
     * then shows the thanks (in edit mode, closes the registration). A field that the server
     * refuses is shown on its step.
     */
    private void enviarCadastro(@Nullable Intent termos) {
        TratarCadastrarTaxistaObj obj = new TratarCadastrarTaxistaObj();
        obj.setUser_id(FcmConfigObj.carregar(this).getToken());
        obj.setTaxista(getCadTaxiObj());
        obj.setTermo_enviado(termos != null);
        if (termos != null) {
            obj.setTermos_uso_id(termos.getStringExtra(TermosUsoPrivacidadeActivity.TERMOS_USO_ID));
            obj.setPolitica_privacidade_id(termos.getStringExtra(TermosUsoPrivacidadeActivity.POLITICA_PRIVACIDADE_ID));
        }
        TratarCadastrarTaxistaService service = new TratarCadastrarTaxistaService(this, (mensagem, dados) -> {
            TratarCadastrarTaxistaObj retorno = (TratarCadastrarTaxistaObj) dados;
            if (retorno != null && retorno.isSuccess()) {
                enviarFotos(new ArrayList<>(getFotosNovas().entrySet()));
            } else if (retorno != null && retorno.getValidationErrors() != null && retorno.getValidationErrors().length > 0) {
                mostrarErroDoCampo(retorno.getValidationErrors()[0]);
            } else {
                Util.showMessageAviso(this, Util.ehVazio(mensagem) ? getString(R.string.internetNOK) : mensagem);
            }
        });
        if (!service.enviar(obj)) {
            Util.showMessageAviso(this, service.getMensagemFalha());
        }
    }

    /** The photos taken: the face ("1") and each document by its type. */
    private Map<String, byte[]> getFotosNovas() {
        Map<String, byte[]> fotos = new LinkedHashMap<>();
        if (getCadTaxiObj().getFotoRosto() != null) fotos.put(FotoTypeEnum.FOTO_ROSTO.getData(), getCadTaxiObj().getFotoRosto());
        for (ObterDadosCadastroObj.ObterDadosCadastroJson.Documento documento : getObterDadosCadastroJson().getDocumentos()) {
            if (getCadTaxiObj().getFoto(documento.getTipo()) != null) fotos.put(documento.getTipo(), getCadTaxiObj().getFoto(documento.getTipo()));
        }
        return fotos;
    }

    /** Sends the photos one after the other, then ends the registration. */
    private void enviarFotos(List<Map.Entry<String, byte[]>> fotos) {
        if (fotos.isEmpty()) {
            if (isEditMode()) finish();
            else irParaEtapa(CadastroEtapaEnum.ETAPA_AGRADECIMENTO, true);
            return;
        }
        FotoObj foto = new FotoObj();
        foto.setUser_id(FcmConfigObj.carregar(this).getToken());
        foto.setFinalidade(fotos.get(0).getKey());
        foto.setFoto(fotos.get(0).getValue());
        IncluirFotoService service = new IncluirFotoService(this, (mensagem, dados) -> {
            if (dados != null && ((FotoObj) dados).isSuccess()) {
                enviarFotos(fotos.subList(1, fotos.size()));
            } else {
                Util.showMessageAviso(this, Util.ehVazio(mensagem) ? getString(R.string.internetNOK) : mensagem);
            }
        });
        if (!service.enviar(foto)) {
            Util.showMessageAviso(this, service.getMensagemFalha());
        }
    }

    private void mostrarErroDoCampo(ValidationErrors erro) {
        CadastroEtapaEnum etapa = getEtapaDoCampo(erro.getField());
        if (etapa == null) {
            Util.showMessageAviso(this, erro.getMessage());
            return;
        }
        Intent intent = new Intent(this, getTelaEtapa(etapa));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_EDIT_MODE, isEditMode());
        intent.putExtra(EXTRA_DO_MENU, true);
        intent.putExtra(EXTRA_ERRO_CAMPO, erro.getField());
        intent.putExtra(EXTRA_ERRO_MENSAGEM, erro.getMessage());
        startActivity(intent);
    }

    /** The step whose form holds a field of the registration (the fields named alike in both). */
    @Nullable
    private static CadastroEtapaEnum getEtapaDoCampo(String campo) {
        switch (campo) {
            case "email": case "cpf": case "telefone":
                return CadastroEtapaEnum.ETAPA_DADOS_PESSOAIS;
            case "cep": case "endereco": case "bairro":
                return CadastroEtapaEnum.ETAPA_ENDERECO;
            case "placa": case "modelo":
                return CadastroEtapaEnum.ETAPA_VEICULO;
            default:
                return null;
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
        // The menu is made anew, so that it shows the steps as they are now.
        intent.addFlags(etapa == CadastroEtapaEnum.ETAPA_CONFIRMACAO ? Intent.FLAG_ACTIVITY_CLEAR_TOP
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_EDIT_MODE, isEditMode());
        intent.putExtra(EXTRA_DO_MENU, etapaAtual() == CadastroEtapaEnum.ETAPA_CONFIRMACAO);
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
            case ETAPA_FOTO_ROSTO: return CadastroEtapaFotoRostoActivity.class;
            case ETAPA_ENDERECO: return CadastroEtapaEnderecoActivity.class;
            case ETAPA_VEICULO: return CadastroEtapaVeiculoActivity.class;
            case ETAPA_FOTO_DOCUMENTOS: return CadastroEtapaFotoDocumentosActivity.class;
            case ETAPA_CONFIRMACAO: return CadastroEtapaMenuActivity.class;
            case ETAPA_AGRADECIMENTO: return CadastroEtapaAgradecimentoActivity.class;
            default: return null;
        }
    }
}
