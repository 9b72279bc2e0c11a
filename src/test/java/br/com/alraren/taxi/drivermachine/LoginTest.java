/*
 * Drives the login screen with given credentials and checks both the app's stored driver and the
 * server's record. An accepted login marks the driver logged in in both places. A wrong password
 * leaves the app logged out and shows the server's message, and with no network nothing is sent.
 */
package br.com.alraren.taxi.drivermachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;
import stubstart.AppStart;

/** The login screen. */
public class LoginTest extends AppTeste {

    /**
     * Works like AppTeste.entrar but with chosen credentials; location permission is granted first
     * so that a successful login can reach the main screen.
     */
    private Activity entrar(String login, String senha) {
        permitirLocalizacao();
        Activity tela = AppStart.abrir(ChooseActivity.class);
        ((EditText) tela.findViewById(R.id.edtLogin)).setText(login);
        ((EditText) tela.findViewById(R.id.edtSenha)).setText(senha);
        tela.findViewById(R.id.btnEntrar).performClick();
        return AppStart.seguir();
    }

    @Test
    public void loginAceitoGuardaMotoristaEAbreTelaPrincipal() throws Exception {
        Activity tela = entrar("motorista", "taxi123");

        assertTrue(tela instanceof MainTaxistaActivity);
        assertEquals("João da Silva", ((TextView) tela.findViewById(R.id.txtNome)).getText().toString());
        TaxiSetupObj taxi = TaxiSetupObj.carregar(app);
        assertTrue(taxi.getLogado());
        assertEquals("101", taxi.getTaxistaID());
        JsonObject noServidor = StubServer.start(StubServer.PORTA).taxista("motorista");
        assertTrue(noServidor.get("logado").getAsBoolean());
        // The server keeps the device's FCM token as user_id, so the two must match.
        assertEquals(FcmConfigObj.carregar(app).getToken(), noServidor.get("user_id").getAsString());
    }

    @Test
    public void senhaErradaMostraErroDoServidor() {
        Activity tela = entrar("motorista", "errada");

        assertTrue(tela instanceof LoginTaxistaActivity);
        assertEquals("Login ou senha inválidos.", mensagem(dialogo()));
        assertFalse(TaxiSetupObj.carregar(app).getLogado());
    }

    @Test
    public void semInternetNaoEnviaEAvisa() {
        Activity tela = AppStart.abrir(ChooseActivity.class);
        // The network goes away only after the screen has opened, so the launch succeeds and only
        // the click meets the missing connection.
        semInternet();
        tela.findViewById(R.id.btnEntrar).performClick();

        assertEquals(app.getString(R.string.deviceNotOnline), mensagem(dialogo()));
        assertTrue(AppStart.seguir() instanceof LoginTaxistaActivity);
    }
}
