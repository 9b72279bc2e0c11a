/*
 * Sends a request to create a new ride request based on an existing one, posting the user, request
 * and client ids taken from a SolicitarTaxiNovamenteObj while a progress indicator is shown.
 * enviar stores the object and then calls the base class's enviar. prepareToSend reads that stored
 * object, so it only works after enviar has run. prepareToReceive parses the JSON reply with Gson
 * into the same type and replaces the stored object with it.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.SolicitarTaxiNovamenteObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SolicitarTaxiNovamenteService extends CoreCommOkHttp {
	private static final String URL_SOLICITAR_TAXI = "solicitacao/novaBaseadaExistente";
	private static final String SOLICITACAO_ID = "id";
	private static final String CLIENTE_ID = "cliente_id";
	private static final String USER_ID = "user_id";

	private SolicitarTaxiNovamenteObj objeto;

	public SolicitarTaxiNovamenteService(Context c, ICallback callback) {

		super(c, callback, URL_SOLICITAR_TAXI, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		objeto = new Gson().fromJson(sRet, SolicitarTaxiNovamenteObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> pParams = new HashMap<String, Object>();

		addParam(pParams, USER_ID, objeto.getUser_id());
		addParam(pParams, SOLICITACAO_ID, objeto.getId());
		addParam(pParams, CLIENTE_ID, objeto.getCliente_id());

		return pParams;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		// The cast fails with ClassCastException if a different DefaultObj subtype is passed,
		// before anything is sent.
		this.objeto = (SolicitarTaxiNovamenteObj) objeto;

		return super.enviar();
	}
}
