/*
 * Supplies the list of states from a raw resource bundled with the app instead of making a
 * request. enviar reads the resource, parses it with Gson into a UFObj through prepareToReceive,
 * and passes the result to the callback right away on the calling thread. It then reports true.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.UFObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class UFService extends CoreCommOkHttp {

	private static final String URL = "uf";

	private DefaultObj objeto;

	public UFService(Context c, ICallback callback) {

		super(c, callback, URL, true);
		setShowProgress(false);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		objeto = new Gson().fromJson(sRet, UFObj.class);
		return objeto;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		this.objeto = objeto;

		// the state list is read from a bundled raw resource instead of the server
		String response = Util.readRawData(ctx, R.raw.uf);
		// The base enviar is never called, so the callback fires before enviar returns, with null
		// as its first argument.
		callback.callback(null,
				prepareToReceive(response));
		return true;
	}

	@Override
	protected Map<String, Object> prepareToSend() {
		// No request parameters exist for this service, and enviar does not call the base enviar.
		return null;
	}
}
