/*
 * Signs the driver in, or starts a new registration. entrar sends the login, password, FCM token,
 * IMEI and app version to AutenticarTaxistaService. On success, abrirTelaPrincipal saves the
 * driver's data in TaxiSetupObj and moves to MainTaxistaActivity. cadastrar fetches the
 * registration data, keeps it in ObterDadosCadastroJson with a fresh CadTaxiObj, and opens the
 * first step. In both, a false return from enviar (offline or unbuildable request) is shown from
 * getMensagemFalha, since no callback follows.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import br.com.alraren.taxi.drivermachine.BaseActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.cadastro.CadastroEtapaListaCentraisActivity;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.json.AutenticarTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.AutenticarTaxistaService;
import br.com.alraren.taxi.drivermachine.servico.ObterDadosCadastroService;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * Login of the driver. A login that the server accepts is kept in TaxiSetupObj and opens the main
 * screen; a refused one shows the server's message. A new driver starts his registration here.
 */
public class LoginTaxistaActivity extends BaseActivity {

    private EditText edtLogin;
    private EditText edtSenha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_taxista);
        edtLogin = findViewById(R.id.edtLogin);
        edtSenha = findViewById(R.id.edtSenha);
        // Prefills the login last saved by abrirTelaPrincipal.
        edtLogin.setText(TaxiSetupObj.carregar(this).getLogin());
        findViewById(R.id.btnEntrar).setOnClickListener(v -> entrar());
        findViewById(R.id.btnCadastrar).setOnClickListener(v -> cadastrar());
    }

    /** A new registration: the server's centrals, vehicle types and documents, then its first step. */
    private void cadastrar() {
        ObterDadosCadastroService service = new ObterDadosCadastroService(this, (mensagem, dados) -> {
            ObterDadosCadastroObj retorno = (ObterDadosCadastroObj) dados;
            // A success without a response body counts as a failure.
            if (retorno != null && retorno.isSuccess() && retorno.getResponse() != null) {
                ObterDadosCadastroObj.ObterDadosCadastroJson.setInstance(retorno.getResponse());
                // A fresh CadTaxiObj, so every registration starts empty.
                CadTaxiObj.setInstance(new CadTaxiObj());
                startActivity(new Intent(this, CadastroEtapaListaCentraisActivity.class));
            } else {
                // A failure with no message falls back to the generic internetNOK text.
                Util.showMessageAviso(this, Util.ehVazio(mensagem) ? getString(R.string.internetNOK) : mensagem);
            }
        });
        // A false return means no callback will come, so the reason is shown here.
        if (!service.enviar(new ObterDadosCadastroObj())) {
            Util.showMessageAviso(this, service.getMensagemFalha());
        }
    }

    private void entrar() {
        final AutenticarTaxistaObj obj = new AutenticarTaxistaObj();
        obj.setUser_id(FcmConfigObj.carregar(this).getToken());
        // The login is trimmed but the password is sent exactly as typed.
        obj.setLogin(edtLogin.getText().toString().trim());
        obj.setSenha(edtSenha.getText().toString());
        // The IMEI and app version go with the login, together with the FCM token as user_id.
        obj.setImei(ManagerUtil.getIMEI(this));
        obj.setVersao(ManagerUtil.getAppVersion(this));

        AutenticarTaxistaService service = new AutenticarTaxistaService(this, (mensagem, dados) -> {
            AutenticarTaxistaObj retorno = (AutenticarTaxistaObj) dados;
            if (retorno != null && retorno.isSuccess()) {
                abrirTelaPrincipal(retorno);
            } else if (retorno != null && !Util.ehVazio(mensagem)) {
                Util.showMessageAviso(this, mensagem);
            }
        });
        if (!service.enviar(obj)) {
            Util.showMessageAviso(this, service.getMensagemFalha());
        }
    }

    private void abrirTelaPrincipal(AutenticarTaxistaObj retorno) {
        // Loads the saved setup and updates it, so fields not set below keep their values.
        TaxiSetupObj taxiObj = TaxiSetupObj.carregar(this);
        taxiObj.setLogin(retorno.getLogin());
        // Reads getResponse() without a null check, so a successful reply must carry the driver's
        // data.
        taxiObj.setTaxistaID(retorno.getResponse().getId());
        taxiObj.setNome(retorno.getResponse().getNome());
        taxiObj.setVeiculoConfirmado(retorno.getResponse().isVeiculo_confirmado());
        taxiObj.setLogado(true);
        // Saved, with setLogado(true), before the main screen opens, so that screen reads the new
        // driver.
        taxiObj.salvar(this);

        Intent intent = new Intent(this, MainTaxistaActivity.class);
        // A boolean extra that MainTaxistaActivity gets under this key.
        intent.putExtra("br.com.alraren.drivermachine.MainTaxistaActivity", true);
        startActivity(intent);
        // Closes the login screen so Back from the main screen does not return to it.
        finish();
    }
}
