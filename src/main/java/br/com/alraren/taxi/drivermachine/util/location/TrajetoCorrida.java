package br.com.alraren.taxi.drivermachine.util.location;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The track of a ride in one of its states (accepted, or in progress): the positions received,
 * each smoothed by a Kalman filter, kept on the device until cleared.
 */
public class TrajetoCorrida {

    /** Names of the ride's files: its GPX track and its debug log. */
    public static final String TXM_FILE_LOG_PREFIX = "txm_trajeto_";
    public static final String TXM_FILE_LOG_DEBUG_PREFIX = "txm_log_";

    private static final String PREF = "TRAJETO_CORRIDA";

    /** Once stopped, the track takes no more positions. */
    boolean finalizado;

    private final String id_corrida;
    private final Context ctx;
    private final String chave;
    private final SimpleKalmanFilter filtro = new SimpleKalmanFilter();
    private final List<GPSDataObj> kalman = new ArrayList<>();

    public TrajetoCorrida(String id_corrida, StatusSolicitacaoEnum status, Context ctx) {
        this.id_corrida = id_corrida;
        this.ctx = ctx;
        this.chave = id_corrida + "_" + status.getData();
        SharedPreferences pref = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        finalizado = pref.getBoolean(chave + "_finalizado", false);
        for (String posicao : pref.getString(chave, "").split(";")) {
            if (!posicao.isEmpty()) kalman.add(new GPSDataObj(posicao));
        }
        if (!kalman.isEmpty()) {
            GPSDataObj ultima = kalman.get(kalman.size() - 1);
            filtro.setState(ultima.getLatitude(), ultima.getLongitude(), ultima.getAcuracia(), ultima.getQuando());
        }
    }

    public String getId_corrida() {
        return id_corrida;
    }

    /** A new position, smoothed by the filter, is added to the track. */
    public synchronized void addPosition(GPSDataObj gps) {
        kalman.add(filtro.process(gps));
        salvar();
    }

    public synchronized void parar() {
        finalizado = true;
        salvar();
    }

    /** Forgets the track, on the device too. */
    public synchronized void clear() {
        kalman.clear();
        finalizado = false;
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().remove(chave).remove(chave + "_finalizado").commit();
    }

    public synchronized ArrayList<LatLng> obterTrajetoKalman() {
        ArrayList<LatLng> pontos = new ArrayList<>();
        for (GPSDataObj gps : kalman) pontos.add(gps.getLatLng());
        return pontos;
    }

    public synchronized GPSDataObj getLastKalmanPosition() {
        return kalman.isEmpty() ? null : kalman.get(kalman.size() - 1);
    }

    /** The smoothed track in the encoded polyline format (5 decimal places). */
    public synchronized String getEncodedPolyline() {
        StringBuilder codificado = new StringBuilder();
        long latAnterior = 0, lngAnterior = 0;
        for (GPSDataObj gps : kalman) {
            long lat = Math.round(gps.getLatitude() * 1e5);
            long lng = Math.round(gps.getLongitude() * 1e5);
            codificar(lat - latAnterior, codificado);
            codificar(lng - lngAnterior, codificado);
            latAnterior = lat;
            lngAnterior = lng;
        }
        return codificado.toString();
    }

    private static void codificar(long valor, StringBuilder saida) {
        long v = valor < 0 ? ~(valor << 1) : valor << 1;
        while (v >= 0x20) {
            saida.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        saida.append((char) (v + 63));
    }

    private void salvar() {
        StringBuilder posicoes = new StringBuilder();
        for (GPSDataObj gps : kalman) posicoes.append(gps.serializeToString()).append(';');
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
                .putString(chave, posicoes.toString()).putBoolean(chave + "_finalizado", finalizado).commit();
    }
}
