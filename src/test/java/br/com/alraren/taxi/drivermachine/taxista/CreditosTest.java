/*
 * Walks the credits screens with clicks against served data. It covers the balance and the monthly
 * statement, an empty period, a paged deliveries statement whose rows must not repeat, and the
 * add-credits flow through in-person top-up to support. It also covers the technical sheet opened
 * from a ride and the insufficient-credits push popup. meusCreditos opens the credits screen and
 * waits for its balance. pagina fetches the URL a WebView was given, because the test reads that
 * URL from the shadow rather than from a rendered page.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.CreditosInsuficientesPopupActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.GCM.TaxiFirebaseMessagingService;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubstart.AppStart;

/** My credits, the statement, credit management, the technical sheet, the popup. */
public class CreditosTest extends AppTeste {

    /**
     * Reads the whole body over a plain Java URL connection and decodes it as UTF-8;
     * try-with-resources closes the stream.
     */
    private static String pagina(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Activity meusCreditos() throws Exception {
        entrar().findViewById(R.id.btnMeusCreditos).performClick();
        Activity tela = AppStart.seguir();
        assertTrue(tela instanceof MeusCreditosActivity);
        // An empty balance text means the data has not arrived yet.
        esperar(() -> texto(tela, R.id.txtSaldo).length() > 0);
        return tela;
    }

    /**
     * Counts the adapter's items, not the laid-out child views.
     */
    private static int linhas(Activity extrato) {
        return ((RecyclerView) extrato.findViewById(R.id.recyclerExtrato)).getAdapter().getItemCount();
    }

    @Test
    public void saldoEExtratoDoMes() throws Exception {
        Activity creditos = meusCreditos();
        assertEquals("R$\u00a0375,00", texto(creditos, R.id.txtSaldo));
        // The total balance is R$ 375,00; only R$ 275,00 of it falls in the selected period.
        assertEquals("No período: R$\u00a0275,00", texto(creditos, R.id.txtSaldoPeriodo));

        creditos.findViewById(R.id.btnExtrato).performClick();
        Activity extrato = AppStart.seguir();
        assertTrue(extrato instanceof ExtratoActivity);
        esperar(() -> linhas(extrato) == 30);
        RecyclerView lista = extrato.findViewById(R.id.recyclerExtrato);
        // A RecyclerView creates its row views only during layout. Without measure and layout,
        // getChildAt(0) would have nothing to return; the 3000-pixel height leaves room for the
        // rows.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 3000);
        View primeira = lista.getChildAt(0);
        assertEquals("Recarga presencial", ((TextView) primeira.findViewById(R.id.txtNome)).getText().toString());
        assertEquals("R$\u00a015,00", ((TextView) primeira.findViewById(R.id.txtValor)).getText().toString());
        assertTrue(((TextView) primeira.findViewById(R.id.txtData)).getText().length() > 0);
        assertEquals(View.GONE, extrato.findViewById(R.id.layExtratoVazio).getVisibility());
    }

    @Test
    public void periodoSemLancamentosMostraExtratoVazio() throws Exception {
        Activity creditos = meusCreditos();
        ((android.view.ViewGroup) creditos.findViewById(R.id.periodoView)).getChildAt(0).performClick();
        // The first child of the period selector picks a period with no entries, so its balance
        // drops to R$ 0,00.
        esperar(() -> texto(creditos, R.id.txtSaldoPeriodo).equals("No período: R$\u00a00,00"));
        assertTrue(((android.view.ViewGroup) creditos.findViewById(R.id.periodoView)).getChildAt(1) instanceof TextView);

        creditos.findViewById(R.id.btnExtrato).performClick();
        Activity extrato = AppStart.seguir();
        esperar(() -> extrato.findViewById(R.id.layExtratoVazio).getVisibility() == View.VISIBLE);
        // In that period the statement shows its empty layout and no rows.
        assertEquals(0, linhas(extrato));
    }

    @Test
    public void extratoDeEntregasCarregaAsPaginasSemRepetir() throws Exception {
        Activity creditos = meusCreditos();
        // The saved setup turns on usar_reskin_estatisticas_extrato; with it, the statement opened
        // next is expected to have a progress bar and paged rows.
        new Gson().fromJson("{\"siglaMoeda\":\"BRL\",\"usar_reskin_estatisticas_extrato\":true,\"ultimaAtualizacao\":"
                + System.currentTimeMillis() + "}", ConfiguracaoTaxistaSetupObj.class).salvar(app);

        creditos.findViewById(R.id.btnExtrato).performClick();
        Activity extrato = AppStart.seguir();
        assertTrue(extrato.findViewById(R.id.progressBar) != null);
        // The first page fills 26 rows.
        esperar(() -> linhas(extrato) == 26);
        RecyclerView lista = extrato.findViewById(R.id.recyclerExtrato);
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        // Row 0 carries the current credit, R$ 375,00.
        assertEquals("R$\u00a0375,00", ((TextView) lista.getChildAt(0).findViewById(R.id.txtCreditoAtual)).getText().toString());

        // Scrolling to the last row and laying out again binds row 25, which is expected to ask
        // for the next page.
        lista.scrollToPosition(25);
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        // The last row leaves and comes back before the page arrives: it is asked for once.
        lista.scrollBy(0, -1);
        // The last row leaves and comes back by one pixel each way.
        lista.scrollBy(0, 1);
        esperar(() -> linhas(extrato) == 31);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Another second of looper time still leaves 31 rows, 26 plus a single added page of 5, so
        // the page was asked for once.
        assertEquals(31, linhas(extrato));
        Set<String> corridas = new HashSet<>();
        // The very tall layout puts every row on screen. The loop starts at 1 to skip the credit
        // row, and Set.add returning false marks a ride seen twice.
        lista.layout(0, 0, 1000, 100000);
        for (int i = 1; i < lista.getChildCount(); i++) {
            String nome = ((TextView) lista.getChildAt(i).findViewById(R.id.txtNome)).getText().toString();
            if (nome.startsWith("Corrida")) assertTrue("repeated " + nome, corridas.add(nome));
        }
        // 19 distinct ride rows.
        assertEquals(19, corridas.size());
    }

    @Test
    public void adicionarLevaAoPresencialEAoSuporte() throws Exception {
        meusCreditos().findViewById(R.id.btnAdicionar).performClick();
        Activity gestao = AppStart.seguir();
        assertTrue(gestao instanceof GestaoCreditosActivity);
        assertEquals("Adicionar", texto(gestao, R.id.txtHeader));
        RecyclerView metodos = gestao.findViewById(R.id.recyclerMetodos);
        metodos.measure(0, 0);
        metodos.layout(0, 0, 1000, 1000);
        // The first method in the list opens the in-person top-up screen.
        metodos.getChildAt(0).performClick();

        Activity presencial = AppStart.seguir();
        assertTrue(presencial instanceof GestaoCreditosPresencialActivity);
        assertEquals("Recarga presencial", texto(presencial, R.id.txtTitulo));
        TextView descricao = presencial.findViewById(R.id.txtDescricao);
        ((Spanned) descricao.getText()).getSpans(0, descricao.length(), ClickableSpan.class)[0].onClick(descricao);

        // The first clickable span in the description was run directly, as a tap on its link
        // would, and that opens the support screen.
        Activity suporte = AppStart.seguir();
        assertTrue(suporte instanceof SobreTaxistaActivity);
        String url = shadowOf((WebView) suporte.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(pagina(url).contains("Fale com a central"));
    }

    @Test
    public void fichaTecnicaAbreDaCorridaComAPaginaDoServidor() throws Exception {
        entrar().findViewById(R.id.btnCorridas).performClick();
        ListView lista = AppStart.seguir().findViewById(R.id.listaCorridas);
        esperar(() -> lista.getAdapter() != null);
        // Position 0 is ride 601; no row view is passed.
        lista.performItemClick(null, 0, lista.getItemIdAtPosition(0));
        Activity ficha = AppStart.seguir();

        assertTrue(ficha instanceof FichaTecnicaActivity);
        assertEquals("Ficha técnica", texto(ficha, R.id.txtHeader));
        String url = shadowOf((WebView) ficha.findViewById(R.id.webView)).getLastLoadedUrl();
        // The sheet's URL carries the ride id 601.
        assertTrue(url.endsWith("solicitacao/fichaTecnica?solicitacao_id=601"));
        assertTrue(pagina(url).contains("Ficha técnica da corrida 601"));
    }

    @Test
    public void pushDeCreditosInsuficientesMostraOMinimoELevaAMeusCreditos() throws Exception {
        // A push whose data holds only pid 111 is expected to open the insufficient-credits popup.
        entrar();
        Robolectric.buildService(TaxiFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("pid", "111")));
        Activity popup = AppStart.seguir();
        assertTrue(popup instanceof CreditosInsuficientesPopupActivity);
        // The popup's message states the minimum of R$ 20,00.
        assertTrue(texto(popup, R.id.txtMessage).contains("R$\u00a020,00"));

        popup.findViewById(R.id.btnMeusCreditos).performClick();
        // The popup's button opens MeusCreditosActivity.
        assertTrue(AppStart.seguir() instanceof MeusCreditosActivity);
    }
}
