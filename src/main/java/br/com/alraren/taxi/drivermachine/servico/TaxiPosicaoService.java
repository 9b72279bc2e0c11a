/*
 * Reports the driver's current position and trip telemetry to the server without a progress
 * indicator. The caller fills a TaxiPosicaoObj with ids, coordinates, distance, seconds, accuracy,
 * speed, elapsed time and flow. prepareToSend adds those plus device facts read at send time: app
 * version, battery percentage and whether power is plugged in. enviar stores the object before
 * calling the base enviar, since prepareToSend reads it. The reply is parsed with Gson into a
 * TaxiPosicaoObj that replaces the stored one.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TaxiPosicaoService extends CoreCommOkHttp {

	private static final String URL = "taxi/posicao";
	private static final String TAXI_ID = "taxista_id";
	private static final String USER_ID = "user_id";
	private static final String LATITUDE = "lat";
	private static final String LONGITUDE = "lng";
	private static final String KM = "km";
	private static final String SEC = "sec";
	private static final String ACURACIA = "acu";
	private static final String VELOCIDADE = "vel";
	private static final String TEMPO_DECORRIDO = "ert";
	private static final String FLUXO = "fluxo";
	private static final String VERSAO = "versao";
	private static final String BATERIA = "bateria";
	private static final String CARREGANDO = "carregando";

	private TaxiPosicaoObj objeto;

	public TaxiPosicaoService(Context c, ICallback callback) {

		super(c, callback, URL, true);

		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {

		objeto = new Gson().fromJson(sRet, TaxiPosicaoObj.class);

		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> pParams = new HashMap<String, Object>();

		addParam(pParams, USER_ID, objeto.getUser_id());
		addParam(pParams, TAXI_ID, objeto.getTaxista_id());
		addParam(pParams, LATITUDE, objeto.getLatitude());
		addParam(pParams, LONGITUDE, objeto.getLongitude());
		addParam(pParams, KM, objeto.getKm());
		addParam(pParams, SEC, objeto.getSec());
		addParam(pParams, ACURACIA, objeto.getAcuracia());
		addParam(pParams, VELOCIDADE, objeto.getVelocidade());
		addParam(pParams, TEMPO_DECORRIDO, objeto.getTempoDecorrido());
		addParam(pParams, FLUXO, objeto.getFluxo());
		// These three values come from the device when the parameters are built, not from the
		// object, so they reflect the state at send time.
		addParam(pParams, VERSAO, ManagerUtil.getAppVersion(ctx));
		addParam(pParams, BATERIA, ManagerUtil.getBatteryPercentage(ctx));
		// The boolean is sent as a number: plugged in gives 1, on battery gives 0.
		addParam(pParams, CARREGANDO, ManagerUtil.isPowerPlugged(ctx) ? 1 : 0);

		return pParams;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		this.objeto = (TaxiPosicaoObj) objeto;

		return super.enviar();
	}
}
