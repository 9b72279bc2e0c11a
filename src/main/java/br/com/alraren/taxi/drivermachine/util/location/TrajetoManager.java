/*
 * Keeps two GPS tracks for the current ride, one recorded while it is accepted and one while it is
 * in progress, keyed by the ride id of the SolicitacaoSetupObj loaded at construction. addPosition
 * routes each fix by ride status to the matching track and to the ride's GPX file. The getTrajeto
 * methods create a track lazily and discard one left from another ride. novoTrajetoCorrida stores
 * the last ride id in shared preferences so that a track left from an earlier ride can be cleared,
 * and limparTrajeto drops both tracks, closes the GPX file and forgets that id.
 */
package br.com.alraren.taxi.drivermachine.util.location;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class TrajetoManager {

    private static TrajetoManager instance;

    private TrajetoCorrida trajetoAceito;
    private TrajetoCorrida trajetoEmAndamento;
    private SolicitacaoSetupObj solObj;

    public static String TRAJETO_MANAGER_PREF = "TRAJETO_MANAGER";
    public static String TRAJETO_HISTORICO = "TrajetoCorrida_historico";
    private Context ctx;

    /**
     * The application context is stored, so the shared instance does not keep a caller's Activity;
     * only the first caller's context is used.
     */
    public static synchronized TrajetoManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new TrajetoManager(ctx.getApplicationContext());
        }
        return instance;
    }

    public TrajetoManager(Context ctx) {
        this.solObj = SolicitacaoSetupObj.carregar(ctx);
        this.ctx = ctx;
    }

    /**
     * A fix is dropped when no ride id is set or the status is neither in progress nor accepted.
     * Once fixes arrive in progress, an accepted track that is not yet finalizado is stopped with
     * parar(). Accepted fixes go to the GPX file with type 1, in-progress fixes with type 2.
     */
    public void addPosition(GPSDataObj gpsObj) {

        if (Util.ehVazio(solObj.getSolicitacaoID()))
            return;

        String id_corrida = solObj.getSolicitacaoID();

        if (StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(
                solObj.getSolicitacao().getStatusSolicitacao().getStatus())) {
            trajetoEmAndamento = getTrajetoEmAndamento();
            if (!trajetoEmAndamento.finalizado) {
                trajetoEmAndamento.addPosition(gpsObj);
                Util.addPosicaoNoArquivoGPX(ctx, id_corrida, 2, gpsObj);
            }
            if (trajetoAceito != null) {
                if (!trajetoAceito.finalizado)
                    trajetoAceito.parar();
            }
        } else if (StatusSolicitacaoEnum.ACEITO.getData().equals(
                solObj.getSolicitacao().getStatusSolicitacao().getStatus())) {
            trajetoAceito = getTrajetoAceito();
            if (!trajetoAceito.finalizado) {
                trajetoAceito.addPosition(gpsObj);
                Util.addPosicaoNoArquivoGPX(ctx, id_corrida, 1, gpsObj);
            }
        }
    }

    /**
     * Returns the filtered track only if an in-progress track for the current ride is already
     * held. Unlike getTrajetoEmAndamento it never creates one, so it gives null until one exists.
     */
    public ArrayList<LatLng> obterTrajetoKalman() {

        if (Util.ehVazio(solObj.getSolicitacaoID()))
            return null;

        String id_corrida = solObj.getSolicitacaoID();

        if (trajetoEmAndamento != null
                && trajetoEmAndamento.getId_corrida().equals(id_corrida))
            return trajetoEmAndamento.obterTrajetoKalman();
        else
            return null;
    }

    public synchronized TrajetoCorrida getTrajetoAceito() {

        if (Util.ehVazio(solObj.getSolicitacaoID()))
            return null;

        String id_corrida = solObj.getSolicitacaoID();

        // A held track with another id belongs to an earlier ride: limparTrajeto clears it and
        // closes its GPX file before a fresh track starts.
        if (trajetoAceito == null || !trajetoAceito.getId_corrida().equals(id_corrida)) {
            if (trajetoAceito != null)
                limparTrajeto(trajetoAceito.getId_corrida());
            trajetoAceito = novoTrajetoCorrida(id_corrida,
                    StatusSolicitacaoEnum.ACEITO);
        }

        return trajetoAceito;
    }

    public synchronized TrajetoCorrida getTrajetoEmAndamento() {

        if (Util.ehVazio(solObj.getSolicitacaoID()))
            return null;

        String id_corrida = solObj.getSolicitacaoID();

        // On a ride change the old in-progress track is only cleared, without the GPX close and
        // history removal that getTrajetoAceito gets through limparTrajeto.
        if (trajetoEmAndamento == null ||
                !trajetoEmAndamento.getId_corrida().equals(id_corrida)) {
            if (trajetoEmAndamento != null)
                trajetoEmAndamento.clear();
            trajetoEmAndamento = novoTrajetoCorrida(id_corrida,
                    StatusSolicitacaoEnum.EM_ANDAMENTO);
        }

        return trajetoEmAndamento;
    }

    public String getTrajetoCodificado(StatusSolicitacaoEnum status) {

        TrajetoCorrida trajetoCorrida;

        // Statuses other than accepted and in progress, and no ride held, give an empty string.
        if (StatusSolicitacaoEnum.ACEITO.getData().equals(status.getData())) {
            trajetoCorrida = getTrajetoAceito();
        } else if (StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(status.getData())) {
            trajetoCorrida = getTrajetoEmAndamento();
        } else return "";

        return trajetoCorrida == null ? "" : trajetoCorrida.getEncodedPolyline();

    }

    public TrajetoCorrida novoTrajetoCorrida(String id_corrida, StatusSolicitacaoEnum status) {

        CrashUtil.log("novoTrajetoCorrida(" + id_corrida + ", " + status.getData() + ")");
        Util.iniciarArquivoGPX(ctx, solObj.getSolicitacaoID());

        SharedPreferences pref = ctx.getSharedPreferences(TRAJETO_MANAGER_PREF,
                Context.MODE_PRIVATE);
        String historico = pref.getString(TRAJETO_HISTORICO, "");
        SharedPreferences.Editor editor = pref.edit();

        // The preferences hold a single ride id. With history 41 and new id 42, the track of 41 is
        // rebuilt from its id and cleared. With the same id, as when the accepted and in-progress
        // tracks of one ride are created in turn, nothing is deleted.
        if (!Util.ehVazio(historico) && !historico.equals(id_corrida)) {
            // Deleta o TrajetoCorrida que ficou no historico
            TrajetoCorrida trajetoAntigo = new TrajetoCorrida(historico, status, ctx);
            trajetoAntigo.clear();
        }

        editor.putString(TRAJETO_HISTORICO, id_corrida);
        // commit writes synchronously, so the new id is stored before the track is returned.
        editor.commit();

        return new TrajetoCorrida(id_corrida, status, ctx);
    }

    public void limparTrajeto(String id_corrida) {

        CrashUtil.log("Limpando trajeto da OS " + id_corrida);

        // Nothing is cleared while no ride is current, even when id_corrida names another ride.
        if (Util.ehVazio(solObj.getSolicitacaoID()))
            return;

        if (trajetoEmAndamento != null && trajetoEmAndamento.getId_corrida().equals(id_corrida)) {
            trajetoEmAndamento.clear();
            trajetoEmAndamento = null;
        }
        if (trajetoAceito != null && trajetoAceito.getId_corrida().equals(id_corrida)) {
            trajetoAceito.clear();
            trajetoAceito = null;
        }

        Util.encerrarArquivoGPX(ctx, id_corrida);
        SharedPreferences.Editor editor = ctx
                .getSharedPreferences(TRAJETO_MANAGER_PREF,
                        Context.MODE_PRIVATE).edit();
        // The history key is removed whatever id was passed, so the next novoTrajetoCorrida finds
        // no old ride to delete.
        editor.remove(TRAJETO_HISTORICO);
        editor.commit();
    }

    /**
     * Reads the per-ride file named by the prefix, the id and ".txt"; getLogCorrida does the same
     * with the debug prefix.
     */
    public String getCorridaGPX(String id_corrida) {

        return Util.readFromFile(
                TrajetoCorrida.TXM_FILE_LOG_PREFIX + id_corrida + ".txt", ctx);

    }

    public String getLogCorrida(String id_corrida) {

        return Util.readFromFile(
                TrajetoCorrida.TXM_FILE_LOG_DEBUG_PREFIX + id_corrida + ".txt",
                ctx);

    }

    /**
     * Like obterTrajetoKalman, this gives null unless an in-progress track for the current ride is
     * held.
     */
    public GPSDataObj getCurrentKalmanLocation() {

        String id_corrida = solObj.getSolicitacaoID();

        if (trajetoEmAndamento != null) {
            if (!Util.ehVazio(id_corrida) && trajetoEmAndamento.getId_corrida().equals(id_corrida)) {
                return trajetoEmAndamento.getLastKalmanPosition();
            }
        }
        return null;
    }

}
