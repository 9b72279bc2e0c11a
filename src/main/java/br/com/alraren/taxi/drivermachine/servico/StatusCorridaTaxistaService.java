/*
 * Polls the status of a ride for a driver, sending the user id, driver id, request id and app
 * version with no progress indicator shown. enviar refuses to send while the device is offline;
 * otherwise it stores the object and calls the base enviar. prepareToSend copies the three ids
 * into fields, and prepareToReceive writes them back onto the parsed reply. As a result, the
 * returned object carries the same ids as the request that produced it.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatusCorridaTaxistaService extends CoreCommOkHttp {

	private static final String URL_DETALHES = "solicitacao30/status";
	private static final String TAXI_ID = "taxista_id";
	private static final String SOLICITACAO_ID = "id";
	private static final String USER_ID = "user_id";
	private static final String VERSAO = "versao";

	private StatusCorridaTaxistaObj objeto;

	/**
	 * These are the ids of the last request built. They are kept across the exchange because
	 * objeto is replaced by the parsed response.
	 */
	private String s_id, u_id, t_id;

	private boolean retry = false;

	public StatusCorridaTaxistaService(Context c, ICallback callback) {

		super(c, callback, URL_DETALHES, true);

		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		CrashUtil.log("StatusCorridaTaxistaService: " + sRet);
		objeto = new Gson().fromJson(sRet, StatusCorridaTaxistaObj.class);

		// restore the request ids, which the response does not carry
		objeto.setTaxista_id(t_id);
		objeto.setId(s_id);
		objeto.setUser_id(u_id);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> pParams = new HashMap<String, Object>();

		addParam(pParams, USER_ID, objeto.getUser_id());
		addParam(pParams, TAXI_ID, objeto.getTaxista_id());
		addParam(pParams, SOLICITACAO_ID, objeto.getId());
		addParam(pParams, VERSAO, ManagerUtil.getAppVersion(ctx));

		// The ids are captured here rather than in enviar, so the saved ids are exactly those
		// placed in the outgoing parameters.
		t_id = objeto.getTaxista_id();
		u_id = objeto.getUser_id();
		s_id = objeto.getId();

		return pParams;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		// Returns false without touching objeto, so the previous object and saved ids stay in
		// place.
		if (!ManagerUtil.isDeviceOnline(ctx)) {
			return false;
		}

		this.objeto = (StatusCorridaTaxistaObj) objeto;

		return super.enviar();
	}
}
