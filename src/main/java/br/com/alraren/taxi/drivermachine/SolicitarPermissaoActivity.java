package br.com.alraren.taxi.drivermachine;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Explains why the app needs a permission (the location, all the time) and goes on to the details
 * screen, which asks for it; granted, this screen closes.
 */
public class SolicitarPermissaoActivity extends BaseFragmentActivity {

    public static final String INTENT_TIPO_PERMISSAO = "br.com.alraren.taxi.drivermachine.TIPO_PERMISSAO";
    public static final int TIPO_PERMISSAO_LOCALIZACAO = 1;
    private static final int REQUEST_DETALHES = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solicitar_permissao);
        findViewById(R.id.btnContinuar).setOnClickListener(v -> startActivityForResult(
                new Intent(this, SolicitarPermissaoDetalhesActivity.class).putExtra(INTENT_TIPO_PERMISSAO, TIPO_PERMISSAO_LOCALIZACAO),
                REQUEST_DETALHES));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETALHES && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
