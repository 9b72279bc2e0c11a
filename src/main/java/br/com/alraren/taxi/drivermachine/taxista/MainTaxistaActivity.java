package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.alraren.taxi.drivermachine.BaseFragmentActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.SolicitarPermissaoActivity;
import br.com.alraren.taxi.drivermachine.cadastro.CadastroBaseActivity;
import br.com.alraren.taxi.drivermachine.cadastro.CadastroEtapaMenuActivity;
import br.com.alraren.taxi.drivermachine.obj.json.AlterarStatusTaxiObj;
import br.com.alraren.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.alraren.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.GCM.ISolicitacaoReceiver;
import br.com.alraren.taxi.drivermachine.obj.GCM.IStatusChangeReceiver;
import br.com.alraren.taxi.drivermachine.obj.GCM.PushObjFactory;
import br.com.alraren.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.RejeitarListSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.AlterarStatusTaxiService;
import br.com.alraren.taxi.drivermachine.servico.BuscarCadastroTaxistaService;
import br.com.alraren.taxi.drivermachine.servico.ObterDadosCadastroService;
import br.com.alraren.taxi.drivermachine.taxista.ui.aceite.AceiteFragment;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * Main screen of the logged-in driver: name, status (free or busy), the ride offered, my credits,
 * edit registration and logout.
 */
public class MainTaxistaActivity extends BaseFragmentActivity implements ISolicitacaoReceiver, IStatusChangeReceiver {

    /** Set when the app is brought back to this screen from another one. */
    public static boolean recontextualizacao = false;

    private TextView txtStatus;
    /** The id of the ride offered on screen, null when none is. */
    private String corridaOferecida;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taxista);
        ((TextView) findViewById(R.id.txtNome)).setText(taxiObj.getNome());
        txtStatus = findViewById(R.id.txtStatus);
        findViewById(R.id.btnSair).setOnClickListener(v -> logoutTaxista());
        findViewById(R.id.btnAlterarCadastro).setOnClickListener(v -> alterarCadastro());
        findViewById(R.id.btnStatus).setOnClickListener(v -> alternarStatus());
        findViewById(R.id.btnMeusCreditos).setOnClickListener(v -> startActivity(new Intent(this, MeusCreditosActivity.class)));
        findViewById(R.id.btnCorridas).setOnClickListener(v -> startActivity(new Intent(this, CorridasActivity.class)));
        findViewById(R.id.btnConfiguracoes).setOnClickListener(v -> startActivity(new Intent(this, ConfiguracaoTaxistaActivity.class)));
        // As at boot, a logged-in driver's services run from the moment this screen opens.
        if (taxiObj.getLogado()) mc.iniciarServicos();
    }

    /** Any logout, asked for or forced by the server, comes back to the login screen. */
    @Override
    protected void logoutTaxista() {
        super.logoutTaxista();
        startActivity(new Intent(this, LoginTaxistaActivity.class));
    }

    /**
     * Free becomes busy and busy free; the server is told at once, and going free starts the
     * services that poll for rides.
     */
    private void alternarStatus() {
        StatusTaxiEnum novo = taxiObj.getStatus() == StatusTaxiEnum.LIVRE ? StatusTaxiEnum.OCUPADO : StatusTaxiEnum.LIVRE;
        taxiObj.setStatus(novo);
        taxiObj.salvar(this);
        mostrarStatus();
        AlterarStatusTaxiObj obj = new AlterarStatusTaxiObj();
        obj.setUser_id(FcmConfigObj.carregar(this).getToken());
        obj.setTaxista_id(taxiObj.getTaxistaID());
        obj.setStatus(novo.getData());
        obj.setBotao_pressionado(true);
        new AlterarStatusTaxiService(this, null).enviar(obj);
        if (novo == StatusTaxiEnum.LIVRE) {
            mc.iniciarServicos();
        }
    }

    private void mostrarStatus() {
        txtStatus.setText(StatusTaxiEnum.getText(taxiObj.getStatus().getData(), this));
        ((TextView) findViewById(R.id.btnStatus)).setText(taxiObj.getStatus() == StatusTaxiEnum.LIVRE ? R.string.ficarOcupado : R.string.ficarLivre);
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
        mostrarStatus();
        mc.addClientReceiver(this);
        // Without the location all the time the driver gets no ride: the app explains and asks for it.
        if (!isFinishing() && !ManagerUtil.hasLocationPermissions(this)) {
            startActivity(new Intent(this, SolicitarPermissaoActivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mc.removeClientReceiver(this);
    }

    /**
     * Each poll of the rides offered: while the driver is free and holds no ride, the first one is
     * offered; an offer on screen that the poll no longer lists (another driver took it) goes away.
     * A change of the held ride's status (its poll or its push) shows the driver's status anew.
     */
    @Override
    public boolean notificationCallback(Object obj) {
        if (obj instanceof StatusCorridaTaxistaObj.StatusCorridaJson
                || (obj instanceof PushPayloadObj && PushObjFactory.isUpdateDadosCorrida((PushPayloadObj) obj))) {
            mostrarStatus();
            return true;
        }
        if (!(obj instanceof CorridasDisponiveisObj)) return false;
        DetalhesCorridaJson[] disponiveis = ((CorridasDisponiveisObj) obj).getResponse().getDisponiveis();
        Fragment aceite = getSupportFragmentManager().findFragmentById(R.id.frameAceite);
        if (aceite != null && corridaOferecida != null) {
            for (DetalhesCorridaJson corrida : disponiveis) {
                if (corrida.getId().equals(corridaOferecida)) return true;
            }
            corridaOferecida = null;
            getSupportFragmentManager().beginTransaction().remove(aceite).commit();
            return true;
        }
        if (disponiveis.length > 0 && taxiObj.getStatus() == StatusTaxiEnum.LIVRE
                && Util.ehVazio(SolicitacaoSetupObj.carregar(this).getSolicitacaoID())) {
            mostrarOferta(disponiveis[0]);
        }
        return true;
    }

    /** Offers a ride with its countdown; left to time out, it is rejected. */
    private void mostrarOferta(DetalhesCorridaJson corrida) {
        corridaOferecida = corrida.getId();
        AceiteFragment aceite = AceiteFragment.newInstance(TipoCorridaEnum.DISPONIVEL.getId(), corrida, true);
        aceite.setOnAceitarCallback((observacao, isMainThread, automatico) -> {
            corridaOferecida = null;
            mostrarStatus();
        });
        aceite.setOnRejeitarCallback(motivo -> corridaOferecida = null);
        aceite.setOnFinishCallback(() -> {
            RejeitarListSetupObj.getInstance().addSolicitacaoID(this, corrida.getId());
            corridaOferecida = null;
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.frameAceite, aceite).commit();
    }
}
