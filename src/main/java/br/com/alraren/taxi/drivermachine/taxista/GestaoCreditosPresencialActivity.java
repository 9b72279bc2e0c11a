/*
 * Shows the in-person instructions for depositing or withdrawing credits, reading the operation
 * type from GestaoCreditosActivity.INTENT_TIPO_OPERACAO with the same default of adding. The
 * header, title, picture and description all switch on isAdicionar. The word "suporte" in the
 * description becomes a link that opens SobreTaxistaActivity.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.alraren.taxi.drivermachine.FooterControllerActivity;
import br.com.alraren.taxi.drivermachine.R;

public class GestaoCreditosPresencialActivity extends FooterControllerActivity {

    int tipo_operacao;

    TextView txtTitulo;
    ImageView imgMetodo;
    TextView txtDescricao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_gestao_creditos_presencial);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        // As in GestaoCreditosActivity, the intent must carry extras, and any type other than
        // TIPO_OPERACAO_ADICIONAR is treated as a withdrawal.
        this.tipo_operacao = getIntent().getExtras().getInt(GestaoCreditosActivity.INTENT_TIPO_OPERACAO, GestaoCreditosActivity.TIPO_OPERACAO_ADICIONAR);

        TextView txtHeader = findViewById(R.id.txtHeader);
        View btnContinueHeader = findViewById(R.id.btnContinueHeader);
        btnContinueHeader.setVisibility(View.GONE);
        txtHeader.setText(isAdicionar() ? "Recarga presencial" : "Saque presencial");

        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(view -> finish());

        this.txtTitulo = findViewById(R.id.txtTitulo);
        txtTitulo.setText(isAdicionar() ? "Recarga presencial" : "Saque presencial");

        this.imgMetodo = findViewById(R.id.imgMetodo);
        // Chooses the deposit or the withdrawal picture from the same isAdicionar test as the
        // texts.
        imgMetodo.setImageDrawable(getResources().getDrawable(
                isAdicionar() ? R.drawable.img_recarga_presencial :
                        R.drawable.img_saque_presencial
        ));

        this.txtDescricao = findViewById(R.id.txtDescricao);
        String textoCompleto = isAdicionar() ?
                "Para depositar créditos em espécie, entre em contato com nosso suporte ou vá até a nossa sede."

                :
                "Para retirar créditos em espécie e receber o dinheiro em mãos, entre em contato com nosso suporte ou vá até nossa sede.";

        SpannableString spannableString = new SpannableString(textoCompleto);
        String siteText = "suporte";

        // The word "suporte" becomes a link to the support screen
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent(GestaoCreditosPresencialActivity.this, SobreTaxistaActivity.class);
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the link colour set by super with plain blue and keeps the underline
                // on.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };

        // indexOf finds the first "suporte". Both texts contain it, so the index is never -1 and
        // the span covers exactly those seven characters.
        int startIndexOfLink = textoCompleto.indexOf(siteText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the word out of the link.
        spannableString.setSpan(clickable, startIndexOfLink, startIndexOfLink + siteText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtDescricao.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        txtDescricao.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private boolean isAdicionar() {
        return this.tipo_operacao == GestaoCreditosActivity.TIPO_OPERACAO_ADICIONAR;
    }
}
