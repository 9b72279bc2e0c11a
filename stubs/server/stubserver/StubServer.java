/*
 * Stand-in for the app's server (the real one cannot be had here): a small program on the JDK's
 * HTTP server. Its store is held in memory, seeded from stub-data.json, and each reply is computed
 * from the store and the request, in the shape that the app's reply classes read.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final int PORTA = 8089;
    /** The icon that the server's lists point at: a plain circle. */
    private static final String ICONE = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\">"
            + "<circle cx=\"12\" cy=\"12\" r=\"10\"/></svg>";
    private static StubServer running;

    private final HttpServer http;
    private final int porta;
    private JsonObject store;

    private StubServer(int porta, String dados) throws IOException {
        store = JsonParser.parseString(Files.readString(Paths.get(dados))).getAsJsonObject();
        this.porta = porta;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        http.createContext("/api/", this::atender);
        http.createContext("/ws/", this::atender);
        http.createContext("/maps/", this::atender);
        http.start();
    }

    /** Starts the server on 127.0.0.1, once per process; a later call returns the running one. */
    public static synchronized StubServer start(int porta) throws IOException {
        if (running == null) {
            running = new StubServer(porta, System.getProperty("stub.data", "stubs/server/stub-data.json"));
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORTA);
        System.out.println("stub server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORTA) + "/api/");
    }

    private void atender(HttpExchange ex) throws IOException {
        String caminho = ex.getRequestURI().getPath().replaceFirst("^/api/", "");
        Map<String, String> params = new HashMap<>();
        lerParametros(ex.getRequestURI().getRawQuery(), params);
        byte[] pedido = ex.getRequestBody().readAllBytes();
        String tipoPedido = ex.getRequestHeaders().getFirst("Content-Type");
        if (tipoPedido != null && tipoPedido.startsWith("multipart/form-data")) {
            lerPartes(pedido, tipoPedido.substring(tipoPedido.indexOf("boundary=") + 9), params);
        } else {
            lerParametros(new String(pedido, StandardCharsets.UTF_8), params);
        }
        byte[] corpo;
        String tipo = "application/json; charset=utf-8";
        synchronized (this) {
            byte[] imagem = caminho.startsWith("icone/") ? ICONE.getBytes(StandardCharsets.UTF_8)
                    : caminho.equals("foto") ? foto(params.get("id")) : null;
            String pagina = caminho.equals("suporte") || caminho.equals("solicitacao/fichaTecnica") ? pagina(caminho, params) : null;
            if (pagina != null) {
                corpo = pagina.getBytes(StandardCharsets.UTF_8);
                tipo = "text/html; charset=utf-8";
            } else if (imagem != null) {
                corpo = imagem;
                tipo = caminho.startsWith("icone/") ? "image/svg+xml" : "image/jpeg";
            } else {
                JsonObject resposta = caminho.equals("foto") ? erro("Foto não encontrada.") : responder(caminho, params);
                corpo = resposta == null ? null : new Gson().toJson(resposta).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(corpo == null ? 404 : 200, corpo == null || corpo.length == 0 ? -1 : corpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (corpo != null) out.write(corpo);
        }
    }

    /** The parts of a multipart body: a text as it is, a file as Base64. */
    private static void lerPartes(byte[] corpo, String fronteira, Map<String, String> params) {
        String texto = new String(corpo, StandardCharsets.ISO_8859_1);
        for (String parte : texto.split("--" + Pattern.quote(fronteira))) {
            int fim = parte.indexOf("\r\n\r\n");
            Matcher nome = Pattern.compile("name=\"([^\"]+)\"").matcher(parte);
            if (fim < 0 || !nome.find() || nome.start() > fim) continue;
            String valor = parte.substring(fim + 4, parte.length() - 2);
            boolean arquivo = parte.substring(0, fim).contains("filename=");
            params.put(nome.group(1), arquivo ? Base64.getEncoder().encodeToString(valor.getBytes(StandardCharsets.ISO_8859_1))
                    : new String(valor.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void lerParametros(String texto, Map<String, String> params) {
        if (texto == null || texto.isEmpty()) return;
        for (String par : texto.split("&")) {
            int i = par.indexOf('=');
            if (i < 0) continue;
            params.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** The reply of one path, or null for a path that the server does not have. */
    private JsonObject responder(String caminho, Map<String, String> p) {
        switch (caminho) {
            case "configuracao":
                return sucesso(store.get("configuracao"));
            case "taxista/login":
                return login(p);
            case "taxista/logout":
                return logout(p);
            case "configuracao/obterDadosCadastro":
                return sucesso(store.get("dadosCadastro"));
            case "cidade":
                return sucesso(filtrar("cidades", "uf_id", p.get("uf_id")));
            case "termos/obterTermos":
                return sucesso(store.get("termos"));
            case "termos/aceitarTermos":
                return aceitarTermos(p);
            case "taxista/cadastrar":
                return cadastrar(p);
            case "foto/nova":
                return novaFoto(p);
            case "taxista/pesquisa":
                return pesquisarTaxista(p);
            case "taxista/veiculo":
                return alterarVeiculo(p);
            case "taxi/status":
                return status(p);
            case "taxi/posicao":
                return posicao(p);
            case "solicitacao20/listaDisponiveis":
                return corridasDisponiveis(p);
            case "solicitacao20/vista":
                return marcarCorrida(p, "vista_por");
            case "solicitacao/rejeitar":
                return marcarCorrida(p, "rejeitada_por");
            case "solicitacao/aceitar":
                return aceitarCorrida(p);
            case "solicitacao30/status":
                return statusCorrida(p);
            case "solicitacao30/ativa":
                return corridasAtivas(p);
            case "marcaAplicativo/notificarRecebimentoPush":
                return pushRecebido(p);
            case "taxista/obterSaldoCreditos":
                return saldo(p, false);
            case "taxista/obterSaldoGanhos":
                return saldo(p, true);
            case "taxista/obterExtratoCreditos":
                return extrato(p, 0, Integer.MAX_VALUE);
            case "taxista/obterExtratoCreditosQuantidade":
                return extrato(p, Integer.parseInt(p.get("posicao_partida")), Integer.parseInt(p.get("qtd")));
            case "mensagem/listaConversas":
                return conversas(p);
            case "mensagem/listaMensagens":
                return mensagens(p, "ultima");
            case "mensagem/listaAnteriores":
                return mensagens(p, "primeira");
            case "mensagem/enviaMensagem":
                return enviarMensagem(p);
            case "mensagem/conversaSolicitacao":
                return conversaSolicitacao(p);
            case "taxista/listaFilas":
                return listaFilas();
            case "taxista/filaArea":
                return fila("area", p.get("area_id"));
            case "taxista/filaPontoApoio":
                return fila("pa", p.get("ponto_apoio_id"));
            case "taxista/filaFilaTaxista":
                return fila("fila", p.get("fila_fila_taxista_id"));
            case "solicitacao20/listaPendentes":
                return sucesso(filtrar("corridas", "status", "P"));
            case "solicitacao20/listaProgramadas":
                JsonArray programadas = new JsonArray();
                for (JsonElement item : filtrar("corridas", "status", "R")) {
                    if (item.getAsJsonObject().get("taxista_id").getAsString().equals(p.get("taxista_id"))) programadas.add(item);
                }
                return sucesso(programadas);
            case "solicitacao20/nova":
                return novaCorrida(p);
            case "solicitacao/novaBaseadaExistente":
                return corridaNovamente(p);
            case "taxista/panico":
                return panico(p);
            case "dinamica/areasProximasFatores":
                return areasDinamicas(p);
            case "dinamica/verticesArea":
                return verticesAreaDinamica(p);
            case "taxi/verticesArea":
                return verticesArea(p);
            case "solicitacao/cancelamento":
                return cancelarCorrida(p);
            case "motivoCancelamento/cliente":
                return sucesso(store.getAsJsonObject("motivos_cancelamento").get("cliente"));
            case "motivoCancelamento/taxista":
                return sucesso(store.getAsJsonObject("motivos_cancelamento").get("taxista"));
            case "solicitacao/listaTaxistasFavoritos":
                return favoritos(p);
            case "passageiro/marcarTaxista":
                return marcarTaxista(p);
            case "solicitacao/registroCorrida":
                return registroCorrida(p);
            case "solicitacao/logCorrida":
                return guardarNaCorrida(p, p.get("solicitacao_id"), "trajeto_gpx", "log_corrida");
            case "taxi/registrarProximidadeDestino":
                return proximidadeDestino(p);
            case "taxi/proximos":
                return taxisProximos(p);
            case "solicitacao/trajeto":
                return trajeto(p);
            case "solicitacao/pendenteAutorizacao":
                return pendenteAutorizacao(p);
            case "avaliacao/obterPendentes":
                return avaliacoesPendentes(p);
            case "avaliacao/registrarAcao":
                return registrarAcaoAvaliacao(p);
            case "idioma":
                return sucesso(store.get("idiomas"));
            case "taxista/trocaSenha":
                return trocarSenha(p);
            case "veiculo/pesquisa":
                return pesquisarVeiculo(p);
            case "/maps/api/directions/json":
                return rota(p);
            default:
                return caminho.matches("/ws/\\d{8}/json") ? cep(caminho.split("/")[2]) : null;
        }
    }

    /**
     * A registration: a logged-in driver's changes replace his stored data; a new one is kept
     * pending approval, refused when its CPF is already registered or the terms were not accepted.
     */
    private JsonObject cadastrar(Map<String, String> p) {
        JsonObject dados = JsonParser.parseString(p.get("taxista")).getAsJsonObject();
        JsonObject taxista = buscar("taxistas", "user_id", p.get("user_id"));
        if (taxista != null && taxista.has("logado") && taxista.get("logado").getAsBoolean()) {
            taxista.add("cadastro", dados);
            return sucesso(null);
        }
        String cpf = dados.has("cpf") ? dados.get("cpf").getAsString().replaceAll("\\D", "") : "";
        for (String lista : new String[]{"taxistas", "cadastros"}) {
            for (JsonElement item : store.getAsJsonArray(lista)) {
                JsonElement outro = lista.equals("taxistas") ? item.getAsJsonObject().get("cadastro") : item;
                if (outro != null && outro.getAsJsonObject().has("cpf")
                        && outro.getAsJsonObject().get("cpf").getAsString().replaceAll("\\D", "").equals(cpf)) {
                    JsonObject r = erro("Confira os dados do cadastro.");
                    JsonArray erros = new JsonArray();
                    JsonObject erroCpf = new JsonObject();
                    erroCpf.addProperty("field", "cpf");
                    erroCpf.addProperty("message", "CPF já cadastrado.");
                    erros.add(erroCpf);
                    r.add("validationErrors", erros);
                    return r;
                }
            }
        }
        if (!"true".equals(p.get("termos_uso_enviado"))) return erro("Aceite os termos de uso.");
        dados.addProperty("user_id", p.get("user_id"));
        dados.addProperty("termos_uso_id", p.get("termos_uso_id"));
        dados.addProperty("politica_privacidade_id", p.get("politica_privacidade_id"));
        dados.add("fotos", new JsonObject());
        store.getAsJsonArray("cadastros").add(dados);
        return sucesso(null);
    }

    /** The terms and policy that a registered driver of the bandeira accepted, kept on him. */
    private JsonObject aceitarTermos(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("taxista_id"));
        if (taxista == null || !taxista.get("bandeira_id").getAsString().equals(p.get("bandeira_id"))) {
            return erro("Motorista não encontrado.");
        }
        for (String campo : new String[]{"termos_uso_id", "politica_privacidade_id"}) {
            if (p.get(campo) != null) taxista.addProperty(campo, p.get(campo));
        }
        return sucesso(null);
    }

    /** A photo of the registration under way on the device, or of the logged-in driver. */
    private JsonObject novaFoto(Map<String, String> p) {
        JsonObject dono = buscar("taxistas", "user_id", p.get("user_id"));
        JsonArray cadastros = store.getAsJsonArray("cadastros");
        for (JsonElement item : cadastros) {
            if (item.getAsJsonObject().get("user_id").getAsString().equals(p.get("user_id"))) dono = item.getAsJsonObject();
        }
        if (dono == null || p.get("foto") == null) return erro("Cadastro não encontrado.");
        dono.getAsJsonObject("fotos").addProperty(p.get("finalidade"), p.get("foto"));
        return sucesso(null);
    }

    /** The photo "<driver id>-<finalidade>" of a registered driver. */
    private byte[] foto(String id) {
        if (id == null || id.indexOf('-') < 0) return null;
        JsonObject taxista = buscar("taxistas", "id", id.substring(0, id.indexOf('-')));
        JsonElement foto = taxista == null ? null : taxista.getAsJsonObject("fotos").get(id.substring(id.indexOf('-') + 1));
        return foto == null ? null : Base64.getDecoder().decode(foto.getAsString());
    }

    /** A driver's stored registration, with the addresses of his photos. */
    private JsonObject pesquisarTaxista(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("id"));
        if (taxista == null || !p.get("user_id").equals(taxista.has("user_id") ? taxista.get("user_id").getAsString() : null)) {
            return erro("Motorista não encontrado.");
        }
        JsonObject r = new JsonObject();
        r.add("taxista", taxista.get("cadastro"));
        JsonObject fotos = new JsonObject();
        for (String finalidade : taxista.getAsJsonObject("fotos").keySet()) {
            JsonObject anexo = new JsonObject();
            anexo.addProperty("url", "http://127.0.0.1:" + porta + "/api/foto?id=" + taxista.get("id").getAsString() + "-" + finalidade);
            fotos.add(finalidade, anexo);
        }
        r.add("fotos", fotos);
        return sucesso(r);
    }

    /**
     * The driver's status, kept with the time it came. A device that is not the one the driver
     * last logged in on is told to log out.
     */
    private JsonObject status(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("taxista_id"));
        if (taxista == null) return erro("Motorista não encontrado.");
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        if (!p.get("user_id").equals(taxista.has("user_id") ? taxista.get("user_id").getAsString() : null)) {
            r.addProperty("force_logout", true);
            r.addProperty("message", "Você entrou em outro aparelho. Saindo deste.");
            return r;
        }
        taxista.addProperty("status", p.get("status"));
        taxista.addProperty("botao_pressionado", p.get("botao_pressionado"));
        int ativos = 0;
        for (JsonElement item : store.getAsJsonArray("taxistas")) {
            if (item.getAsJsonObject().has("logado") && item.getAsJsonObject().get("logado").getAsBoolean()) ativos++;
        }
        r.addProperty("taxistasAtivos", ativos);
        return r;
    }

    /** The driver's position. */
    private JsonObject posicao(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("taxista_id"));
        if (taxista == null) return erro("Motorista não encontrado.");
        taxista.addProperty("lat", Double.parseDouble(p.get("lat")));
        taxista.addProperty("lng", Double.parseDouble(p.get("lng")));
        return sucesso(null);
    }

    /** The rides waiting for a driver that this driver has not rejected. */
    private JsonObject corridasDisponiveis(Map<String, String> p) {
        JsonArray disponiveis = new JsonArray();
        for (JsonElement item : store.getAsJsonArray("corridas")) {
            JsonObject corrida = item.getAsJsonObject();
            if (corrida.get("status").getAsString().equals("G") && !marcada(corrida, "rejeitada_por", p.get("taxista_id"))) {
                disponiveis.add(corrida);
            }
        }
        JsonObject r = new JsonObject();
        r.add("disponiveis", disponiveis);
        r.add("pendentes", new JsonArray());
        r.add("programadas", new JsonArray());
        return sucesso(r);
    }

    private static boolean marcada(JsonObject corrida, String lista, String taxistaId) {
        return corrida.has(lista) && corrida.getAsJsonArray(lista).contains(new com.google.gson.JsonPrimitive(taxistaId));
    }

    /** Notes on a ride that the driver has seen it, or rejected it. */
    private JsonObject marcarCorrida(Map<String, String> p, String lista) {
        JsonObject corrida = buscar("corridas", "id", p.get("id"));
        if (corrida == null) return erro("Corrida não encontrada.");
        if (!corrida.has(lista)) corrida.add(lista, new JsonArray());
        if (!marcada(corrida, lista, p.get("taxista_id"))) corrida.getAsJsonArray(lista).add(p.get("taxista_id"));
        return sucesso(null);
    }

    /** The ride goes to the first driver who accepts it while it waits. */
    private JsonObject aceitarCorrida(Map<String, String> p) {
        JsonObject corrida = buscar("corridas", "id", p.get("id"));
        if (corrida == null || !corrida.get("status").getAsString().equals("G")) {
            return erro("Esta corrida não está mais disponível.");
        }
        corrida.addProperty("status", "A");
        corrida.addProperty("taxista_id", p.get("taxista_id"));
        return sucesso(null);
    }

    /** The state of a ride. */
    private JsonObject statusCorrida(Map<String, String> p) {
        JsonObject corrida = buscar("corridas", "id", p.get("id"));
        if (corrida == null) return erro("Corrida não encontrada.");
        JsonObject estado = new JsonObject();
        estado.add("id", corrida.get("id"));
        estado.add("statusSolicitacao_status", corrida.get("status"));
        JsonArray solicitacoes = new JsonArray();
        solicitacoes.add(estado);
        JsonObject r = new JsonObject();
        r.add("solicitacoes", solicitacoes);
        return sucesso(r);
    }

    /** The rides that the driver holds: accepted or in progress. */
    private JsonObject corridasAtivas(Map<String, String> p) {
        JsonArray ativas = new JsonArray();
        for (JsonElement item : filtrar("corridas", "taxista_id", p.get("taxista_id"))) {
            String status = item.getAsJsonObject().get("status").getAsString();
            if (status.equals("A") || status.equals("E")) ativas.add(item);
        }
        JsonObject r = new JsonObject();
        r.add("solicitacoes", ativas);
        return sucesso(r);
    }

    /** The driver's entries in a period (H today, S this week, A last week, M this month, O last month), newest first. */
    private List<JsonObject> lancamentos(String taxistaId, String periodo) {
        LocalDate hoje = LocalDate.now();
        LocalDate semana = hoje.with(DayOfWeek.MONDAY);
        LocalDate[] intervalo;
        switch (periodo == null ? "" : periodo) {
            case "H": intervalo = new LocalDate[]{hoje, hoje}; break;
            case "S": intervalo = new LocalDate[]{semana, hoje}; break;
            case "A": intervalo = new LocalDate[]{semana.minusWeeks(1), semana.minusDays(1)}; break;
            case "M": intervalo = new LocalDate[]{hoje.withDayOfMonth(1), hoje}; break;
            case "O": intervalo = new LocalDate[]{hoje.withDayOfMonth(1).minusMonths(1), hoje.withDayOfMonth(1).minusDays(1)}; break;
            default: intervalo = new LocalDate[]{LocalDate.MIN, hoje};
        }
        List<JsonObject> itens = new ArrayList<>();
        for (JsonElement item : filtrar("lancamentos", "taxista_id", taxistaId)) {
            LocalDate data = hoje.minusDays(item.getAsJsonObject().get("dias_atras").getAsInt());
            if (data.isBefore(intervalo[0]) || data.isAfter(intervalo[1])) continue;
            JsonObject lancamento = item.getAsJsonObject().deepCopy();
            lancamento.addProperty("data_hora", data + " 12:00:00");
            itens.add(lancamento);
        }
        return itens;
    }

    /** The balance: all the driver's entries not reversed (only the earnings, for ganhos), and those of the period. */
    private JsonObject saldo(Map<String, String> p, boolean ganhos) {
        double saldo = 0, saldoPeriodo = 0;
        for (JsonObject item : lancamentos(p.get("taxista_id"), null)) saldo += valor(item, ganhos);
        List<JsonObject> doPeriodo = lancamentos(p.get("taxista_id"), p.get("periodo"));
        for (JsonObject item : doPeriodo) saldoPeriodo += valor(item, ganhos);
        JsonObject r = new JsonObject();
        r.addProperty("saldo", saldo);
        r.addProperty("saldo_periodo", saldoPeriodo);
        r.addProperty("quantidade_lancamentos", doPeriodo.size());
        return sucesso(r);
    }

    /** What an entry adds to a balance: nothing when reversed, and only an earning for ganhos. */
    private static double valor(JsonObject item, boolean ganhos) {
        double valor = item.get("valor").getAsDouble();
        return "1".equals(item.get("estornado").getAsString()) || (ganhos && valor < 0) ? 0 : valor;
    }

    /** The statement of a period, from an entry on and at most a number of entries. */
    private JsonObject extrato(Map<String, String> p, int inicio, int quantidade) {
        List<JsonObject> itens = lancamentos(p.get("taxista_id"), p.get("periodo"));
        JsonArray extrato = new JsonArray();
        for (int i = inicio; i < itens.size() && i < inicio + quantidade; i++) extrato.add(itens.get(i));
        JsonObject r = new JsonObject();
        r.add("extrato", extrato);
        return sucesso(r);
    }

    /** A page of the server, in HTML: a ride's technical sheet, or the support page. */
    private String pagina(String caminho, Map<String, String> p) {
        if (caminho.equals("suporte")) {
            return "<html><body><h1>Suporte</h1><p>Fale com a central: (11) 3000-0000.</p></body></html>";
        }
        JsonObject corrida = buscar("corridas", "id", p.get("solicitacao_id"));
        if (corrida == null) return null;
        // An available ride names its destination endereco_destino; a pending or scheduled one, endereco_desejado.
        JsonElement partida = corrida.get("endereco_partida");
        JsonElement destino = corrida.has("endereco_destino") ? corrida.get("endereco_destino") : corrida.get("endereco_desejado");
        return "<html><body><h1>Ficha técnica da corrida " + corrida.get("id").getAsString() + "</h1><p>De "
                + (partida == null ? "-" : partida.getAsString()) + " a " + (destino == null ? "-" : destino.getAsString())
                + "</p></body></html>";
    }

    /** A push that the driver's device acknowledged. */
    private JsonObject pushRecebido(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("taxista_id"));
        if (taxista == null) return erro("Motorista não encontrado.");
        if (!taxista.has("pushes_recebidos")) taxista.add("pushes_recebidos", new JsonArray());
        taxista.getAsJsonArray("pushes_recebidos").add(p.get("push_id"));
        return sucesso(null);
    }

    /** A ride of the store as a test sees it. */
    public synchronized JsonObject corrida(String id) {
        return buscar("corridas", "id", id).deepCopy();
    }

    /** A registered driver's vehicle, changed in his stored registration. */
    private JsonObject alterarVeiculo(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("id"));
        if (taxista == null || !p.get("user_id").equals(taxista.has("user_id") ? taxista.get("user_id").getAsString() : null)) {
            return erro("Motorista não encontrado.");
        }
        JsonObject veiculo = JsonParser.parseString(p.get("veiculo")).getAsJsonObject();
        for (String campo : veiculo.keySet()) taxista.getAsJsonObject("cadastro").add(campo, veiculo.get(campo));
        return sucesso(null);
    }

    /**
     * The directions lookup: a route of straight legs from the origin through each waypoint to the
     * destination, each with its length on the sphere and its time at 25 km/h.
     */
    private JsonObject rota(Map<String, String> p) {
        List<double[]> pontos = new ArrayList<>();
        JsonObject r = new JsonObject();
        try {
            // Origin, destination and each waypoint must be plain "lat,lng" pairs. The public
            // Directions service also takes addresses and place names, but here any such text
            // fails to parse, and the reply is INVALID_REQUEST with no routes. The same happens
            // with a missing origin or destination, or with a waypoint prefix such as via: or
            // optimize:true.
            pontos.add(ponto(p.get("origin")));
            if (p.get("waypoints") != null) {
                for (String parada : p.get("waypoints").split("\\|")) pontos.add(ponto(parada));
            }
            pontos.add(ponto(p.get("destination")));
        } catch (RuntimeException e) {
            r.addProperty("status", "INVALID_REQUEST");
            r.add("routes", new JsonArray());
            return r;
        }
        JsonArray legs = new JsonArray();
        for (int i = 1; i < pontos.size(); i++) {
            double[] a = pontos.get(i - 1), b = pontos.get(i);
            long metros = metros(a, b);
            JsonObject leg = new JsonObject();
            leg.add("start_location", local(a));
            leg.add("end_location", local(b));
            leg.add("distance", valor(metros, String.format(java.util.Locale.ROOT, "%.1f km", metros / 1000.0)));
            // The time is the straight-line length at 25 km/h (about 6.94 m/s), not taken from
            // road data. A 1000 m leg gives round(1000 / 6.944) = 144 s, shown as "2 min" because
            // the minutes are truncated.
            long segundos = Math.round(metros / (25 / 3.6));
            leg.add("duration", valor(segundos, (segundos / 60) + " min"));
            legs.add(leg);
        }
        // Each leg carries only its two ends, distance and duration. The public service's legs
        // also list steps, and its routes carry an overview polyline, both of which this reply
        // leaves out. Its key and travel-mode parameters are never read here.
        JsonObject rota = new JsonObject();
        rota.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(rota);
        r.addProperty("status", "OK");
        r.add("routes", routes);
        return r;
    }

    private static double[] ponto(String texto) {
        String[] partes = texto.split(",");
        return new double[]{Double.parseDouble(partes[0]), Double.parseDouble(partes[1])};
    }

    private static JsonObject local(double[] ponto) {
        JsonObject local = new JsonObject();
        local.addProperty("lat", ponto[0]);
        local.addProperty("lng", ponto[1]);
        return local;
    }

    private static JsonObject valor(long valor, String texto) {
        JsonObject o = new JsonObject();
        o.addProperty("value", valor);
        o.addProperty("text", texto);
        return o;
    }

    /** The postal-code lookup: the address of a CEP in the store's table, or erro for one it lacks. */
    private JsonObject cep(String cep) {
        JsonObject endereco = buscar("ceps", "cep", cep);
        if (endereco != null) return endereco;
        JsonObject r = new JsonObject();
        r.addProperty("erro", true);
        return r;
    }

    /** The items of a list in the store whose field has the value. */
    private JsonArray filtrar(String lista, String campo, String valor) {
        JsonArray r = new JsonArray();
        for (JsonElement item : store.getAsJsonArray(lista)) {
            JsonElement v = item.getAsJsonObject().get(campo);
            if (v != null && v.getAsString().equals(valor)) r.add(item);
        }
        return r;
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "login", p.get("login"));
        if (taxista == null || !taxista.get("senha").getAsString().equals(p.get("senha"))) {
            return erro("Login ou senha inválidos.");
        }
        taxista.addProperty("logado", true);
        taxista.addProperty("user_id", p.get("user_id"));
        JsonObject r = new JsonObject();
        for (String campo : new String[]{"id", "nome", "bandeira_id", "veiculo_confirmado"}) {
            r.add(campo, taxista.get(campo));
        }
        return sucesso(r);
    }

    private JsonObject logout(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("id"));
        if (taxista == null || !taxista.get("login").getAsString().equals(p.get("login"))) {
            return erro("Motorista não encontrado.");
        }
        taxista.addProperty("logado", false);
        return sucesso(null);
    }

    /** The first item of a list in the store whose field has the value. */
    private JsonObject buscar(String lista, String campo, String valor) {
        JsonArray itens = store.getAsJsonArray(lista);
        for (JsonElement item : itens) {
            JsonElement v = item.getAsJsonObject().get(campo);
            if (v != null && valor != null && v.getAsString().equals(valor)) return item.getAsJsonObject();
        }
        return null;
    }

    /** A store item as a test or the start sees it. */
    public synchronized JsonObject taxista(String login) {
        return buscar("taxistas", "login", login).deepCopy();
    }

    /** A message from the central in a conversation, as the central's side would write it. */
    public synchronized void mensagemDaCentral(String conversaId, String texto) {
        novaMensagem(conversaId, false, "Central", texto);
    }

    private static JsonObject sucesso(JsonElement response) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        if (response != null) r.add("response", response);
        return r;
    }

    private static JsonObject erro(String mensagem) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        JsonArray erros = new JsonArray();
        erros.add(mensagem);
        r.add("errors", erros);
        return r;
    }

    /** The driver's conversations, each with the count of the central's messages he has not read. */
    private JsonObject conversas(Map<String, String> p) {
        JsonArray r = new JsonArray();
        for (JsonElement item : filtrar("conversas", "taxista_id", p.get("taxista_id"))) r.add(comNaoLidas(item.getAsJsonObject()));
        return sucesso(r);
    }

    private JsonObject comNaoLidas(JsonObject conversa) {
        int naoLidas = 0;
        for (JsonElement m : filtrar("mensagens", "conversa_id", conversa.get("id").getAsString())) {
            if (!m.getAsJsonObject().get("lida").getAsBoolean()) naoLidas++;
        }
        JsonObject r = conversa.deepCopy();
        r.addProperty("nao_lidas", String.valueOf(naoLidas));
        return r;
    }

    /** The driver's conversation of the id, or null. */
    private JsonObject conversaDoTaxista(Map<String, String> p) {
        JsonObject conversa = buscar("conversas", "id", p.get("conversa_id"));
        return conversa != null && conversa.get("taxista_id").getAsString().equals(p.get("taxista_id")) ? conversa : null;
    }

    /**
     * A page of a conversation's messages, which are read from then on: those after "ultima" (or
     * the newest page when it is not given), or the page before "primeira".
     */
    private JsonObject mensagens(Map<String, String> p, String limite) {
        if (conversaDoTaxista(p) == null) return erro("Conversa não encontrada.");
        List<JsonObject> todas = new ArrayList<>();
        for (JsonElement m : filtrar("mensagens", "conversa_id", p.get("conversa_id"))) todas.add(m.getAsJsonObject());
        todas.sort((a, b) -> Long.compare(a.get("sq").getAsLong(), b.get("sq").getAsLong()));
        String valor = p.get(limite);
        int inicio = 0, fim = todas.size();
        if (valor == null || valor.isEmpty()) {
            inicio = Math.max(0, fim - PAGINA_MENSAGENS);
        } else if (limite.equals("ultima")) {
            while (inicio < fim && todas.get(inicio).get("sq").getAsLong() <= Long.parseLong(valor)) inicio++;
        } else {
            while (fim > 0 && todas.get(fim - 1).get("sq").getAsLong() >= Long.parseLong(valor)) fim--;
            inicio = Math.max(0, fim - PAGINA_MENSAGENS);
        }
        JsonArray r = new JsonArray();
        for (JsonObject m : todas.subList(inicio, fim)) {
            m.addProperty("lida", true);
            r.add(m);
        }
        return sucesso(r);
    }

    private static final int PAGINA_MENSAGENS = 5;

    /** A message of the driver's, kept in the conversation; an empty text is refused. */
    private JsonObject enviarMensagem(Map<String, String> p) {
        if (conversaDoTaxista(p) == null) return erro("Conversa não encontrada.");
        if (p.get("texto") == null || p.get("texto").trim().isEmpty()) return erro("Escreva a mensagem antes de enviar.");
        JsonArray r = new JsonArray();
        r.add(novaMensagem(p.get("conversa_id"), true, buscar("taxistas", "id", p.get("taxista_id")).get("nome").getAsString(), p.get("texto").trim()));
        return sucesso(r);
    }

    /** A message kept at the end of its conversation: the driver's ("eu", already read) or the central's. */
    private JsonObject novaMensagem(String conversaId, boolean doTaxista, String autor, String texto) {
        long sq = 0;
        for (JsonElement m : store.getAsJsonArray("mensagens")) sq = Math.max(sq, m.getAsJsonObject().get("sq").getAsLong());
        JsonObject m = new JsonObject();
        m.addProperty("conversa_id", conversaId);
        m.addProperty("sq", String.valueOf(sq + 1));
        m.addProperty("eu", doTaxista);
        m.addProperty("tu", doTaxista ? "T" : "C");
        m.addProperty("au", autor);
        m.addProperty("tx", texto);
        m.addProperty("dt", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        m.addProperty("lida", doTaxista);
        store.getAsJsonArray("mensagens").add(m);
        return m;
    }

    /** The driver's conversation about a ride, opened the first time it is asked for. */
    private JsonObject conversaSolicitacao(Map<String, String> p) {
        if (buscar("corridas", "id", p.get("solicitacao_id")) == null) return erro("Corrida não encontrada.");
        for (JsonElement item : filtrar("conversas", "taxista_id", p.get("taxista_id"))) {
            JsonElement solicitacao = item.getAsJsonObject().get("solicitacao_id");
            if (solicitacao != null && solicitacao.getAsString().equals(p.get("solicitacao_id"))) return sucesso(comNaoLidas(item.getAsJsonObject()));
        }
        JsonObject conversa = new JsonObject();
        conversa.addProperty("id", String.valueOf(store.getAsJsonArray("conversas").size() + 1));
        conversa.addProperty("taxista_id", p.get("taxista_id"));
        conversa.addProperty("solicitacao_id", p.get("solicitacao_id"));
        conversa.addProperty("assunto", "Corrida " + p.get("solicitacao_id"));
        store.getAsJsonArray("conversas").add(conversa);
        return sucesso(comNaoLidas(conversa));
    }

    /** The areas, support points and queues, each with its number of drivers. */
    private JsonObject listaFilas() {
        JsonObject r = new JsonObject();
        String[][] grupos = {{"area", "areas"}, {"pa", "pontos"}, {"fila", "filas"}};
        for (String[] grupo : grupos) {
            JsonArray itens = new JsonArray();
            for (JsonElement item : filtrar("filas", "tipo", grupo[0])) {
                JsonObject fila = new JsonObject();
                fila.add("id", item.getAsJsonObject().get("id"));
                fila.add("nome", item.getAsJsonObject().get("nome"));
                fila.addProperty("taxistas", String.valueOf(item.getAsJsonObject().getAsJsonArray("taxistas").size()));
                itens.add(fila);
            }
            r.add(grupo[1], itens);
        }
        return sucesso(r);
    }

    /** The drivers of an area, support point or queue, in their order. */
    private JsonObject fila(String tipo, String id) {
        for (JsonElement item : filtrar("filas", "tipo", tipo)) {
            if (!item.getAsJsonObject().get("id").getAsString().equals(id)) continue;
            JsonArray r = new JsonArray();
            for (JsonElement taxista : item.getAsJsonObject().getAsJsonArray("taxistas")) {
                JsonObject posicao = taxista.getAsJsonObject().deepCopy();
                posicao.addProperty("pos", String.valueOf(r.size() + 1));
                r.add(posicao);
            }
            return sucesso(r);
        }
        return erro("Fila não encontrada.");
    }

    /** The driver of the id when the request comes from the device he is logged in on. */
    private JsonObject taxistaDoAparelho(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("taxista_id"));
        return taxista != null && taxista.has("user_id") && taxista.get("user_id").getAsString().equals(p.get("user_id")) ? taxista : null;
    }

    /** A ride that the driver holds (accepted or in progress), or null. */
    private JsonObject corridaDoTaxista(String id, String taxistaId) {
        JsonObject corrida = buscar("corridas", "id", id);
        if (corrida == null || !corrida.has("taxista_id") || !corrida.get("taxista_id").getAsString().equals(taxistaId)) return null;
        String status = corrida.get("status").getAsString();
        return status.equals("A") || status.equals("E") ? corrida : null;
    }

    private String proximoIdCorrida() {
        long id = 0;
        for (JsonElement item : store.getAsJsonArray("corridas")) id = Math.max(id, item.getAsJsonObject().get("id").getAsLong());
        return String.valueOf(id + 1);
    }

    /** The reply to a ride opened: its id and its state, waiting for a driver. */
    private JsonObject corridaAberta(JsonObject corrida) {
        store.getAsJsonArray("corridas").add(corrida);
        JsonObject estado = new JsonObject();
        estado.addProperty("status", "G");
        estado.addProperty("nome", "Aguardando motorista");
        JsonObject r = new JsonObject();
        r.add("id", corrida.get("id"));
        r.add("statusSolicitacao", estado);
        return sucesso(r);
    }

    /** A ride that the driver opens for a passenger: it waits for a driver; one without its start is refused. */
    private JsonObject novaCorrida(Map<String, String> p) {
        if (taxistaDoAparelho(p) == null) return erro("Motorista não encontrado.");
        JsonObject corrida = JsonParser.parseString(p.get("solicitacao")).getAsJsonObject();
        if (!corrida.has("endereco_partida") || corrida.get("endereco_partida").getAsString().trim().isEmpty()) {
            return erro("Informe o endereço de partida.");
        }
        corrida.addProperty("id", proximoIdCorrida());
        corrida.addProperty("status", "G");
        corrida.addProperty("aberta_por", p.get("taxista_id"));
        return corridaAberta(corrida);
    }

    /** The same ride again, for its passenger: a copy of it that waits for a driver. */
    private JsonObject corridaNovamente(Map<String, String> p) {
        JsonObject antiga = buscar("corridas", "id", p.get("id"));
        if (antiga == null || !antiga.has("cliente_id") || !antiga.get("cliente_id").getAsString().equals(p.get("cliente_id"))) {
            return erro("Corrida não encontrada.");
        }
        JsonObject corrida = new JsonObject();
        for (String campo : new String[]{"cliente_id", "endereco_partida", "endereco_destino", "valor_ganho", "estimativa_km"}) {
            if (antiga.has(campo)) corrida.add(campo, antiga.get(campo));
        }
        corrida.addProperty("id", proximoIdCorrida());
        corrida.addProperty("status", "G");
        return corridaAberta(corrida);
    }

    /** A panic alert of the driver, kept with where he was. */
    private JsonObject panico(Map<String, String> p) {
        if (buscar("taxistas", "id", p.get("taxista_id")) == null) return erro("Motorista não encontrado.");
        JsonObject alerta = new JsonObject();
        alerta.addProperty("taxista_id", p.get("taxista_id"));
        alerta.addProperty("lat", Double.parseDouble(p.get("lat")));
        alerta.addProperty("lng", Double.parseDouble(p.get("lng")));
        store.getAsJsonArray("alertas_panico").add(alerta);
        return sucesso(null);
    }

    /** The length in metres between two points on the sphere. */
    private static long metros(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private static double[] centro(JsonArray vertices) {
        double lat = 0, lng = 0;
        for (JsonElement v : vertices) {
            lat += v.getAsJsonArray().get(0).getAsDouble();
            lng += v.getAsJsonArray().get(1).getAsDouble();
        }
        return new double[]{lat / vertices.size(), lng / vertices.size()};
    }

    /** The dynamic-price areas whose centre is within 5 km of the position, with their factors. */
    private JsonObject areasDinamicas(Map<String, String> p) {
        double[] aqui = {Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))};
        JsonArray r = new JsonArray();
        for (JsonElement item : store.getAsJsonArray("areas_dinamicas")) {
            if (metros(aqui, centro(item.getAsJsonObject().getAsJsonArray("vertices"))) > 5000) continue;
            JsonObject area = item.getAsJsonObject().deepCopy();
            area.remove("vertices");
            r.add(area);
        }
        return sucesso(r);
    }

    private JsonObject verticesAreaDinamica(Map<String, String> p) {
        JsonObject area = buscar("areas_dinamicas", "tag", p.get("tag"));
        return area == null ? erro("Área não encontrada.") : sucesso(area);
    }

    /** The outline of a queue area. */
    private JsonObject verticesArea(Map<String, String> p) {
        for (JsonElement item : filtrar("filas", "tipo", "area")) {
            if (!item.getAsJsonObject().get("id").getAsString().equals(p.get("area_id")) || !item.getAsJsonObject().has("vertices")) continue;
            JsonObject r = new JsonObject();
            r.addProperty("area_id", p.get("area_id"));
            r.add("vertices", item.getAsJsonObject().get("vertices"));
            return sucesso(r);
        }
        return erro("Área não encontrada.");
    }

    /** The driver lets go of a ride he holds, for one of the drivers' reasons. */
    private JsonObject cancelarCorrida(Map<String, String> p) {
        JsonObject corrida = corridaDoTaxista(p.get("id"), p.get("taxista_id"));
        if (corrida == null) return erro("Corrida não encontrada.");
        boolean motivoValido = false;
        for (JsonElement motivo : store.getAsJsonObject("motivos_cancelamento").getAsJsonArray("taxista")) {
            motivoValido |= motivo.getAsJsonObject().get("id").getAsString().equals(p.get("motivo_cancelamento_id"));
        }
        if (!motivoValido) return erro("Escolha o motivo do cancelamento.");
        corrida.addProperty("status", "C");
        corrida.addProperty("motivo_cancelamento_id", p.get("motivo_cancelamento_id"));
        return sucesso(null);
    }

    /** The drivers that a passenger marked as favourite ("F"). */
    private JsonObject favoritos(Map<String, String> p) {
        JsonArray r = new JsonArray();
        for (JsonElement item : filtrar("relacionamentos", "cliente_id", p.get("cliente_id"))) {
            JsonObject rel = item.getAsJsonObject();
            JsonObject taxista = buscar("taxistas", "id", rel.get("taxista_id").getAsString());
            if (!"F".equals(rel.get("tipo_relacionamento").getAsString()) || taxista == null) continue;
            JsonObject relacionamento = new JsonObject();
            relacionamento.add("id", rel.get("id"));
            relacionamento.add("tipo_relacionamento", rel.get("tipo_relacionamento"));
            JsonObject dados = new JsonObject();
            dados.add("id", taxista.get("id"));
            dados.add("nome", taxista.get("nome"));
            dados.add("status_taxi", taxista.has("status") ? taxista.get("status") : null);
            dados.add("relacionamentoCliente", relacionamento);
            JsonObject favorito = new JsonObject();
            favorito.add("id", rel.get("id"));
            favorito.add("taxista", dados);
            r.add(favorito);
        }
        return sucesso(r);
    }

    /** A passenger's mark on a driver, which replaces the one he had. */
    private JsonObject marcarTaxista(Map<String, String> p) {
        if (buscar("taxistas", "id", p.get("taxista_id")) == null) return erro("Motorista não encontrado.");
        JsonArray relacionamentos = store.getAsJsonArray("relacionamentos");
        for (JsonElement item : filtrar("relacionamentos", "cliente_id", p.get("cliente_id"))) {
            if (item.getAsJsonObject().get("taxista_id").getAsString().equals(p.get("taxista_id"))) relacionamentos.remove(item);
        }
        JsonObject rel = new JsonObject();
        rel.addProperty("id", String.valueOf(relacionamentos.size() + 1));
        rel.addProperty("cliente_id", p.get("cliente_id"));
        rel.addProperty("taxista_id", p.get("taxista_id"));
        rel.addProperty("tipo_relacionamento", p.get("tipo_relacionamento"));
        relacionamentos.add(rel);
        return sucesso(null);
    }

    /** A step of a ride the driver holds, kept with where he was and the track so far; the reply is its state and stops. */
    private JsonObject registroCorrida(Map<String, String> p) {
        JsonObject corrida = corridaDoTaxista(p.get("id"), p.get("taxista_id"));
        if (corrida == null) return erro("Corrida não encontrada.");
        JsonObject registro = new JsonObject();
        for (String campo : new String[]{"registro", "lat", "lng", "solicitacao_parada_id"}) registro.addProperty(campo, p.get(campo));
        if (!corrida.has("registros")) corrida.add("registros", new JsonArray());
        corrida.getAsJsonArray("registros").add(registro);
        if (p.get("trajeto_polyline") != null) corrida.addProperty("trajeto_polyline", p.get("trajeto_polyline"));
        JsonObject estado = new JsonObject();
        estado.add("status", corrida.get("status"));
        estado.addProperty("nome", "Motorista nos arredores");
        JsonObject r = new JsonObject();
        r.add("status_solicitacao", estado);
        r.add("solicitacao_paradas", corrida.get("solicitacao_paradas"));
        return sucesso(r);
    }

    /** Fields of the request kept on a ride that the driver holds. */
    private JsonObject guardarNaCorrida(Map<String, String> p, String id, String... campos) {
        JsonObject corrida = corridaDoTaxista(id, p.get("taxista_id"));
        if (corrida == null) return erro("Corrida não encontrada.");
        for (String campo : campos) corrida.addProperty(campo, p.get(campo));
        return sucesso(null);
    }

    /** Whether the driver is near the destination, from his own device only. */
    private JsonObject proximidadeDestino(Map<String, String> p) {
        if (taxistaDoAparelho(p) == null) return erro("Aparelho não reconhecido.");
        return guardarNaCorrida(p, p.get("solicitacao_id"), "proximo", "lat", "lng");
    }

    /** The free drivers within 5 km of the position. */
    private JsonObject taxisProximos(Map<String, String> p) {
        double[] aqui = {Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))};
        JsonArray r = new JsonArray();
        for (JsonElement item : store.getAsJsonArray("taxistas")) {
            JsonObject t = item.getAsJsonObject();
            if (!t.has("lat") || !t.has("status") || !t.get("status").getAsString().equals("L")) continue;
            if (metros(aqui, new double[]{t.get("lat").getAsDouble(), t.get("lng").getAsDouble()}) > 5000) continue;
            JsonObject taxi = new JsonObject();
            for (String campo : new String[]{"id", "lat", "lng"}) taxi.add(campo, t.get(campo));
            r.add(taxi);
        }
        return sucesso(r);
    }

    /** The track kept for a ride. */
    private JsonObject trajeto(Map<String, String> p) {
        JsonObject corrida = buscar("corridas", "id", p.get("id"));
        if (corrida == null || !corrida.has("trajeto_polyline")) return erro("Trajeto não encontrado.");
        JsonObject r = new JsonObject();
        r.add("trajeto_polyline", corrida.get("trajeto_polyline"));
        return sucesso(r);
    }

    /** The driver's ride that waits for an authorization (status "U"), if any. */
    private JsonObject pendenteAutorizacao(Map<String, String> p) {
        for (JsonElement item : filtrar("corridas", "taxista_id", p.get("taxista_id"))) {
            if (item.getAsJsonObject().get("status").getAsString().equals("U")) return sucesso(item);
        }
        return sucesso(null);
    }

    /** What the driver is still to be asked: the app review, until he closed it or reviewed. */
    private JsonObject avaliacoesPendentes(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("taxista_id"));
        if (taxista == null) return erro("Motorista não encontrado.");
        String etapa = taxista.has("app_review") ? taxista.get("app_review").getAsString() : "PERGUNTAR";
        JsonObject appReview = new JsonObject();
        appReview.addProperty("mostrar", etapa.equals("PERGUNTAR"));
        appReview.addProperty("etapa", etapa);
        JsonObject r = new JsonObject();
        r.addProperty("nps_mostrar", false);
        r.add("appReview", appReview);
        return sucesso(r);
    }

    private JsonObject registrarAcaoAvaliacao(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "id", p.get("taxista_id"));
        if (taxista == null) return erro("Motorista não encontrado.");
        taxista.addProperty("app_review", p.get("acao"));
        return sucesso(null);
    }

    /** A new password, when the current one matches and the new one is confirmed. */
    private JsonObject trocarSenha(Map<String, String> p) {
        JsonObject taxista = buscar("taxistas", "login", p.get("login"));
        if (taxista == null || !taxista.has("user_id") || !taxista.get("user_id").getAsString().equals(p.get("user_id"))) {
            return erro("Motorista não encontrado.");
        }
        if (!taxista.get("senha").getAsString().equals(p.get("senha_atual"))) return erro("A senha atual não confere.");
        String nova = p.get("nova_senha");
        if (nova == null || nova.length() < 6) return erro("A nova senha deve ter ao menos 6 caracteres.");
        if (!nova.equals(p.get("confirmacao"))) return erro("A confirmação não confere com a nova senha.");
        taxista.addProperty("senha", nova);
        return sucesso(null);
    }

    /** A vehicle of the registered drivers, by its plate or by its driver. */
    private JsonObject pesquisarVeiculo(Map<String, String> p) {
        for (JsonElement item : store.getAsJsonArray("taxistas")) {
            JsonObject t = item.getAsJsonObject(), cadastro = t.getAsJsonObject("cadastro");
            boolean placa = p.get("placa") != null && p.get("placa").replace("-", "").equalsIgnoreCase(cadastro.get("placa").getAsString());
            if (!placa && !t.get("id").getAsString().equals(p.get("taxista_id"))) continue;
            JsonObject veiculo = new JsonObject();
            for (String campo : new String[]{"placa", "modelo", "anoModelo", "corVeiculo"}) veiculo.add(campo, cadastro.get(campo));
            return sucesso(veiculo);
        }
        return erro("Veículo não encontrado.");
    }

    /** A list of the store as a test sees it. */
    public synchronized JsonArray lista(String nome) {
        return store.getAsJsonArray(nome).deepCopy();
    }
}
