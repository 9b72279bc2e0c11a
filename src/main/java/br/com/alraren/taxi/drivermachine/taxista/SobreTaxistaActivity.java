package br.com.alraren.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.BaseFragmentActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * A page of the server shown in a web view: by default the central's support page.
 */
public class SobreTaxistaActivity extends BaseFragmentActivity {

    protected TextView txtHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre_taxista);
        carregarExtras();
        inicializarView();
    }

    /** Reads what the page needs from the intent, before its address is asked for. */
    protected void carregarExtras() {
    }

    protected void inicializarView() {
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.suporte);
        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(view -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getWebViewUrl());
    }

    public String getWebViewUrl() {
        return Util.getURL(this) + "suporte";
    }
}
