/*
 * Tests the location path from the device to the server and into the ride's saved track. Fixes
 * given to the LocationGooglePlayRetriever singleton become its current position, which the
 * position poll sends. While a request is accepted or in progress, those fixes also build
 * TrajetoManager's filtered tracks, which are encoded as a polyline and written as GPX. The file
 * also runs the route lookup against the stub server and an unreachable port, checks the no-GPS
 * header, and tries the three map interpolators. Singletons come from getInstance(app) and keep
 * their state between steps, so the order of calls inside each test matters.
 */
package br.com.alraren.taxi.drivermachine.util.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.mapa.LatLngInterpolator;
import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.SE_TaxiPosicao;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.servico.rota.BuscarRotaRunnable;
import br.com.alraren.taxi.drivermachine.servico.rota.BuscarRotaThread;
import br.com.alraren.taxi.drivermachine.servico.rota.RotasObj;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Locations and the ride's track, the route lookup, the map helpers. */
public class LocalizacaoTest extends AppTeste {

    private static GPSDataObj fix(double lat, double lng, float precisao, long quando, float velocidade) {
        // GPSDataObj takes longitude first, so the helper swaps its arguments to be read as lat,
        // lng.
        GPSDataObj gps = new GPSDataObj(lng, lat);
        gps.setAcuracia(precisao);
        gps.setQuando(quando);
        gps.setVelocidade(velocidade);
        return gps;
    }

    @Test
    public void localizacaoDoAparelhoViraPosicaoAtualEEEnviada() throws Exception {
        entrar();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationGooglePlayRetriever retriever = LocationGooglePlayRetriever.getInstance(app);

        // The main screen asked the fused client for the updates.
        darLocalizacao(local(-23.5614, -46.6559, 5));
        // The fix given above is now the current position, and it is not marked as mock.
        assertEquals(-23.5614, retriever.getCurrentGPSData().getLatitude(), 1e-9);
        assertFalse(retriever.isMockLocationActive());

        new SE_TaxiPosicao(app).execute();
        // Checks the server's driver record up to 100 times, 30 ms apart, until the poll's lat
        // arrives.
        for (int i = 0; i < 100 && !StubServer.start(StubServer.PORTA).taxista("motorista").has("lat"); i++) Thread.sleep(30);
        assertEquals(-46.6559, StubServer.start(StubServer.PORTA).taxista("motorista").get("lng").getAsDouble(), 1e-9);

        // The updates were asked for every 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location falsa = local(-23.0, -46.0, 5);
        falsa.setMock(true);
        darLocalizacao(falsa);
        // One location marked as mock is enough to raise the mock flag.
        assertTrue(retriever.isMockLocationActive());

        // An update that carries no fix takes the fused client's last location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, local(-23.55, -46.63, 5));
        // Updates are registered again and the looper is run before the service handles an intent
        // that carries no location result.
        retriever.setupLocationUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildIntentService(LocationService.class).create().get().onHandleIntent(new Intent(app, LocationService.class));
        // The current position comes from the last known fix at -23.55.
        assertEquals(-23.55, retriever.getCurrentGPSData().getLatitude(), 1e-9);
    }

    @Test
    public void gpsDesligadoMostraAvisoNaTelaELigadoEsconde() {
        Activity tela = entrar();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        View aviso = tela.findViewById(R.id.incHeaderNoGPS);

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // A tenth of a second on the main looper lets the screen react to the provider change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, aviso.getVisibility());
        assertEquals(app.getString(R.string.gpsNotAvailable), ((TextView) aviso.findViewById(R.id.txtNoNet)).getText().toString());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Turning GPS back on hides the whole header.
        assertEquals(View.GONE, aviso.getVisibility());
    }

    @Test
    public void trajetoDaCorridaAceitaEEmAndamentoESeuArquivo() {
        SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(app);
        // No ride held: no track to encode.
        assertEquals("", TrajetoManager.getInstance(app).getTrajetoCodificado(StatusSolicitacaoEnum.ACEITO));
        LocationGooglePlayRetriever retriever = LocationGooglePlayRetriever.getInstance(app);
        // This fix arrives before any request is held, so it stays out of the track; the two
        // points counted below come from the next two fixes.
        retriever.didReceiveNewLocationFix(fix(-23.0, -46.0, 10, 1000, 0));
        sol.setSolicitacao(app, "501", StatusSolicitacaoEnum.ACEITO);
        retriever.didReceiveNewLocationFix(fix(-23.0, -46.0, 10, 1000, 0));
        // The second fix is 0.001 degrees south of the first, and both have precision 10 and speed
        // 0: halfway is -23.0005.
        retriever.didReceiveNewLocationFix(fix(-23.001, -46.0, 10, 2000, 0));
        TrajetoManager trajetos = TrajetoManager.getInstance(app);
        // The second fix, as precise as the first and with no speed, moves the estimate halfway.
        assertEquals(-23.0005, trajetos.getTrajetoAceito().getLastKalmanPosition().getLatitude(), 1e-9);
        assertEquals(2, trajetos.getTrajetoAceito().obterTrajetoKalman().size());

        // Moving the request to in progress closes the accepted track, marking it finalizado at
        // two points, and starts a new track.
        sol.setSolicitacao(app, "501", StatusSolicitacaoEnum.EM_ANDAMENTO);
        // The three fixes have precision 1 and speed 1000, with their times a million apart.
        retriever.didReceiveNewLocationFix(fix(38.5, -120.2, 1, 0, 1000));
        retriever.didReceiveNewLocationFix(fix(40.7, -120.95, 1, 1_000_000, 1000));
        retriever.didReceiveNewLocationFix(fix(43.252, -126.453, 1, 2_000_000, 1000));
        assertTrue(trajetos.getTrajetoAceito().finalizado);
        assertEquals(2, trajetos.getTrajetoAceito().obterTrajetoKalman().size());
        // The manager's own track holds the three in-progress fixes.
        assertEquals(3, trajetos.obterTrajetoKalman().size());
        // Fast and far apart, each fix is taken almost as it is, so the polyline is the known one.
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", trajetos.getTrajetoCodificado(StatusSolicitacaoEnum.EM_ANDAMENTO));
        String gpx = trajetos.getCorridaGPX("501");
        // The GPX for ride 501 has 5 points: 2 accepted and 3 in progress, in 2 segments.
        assertEquals(5, gpx.split("<trkpt").length - 1);
        assertEquals(2, gpx.split("<trkseg>").length - 1);

        // After the request is cleared, the GPX is still a complete document and the accepted
        // track is dropped.
        sol.limpar(app);
        assertTrue(trajetos.getCorridaGPX("501").trim().endsWith("</gpx>"));
        assertNull(trajetos.getTrajetoAceito());
        // A new track for the same ride and status starts with no points.
        assertTrue(new TrajetoCorrida("501", StatusSolicitacaoEnum.EM_ANDAMENTO, app).obterTrajetoKalman().isEmpty());
    }

    @Test
    public void rotaDeAAteBComParadaEHostInalcancavel() throws Exception {
        // Longitude first, as in the GPSDataObj constructor.
        GPSDataObj a = new GPSDataObj(-46.6559, -23.5614);
        GPSDataObj b = new GPSDataObj(-46.6333, -23.5505);
        AtomicReference<Serializable> resposta = new AtomicReference<>();

        // run is called on this thread, so the callback has set resposta before the next line.
        new BuscarRotaRunnable(a, b, app, (m, rota) -> resposta.set(rota)).run();
        RotasObj direta = (RotasObj) resposta.get();
        assertFalse(direta.isErro());
        assertEquals(1, direta.getTrechos().size());
        // The single leg's distance is 2580, within 50, and the leg ends at b.
        assertEquals(2580, direta.getTrechos().get(0).getDistancia(), 50);
        assertEquals(new LatLng(-23.5505, -46.6333), direta.getTrechos().get(0).getFim());

        // One stop between a and b splits the route into two legs, which together are longer than
        // the direct leg.
        new BuscarRotaRunnable(a, b, new GPSDataObj[]{new GPSDataObj(-46.64, -23.57)}, app, (m, rota) -> resposta.set(rota)).run();
        RotasObj comParada = (RotasObj) resposta.get();
        assertEquals(2, comParada.getTrechos().size());
        assertTrue(comParada.getTrechos().get(0).getDistancia() + comParada.getTrechos().get(1).getDistancia() > direta.getTrechos().get(0).getDistancia());

        // The base URL is saved, then pointed at port 1 on the loopback, which the test expects to
        // refuse the connection.
        String url = System.getProperty(BuscarRotaRunnable.URL_BASICA_PROPERTY);
        System.setProperty(BuscarRotaThread.URL_BASICA_PROPERTY, "http://127.0.0.1:1/maps/api/directions/json?");
        try {
            BuscarRotaThread semServidor = new BuscarRotaThread(a, b, app, (m, rota) -> resposta.set(rota));
            semServidor.start();
            // Waits up to 10 seconds for the lookup thread to end and call back.
            semServidor.join(10000);
        } finally {
            // Restored in finally so later lookups reach the stub server again.
            System.setProperty(BuscarRotaRunnable.URL_BASICA_PROPERTY, url);
        }
        // A failed connection still calls back, with a result marked as an error.
        assertTrue(((RotasObj) resposta.get()).isErro());
    }

    @Test
    public void interpoladoresDaoOPontoEntreDuasPosicoes() {
        LatLng meio = new LatLngInterpolator.Linear().interpolate(0.5f, new LatLng(0, 0), new LatLng(10, 20));
        // Halfway from 0,0 to 10,20 is 5,10.
        assertEquals(new LatLng(5, 10), meio);
        LatLng antimeridiano = new LatLngInterpolator.LinearFixed().interpolate(0.5f, new LatLng(0, 170), new LatLng(0, -170));
        // Across 170 and -170, the fixed interpolator takes the short way through longitude 180,
        // where a plain average would give 0.
        assertEquals(180, Math.abs(antimeridiano.longitude), 1e-9);
        LatLng esfera = new LatLngInterpolator.Spherical().interpolate(0.5f, new LatLng(0, 0), new LatLng(0, 90));
        // Halfway along the equator from 0 to 90 is 45, and the latitude stays 0.
        assertEquals(45, esfera.longitude, 1e-6);
        assertEquals(0, esfera.latitude, 1e-6);
    }
}
