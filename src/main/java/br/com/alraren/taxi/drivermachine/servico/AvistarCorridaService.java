/*
 * Tells the server that the driver has seen an available ride, and keeps a local record of seen
 * rides so each is reported once. The static avistarCorrida entry point first checks the
 * CorridasDisponiveisTaxiObj singleton and then sends through a new service instance. It marks the
 * ride as seen once enviar accepts the send. The callback removes that mark if the reply is
 * missing or unsuccessful, so the ride can be reported again.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.AvistarCorridaObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AvistarCorridaService extends CoreCommOkHttp {

    private static final String URL = "solicitacao20/vista";

    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "id";
    private static final String VISUALIZADO = "visualizado";

    private AvistarCorridaObj objeto;

    public AvistarCorridaService(Context context, ICallback ic) {
        super(context, ic, URL, false);
        setForceRetry(true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();
        objeto = gson.fromJson(mensagem, AvistarCorridaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        addParam(params, SOLICITACAO_ID, objeto.getId());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        objeto = (AvistarCorridaObj) obj;

        return super.enviar();
    }

    /**
     * Returns true both when the ride was already seen and when a new report was started.
     */
    public static boolean avistarCorrida(final Context context, final String solicitacao_id) {
        final CorridasDisponiveisTaxiObj corridasDisponiveisObj = CorridasDisponiveisTaxiObj.getInstance();

        // The ride is already marked as seen, so this reports success without contacting the
        // server.
        if (CorridasDisponiveisTaxiObj.getInstance().isCorridaDisponivelVisualizada(solicitacao_id))
            return true;

        AvistarCorridaService avistarCorridaService =
                new AvistarCorridaService(context, new ICallback() {
                    @Override
                    public void callback(String mensagem, Serializable resultado) {
                        // A null result is treated the same as a failed one; either clears the
                        // mark so a later call tries again.
                        if (resultado == null || !((AvistarCorridaObj) resultado).isSuccess())
                            corridasDisponiveisObj.removeCorridaDisponivelVisualizada(solicitacao_id);
                    }
                });

        final TaxiSetupObj taxiObj = TaxiSetupObj.carregar(context);

        AvistarCorridaObj obj = new AvistarCorridaObj();
        obj.setId(solicitacao_id);
        obj.setTaxista_id(taxiObj.getTaxistaID());

        // When enviar returns false, no mark is recorded and the caller gets false.
        if (!avistarCorridaService.enviar(obj))
            return false;

        // The mark is set as soon as the send is accepted, not when the reply confirms it.
        corridasDisponiveisObj.addCorridaDisponivelVisualizada(solicitacao_id);

        return true;
    }
}
