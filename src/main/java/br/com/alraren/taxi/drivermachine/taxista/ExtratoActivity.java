/*
 * Shows the driver's credit statement in one of two layouts, chosen by usarReskin from the driver
 * configuration. The older layout sends one request for the whole period and fills ExtratoAdapter
 * with the answer. The newer layout asks for pages of 25 items through a second service, starting
 * at offset 0, and requests the next page each time the last row becomes fully visible. Both
 * services pass their answer to updateLista, which keeps every item received in the extrato field
 * and feeds the adapter in use. The carregandoPagina flag is shared by the scroll listener and the
 * paging callback, so one page request is out at a time.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.FooterControllerActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;
import br.com.alraren.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.ObterExtratoCreditosQuantidadeService;
import br.com.alraren.taxi.drivermachine.servico.ObterExtratoCreditosService;
import br.com.alraren.taxi.drivermachine.taxista.adapters.ExtratoAdapter;
import br.com.alraren.taxi.drivermachine.taxista.adapters.ExtratoEntregaAdapter;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.android.gms.common.util.ArrayUtils;

public class ExtratoActivity extends FooterControllerActivity {

    /**
     * Intent key holding the sigla of a FiltroPeriodoEnum. When the key is absent, the older
     * layout falls back to ESTE_MES and the newer one to ESTA_SEMANA. When the intent has no
     * extras at all, periodo stays null.
     */
    public static final String INTENT_PERIODO       = "EXTRATO_ACTIVITY_PERIODO";
    public static final String INTENT_CREDITOS      = "EXTRATO_ACTIVITY_SALDO_REPASSE";

    private ImageView btnBack;

    RecyclerView recyclerExtrato;
    ExtratoAdapter adapter;
    ExtratoEntregaAdapter adapterEntrega;

    ObterExtratoCreditosService service;
    ObterExtratoCreditosQuantidadeService serviceQuantidade;
    FiltroPeriodoEnum periodo;
    /**
     * Every item received so far, page after page, since updateLista appends each answer here.
     */
    private ObterExtratoObj.ExtratoItem[] extrato;
    private TextView txtLimiteMinimo;
    private TextView txtLimiteMinimoAviso;
    private ConstraintLayout layLimiteMinimo;
    private String sigla_moeda;
    private TextView txtCreditoAtualValue;
    private String creditos;
    // A page asked for and not yet answered: the scroll asks for no other until it arrives.
    private boolean carregandoPagina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Read in setContentView, inicializarView and updateLista, so the inflated layout, the adapter
     * in use and the way answers are merged all follow this one value.
     */
    @Override
    public boolean usarReskin() {
        return configTaxistaObj.isUsarReskinEstatisticasExtrato();
    }

    @Override
    protected void setContentView() {
        super.setContentView();

        if (usarReskin()) {
            setContentViewEntregas();
        } else {
            setContentViewMultioperacaoCorridas();
        }
    }

    @Override
    protected void setContentViewMultioperacaoCorridas() {
        super.setContentViewMultioperacaoCorridas();
        setContentView(R.layout.activity_extrato);
    }

    @Override
    protected void setContentViewEntregas() {
        super.setContentViewEntregas();
        setContentView(R.layout.activity_extrato_entrega);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        TextView txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(getString(R.string.creditos));

        recyclerExtrato = findViewById(R.id.recyclerExtrato);
        recyclerExtrato.setLayoutManager(new LinearLayoutManager(this));

        if (usarReskin()) {
            inicializarViewEntregas();
        } else {
            inicializarViewMultioperacaoCorridas();
        }
    }

    @Override
    protected void inicializarViewMultioperacaoCorridas() {
        super.inicializarViewMultioperacaoCorridas();

        if (getIntent().getExtras() != null) {
            periodo = FiltroPeriodoEnum.getFiltroPeriodoFromSigla(getIntent().getExtras().getString(INTENT_PERIODO, FiltroPeriodoEnum.ESTE_MES.getSigla()));
        }

        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(view -> finish());

        View btnContinue = findViewById(R.id.btnContinueHeader);
        btnContinue.setVisibility(View.GONE);

        // Orientation 1 is LinearLayoutManager.VERTICAL, so a divider is drawn between stacked
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerExtrato.getContext(), 1);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.list_divider));
        recyclerExtrato.addItemDecoration(dividerItemDecoration);

        // The adapter starts with no data; the single answer from carregarExtrato() fills it in
        // updateLista.
        adapter = new ExtratoAdapter(this, null);
        recyclerExtrato.setAdapter(adapter);

        // This layout uses only the no-argument overload, so the whole period arrives in one
        // request without paging.
        carregarExtrato();
    }

    @Override
    protected void inicializarViewEntregas() {
        super.inicializarViewEntregas();

        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        Util.infiniteStatusBar(this, false, R.color.gradient_dark_blue_start);

        if (getIntent().getExtras() != null) {
            sigla_moeda = configTaxistaObj.getSiglaMoeda();
            periodo = FiltroPeriodoEnum.getFiltroPeriodoFromSigla(getIntent().getExtras().getString(INTENT_PERIODO, FiltroPeriodoEnum.ESTA_SEMANA.getSigla()));
        }

        // The balance is formatted with the currency sigla and handed to ExtratoEntregaAdapter
        // when it is built.
        creditos = Util.formatarMoeda(taxiObj.getSaldoCreditos(), configTaxistaObj.getSiglaMoeda());

        txtLimiteMinimo = findViewById(R.id.txtLimiteMinimo);
        txtLimiteMinimoAviso = findViewById(R.id.txtLimiteMinimoAviso);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(view -> onBackPressed());

        adapterEntrega = new ExtratoEntregaAdapter(this, creditos, getSupportFragmentManager());
        recyclerExtrato.setAdapter(adapterEntrega);

        recyclerExtrato.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerExtrato.getLayoutManager();
                // Position plus one gives the count up to the last fully visible row. For example,
                // a header plus 25 items gives a count of 26; when row 25 is fully visible the
                // next request starts at item 25 for 25 more. The offset leaves out the header row.
                int totalSize = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                // When no row is fully visible, findLastCompletelyVisibleItemPosition returns
                // RecyclerView.NO_POSITION (-1), so totalSize is 0. With an empty adapter the test
                // still holds, and Math.max clamps the offset to 0. The carregandoPagina check
                // stops repeated scroll events from resending a page that is still pending.
                if  (!carregandoPagina && adapterEntrega.getItemCount() == totalSize) {
                    carregarExtrato(Math.max(0, adapterEntrega.getItemCount() - 1), 25);
                }
            }
        });
        // First page: items 0 to 24 of the period.
        carregarExtrato(0, 25);

        // The progress bar is hidden as soon as carregarExtrato returns; neither callback touches
        // it.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Single-request load for the older layout. The service is built on the first call and reused
     * afterwards. Its callback counts the answer as failed unless dados is present and reports
     * success. On failure it shows the server message, but only when that message is not empty.
     * The request carries the driver id from TaxiSetupObj, the FCM token as user_id, and periodo.
     */
    private void carregarExtrato() {
        if (service == null) {
            service = new ObterExtratoCreditosService(this, (mensagem, dados) -> {
                boolean naoFuncionou =  true;
                if (dados != null) {
                    ObterExtratoObj extratoObj = (ObterExtratoObj) dados;
                    if (extratoObj.isSuccess()) {
                        updateLista(extratoObj.getResponse().getExtrato());
                        naoFuncionou = false;
                    }
                }

                if (naoFuncionou && !Util.ehVazio(mensagem)) {
                    Util.showMessageAviso(this, mensagem);
                }
            });
        }

        ObterExtratoObj extratoObj = new ObterExtratoObj();
        TaxiSetupObj taxiSetupObj = TaxiSetupObj.carregar(this);
        extratoObj.setTaxista_id(taxiSetupObj.getTaxistaID());
        FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(this);
        extratoObj.setUser_id(fcmConfigObj.getToken());
        extratoObj.setPeriodo(periodo);
        service.enviar(extratoObj);
    }

    /**
     * Paged load for the newer layout, with the same request fields and failure handling as
     * carregarExtrato(), plus a starting offset and a page size. The callback clears
     * carregandoPagina first, so a failed page does not block later scrolling.
     */
    private void carregarExtrato(int posicao_partida, int qtd) {
        if (serviceQuantidade == null) {
            serviceQuantidade = new ObterExtratoCreditosQuantidadeService(this, (mensagem, dados) -> {
                carregandoPagina = false;
                boolean naoFuncionou =  true;
                if (dados != null) {
                    ObterExtratoObj extratoObj = (ObterExtratoObj) dados;
                    if (extratoObj.isSuccess()) {
                        updateLista(extratoObj.getResponse().getExtrato());
                        naoFuncionou = false;
                    }
                }

                if (naoFuncionou && !Util.ehVazio(mensagem)) {
                    Util.showMessageAviso(this, mensagem);
                }
            });
        }

        ObterExtratoObj extratoObj = new ObterExtratoObj();
        TaxiSetupObj taxiSetupObj = TaxiSetupObj.carregar(this);
        extratoObj.setTaxista_id(taxiSetupObj.getTaxistaID());
        FcmConfigObj fcmConfigObj = FcmConfigObj.carregar(this);
        extratoObj.setUser_id(fcmConfigObj.getToken());
        extratoObj.setPeriodo(periodo);
        extratoObj.setPosicao_partida(posicao_partida);
        extratoObj.setQtd(qtd);
        // The flag takes whatever enviar returns. If enviar returns false, the flag stays clear
        // and the next scroll event may ask again.
        carregandoPagina = serviceQuantidade.enviar(extratoObj);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each answer is appended to this.extrato, but the adapter receives only the new array, so the
     * field and the list grow together one page at a time.
     */
    private void updateLista(ObterExtratoObj.ExtratoItem[] extrato) {
        if (this.extrato != null && this.extrato.length > 0) {
            this.extrato = ArrayUtils.concat(this.extrato, extrato);
        } else {
            this.extrato = extrato;
        }

        // The empty-state view is shown only while the accumulated list is still empty, and this
        // method never hides it.
        if (this.extrato == null || this.extrato.length == 0) {
            findViewById(R.id.layExtratoVazio).setVisibility(View.VISIBLE);
        }

        if (usarReskin()) {
            // Once the header row exists, a new page is added after the current last row. For
            // example, with the header and 25 items, the next items start at position 26.
            if (adapterEntrega.getItemCount() > 0) {
                adapterEntrega.addListItem(extrato, adapterEntrega.getItemCount());
            } else {
                // The first position holds an empty item used as the list header
                ObterExtratoObj.ExtratoItem[] itens = ArrayUtils.concat(
                        new ObterExtratoObj.ExtratoItem[][]{
                                {new ObterExtratoObj.ExtratoItem()},
                                extrato
                        }
                );
                // For the first page the adapter gets the header plus the items, so 25 items
                // become 26 rows, which the offset arithmetic in the scroll listener depends on.
                adapterEntrega.setDados(itens);
                adapterEntrega.notifyDataSetChanged();
            }
        } else {
            adapter.setDados(extrato);
            adapter.notifyDataSetChanged();
        }
    }
}
