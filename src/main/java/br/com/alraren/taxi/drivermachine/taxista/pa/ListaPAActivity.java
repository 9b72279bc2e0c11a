/*
 * Lists the queues the server returns for the driver and opens the chosen one in
 * DetalheFilaActivity. Three parallel lists hold each entry's object, its kind and its display
 * text at the same index. The adapter shows the texts, and a click reads the other two lists at
 * the clicked position. Loading runs on each resume and on each support-point push, and pushes are
 * only received between onResume and onPause.
 */
package br.com.alraren.taxi.drivermachine.taxista.pa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import br.com.alraren.taxi.drivermachine.ControllerActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.GCM.IPontoApoioReceiver;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilasObj;
import br.com.alraren.taxi.drivermachine.servico.ListaFilasService;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * The areas, support points and queues that the driver can see, each with its number of drivers;
 * one opens its queue in DetalheFilaActivity. A support-point push reloads them.
 */
public class ListaPAActivity extends ControllerActivity implements IPontoApoioReceiver {

    /**
     * Extra keys under which a click passes the clicked FilaJson and one of the TIPO_FILA values
     * below, naming its kind.
     */
    public static final String INTENT_FILA_OBJ = "br.com.alraren.drivermachine.fila_obj";
    public static final String INTENT_TIPO_FILA = "br.com.alraren.drivermachine.tipo_fila";
    public static final String TIPO_FILA_AREA = "area";
    public static final String TIPO_FILA_PA = "pa";
    public static final String TIPO_FILA_FILA = "fila";

    /**
     * filas, tipos and textos must change together so that one index names the same entry in each;
     * textos is the adapter's backing list, so a row position is also an index into the other two.
     */
    private final List<ListaFilasObj.FilaJson> filas = new ArrayList<>();
    private final List<String> tipos = new ArrayList<>();
    private final List<String> textos = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView txtMensagem;
    private ListaFilasService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_pa);
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.filas);
        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(v -> finish());
        txtMensagem = findViewById(R.id.txtMensagem);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, textos);
        ListView lista = findViewById(R.id.listaFilas);
        lista.setAdapter(adapter);
        lista.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, DetalheFilaActivity.class)
                .putExtra(INTENT_FILA_OBJ, filas.get(position)).putExtra(INTENT_TIPO_FILA, tipos.get(position))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked before registering, so a logged-out session closes without listening for pushes
        // or starting a load.
        if (loggedOut) {
            finish();
            return;
        }
        mc.addClientReceiver(this);
        carregar();
    }

    /** A support-point push: the queues are loaded anew. */
    @Override
    public boolean notificationCallback(Object obj) {
        carregar();
        return true;
    }

    private void carregar() {
        // A new service is made on each call and kept in the field so onPause can hide its
        // progress. The reply is posted to handler because it updates the list and views. On any
        // failure the previous entries stay on screen, and an error is shown only when it is not
        // empty.
        service = new ListaFilasService(this, (erro, resposta) -> handler.post(() -> {
            ListaFilasObj obj = (ListaFilasObj) resposta;
            if (obj == null || !obj.isSuccess() || obj.getResponse() == null) {
                if (!Util.ehVazio(erro)) Util.showMessageAviso(this, erro);
                return;
            }
            filas.clear();
            tipos.clear();
            textos.clear();
            // Areas come first, then support points, then queues. Each kind's format wraps the
            // name before filaTaxistas adds the driver count: an area with 3 drivers fills
            // filaTaxistas with the area-formatted name and 3.
            acrescentar(obj.getResponse().getAreas(), TIPO_FILA_AREA, R.string.area);
            acrescentar(obj.getResponse().getPontos(), TIPO_FILA_PA, R.string.pa);
            acrescentar(obj.getResponse().getFilas(), TIPO_FILA_FILA, R.string.fila_nome);
            adapter.notifyDataSetChanged();
            // The message shows only when all three arrays were null or empty.
            txtMensagem.setVisibility(filas.isEmpty() ? View.VISIBLE : View.GONE);
        }));
        service.enviar(new ListaFilasObj());
    }

    @Override
    public void onPause() {
        super.onPause();
        mc.removeClientReceiver(this);
        if (service != null) service.hideProgress();
    }

    private void acrescentar(ListaFilasObj.FilaJson[] itens, String tipo, int formato) {
        // A null array adds nothing, so a missing kind is simply absent from the list.
        if (itens == null) return;
        for (ListaFilasObj.FilaJson fila : itens) {
            filas.add(fila);
            tipos.add(tipo);
            textos.add(getString(R.string.filaTaxistas, getString(formato, fila.getNome()), fila.getTaxistas()));
        }
    }
}
