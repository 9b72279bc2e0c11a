/*
 * Fetches the vertices of an area from the server, identified by user id, driver id and area id,
 * without showing progress. enviar keeps the TaxiVerticeObj so prepareToSend can read the three
 * ids from it, then defers to the base enviar. Gson turns the JSON reply into a TaxiVerticeObj,
 * which replaces the stored request object.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.TaxiVerticeObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiVerticeService extends CoreCommOkHttp {

	private static final String URL = "taxi/verticesArea";
	private static final String USER_ID = "user_id";
	private static final String TAXISTA_ID = "taxista_id";
	private static final String AREA_ID = "area_id";

	private TaxiVerticeObj objeto;

	public TaxiVerticeService(Context c, ICallback callback) {

		super(c, callback, URL, true);

		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		objeto = new Gson().fromJson(sRet, TaxiVerticeObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> p = new HashMap<String, Object>();

		addParam(p, USER_ID, objeto.getUser_id());
		addParam(p, TAXISTA_ID, objeto.getTaxista_id());
		addParam(p, AREA_ID, objeto.getArea_id());

		return p;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		// The passed object must be a TaxiVerticeObj; any other subtype fails the cast before
		// anything is sent.
		this.objeto = (TaxiVerticeObj) objeto;

		return super.enviar();
	}
}
