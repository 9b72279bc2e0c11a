/*
 * Final thank-you step of the signup flow: it uses the shared step layout and fills its center
 * frame with a message view from another layout, set to the signup-complete title and text. It
 * stores and loads no data, so both data hooks are empty.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;

public class CadastroEtapaAgradecimentoActivity extends CadastroBaseActivity {
    FrameLayout centerContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        inicializarView();
    }

    @Override
    public void inicializarView() {
        super.inicializarView();
        centerContent = findViewById(R.id.frameCenterContent);
        // Inflated without a parent and then added to the frame below; the layout's root must be a
        // LinearLayout or the cast throws.
        LinearLayout centerContentView = (LinearLayout) View.inflate(this,
                R.layout.content_center_nps_review_agradecimento, null);
        TextView txtModalInAppConvite = centerContentView.findViewById(R.id.txtInAppModalConvite);
        TextView txtModalInAppDescricao = centerContentView.findViewById(R.id.txtInAppModalDescricao);
        txtModalInAppConvite.setText(R.string.cadastroConcluido);
        txtModalInAppDescricao.setText(R.string.cadastroConcluidoMensagem);
        centerContent.addView(centerContentView);
    }

    @Override
    protected void salvarDados() {

    }

    @Override
    protected void carregarDados() {

    }

    @Override
    @Nullable
    public CadastroEtapaEnum etapaAtual() {
        // Tells the base activity that this screen is the thank-you step.
        return CadastroEtapaEnum.ETAPA_AGRADECIMENTO;
    }
}
