/*
 * Sends a panic alert with the driver id and a position to the server, with forced retry on and no
 * progress dialog. The nested AcionarPanicoObj is both the request passed to enviar and the type
 * the JSON reply is parsed into. Unlike the acceptance service, this one reads no GPS: lat and lng
 * go out exactly as the caller set them.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AcionarPanicoService extends CoreCommOkHttp {

    private static final String URL = "taxista/panico";

    private static final String TAXISTA_ID = "taxista_id";
    private static final String LNG = "lng";
    private static final String LAT = "lat";

    private AcionarPanicoObj objeto;

    public AcionarPanicoService(Context context, ICallback ic) {
        super(context, ic, URL, false);
        setForceRetry(true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();
        // The reply replaces the request in objeto. Fields missing from the reply JSON keep their
        // Java defaults, so lat and lng read 0.0 afterwards unless the server returns them.
        objeto = gson.fromJson(mensagem, AcionarPanicoObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        addParam(params, LAT, objeto.getLat());
        addParam(params, LNG, objeto.getLng());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        objeto = (AcionarPanicoObj) obj;

        return super.enviar();
    }

    /**
     * Its field names match the parameter keys sent by prepareToSend. Callers fill the id and
     * position through the setters before calling enviar.
     */
    public static class AcionarPanicoObj extends DefaultObj {
        private static final long serialVersionUID = -7093177209072731540L;

        private String taxista_id;
        private double lat;
        private double lng;

        public String getTaxista_id() {
            return taxista_id;
        }

        public void setTaxista_id(String taxista_id) {
            this.taxista_id = taxista_id;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }
    }
}
