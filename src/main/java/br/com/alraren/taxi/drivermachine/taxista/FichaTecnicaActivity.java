/*
 * Opens the web-view screen inherited from SobreTaxistaActivity on the technical sheet of one
 * request, whose id arrives in INTENT_SOLICITACAO_ID.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import android.os.Bundle;

import br.com.alraren.taxi.drivermachine.util.Util;

public class FichaTecnicaActivity extends SobreTaxistaActivity {

    public static String INTENT_SOLICITACAO_ID = "INTENT_SOLICITACAO_ID";

    private String solicitacao_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void carregarExtras() {

        if (!getIntent().hasExtra(INTENT_SOLICITACAO_ID)) {
            finish();
        }

        solicitacao_id = getIntent().getStringExtra(INTENT_SOLICITACAO_ID);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        txtHeader.setText("Ficha técnica");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getWebViewUrl() {
        // With no id, the URL is empty.
        if (Util.ehVazio(solicitacao_id)) return "";

        // The API path is dropped from the base URL, so a base ending in ".com.br/api/" yields
        // ".com.br/solicitacao/fichaTecnica?solicitacao_id=" followed by the id.
        return Util.getURL(this).replace(".com.br/api/", ".com.br/") +
                "solicitacao/fichaTecnica?solicitacao_id=" + solicitacao_id;
    }
}
