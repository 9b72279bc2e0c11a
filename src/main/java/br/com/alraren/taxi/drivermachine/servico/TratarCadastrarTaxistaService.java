/*
 * Registers a driver with the server while showing a progress message. The
 * TratarCadastrarTaxistaObj carries the user id, the driver's data, a terms-sent value, and
 * optional terms-of-use and privacy-policy ids. prepareToSend turns these into form parameters,
 * and the reply is parsed with Gson into the same type. enviar stores the object before calling
 * the base enviar.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.TratarCadastrarTaxistaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TratarCadastrarTaxistaService extends CoreCommOkHttp {

	private static final String URL = "taxista/cadastrar";
	private static final String USER_ID = "user_id";
	private static final String TAXISTA = "taxista";
	private static final String TERMOS_USO_ENVIADO = "termos_uso_enviado";
	private static final String TERMOS_USO_ID = "termos_uso_id";
	private static final String POLITICA_PRIVACIDADE_ID = "politica_privacidade_id";

	private TratarCadastrarTaxistaObj objeto;

	public TratarCadastrarTaxistaService(Context c, ICallback callback) {

		super(c, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected String getProgressMessage() {

		// The progress text depends on Util.isMotoTaxi: the motorcycle-taxi registration message
		// when true, otherwise the taxi driver one.
		if (Util.isMotoTaxi(ctx)) {
			return ctx.getResources().getString(R.string.cadastrandoMotoTaxista);
		}
		
		return ctx.getResources().getString(R.string.cadastrandoTaxista);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		objeto = new Gson().fromJson(sRet, TratarCadastrarTaxistaObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Gson gson = new Gson();

		Map<String, Object> pParams = new HashMap<String, Object>();

		addParam(pParams, USER_ID, objeto.getUser_id());
		// The nested driver object is serialized to a JSON string and sent as a single parameter
		// rather than as separate fields.
		addParam(pParams, TAXISTA, gson.toJson(objeto.getTaxista()));

		addParam(pParams, TERMOS_USO_ENVIADO, objeto.getTermo_enviado());
		// Each of the two ids is omitted entirely when null, so the server receives no key at all
		// rather than an empty value. termos_uso_enviado is sent in every case.
		if (objeto.getTermos_uso_id() != null) {
			addParam(pParams, TERMOS_USO_ID, objeto.getTermos_uso_id());
		}
		if (objeto.getPolitica_privacidade_id() != null) {
			addParam(pParams, POLITICA_PRIVACIDADE_ID, objeto.getPolitica_privacidade_id());
		}

		return pParams;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		this.objeto = (TratarCadastrarTaxistaObj) objeto;

		return super.enviar();
	}
}
