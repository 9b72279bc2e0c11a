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
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    public static final int PORTA = 8089;
    private static StubServer running;

    private final HttpServer http;
    private JsonObject store;

    private StubServer(int porta, String dados) throws IOException {
        store = JsonParser.parseString(Files.readString(Paths.get(dados))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        http.createContext("/api/", this::atender);
        http.createContext("/ws/", this::atender);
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
        lerParametros(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JsonObject resposta;
        synchronized (this) {
            resposta = responder(caminho, params);
        }
        byte[] corpo = resposta == null ? new byte[0] : new Gson().toJson(resposta).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(resposta == null ? 404 : 200, corpo.length == 0 ? -1 : corpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(corpo);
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
            default:
                return caminho.matches("/ws/\\d{8}/json") ? cep(caminho.split("/")[2]) : null;
        }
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
}
