/*
 * Fetches a photo by id from the "foto" endpoint through the image-capable base, using its own
 * client and showing the obterFoto progress text. prepareToReceive accepts either a String or a
 * byte array. A JSON string containing "success" is parsed into a fresh ObterFotoObj. A byte array
 * is attached to whichever object objeto holds at that moment, either the request object or an
 * earlier parsed reply.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterFotoObj;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.servico.core.ImageCoreCommJ;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterFotoService extends ImageCoreCommJ {

    private static final String URL = "foto";

    private static final String USER_ID = "user_id";
    private static final String FOTO_ID = "id";

    private ObterFotoObj objeto;

    public ObterFotoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL);
        super.setUseOwnClient(true);
        super.setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.obterFoto);
    }

    @Override
    protected Serializable prepareToReceive(Object obj) {
        // A null payload yields a null result and leaves objeto unchanged.
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            String json = (String) obj;
            // A string without "success" is not parsed, and the method returns the current objeto
            // unchanged, often the request object itself.
            if (json.contains("success")) {
                Gson gson = new Gson();
                objeto = gson.fromJson(json, ObterFotoObj.class);
            }
        } else if (obj instanceof byte[]) {
            byte[] imageBytes = (byte[]) obj;
            // The bytes go onto whichever object is current. After a successful JSON reply, that
            // is the parsed object.
            objeto.setImageBytes(imageBytes);
        } else {
            // Any payload type other than String or byte[] gives null.
            return null;
        }
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, FOTO_ID, objeto.getId());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        objeto = (ObterFotoObj) defaultObj;
        return super.enviar();
    }
}
