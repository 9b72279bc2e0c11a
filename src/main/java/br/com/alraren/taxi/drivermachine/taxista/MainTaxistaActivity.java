package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.BaseFragmentActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.cadastro.CadastroBaseActivity;
import br.com.alraren.taxi.drivermachine.cadastro.CadastroEtapaMenuActivity;
import br.com.alraren.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.BuscarCadastroTaxistaService;
import br.com.alraren.taxi.drivermachine.servico.ObterDadosCadastroService;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * Main screen of the logged-in driver: name, status, edit registration and logout.
 */
public class MainTaxistaActivity extends BaseFragmentActivity {

    /** Set when the app is brought back to this screen from another one. */
    public static boolean recontextualizacao = false;

    private TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taxista);
        ((TextView) findViewById(R.id.txtNome)).setText(taxiObj.getNome());
        txtStatus = findViewById(R.id.txtStatus);
        findViewById(R.id.btnSair).setOnClickListener(v -> {
            logoutTaxista();
            startActivity(new Intent(this, LoginTaxistaActivity.class));
        });
        findViewById(R.id.btnAlterarCadastro).setOnClickListener(v -> alterarCadastro());
    }

    /**
     * Edit registration: the stored registration, then the registration's data for this driver,
     * then the step menu in edit mode.
     */
    private void alterarCadastro() {
        BuscarCadastroTaxistaObj busca = new BuscarCadastroTaxistaObj();
        busca.setUser_id(FcmConfigObj.carregar(this).getToken());
        busca.setId(taxiObj.getTaxistaID());
        BuscarCadastroTaxistaService service = new BuscarCadastroTaxistaService(this, (mensagem, dados) -> {
            BuscarCadastroTaxistaObj retorno = (BuscarCadastroTaxistaObj) dados;
            if (retorno == null || !retorno.isSuccess() || retorno.getResponse() == null) return;
            CadTaxiObj cadastro = retorno.getResponse().getTaxista();
            cadastro.setAlterandoCadastro(retorno.getResponse().getFotos());
            ObterDadosCadastroObj obterDados = new ObterDadosCadastroObj();
            obterDados.setTaxistaId(taxiObj.getTaxistaID());
            new ObterDadosCadastroService(this, (mensagemDados, dadosCadastro) -> {
                ObterDadosCadastroObj json = (ObterDadosCadastroObj) dadosCadastro;
                if (json == null || !json.isSuccess() || json.getResponse() == null) {
                    Util.showMessageAviso(this, Util.ehVazio(mensagemDados) ? getString(R.string.internetNOK) : mensagemDados);
                    return;
                }
                ObterDadosCadastroObj.ObterDadosCadastroJson.setInstance(json.getResponse());
                CadTaxiObj.setInstance(cadastro);
                startActivity(new Intent(this, CadastroEtapaMenuActivity.class).putExtra(CadastroBaseActivity.EXTRA_EDIT_MODE, true));
            }).enviar(obterDados);
        });
        if (!service.enviar(busca)) {
            Util.showMessageAviso(this, service.getMensagemFalha());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        txtStatus.setText(StatusTaxiEnum.getText(taxiObj.getStatus().getData(), this));
    }
}
