/*
 * Tests the chat through the settings screen. The tests cover the conversation list and its unread
 * counts, loading older messages, sending, and a reply pushed into an open conversation. They also
 * cover the same push becoming a notification when no conversation screen is open, and a refused
 * empty send. abrirConversas stores the conversations screen in a field, and abrirMensagens reads
 * that field, so it must be called after abrirConversas. Messages are listed newest first at
 * position 0.
 */
package br.com.alraren.taxi.drivermachine.taxista.msgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.GCM.TaxiFirebaseMessagingService;
import br.com.alraren.taxi.drivermachine.obj.json.MensagemJson;
import br.com.alraren.taxi.drivermachine.taxista.ConfiguracaoTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.CorridasActivity;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;
import stubstart.AppStart;

/** The conversations, a conversation's messages, sending, and the chat push. */
public class ChatTest extends AppTeste {

    /**
     * Set by abrirConversas; abrirMensagens and the tests read it.
     */
    private Activity conversas;

    /** The main screen, the settings, then the conversations once they have loaded. */
    private Activity abrirConversas() throws Exception {
        entrar().findViewById(R.id.btnConfiguracoes).performClick();
        Activity configuracao = AppStart.seguir();
        assertTrue(configuracao instanceof ConfiguracaoTaxistaActivity);
        configuracao.findViewById(R.id.btnConversas).performClick();
        conversas = AppStart.seguir();
        ListView lista = conversas.findViewById(R.id.listaConversas);
        esperar(() -> lista.getAdapter() != null);
        // The list is laid out at 480 by 800 so its rows exist as child views for the tests.
        lista.measure(0, 0);
        lista.layout(0, 0, 480, 800);
        return conversas;
    }

    /** The conversation of the row opened, with its newest messages loaded. */
    private Activity abrirMensagens(int posicao) throws Exception {
        ListView lista = conversas.findViewById(R.id.listaConversas);
        lista.performItemClick(linha(lista, posicao), posicao, lista.getAdapter().getItemId(posicao));
        Activity mensagens = AppStart.seguir();
        assertTrue(mensagens instanceof MensagensActivity);
        // At least one message means the newest messages have loaded.
        esperar(() -> lista(mensagens).getCount() > 0);
        return mensagens;
    }

    private static ListView lista(Activity mensagens) {
        return mensagens.findViewById(R.id.listaMensagens);
    }

    private static String mensagem(Activity mensagens, int posicao) {
        // tx is the message's text.
        return ((MensagemJson) lista(mensagens).getItemAtPosition(posicao)).tx;
    }

    @Test
    public void conversasMensagensAnterioresEEnvio() throws Exception {
        ListView lista = abrirConversas().findViewById(R.id.listaConversas);
        assertEquals(2, lista.getCount());
        View central = linha(lista, 0);
        assertEquals("Central de atendimento", texto(central, R.id.txtConversa));
        // The support conversation has two unread messages; the second row's counter is hidden.
        assertEquals("2", texto(central, R.id.txtNaoLidos));
        assertEquals(View.INVISIBLE, linha(lista, 1).findViewById(R.id.txtNaoLidos).getVisibility());

        Activity mensagens = abrirMensagens(0);
        // Five newest messages load first, and the newest, Mensagem 7, is at position 0.
        assertEquals(5, lista(mensagens).getCount());
        assertEquals("Mensagem 7", mensagem(mensagens, 0));
        // Formatted in the default time zone.
        assertEquals("2026-12-10 08:07:45", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(((MensagemJson) lista(mensagens).getItemAtPosition(0)).getData()));
        mensagens.findViewById(R.id.btnAnteriores).performClick();
        // Older messages adds the two left, so Mensagem 1 ends up last, at position 6.
        esperar(() -> lista(mensagens).getCount() == 7);
        assertEquals("Mensagem 1", mensagem(mensagens, 6));

        ((EditText) mensagens.findViewById(R.id.edtMensagem)).setText("Estou a caminho");
        mensagens.findViewById(R.id.btnEnviar).performClick();
        // The sent text goes on top, and the input field is cleared.
        esperar(() -> lista(mensagens).getCount() == 8);
        assertEquals("Estou a caminho", mensagem(mensagens, 0));
        assertEquals("", ((EditText) mensagens.findViewById(R.id.edtMensagem)).getText().toString());

        // Back on the list, what was read is no longer counted.
        mensagens.finish();
        // Finishing the messages goes back to the same conversations instance.
        assertTrue(AppStart.seguir() == conversas);
        esperar(() -> linha(lista, 0).findViewById(R.id.txtNaoLidos).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void pushDeMensagemAtualizaAConversaAberta() throws Exception {
        abrirConversas();
        Activity mensagens = abrirMensagens(1);
        assertEquals(1, lista(mensagens).getCount());
        // The server is given the message the push names, in conversation 2, which is the
        // conversation opened above.
        StubServer.start(StubServer.PORTA).mensagemDaCentral("2", "Confira seu extrato");
        Map<String, String> dados = new HashMap<>();
        dados.put("pid", "17");
        dados.put("cid", "2");
        dados.put("tx", "Confira seu extrato");
        Robolectric.setupService(TaxiFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(dados));
        // The open conversation grows from one message to two, with the pushed one on top.
        esperar(() -> lista(mensagens).getCount() == 2);
        assertEquals("Confira seu extrato", mensagem(mensagens, 0));
    }

    @Test
    public void pushDeMensagemSemTelaQueATomeViraNotificacao() throws Exception {
        // Only the main screen is open, so no conversation screen shows the push.
        entrar();
        Map<String, String> dados = new HashMap<>();
        dados.put("pid", "17");
        dados.put("cid", "2");
        dados.put("tx", "Confira seu extrato");
        Robolectric.setupService(TaxiFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(dados));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        esperar(() -> shadowOf(nm).getNotification(ManagerUtil.MESSAGE_NOTIFICATION_ID) != null);
        Notification aviso = shadowOf(nm).getNotification(ManagerUtil.MESSAGE_NOTIFICATION_ID);
        assertEquals("Confira seu extrato", shadowOf(aviso).getContentText().toString());
        // The notification's tap intent opens ConversasActivity.
        assertEquals(ConversasActivity.class.getName(), shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void envioRecusadoMostraOMotivoEBotaoPrincipalAbreAsCorridas() throws Exception {
        abrirConversas();
        Activity mensagens = abrirMensagens(1);
        // The message field is empty here, so the send is refused with a dialog and the list keeps
        // its one message.
        mensagens.findViewById(R.id.btnEnviar).performClick();
        esperar(() -> dialogo() != null);
        assertEquals("Escreva a mensagem antes de enviar.", mensagem(dialogo()));
        assertEquals(1, lista(mensagens).getCount());
        dialogo().dismiss();

        mensagens.finish();
        AppStart.seguir();
        // The main button on the conversations screen reads Corridas and opens CorridasActivity.
        assertEquals("Corridas", ((TextView) conversas.findViewById(R.id.btnMainButton)).getText().toString());
        conversas.findViewById(R.id.btnMainButton).performClick();
        assertTrue(AppStart.seguir() instanceof CorridasActivity);
    }
}
