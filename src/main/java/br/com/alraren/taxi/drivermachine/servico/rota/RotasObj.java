package br.com.alraren.taxi.drivermachine.servico.rota;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A route as the directions service answers it: its legs (start, end, metres, seconds). A lookup
 * that failed, or found no route, is an error.
 */
public class RotasObj implements Serializable {

    private boolean erro;
    private final List<Trecho> trechos = new ArrayList<>();

    public boolean isErro() {
        return erro;
    }

    public void setErro(boolean erro) {
        this.erro = erro;
    }

    public List<Trecho> getTrechos() {
        return trechos;
    }

    /** Reads the first route of the reply; any other status than OK is an error. */
    public void calcularRota(String json) {
        trechos.clear();
        try {
            JsonObject resposta = JsonParser.parseString(json).getAsJsonObject();
            JsonArray rotas = resposta.getAsJsonArray("routes");
            if (!"OK".equals(resposta.get("status").getAsString()) || rotas == null || rotas.size() == 0) {
                erro = true;
                return;
            }
            for (JsonElement perna : rotas.get(0).getAsJsonObject().getAsJsonArray("legs")) {
                JsonObject leg = perna.getAsJsonObject();
                trechos.add(new Trecho(ponto(leg.getAsJsonObject("start_location")), ponto(leg.getAsJsonObject("end_location")),
                        leg.getAsJsonObject("distance").get("value").getAsInt(), leg.getAsJsonObject("duration").get("value").getAsInt()));
            }
        } catch (RuntimeException e) {
            erro = true;
        }
    }

    private static LatLng ponto(JsonObject local) {
        return new LatLng(local.get("lat").getAsDouble(), local.get("lng").getAsDouble());
    }

    /** A leg of the route, between two of its points. */
    public static class Trecho implements Serializable {
        private final LatLng inicio;
        private final LatLng fim;
        private final int distancia;
        private final int duracao;

        Trecho(LatLng inicio, LatLng fim, int distancia, int duracao) {
            this.inicio = inicio;
            this.fim = fim;
            this.distancia = distancia;
            this.duracao = duracao;
        }

        public LatLng getInicio() {
            return inicio;
        }

        public LatLng getFim() {
            return fim;
        }

        /** In metres. */
        public int getDistancia() {
            return distancia;
        }

        /** In seconds. */
        public int getDuracao() {
            return duracao;
        }
    }
}
