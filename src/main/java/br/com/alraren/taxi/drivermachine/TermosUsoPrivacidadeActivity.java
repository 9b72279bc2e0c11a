package br.com.alraren.taxi.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.obj.json.ObterTermoAtualObj;

/**
 * Frame of the terms and privacy screens: a title, the text, a list and, unless it only shows the
 * text (MODO_APENAS_LEITURA), the button that accepts the current terms. Accepting returns the
 * ids of the accepted terms and policy to the screen that opened it.
 */
public abstract class TermosUsoPrivacidadeActivity extends BaseActivity {

    public static final String TERMOS_USO_ID = "termos_uso_id";
    public static final String POLITICA_PRIVACIDADE_ID = "politica_privacidade_id";

    TextView layModalTitle;
    LinearLayout layItemList;
    TextView txtImportanteLerPoliticaPrivacidade;
    TextView txtTermosDeUso;
    ObterTermoAtualObj.ObterTermoAtualJson obterTermoAtualJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termos_uso_privacidade);
        layModalTitle = findViewById(R.id.layModalTitle);
        layItemList = findViewById(R.id.layItemList);
        txtImportanteLerPoliticaPrivacidade = findViewById(R.id.txtImportanteLerPoliticaPrivacidade);
        txtTermosDeUso = findViewById(R.id.txtTermosDeUso);
        obterTermoAtualJson = ObterTermoAtualObj.ObterTermoAtualJson.getInstance();

        View btnAceitar = findViewById(R.id.btnAceitar);
        btnAceitar.setVisibility(getIntent().getBooleanExtra("MODO_APENAS_LEITURA", false) || obterTermoAtualJson == null
                ? View.GONE : View.VISIBLE);
        final Intent aceite = new Intent();
        if (obterTermoAtualJson != null) {
            aceite.putExtra(TERMOS_USO_ID, obterTermoAtualJson.getTermos_uso_id());
            aceite.putExtra(POLITICA_PRIVACIDADE_ID, obterTermoAtualJson.getPolitica_privacidade_id());
        }
        btnAceitar.setOnClickListener(v -> {
            setResult(RESULT_OK, aceite);
            finish();
        });
    }
}
