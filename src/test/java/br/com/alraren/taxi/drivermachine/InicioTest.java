/*
 * Checks where ChooseActivity sends a launch. With no stored driver it goes to login. A logged-in
 * driver with location permission reaches the main screen, while the same driver without that
 * permission is logged out and sent to login. When the device is offline or the server does not
 * answer, a dialog closes the app.
 */
package br.com.alraren.taxi.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;

import org.junit.Test;

import stubserver.StubServer;
import stubstart.AppStart;

/** The launch, from ChooseActivity to the login or the main screen. */
public class InicioTest extends AppTeste {

    @Test
    public void semMotoristaTerminaNoLogin() {
        Activity tela = AppStart.abrir(ChooseActivity.class);

        assertTrue(tela instanceof LoginTaxistaActivity);
        assertEquals("BRL", ConfiguracaoTaxistaSetupObj.carregar(app).getSiglaMoeda());
        FcmConfigObj fcm = FcmConfigObj.carregar(app);
        assertEquals(825, fcm.getVersion());
        String token = fcm.getToken();
        // The installation id is the last 20 characters of the FCM token; the test takes both from
        // storage, so it does not depend on the token's value.
        assertEquals(token.substring(token.length() - 20), TaxiSetupObj.carregar(app).getUniqueInstallationId());
    }

    @Test
    public void motoristaGuardadoAbreTelaPrincipal() {
        motoristaLogado();
        permitirLocalizacao();

        Activity tela = AppStart.abrir(ChooseActivity.class);

        assertTrue(tela instanceof MainTaxistaActivity);
        assertEquals("João da Silva", ((TextView) tela.findViewById(R.id.txtNome)).getText().toString());
        assertEquals("Livre", ((TextView) tela.findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void semPermissaoDeLocalizacaoFazLogout() {
        // Unlike the previous test, permission is not granted; that alone turns the saved login
        // into a logout.
        motoristaLogado();

        Activity tela = AppStart.abrir(ChooseActivity.class);

        assertTrue(tela instanceof LoginTaxistaActivity);
        assertFalse(TaxiSetupObj.carregar(app).getLogado());
    }

    @Test
    public void semInternetAvisaEFecha() {
        semInternet();

        Activity tela = AppStart.abrir(ChooseActivity.class);

        AlertDialog d = dialogo();
        assertEquals(app.getString(R.string.deviceNotOnline), mensagem(d));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // No further screen opens after the dialog's button is pressed, and the launching screen
        // is left finishing.
        assertNull(AppStart.seguir());
        assertTrue(tela.isFinishing());
    }

    @Test
    public void configuracaoSemServidorMostraInternetNOKEFecha() throws Exception {
        // With the server down, the launch stops on SplashActivity and shows internetNOK, not the
        // deviceNotOnline message used when the device has no network.
        StubServer.stop();
        try {
            Activity tela = AppStart.abrir(ChooseActivity.class);

            assertTrue(tela instanceof SplashActivity);
            AlertDialog d = dialogo();
            assertEquals(app.getString(R.string.internetNOK), mensagem(d));
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertNull(AppStart.seguir());
        } finally {
            // Restarted in finally, so the server is up again even when an assertion above fails.
            StubServer.start(StubServer.PORTA);
        }
    }
}
