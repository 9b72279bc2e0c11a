/*
 * Checks how the service base reports an HTTP error and how a forced retry gets past a network
 * failure, each time through a callback that stores the message and data and then raises a flag.
 * aguardarResposta pumps the main looper until that flag is set. The first test posts to a path
 * the stub server lacks and expects the internet-error string in the callback and in a dialog. The
 * second stops the stub server, sends a logout with forced retry, restarts the server, and expects
 * a plain success.
 */
package br.com.alraren.taxi.drivermachine.servico.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.LogoutTaxistaObj;
import br.com.alraren.taxi.drivermachine.servico.LogoutTaxistaService;

import java.io.Serializable;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The service base: HTTP errors and forced retries. */
public class CoreCommOkHttpTest extends AppTeste {

    /**
     * Hold the callback's last arguments. JUnit builds a new test instance for each test method,
     * so they start empty in every test.
     */
    private final AtomicReference<String> mensagem = new AtomicReference<>();
    private final AtomicReference<Serializable> dados = new AtomicReference<>();
    private boolean respondeu;

    /**
     * Fails the test if no reply arrives within 100 rounds: at most 10 s of simulated looper time
     * and about 2 s of real sleep.
     */
    private void aguardarResposta() throws InterruptedException {
        for (int i = 0; i < 100 && !respondeu; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives work outside the main looper time to finish before the next
            // idle.
            Thread.sleep(20);
        }
        assertTrue(respondeu);
    }

    /**
     * Stores both arguments before raising the flag, so once aguardarResposta sees it, both values
     * are already set.
     */
    private ICallback callback() {
        return (m, d) -> {
            mensagem.set(m);
            dados.set(d);
            respondeu = true;
        };
    }

    @Test
    public void erroHttpChegaComoFalhaEAvisaNaTela() throws Exception {
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        // prepareToReceive fails the test if the 404 body reaches parsing. enviar(DefaultObj) goes
        // to the no-argument send, so the null object in the call below is never used.
        CoreCommOkHttp service = new CoreCommOkHttp(tela, callback(), "caminho/inexistente", true) {
            @Override
            protected Serializable prepareToReceive(String json) {
                throw new AssertionError("a 404 reply is not parsed");
            }

            @Override
            public boolean enviar(DefaultObj objeto) {
                return enviar();
            }
        };

        // true only means the request went out; the outcome comes later through the callback.
        assertTrue(service.enviar(null));
        aguardarResposta();

        // The same internetNOK text reaches the callback and the dialog, and no data comes with
        // it.
        assertEquals(app.getString(R.string.internetNOK), mensagem.get());
        assertNull(dados.get());
        assertEquals(app.getString(R.string.internetNOK), mensagem(dialogo()));
    }

    @Test
    public void forceRetryTentaDeNovoAposFalhaDeRede() throws Exception {
        motoristaLogado();
        LogoutTaxistaObj obj = new LogoutTaxistaObj();
        obj.setLogin("motorista");
        obj.setId("101");
        LogoutTaxistaService service = new LogoutTaxistaService(app, callback());
        service.setForceRetry(true);

        // Stopping the server first makes the first attempt fail. The 300 ms sleep gives it time
        // to fail. The finally restarts the server on its usual port even if the send throws, so
        // the retry, and the tests after this one, have a server again.
        StubServer.stop();
        try {
            assertTrue(service.enviar(obj));
            Thread.sleep(300);
        } finally {
            StubServer.start(StubServer.PORTA);
        }
        aguardarResposta();

        // No message means the failure was never reported, only retried.
        assertNull(mensagem.get());
        assertTrue(((LogoutTaxistaObj) dados.get()).isSuccess());
    }
}
