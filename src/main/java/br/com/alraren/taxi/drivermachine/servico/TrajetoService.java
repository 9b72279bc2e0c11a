/*
 * Retrieves the route of a ride request, posting only the user id and the request id from a
 * TrajetoObj with no progress indicator. enviar stores the object and then calls the base enviar;
 * prepareToSend depends on that stored object. prepareToReceive parses the reply with Gson into a
 * TrajetoObj.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.TrajetoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrajetoService extends CoreCommOkHttp {
	private static final String URL_TRAJETO = "solicitacao/trajeto";
	private static final String SOLICITACAO_ID = "id";
	private static final String USER_ID = "user_id";

	private TrajetoObj objeto;

	public TrajetoService(Context c, ICallback cbk) {

		super(c, cbk, URL_TRAJETO, true);
		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		objeto = new Gson().fromJson(sRet, TrajetoObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		Map<String, Object> pParams = new HashMap<String, Object>();

		addParam(pParams, USER_ID, objeto.getUser_id());
		addParam(pParams, SOLICITACAO_ID, objeto.getId());

		return pParams;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {
		// The object is stored before super.enviar so that prepareToSend has something to read.
		this.objeto = (TrajetoObj) objeto;

		return super.enviar();
	}
}
