/*
 * Asks the server for nearby taxis around a point, sending the user id, latitude and longitude
 * from a TaxiProximoObj with no progress indicator. enviar stores the object and calls the base
 * enviar. prepareToSend builds the three parameters from the stored object, and prepareToReceive
 * parses the JSON reply with Gson into a TaxiProximoObj.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.TaxiProximoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiProximoService extends CoreCommOkHttp {

	private static final String URL = "taxi/proximos";
	private static final String USER_ID = "user_id";
	private static final String LATITUDE = "lat";
	private static final String LONGITUDE = "lng";

	/**
	 * This repeat interval is exposed as a public constant; this class itself never reads it.
	 */
	public static final long REPEAT_TIME = 30000L;

	private TaxiProximoObj objeto;

	public TaxiProximoService(Context c, ICallback cbk) {

		super(c, cbk, URL, true);

		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		objeto = new Gson().fromJson(sRet, TaxiProximoObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> p = new HashMap<String, Object>();

		addParam(p, USER_ID, objeto.getUser_id());
		addParam(p, LATITUDE, objeto.getLatitude());
		addParam(p, LONGITUDE, objeto.getLongitude());

		return p;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		this.objeto = (TaxiProximoObj) objeto;

		return super.enviar();
	}
}
