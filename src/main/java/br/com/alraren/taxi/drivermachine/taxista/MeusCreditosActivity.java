/*
 * Shows the driver's credit balance for a period picked in PeriodoView and links to the statement
 * and to the screen for adding or withdrawing credits. inicializarView wires the buttons and runs
 * the first carregarSaldo, and each period change in PeriodoView runs it again, sending a SaldoObj
 * with the token, the driver id and the current period. A successful reply fills both balance
 * texts and stores the balance in taxiObj. The statement receives the period's sigla as an intent
 * extra, and GestaoCreditosActivity receives the operation type.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.FooterControllerActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.SaldoObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.servico.ObterSaldoCreditosService;
import br.com.alraren.taxi.drivermachine.util.PeriodoView;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * The driver's credits: the balance, and what came in and went out in the period chosen; the
 * ways to the statement of that period, and to add or withdraw credits.
 */
public class MeusCreditosActivity extends FooterControllerActivity {

    private PeriodoView periodoView;
    private TextView txtSaldo;
    private TextView txtSaldoPeriodo;

    /**
     * Lets the footer base do its own setup first, then puts this screen's layout in place through
     * the int overload of setContentView.
     */
    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_meus_creditos);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.meusCreditos);
        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(view -> finish());
        txtSaldo = findViewById(R.id.txtSaldo);
        txtSaldoPeriodo = findViewById(R.id.txtSaldoPeriodo);
        periodoView = findViewById(R.id.periodoView);
        periodoView.setOnPeriodoChangeListener(periodo -> carregarSaldo());
        // The statement opens on the same period as this screen, passed as the period's sigla.
        findViewById(R.id.btnExtrato).setOnClickListener(view -> startActivity(new Intent(this, ExtratoActivity.class)
                .putExtra(ExtratoActivity.INTENT_PERIODO, periodoView.getFiltroPeriodo().getSigla())));
        // Both buttons open the same screen, and only the operation-type extra tells adding from
        // withdrawing.
        findViewById(R.id.btnAdicionar).setOnClickListener(view -> gestaoCreditos(GestaoCreditosActivity.TIPO_OPERACAO_ADICIONAR));
        findViewById(R.id.btnRetirar).setOnClickListener(view -> gestaoCreditos(GestaoCreditosActivity.TIPO_OPERACAO_RETIRAR));
        carregarSaldo();
    }

    private void gestaoCreditos(int tipoOperacao) {
        startActivity(new Intent(this, GestaoCreditosActivity.class).putExtra(GestaoCreditosActivity.INTENT_TIPO_OPERACAO, tipoOperacao));
    }

    /** The balance of the period chosen; the whole balance is kept for the statement's header. */
    private void carregarSaldo() {
        SaldoObj saldoObj = new SaldoObj();
        saldoObj.setUser_id(FcmConfigObj.carregar(this).getToken());
        saldoObj.setTaxista_id(taxiObj.getTaxistaID());
        // The period is read when the request is built, so a reload after a change asks for the
        // newly chosen period.
        saldoObj.setPeriodo(periodoView.getFiltroPeriodo());
        ObterSaldoCreditosService service = new ObterSaldoCreditosService(this, (mensagem, dados) -> {
            SaldoObj retorno = (SaldoObj) dados;
            if (retorno != null && retorno.isSuccess() && retorno.getResponse() != null) {
                String moeda = configTaxistaObj.getSiglaMoeda();
                taxiObj.setSaldoCreditos(retorno.getResponse().getSaldo());
                // Both values are formatted with the currency sigla from configTaxistaObj, and the
                // period value goes into the saldoPeriodo string resource as its format argument.
                txtSaldo.setText(Util.formatarMoeda(retorno.getResponse().getSaldo(), moeda));
                txtSaldoPeriodo.setText(getString(R.string.saldoPeriodo, Util.formatarMoeda(retorno.getResponse().getSaldo_periodo(), moeda)));
                // Made visible here, on a successful reply; a failed reply leaves its visibility
                // as it was.
                txtSaldoPeriodo.setVisibility(View.VISIBLE);
            } else if (!Util.ehVazio(mensagem)) {
                Util.showMessageAviso(this, mensagem);
            }
        });
        // When enviar returns false the request did not go out, so the service's own failure text
        // is shown instead of waiting for a reply.
        if (!service.enviar(saldoObj)) {
            Util.showMessageAviso(this, service.getMensagemFalha());
        }
    }
}
