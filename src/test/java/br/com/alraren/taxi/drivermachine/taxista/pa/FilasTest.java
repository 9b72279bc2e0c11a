/*
 * Drives the queue screens: it logs in, opens the queues list from the settings screen, waits for
 * its rows, then taps rows to check the detail screen of an area, a support point and a queue.
 * Each detail is reached by tapping a row and taking the screen AppStart.seguir returns, and the
 * test finishes it and calls seguir again before tapping the next row. A push carrying a pid
 * reloads the list, and a queue with no drivers shows a notice in place of its list.
 */
package br.com.alraren.taxi.drivermachine.taxista.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.GCM.TaxiFirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubstart.AppStart;

/** The queues, and the drivers of an area, a support point and a queue. */
public class FilasTest extends AppTeste {

    private Activity filas;

    private ListView abrirFilas() throws Exception {
        // The settings button is clicked on the screen entrar returns, and the queues button is
        // then clicked on the screen seguir returns.
        entrar().findViewById(R.id.btnConfiguracoes).performClick();
        AppStart.seguir().findViewById(R.id.btnFilas).performClick();
        filas = AppStart.seguir();
        ListView lista = filas.findViewById(R.id.listaFilas);
        // The rows arrive after the screen opens, so reading positions before at least one row is
        // present would find an empty adapter.
        esperar(() -> lista.getCount() > 0);
        return lista;
    }

    /** The queue of the row opened, once its drivers are loaded. */
    private Activity detalhe(ListView lista, int posicao) throws Exception {
        // No row view is passed; the position doubles as the row id.
        lista.performItemClick(null, posicao, posicao);
        Activity detalhe = AppStart.seguir();
        // A tap that opened some other screen fails here rather than at a later findViewById.
        assertTrue(detalhe instanceof DetalheFilaActivity);
        // The empty-queue test also passes this wait, so the adapter is set even when the queue
        // has no drivers.
        esperar(() -> ((ListView) detalhe.findViewById(R.id.listaDetalhes)).getAdapter() != null);
        return detalhe;
    }

    /**
     * Looks up the detail screen's list and hands it to the inherited two-argument linha.
     */
    private static View linha(Activity detalhe, int posicao) {
        return linha((ListView) detalhe.findViewById(R.id.listaDetalhes), posicao);
    }

    @Test
    public void areaPontoDeApoioEFilaComSeusMotoristas() throws Exception {
        ListView lista = abrirFilas();
        // Row 0 is the area, row 1 is the queue with no drivers that filaSemMotoristasMostraOAviso
        // opens, row 2 the support point and row 3 the queue, each with its driver count in
        // parentheses.
        assertEquals("Área Centro (2)", lista.getItemAtPosition(0));
        assertEquals("Ponto de apoio Rodoviária (1)", lista.getItemAtPosition(2));
        assertEquals("Fila Aeroporto (2)", lista.getItemAtPosition(3));

        Activity area = detalhe(lista, 0);
        assertEquals("Área Centro", texto(area, R.id.txtFila));
        // Positions are shown from one: row 1 is the second driver, labelled 2º.
        assertEquals("2º", texto(linha(area, 1), R.id.txtPosicaoFila));
        assertEquals("Maria Souza", texto(linha(area, 1), R.id.txtNome));
        area.finish();
        // After each finish, seguir is called once more before the list is tapped again.
        AppStart.seguir();

        Activity pa = detalhe(lista, 2);
        assertEquals("Pedro Lima", texto(linha(pa, 0), R.id.txtNome));
        pa.finish();
        AppStart.seguir();

        // In a queue, a locked driver keeps the grey background; the others turn white.
        Activity fila = detalhe(lista, 3);
        assertEquals("Fila Aeroporto", texto(fila, R.id.txtFila));
        assertEquals(Color.WHITE, ((ColorDrawable) linha(fila, 1).findViewById(R.id.layBackground).getBackground()).getColor());
        // Row 0 is the locked driver, whose background stays grey 0xFFE0E0E0.
        assertEquals(0xFFE0E0E0, ((ColorDrawable) linha(fila, 0).findViewById(R.id.layBackground).getBackground()).getColor());
        // A white row's view reused for the locked driver turns grey again.
        ListView detalhes = fila.findViewById(R.id.listaDetalhes);
        // Passing row 1's white view as the view to reuse makes the adapter bind row 0 onto it, so
        // it must set the background on every bind.
        View reusada = detalhes.getAdapter().getView(0, linha(fila, 1), detalhes);
        assertEquals(0xFFE0E0E0, ((ColorDrawable) reusada.findViewById(R.id.layBackground).getBackground()).getColor());
    }

    @Test
    public void pushDePontoDeApoioRecarregaAsFilas() throws Exception {
        ListView lista = abrirFilas();
        ((ArrayAdapter<?>) lista.getAdapter()).clear();
        // The push is a data map with pid 16, handed straight to the messaging service that
        // Robolectric creates.
        Robolectric.setupService(TaxiFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Collections.singletonMap("pid", "16")));
        // Four rows: the same list as before the adapter was cleared.
        esperar(() -> lista.getCount() == 4);
        assertEquals("Área Centro (2)", lista.getItemAtPosition(0));
    }

    @Test
    public void filaSemMotoristasMostraOAviso() throws Exception {
        // Row 1 is the queue with no drivers.
        Activity vazia = detalhe(abrirFilas(), 1);
        assertEquals(View.VISIBLE, vazia.findViewById(R.id.txtMensagem).getVisibility());
        assertEquals("Nenhum veículo na fila.", texto(vazia, R.id.txtMensagem));
        // With no drivers, the list is hidden and only the notice shows.
        assertEquals(View.GONE, vazia.findViewById(R.id.listaDetalhes).getVisibility());
    }
}
