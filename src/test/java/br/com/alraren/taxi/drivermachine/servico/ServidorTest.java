/*
 * Sends each kind of server request through the service class the app uses for it and checks the
 * reply and what the stub server stored. The before-test method logs the driver in with a fixed
 * FCM token, so the server knows the device, and feeds a location fix. enviar then sends a request
 * object and waits for the callback's reply, and sucesso asserts that the reply succeeded. Some
 * requests carry no ride id and fall on the ride that aceitar saved as the current one, so that
 * call must come first in the tests that use it.
 */
package br.com.alraren.taxi.drivermachine.servico;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.taxi.drivermachine.obj.json.*;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.servico.mensageria.ConversaSolicitacaoService;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

/** The server requests of the rides, the passengers, the map and the driver's account, as their own code sends them. */
public class ServidorTest extends AppTeste {

    /**
     * The device's FCM token, sent as user_id in the requests that carry one.
     */
    private String token;

    /**
     * Runs before every test: login first, so that requests sent later with this user_id count as
     * the logged-in driver's.
     */
    @Before
    public void logado() throws Exception {
        motoristaLogado();
        token = "aparelho-do-motorista";
        FcmConfigObj.carregar(app).setToken(token);
        // The login's request, so that the server knows this device as the driver's.
        AutenticarTaxistaObj login = new AutenticarTaxistaObj();
        login.setUser_id(token);
        login.setLogin("motorista");
        login.setSenha("taxi123");
        assertTrue(((DefaultObj) enviar(cb -> new AutenticarTaxistaService(app, cb), login)).isSuccess());
        // A fix is handed to the location retriever directly, so requests that take the device
        // position find one.
        LocationGooglePlayRetriever.getInstance(app).didReceiveNewLocationFix(new GPSDataObj(-46.6565, -23.5650));
    }

    /** The service sends the object, and the reply comes back. */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T enviar(Function<ICallback, CoreCommOkHttp> servico, DefaultObj obj) throws Exception {
        // Filled on the callback's thread and read on the test thread, hence the atomic reference.
        AtomicReference<Serializable> resposta = new AtomicReference<>();
        // The service is built with a callback that keeps only the reply object. The assertion
        // checks that enviar returned true, and the wait below fails if no reply ever comes.
        assertTrue(servico.apply((m, d) -> resposta.set(d)).enviar(obj));
        esperar(() -> resposta.get() != null);
        // The cast is unchecked: a reply of another class fails with ClassCastException where the
        // caller uses it, not here.
        return (T) resposta.get();
    }

    /**
     * Returns the same reply so that a call can assert success and read it in one expression.
     */
    private static <T extends DefaultObj> T sucesso(T resposta) {
        assertTrue(resposta.isSuccess());
        return resposta;
    }

    /**
     * Reads the ride as the stub server keeps it, not as the app sees it.
     */
    private static JsonObject corrida(String id) throws Exception {
        return StubServer.start(StubServer.PORTA).corrida(id);
    }

    /** The driver accepts the ride and holds it, as the offer does. */
    private void aceitar(String id) throws Exception {
        AceitarCorridaObj aceite = new AceitarCorridaObj();
        aceite.setUser_id(token);
        aceite.setTaxista_id("101");
        aceite.setId(id);
        aceite.setEstadoAceite(1);
        sucesso((AceitarCorridaObj) enviar(cb -> new AceitarCorridaService(app, cb), aceite));
        // Saving the ride as accepted on the device makes it the current ride, which requests with
        // no ride id of their own then use.
        SolicitacaoSetupObj.carregar(app).setSolicitacao(app, id, StatusSolicitacaoEnum.ACEITO);
    }

    /**
     * Goes through one ride's life: opening a ride, accepting ride 502, recording events and the
     * route, the ride log, cancelling it with a reason, asking for the same ride again, a pending
     * authorization and the ride's chat.
     */
    @Test
    public void corridaAbertaAcompanhadaECancelada() throws Exception {
        AbrirCorridaObj nova = new AbrirCorridaObj();
        nova.setUser_id(token);
        nova.setTaxista_id("101");
        nova.setSolicitacao(new SolicitarTaxiObj().getSolicitacao());
        nova.getSolicitacao().setEndereco_partida("Rua Augusta, 500");
        AbrirCorridaObj aberta = sucesso(enviar(cb -> new AbrirCorridaService(app, cb), nova));
        // A ride opened by the driver starts with status "G" on the server.
        assertEquals("G", corrida(aberta.getResponse().getId()).get("status").getAsString());
        assertEquals("Rua Augusta, 500", corrida(aberta.getResponse().getId()).get("endereco_partida").getAsString());

        aceitar("502");
        // The held ride's status: a ride not cancelled copies with no reason.
        StatusCorridaTaxistaObj status = sucesso(enviar(cb -> new StatusCorridaTaxistaService(app, cb), new StatusCorridaTaxistaObj(token, "101", "502", null)));
        assertEquals("502", ((StatusCorridaTaxistaObj.StatusCorridaJson) status.getResponse().getSolicitacoes()[0].copy()).getId());
        // No ride id is set on this object, yet the event lands on ride 502, the one aceitar
        // saved.
        RegistrarEventoCorridaTaxistaObj registro = new RegistrarEventoCorridaTaxistaObj();
        registro.setTrajetoPolyline("_p~iF~ps|U");
        sucesso((RegistrarEventoCorridaTaxistaObj) enviar(cb -> new RegistrarArredoresService(app, cb), registro));
        assertEquals("A", corrida("502").getAsJsonArray("registros").get(0).getAsJsonObject().get("registro").getAsString());
        TrajetoObj trajeto = new TrajetoObj();
        trajeto.setUser_id(token);
        trajeto.setId("502");
        // The polyline recorded above comes back unchanged from the route request.
        assertEquals("_p~iF~ps|U", sucesso((TrajetoObj) enviar(cb -> new TrajetoService(app, cb), trajeto)).getResponse().trajeto_polyline);

        LogCorridaService.LogCorridaObj log = new LogCorridaService.LogCorridaObj();
        log.setUser_id(token);
        log.setTaxista_id("101");
        log.setSolicitacao_id("502");
        log.setTrajeto_gpx("<gpx/>");
        log.setLogCorrida("aceita");
        sucesso((DefaultObj) enviar(cb -> new LogCorridaService(app, cb), log));
        assertEquals("<gpx/>", corrida("502").get("trajeto_gpx").getAsString());

        // The first of the two reasons is chosen; its id is what the server stores, "11" in the
        // stub's data.
        MotivoCancelamentoObj motivos = sucesso(enviar(cb -> new MotivoCancelamentoTaxistaService(app, cb), new MotivoCancelamentoObj()));
        assertEquals(2, motivos.getResponse().length);
        CancelarCorridaTaxiObj cancelamento = new CancelarCorridaTaxiObj();
        cancelamento.setUser_id(token);
        cancelamento.setTaxista_id("101");
        cancelamento.setId("502");
        cancelamento.setMotivo_cancelamento_id(motivos.getResponse()[0].getId());
        sucesso((CancelarCorridaTaxiObj) enviar(cb -> new CancelarCorridaTaxiService(app, cb), cancelamento));
        assertEquals("C", corrida("502").get("status").getAsString());
        assertEquals("11", corrida("502").get("motivo_cancelamento_id").getAsString());

        // The same ride again for its passenger.
        SolicitarTaxiNovamenteObj novamente = new SolicitarTaxiNovamenteObj();
        // Asking again for ride 502 creates a new ride whose destination is copied from 502.
        novamente.setUser_id(token);
        novamente.setId("502");
        novamente.setCliente_id("900");
        SolicitarTaxiNovamenteObj copia = sucesso(enviar(cb -> new SolicitarTaxiNovamenteService(app, cb), novamente));
        assertEquals("Praça da Sé", corrida(copia.getResponse().getId()).get("endereco_destino").getAsString());

        // The pending authorization's reply comes in the passenger-side ride details object, here
        // ride 801.
        AutorizacaoPendenteObj pendente = new AutorizacaoPendenteObj();
        pendente.setUser_id(token);
        pendente.setTaxista_id("101");
        assertEquals("801", sucesso((DetalhesCorridaClienteObj) enviar(cb -> new AutorizacaoPendenteService(app, cb), pendente)).getResponse().getId());

        ConversaSolicitacaoObj conversa = new ConversaSolicitacaoObj();
        conversa.setTaxista_id("101");
        conversa.setSolicitacao_id("502");
        assertEquals("Corrida 502", sucesso((ConversaSolicitacaoObj) enviar(cb -> new ConversaSolicitacaoService(app, cb), conversa)).getResponse().assunto);
    }

    /** The near-destination flag reaches the server as the driver's device's (user_id was sent under "proximo"). */
    @Test
    public void proximidadeDoDestinoVaiComOAparelhoDoMotorista() throws Exception {
        // Ride 501 becomes the current ride, so that an empty ProximidadeDestinoObj is stored
        // against it.
        aceitar("501");
        ProximidadeDestinoObj resposta = sucesso(enviar(cb -> new ProximidadeDestinoService(app, cb), new ProximidadeDestinoObj()));
        assertFalse(resposta.isProximo());
        assertEquals("false", corrida("501").get("proximo").getAsString());
    }

    /**
     * Marking with type "F" adds the driver to the passenger's favourites, and the list shows that
     * relationship type.
     */
    @Test
    public void passageiroMarcaFavoritoECancelaPorSeuMotivo() throws Exception {
        MarcarTaxistaObj marca = new MarcarTaxistaObj();
        marca.setUser_id(token);
        marca.setCliente_id("900");
        marca.setTaxista_id("101");
        marca.setTipo_relacionamento("F");
        sucesso((MarcarTaxistaObj) enviar(cb -> new MarcarTaxistaService(app, cb), marca));
        ListaTaxistasFavoritosObj lista = new ListaTaxistasFavoritosObj();
        lista.setUser_id(token);
        lista.setCliente_id("900");
        ListaTaxistasFavoritosObj favoritos = sucesso(enviar(cb -> new ListarTaxistasFavoritosService(app, cb), lista));
        assertEquals(1, favoritos.getResponse().length);
        assertEquals("João da Silva", favoritos.getResponse()[0].getTaxista().getNome());
        assertEquals("F", favoritos.getResponse()[0].getTaxista().getRelacionamentoCliente().getTipo_relacionamento());

        // The passenger's cancel reasons come from another service than the driver's.
        MotivoCancelamentoObj motivos = sucesso(enviar(cb -> new MotivoCancelamentoClienteService(app, cb), new MotivoCancelamentoObj()));
        assertEquals("Demora do motorista", motivos.getResponse()[0].getMotivo());
    }

    @Test
    public void panicoAreasETaxisProximos() throws Exception {
        AcionarPanicoService.AcionarPanicoObj panico = new AcionarPanicoService.AcionarPanicoObj();
        panico.setTaxista_id("101");
        panico.setLat(-23.565);
        panico.setLng(-46.6565);
        sucesso((DefaultObj) enviar(cb -> new AcionarPanicoService(app, cb), panico));
        // A panic alert is stored in the server's list, with the position sent.
        JsonArray alertas = StubServer.start(StubServer.PORTA).lista("alertas_panico");
        assertEquals(1, alertas.size());
        assertEquals(-23.565, alertas.get(0).getAsJsonObject().get("lat").getAsDouble(), 1e-9);

        // One dynamic area is near the Paulista point; its tag is then used to fetch its vertices.
        AreasDinamicasObj areas = new AreasDinamicasObj();
        areas.setUser_id(token);
        areas.setTaxista_id("101");
        areas.setLatitude(-23.565);
        areas.setLongitude(-46.6565);
        AreasDinamicasObj.AreaDinamica[] proximas = sucesso((AreasDinamicasObj) enviar(cb -> new BuscarAreasDinamicasService(app, cb), areas)).getResponse();
        assertEquals(1, proximas.length);
        assertEquals(1.5f, proximas[0].fator, 0);
        AreaDinamicaVerticesObj vertices = new AreaDinamicaVerticesObj();
        vertices.setTag(proximas[0].tag);
        assertEquals(4, sucesso((AreaDinamicaVerticesObj) enviar(cb -> new BuscarAreaDinamicaVerticesService(app, cb), vertices)).getResponse().vertices.length);

        // The first vertex of area 1 comes back as a latitude and longitude pair.
        TaxiVerticeObj area = new TaxiVerticeObj();
        area.setArea_id("1");
        assertArrayEquals(new double[]{-23.545, -46.64}, sucesso((TaxiVerticeObj) enviar(cb -> new TaxiVerticeService(app, cb), area)).getResponse().getVertices()[0], 0);

        // The driver, free at the Paulista, is near; from Campinas he is not.
        AlterarStatusTaxiObj livre = new AlterarStatusTaxiObj();
        // The driver is set free and given a position first, so that the nearby search can find
        // him.
        livre.setUser_id(token);
        livre.setTaxista_id("101");
        livre.setStatus("L");
        sucesso((AlterarStatusTaxiObj) enviar(cb -> new AlterarStatusTaxiService(app, cb), livre));
        TaxiPosicaoObj posicao = new TaxiPosicaoObj();
        posicao.setTaxista_id("101");
        posicao.setLatitude(-23.5650);
        posicao.setLongitude(-46.6565);
        sucesso((TaxiPosicaoObj) enviar(cb -> new TaxiPosicaoService(app, cb), posicao));
        TaxiProximoObj proximos = new TaxiProximoObj();
        proximos.setLatitude(-23.561);
        proximos.setLongitude(-46.655);
        assertEquals("101", sucesso((TaxiProximoObj) enviar(cb -> new TaxiProximoService(app, cb), proximos)).getResponse()[0].id);
        proximos.setLatitude(-22.905);
        proximos.setLongitude(-47.055);
        assertEquals(0, sucesso((TaxiProximoObj) enviar(cb -> new TaxiProximoService(app, cb), proximos)).getResponse().length);
    }

    /**
     * The confirmation is always set equal to the new password, so only the current password can
     * make the change fail.
     */
    private TrocarSenhaObj troca(String atual, String nova) throws Exception {
        TrocarSenhaObj troca = new TrocarSenhaObj();
        troca.setUser_id(token);
        troca.setLogin("motorista");
        troca.setSenha(atual);
        troca.setNova_senha(nova);
        troca.setConfirmacao(nova);
        return enviar(cb -> new TrocarSenhaService(app, cb), troca);
    }

    /**
     * A wrong current password is refused with a message, and the stored password stays as it was.
     */
    @Test
    public void senhaSoMudaComASenhaAtual() throws Exception {
        TrocarSenhaObj recusada = troca("errada", "nova1234");
        assertFalse(recusada.isSuccess());
        assertEquals("A senha atual não confere.", recusada.getErros()[0]);
        assertEquals("taxi123", StubServer.start(StubServer.PORTA).taxista("motorista").get("senha").getAsString());
        sucesso(troca("taxi123", "nova1234"));
        assertEquals("nova1234", StubServer.start(StubServer.PORTA).taxista("motorista").get("senha").getAsString());
    }

    /**
     * Terms accepted for a known driver are stored on his record, while an unknown driver id is
     * refused.
     */
    @Test
    public void termosAceitosFicamComOMotoristaConhecido() throws Exception {
        AceitarTermoObj aceite = new AceitarTermoObj();
        aceite.setBandeira_id("7");
        aceite.setTaxista_id("101");
        aceite.setTermos_uso_id("3");
        aceite.setPolitica_privacidade_id("2");
        sucesso((AceitarTermoObj) enviar(cb -> new AceitarTermoService(app, cb), aceite));
        JsonObject taxista = StubServer.start(StubServer.PORTA).taxista("motorista");
        assertEquals("3", taxista.get("termos_uso_id").getAsString());
        assertEquals("2", taxista.get("politica_privacidade_id").getAsString());

        // The same object is sent again, changed only in the driver id.
        aceite.setTaxista_id("999");
        AceitarTermoObj recusado = enviar(cb -> new AceitarTermoService(app, cb), aceite);
        assertFalse(recusado.isSuccess());
        assertEquals("Motorista não encontrado.", recusado.getErros()[0]);
    }

    /**
     * Checks the list of languages, the vehicle found by plate, the app review prompt that goes
     * away once closed, and the bytes of a driver's photo.
     */
    @Test
    public void idiomasVeiculoAvaliacaoEFoto() throws Exception {
        assertEquals("English", sucesso((IdiomaObj) enviar(cb -> new IdiomaService(app, cb), new IdiomaObj())).getResponse()[1].nome);

        DadosVeiculoObj veiculo = new DadosVeiculoObj();
        veiculo.setUser_id(token);
        veiculo.setPlaca("ABC-1D23");
        assertEquals("Spin", sucesso((DadosVeiculoObj) enviar(cb -> new DadosVeiculoService(app, cb), veiculo)).getResponse().modelo);

        ObterPendentesObj pendentes = new ObterPendentesObj();
        pendentes.setTaxista_id("101");
        assertTrue(sucesso((ObterPendentesObj) enviar(cb -> new ObterAvaliacoesPendentesService(app, cb), pendentes)).getResponse().getAppReview().isMostrar());
        RegistrarAcaoAppReviewObj acao = new RegistrarAcaoAppReviewObj();
        acao.setTaxista_id("101");
        acao.setAcao(RegistrarAcaoAppReviewService.ACOES.FECHAR.name());
        // Registering the close action turns the prompt off, so the second fetch comes back with
        // mostrar false.
        sucesso((RegistrarAcaoAppReviewObj) enviar(cb -> new RegistrarAcaoAppReviewService(app, cb), acao));
        assertFalse(sucesso((ObterPendentesObj) enviar(cb -> new ObterAvaliacoesPendentesService(app, cb), pendentes)).getResponse().getAppReview().isMostrar());

        // The photo id joins the driver id and the document type.
        ObterFotoObj foto = new ObterFotoObj();
        foto.setUser_id(token);
        foto.setId("101-CNH");
        ObterFotoObj imagem = enviar(cb -> new ObterFotoService(app, cb), foto);
        assertNotNull(imagem.getImageBytes());
        assertEquals((byte) 0xFF, imagem.getImageBytes()[0]);
    }
}
