/*
 * Changes the driver's password while showing a progress indicator. A TrocarSenhaObj supplies the
 * user id, login, current password, new password and its confirmation. prepareToSend maps them to
 * the keys user_id, login, senha_atual, nova_senha and confirmacao. enviar stores the object
 * before calling the base enviar, and the reply is parsed with Gson into a TrocarSenhaObj.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.TrocarSenhaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrocarSenhaService extends CoreCommOkHttp {

	private static final String URL = "taxista/trocaSenha";
	private static final String USER_ID = "user_id";
	private static final String LOGIN = "login";
	private static final String SENHA = "senha_atual";
	private static final String NOVA_SENHA = "nova_senha";
	private static final String CONFIRMACAO_NOVA_SENHA = "confirmacao";

	private TrocarSenhaObj objeto;

	public TrocarSenhaService(Context c, ICallback callback) {
		super(c, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		objeto = new Gson().fromJson(sRet, TrocarSenhaObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Map<String, Object> pParams = new HashMap<String, Object>();

		addParam(pParams, USER_ID, objeto.getUser_id());
		addParam(pParams, LOGIN, objeto.getLogin());
		addParam(pParams, SENHA, objeto.getSenha());
		addParam(pParams, NOVA_SENHA, objeto.getNova_senha());
		// No comparison of the new password and its confirmation happens here; both are sent
		// exactly as supplied.
		addParam(pParams, CONFIRMACAO_NOVA_SENHA, objeto.getConfirmacao());

		return pParams;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		this.objeto = (TrocarSenhaObj) objeto;

		return super.enviar();
	}
}
