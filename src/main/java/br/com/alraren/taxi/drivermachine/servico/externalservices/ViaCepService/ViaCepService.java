/*
 * Looks up a Brazilian postal code on the public ViaCEP JSON service and reports either a parsed
 * ViaCepObj or a failure to a ViaCepServiceCallback. obterDadosPorCep validates and cleans the
 * code, builds the request URL and enqueues the request on an OkHttpClient. OkHttp runs its
 * callback on its own worker thread, so every outcome after validation is posted through a
 * main-looper Handler before it reaches the caller.
 */
package br.com.alraren.taxi.drivermachine.servico.externalservices.ViaCepService;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.ValidatorUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ViaCepService {

    private static final String BASE_URL = "https://viacep.com.br/";
    /** Setting (system property) that points the lookup at another host; BASE_URL by default. */
    public static final String BASE_URL_PROPERTY = "viacep.url";
    private static final String RESPONSE_FORMAT = "json";
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Callback of the most recent lookup that passed validation. The asynchronous handlers read
     * this field, not the method argument, so a later call replaces the target for replies still
     * in flight.
     */
    private ViaCepServiceCallback mCallback;
    private Handler handler;
    private OkHttpClient client;

    public ViaCepService(){
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // Bound to the main looper so that onSuccess and onError run on the UI thread, not on
        // OkHttp's worker thread.
        handler = new Handler(Looper.getMainLooper());
    }

    private void onError(){
        handler.post(() -> mCallback.onError());
    }

    public void obterDadosPorCep(String cep, ViaCepServiceCallback callback) {

        // VALIDANDO CEP
        if(!ValidatorUtil.validaCEP(cep)) {
            // A code that fails validation is reported at once, on the caller's thread. No request
            // is made and mCallback is left as it was.
            callback.onError();
            return;
        }

        mCallback = callback;

        // LIMPANDO CEP
        String cepLimpo = Util.apenasAlfanumericos(cep);

        // CONSTRUINDO A URL
        HttpUrl base = HttpUrl.parse(System.getProperty(BASE_URL_PROPERTY, BASE_URL));
        HttpUrl url = new HttpUrl.Builder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .addPathSegment("ws")
                .addPathSegment(cepLimpo)
                .addPathSegment(RESPONSE_FORMAT)
                .build();

        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onError();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if(response.isSuccessful()){
                    try{
                        String retorno = response.body().string();
                        ViaCepObj viaCepObj = new Gson().fromJson(retorno, ViaCepObj.class);
                        // A successful HTTP status can still carry a body with its erro flag set.
                        // That case is reported through onError, the same as a transport failure.
                        if(viaCepObj.isErro()) {
                            onError();
                        } else {
                            handler.post(() -> mCallback.onSuccess(viaCepObj));
                        }
                    } catch(JsonSyntaxException e) {
                        CrashUtil.logException(e);
                        onError();
                    }
                } else {
                    onError();
                }
            }
        });
    }

    public interface ViaCepServiceCallback{

        void onSuccess(ViaCepObj viaCep);

        void onError();
    }
}
