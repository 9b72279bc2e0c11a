/*
 * Confirms the driver's vehicle data with the server while showing a progress message.
 * prepareToSend sends the user id, an id under the key "id", and the vehicle object serialized as
 * a JSON string, then writes the resulting map to the error log. enviar stores the
 * TratarDadosVeiculoObj before calling the base enviar, and the JSON reply is parsed with Gson
 * into the same type.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;
import android.util.Log;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.TratarDadosVeiculoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TratarDadosVeiculoService extends CoreCommOkHttp {
	private static final String URL = "taxista/veiculo";
	private static final String USER_ID = "user_id";
	private static final String TAXI_ID = "id";
	private static final String VEICULO = "veiculo";

	private TratarDadosVeiculoObj objeto;

	public TratarDadosVeiculoService(Context c, ICallback callback) {

		super(c, callback, URL, false);
		setShowProgress(true);
	}

	@Override
	protected String getProgressMessage() {

		return ctx.getResources().getString(R.string.confirmandoVeiculo);
	}

	@Override
	protected Serializable prepareToReceive(String sRet) {
		objeto = new Gson().fromJson(sRet, TratarDadosVeiculoObj.class);
		return objeto;
	}

	@Override
	protected Map<String, Object> prepareToSend() {

		Gson gson = new Gson();

		Map<String, Object> pParams = new HashMap<String, Object>();

		addParam(pParams, USER_ID, objeto.getUser_id());
		addParam(pParams, TAXI_ID, objeto.getId());
		// The vehicle is sent as one JSON-encoded parameter, so its layout follows Gson's default
		// serialization of the vehicle's fields.
		addParam(pParams, VEICULO, gson.toJson(objeto.getVeiculo()));
        
        Log.e("veiculo taxista--->",pParams.toString());

		return pParams;
	}

	@Override
	public boolean enviar(DefaultObj objeto) {

		this.objeto = (TratarDadosVeiculoObj) objeto;

		return super.enviar();
	}
}
