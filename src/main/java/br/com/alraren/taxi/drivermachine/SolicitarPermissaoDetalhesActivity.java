/*
 * Shows a details screen that lists numbered explanation rows for the location-permission request
 * type passed in the launching intent, and lets the user grant the location permissions. onCreate
 * reads the type and closes with RESULT_CANCELED when it is missing or zero; otherwise it wires
 * the back and allow buttons and fills the list. The allow button requests the permissions.
 * onRequestPermissionsResult finishes with RESULT_OK when every result is granted. When the system
 * denies almost instantly, it offers to open the app's system settings page instead, and
 * onActivityResult rechecks the permissions when that page returns.
 */
package br.com.alraren.taxi.drivermachine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

public class SolicitarPermissaoDetalhesActivity extends BaseFragmentActivity {

    TextView txtHeader;
    TextView txtTitle;
    TextView txtMessage;
    TextView txtSaibaMais;
    ImageView imgMessage;
    LinearLayout layItemList;
    ImageButton btnBack;
    Button btnPermitir;
    /**
     * Request type read from the intent extras; 0 means none was given and makes the screen close
     * at once.
     */
    public int tipoPermissao = 0;
    /**
     * Rows of title and description pairs, one per list item; built in onCreate because getString
     * needs the created activity.
     */
    private String[][] DESCRICAO_LOCALIZACAO;
    /**
     * elapsedRealtime timestamp of the last permission request, compared in
     * onRequestPermissionsResult.
     */
    long permission_request_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solicitar_permissao_detalhes);
        // Three pairs, so the location list shows rows numbered 1 to 3.
        DESCRICAO_LOCALIZACAO = new String[][]{{getString(R.string.localizacao_segundo_plano), getString(R.string.localizacao_segundo_plano_descricao)},
                {getString(R.string.localizacao_monitoramento), Util.getDynamicString(this, R.string.localizacao_monitoramento_descricao)},
                {getString(R.string.localizacao_logado), getString(R.string.localizacao_logado_descricao)}};
        if(getIntent().getExtras() != null)
            tipoPermissao = getIntent().getExtras().getInt(SolicitarPermissaoActivity.INTENT_TIPO_PERMISSAO,0);
        // Missing extras also leave the type at 0, so the caller receives RESULT_CANCELED without
        // any view being bound.
        if(tipoPermissao == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.detalhes);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        btnPermitir = (Button) findViewById(R.id.btnPermitir);
        btnPermitir.setOnClickListener(view -> requestLocationPermission());
        layItemList = (LinearLayout) findViewById(R.id.layItemList);
        preencherItemList();
    }
    /**
     * Clears the container first so a repeated call does not duplicate rows; types other than
     * location leave it empty.
     */
    private void preencherItemList() {
        layItemList.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(tipoPermissao == SolicitarPermissaoActivity.TIPO_PERMISSAO_LOCALIZACAO)
            for(int i = 0; i < DESCRICAO_LOCALIZACAO.length; i++) {
                View view = inflater.inflate(R.layout.detalhe_permissao_row, null);
                TextView txtItemTitulo = (TextView) view.findViewById(R.id.txtItemTitulo);
                txtItemTitulo.setText(DESCRICAO_LOCALIZACAO[i][0]);
                TextView txtItemDescricao = (TextView) view.findViewById(R.id.txtItemDescricao);
                txtItemDescricao.setText(DESCRICAO_LOCALIZACAO[i][1]);
                TextView txtItemNumero = (TextView) view.findViewById(R.id.txtItemNumero);
                // Shows one-based numbers, so index 0 becomes "1".
                txtItemNumero.setText(String.format("%d", i + 1));
                layItemList.addView(view);
            }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    public void requestLocationPermission() {
        // Request code 15 is what onRequestPermissionsResult matches to recognise this request.
        ActivityCompat.requestPermissions(this, ManagerUtil.getLocationPermissions(), 15);
        // used to detect a request the system answered at once without showing a dialog
        permission_request_time = SystemClock.elapsedRealtime();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the return from the settings screen opened by abrirDetalhesDoApp is handled;
        // permissions are read again because that screen reports no result of its own.
        if(requestCode == ManagerUtil.ACTIVITY_RESULT_APPLICATION_DETAILS)
            if(ManagerUtil.hasLocationPermissions(this)) {
                setResult(RESULT_OK);
                finish();
            } else
                usuarioAindaNaoPermitiu();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        if (requestCode == 15) {
            // Starts true, so an empty grantResults array is treated as granted; any single
            // non-granted entry makes it false.
            boolean ok = true;
            if (grantResults.length > 0)
                for(int i=0;i<grantResults.length;i++)
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        ok = false;
            if(ok) {
                setResult(RESULT_OK);
                finish();
            } else
                if((SystemClock.elapsedRealtime() - permission_request_time) < 200)
                    Util.showMessage(this,"Não foi possível solicitar a permissão.", Toast.LENGTH_SHORT,"Na tela a seguir clique em \"Permissões\", depois em \"Localização\" e escolha a opção \"Permitir o tempo todo\"",(msg,data) ->  abrirDetalhesDoApp());
                else
                    usuarioAindaNaoPermitiu();
        }
    }
    private void usuarioAindaNaoPermitiu() {
        // Posts the toast through the inherited handler rather than showing it directly.
        handler.post(() -> Toast.makeText(SolicitarPermissaoDetalhesActivity.this, "Usuário negou permissão",Toast.LENGTH_SHORT).show());
    }
    private void abrirDetalhesDoApp() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI for this app so the settings screen opens on its own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        i.setData(uri);
        startActivityForResult(i, ManagerUtil.ACTIVITY_RESULT_APPLICATION_DETAILS);
    }
}
