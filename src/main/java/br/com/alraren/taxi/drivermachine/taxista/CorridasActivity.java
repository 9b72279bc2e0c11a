/*
 * Lists the driver's pending or scheduled rides, with two buttons acting as tabs. carregar marks
 * the chosen tab by disabling its button, and it sends the request with the FCM token and the
 * driver id. It then shows the reply through the matching adapter. onResume reloads whichever tab
 * is marked, so the list is refreshed each time the screen returns. Tapping a row opens
 * FichaTecnicaActivity with that row's id as the ride request id.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.ControllerActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.servico.CorridasPendentesService;
import br.com.alraren.taxi.drivermachine.servico.CorridasProgramadasService;
import br.com.alraren.taxi.drivermachine.taxista.corridasadapter.CorridasAdapter;
import br.com.alraren.taxi.drivermachine.taxista.corridasadapter.CorridasPendentesAdapter;
import br.com.alraren.taxi.drivermachine.taxista.corridasadapter.CorridasProgramadasAdapter;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * The driver's rides: the pending ones, or the scheduled ones, as the tab chosen. A ride's row
 * opens its technical sheet.
 */
public class CorridasActivity extends ControllerActivity {

    private ListView lista;
    private TextView txtMensagem;
    /**
     * Their enabled state is the only record of which tab is shown: the disabled one is current.
     */
    private Button btnPendentes, btnProgramadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corridas_taxista);
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.corridas);
        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(v -> finish());
        lista = findViewById(R.id.listaCorridas);
        txtMensagem = findViewById(R.id.txtMensagem);
        btnPendentes = findViewById(R.id.btnPendentes);
        btnProgramadas = findViewById(R.id.btnProgramadas);
        btnPendentes.setOnClickListener(v -> carregar(false));
        btnProgramadas.setOnClickListener(v -> carregar(true));
        // The id comes from the adapter's getItemId, so the adapters must use the ride request id
        // as the item id.
        lista.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, FichaTecnicaActivity.class)
                .putExtra(FichaTecnicaActivity.INTENT_SOLICITACAO_ID, String.valueOf(id))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out driver closes the screen before any request is sent.
        if (loggedOut) {
            finish();
            return;
        }
        // Reloads the marked tab: a disabled btnProgramadas means the scheduled tab, anything else
        // the pending one.
        carregar(!btnProgramadas.isEnabled());
    }

    /** Loads the tab's rides; the tab shown is the one whose button is off. */
    private void carregar(boolean programadas) {
        // For example, carregar(true) disables btnProgramadas and enables btnPendentes; this
        // happens before the reply, so a failed load keeps the previous list under the new tab.
        btnPendentes.setEnabled(programadas);
        btnProgramadas.setEnabled(!programadas);
        // The device's FCM token goes as user_id together with the driver id.
        String userId = FcmConfigObj.carregar(this).getToken();
        if (programadas) {
            CorridasProgramadasObj obj = new CorridasProgramadasObj();
            obj.setUser_id(userId);
            obj.setTaxista_id(taxiObj.getTaxistaID());
            // The display step is posted to the screen's handler, and the reply is cast to the
            // service's own type.
            new CorridasProgramadasService(this, (erro, resposta) -> handler.post(() -> {
                CorridasProgramadasObj r = (CorridasProgramadasObj) resposta;
                // Only a reply with isSuccess gets an adapter; null or unsuccessful replies go to
                // mostrar as null.
                mostrar(r != null && r.isSuccess() ? new CorridasProgramadasAdapter(this, r.getResponse()) : null, erro);
            })).enviar(obj);
        } else {
            CorridasPendentesObj obj = new CorridasPendentesObj();
            obj.setUser_id(userId);
            obj.setTaxista_id(taxiObj.getTaxistaID());
            new CorridasPendentesService(this, (erro, resposta) -> handler.post(() -> {
                CorridasPendentesObj r = (CorridasPendentesObj) resposta;
                mostrar(r != null && r.isSuccess() ? new CorridasPendentesAdapter(this, r.getResponse()) : null, erro);
            })).enviar(obj);
        }
    }

    private void mostrar(CorridasAdapter adapter, String erro) {
        if (adapter == null) {
            // With no adapter, the list is left as it was, and a warning appears only when there
            // is a message.
            if (!Util.ehVazio(erro)) Util.showMessageAviso(this, erro);
            return;
        }
        lista.setAdapter(adapter);
        // The empty-list text shows only when the adapter has no rows.
        txtMensagem.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
