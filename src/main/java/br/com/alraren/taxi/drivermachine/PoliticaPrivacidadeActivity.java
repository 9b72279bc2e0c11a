/*
 * Reuses the terms frame and, after super.onCreate has found its views, replaces the title, shows
 * the HTML text from the intent and hides the list.
 */
package br.com.alraren.taxi.drivermachine;

import android.os.Bundle;
import android.view.View;

import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * The privacy policy's text, as the terms screen hands it on.
 */
public class PoliticaPrivacidadeActivity extends TermosUsoPrivacidadeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layModalTitle.setText(R.string.termos_politica_privacidade_titulo);
        String texto = getIntent().getStringExtra("POLITICA_PRIVACIDADE_TEXTO");
        // A missing extra shows empty text rather than passing null to the HTML conversion.
        txtTermosDeUso.setText(texto == null ? "" : Util.getSpannedStringFromHtml(texto));
        layItemList.setVisibility(View.GONE);
    }
}
