/*
 * Lists the ways a driver can add or withdraw credits, choosing every text from the operation type
 * passed in INTENT_TIPO_OPERACAO. A single method is offered, in-person service. Tapping it opens
 * GestaoCreditosPresencialActivity with the same operation type.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.FooterControllerActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.taxista.adapters.GestaoCreditoAdapter;

public class GestaoCreditosActivity extends FooterControllerActivity {

    /**
     * Values carried under INTENT_TIPO_OPERACAO by this screen and by
     * GestaoCreditosPresencialActivity.
     */
    public static final int TIPO_OPERACAO_ADICIONAR = 1;
    public static final int TIPO_OPERACAO_RETIRAR   = 2;

    public static final String INTENT_TIPO_OPERACAO = "GESTAO_CREDITOS_ACTIVITY_TIPO_OPERACAO";

    TextView txtDescricao;
    RecyclerView recyclerMetodos;

    int tipo_operacao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_gestao_creditos);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        // The intent must carry extras, since getExtras() is used directly; a missing key alone
        // falls back to adding.
        this.tipo_operacao = getIntent().getExtras().getInt(INTENT_TIPO_OPERACAO, TIPO_OPERACAO_ADICIONAR);

        TextView txtHeader = findViewById(R.id.txtHeader);;
        View btnContinueHeader = findViewById(R.id.btnContinueHeader);
        btnContinueHeader.setVisibility(View.GONE);
        // Any type other than 1 shows the withdrawal texts, because isAdicionar compares with
        // TIPO_OPERACAO_ADICIONAR alone. For example, 2 and 0 both give "Retirar".
        txtHeader.setText(isAdicionar() ? "Adicionar" : "Retirar");

        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(view -> finish());

        this.txtDescricao = findViewById(R.id.txtDescricao);
        String descricao = isAdicionar() ?
                "Escolha um dos métodos disponíveis a seguir para adicionar créditos:" :
                "Escolha um dos métodos disponíveis a seguir para retirar créditos:";
        txtDescricao.setText(descricao);

        // A one-element array, so index 0 is the only method filled in below and the list shows a
        // single row.
        GestaoCreditoAdapter.MetodoGestaoCredito[] metodos =
                new GestaoCreditoAdapter.MetodoGestaoCredito[]
                        {new GestaoCreditoAdapter.MetodoGestaoCredito()};

        metodos[0].setTitulo(isAdicionar() ? "Recarga presencial" : "Saque presencial");
        metodos[0].setDescricao(isAdicionar() ? "Entenda como recarregar seus créditos através da central." :
                "Entenda como sacar seus créditos através da central.");
        metodos[0].setIcon_resource_id(R.drawable.ic_recarga_central);
        metodos[0].setOnClickListener(view -> {
            Intent i = new Intent(this, GestaoCreditosPresencialActivity.class);
            // The type is passed on so the next screen shows the matching deposit or withdrawal
            // texts.
            i.putExtra(INTENT_TIPO_OPERACAO, tipo_operacao);
            startActivity(i);
        });

        this.recyclerMetodos = findViewById(R.id.recyclerMetodos);
        this.recyclerMetodos.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is vertical, matching the LinearLayoutManager set just above.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerMetodos.getContext(), 1);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.list_divider));
        recyclerMetodos.addItemDecoration(dividerItemDecoration);
        GestaoCreditoAdapter gestaoCreditoAdapter = new GestaoCreditoAdapter(this, metodos);
        recyclerMetodos.setAdapter(gestaoCreditoAdapter);
    }

    private boolean isAdicionar() {
        return this.tipo_operacao == TIPO_OPERACAO_ADICIONAR;
    }

    private boolean isRetirar() {
        return this.tipo_operacao == TIPO_OPERACAO_RETIRAR;
    }
}
