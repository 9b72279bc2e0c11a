package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.BaseFragmentActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;

/**
 * Main screen of the logged-in driver: name, status and logout.
 */
public class MainTaxistaActivity extends BaseFragmentActivity {

    /** Set when the app is brought back to this screen from another one. */
    public static boolean recontextualizacao = false;

    private TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taxista);
        ((TextView) findViewById(R.id.txtNome)).setText(taxiObj.getNome());
        txtStatus = findViewById(R.id.txtStatus);
        findViewById(R.id.btnSair).setOnClickListener(v -> {
            logoutTaxista();
            startActivity(new Intent(this, LoginTaxistaActivity.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        txtStatus.setText(StatusTaxiEnum.getText(taxiObj.getStatus().getData(), this));
    }
}
