/*
 * Checks that the exit button returns to login, destroys the main screen and clears the logged-in
 * flag both on the device and on the server.
 */
package br.com.alraren.taxi.drivermachine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;

import org.junit.Test;

import stubserver.StubServer;
import stubstart.AppStart;

/** Logging out from the main screen (the forced logout is in ServicosTest). */
public class LogoutTest extends AppTeste {

    private Activity telaPrincipal() throws Exception {
        // Granted before the launch, because without it ChooseActivity logs the driver out instead
        // of opening the main screen, as InicioTest shows.
        permitirLocalizacao();
        motoristaLogado();
        Activity tela = AppStart.abrir(ChooseActivity.class);
        assertTrue(tela instanceof MainTaxistaActivity);
        return tela;
    }

    @Test
    public void sairVoltaAoLoginENotificaOServidor() throws Exception {
        Activity principal = telaPrincipal();

        principal.findViewById(R.id.btnSair).performClick();
        Activity tela = AppStart.seguir();

        assertTrue(tela instanceof LoginTaxistaActivity);
        // The main screen is destroyed, not just left under the login screen.
        assertTrue(principal.isDestroyed());
        assertFalse(TaxiSetupObj.carregar(app).getLogado());
        assertFalse(StubServer.start(StubServer.PORTA).taxista("motorista").get("logado").getAsBoolean());
    }
}
