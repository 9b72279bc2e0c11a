/*
 * Runs one server request for a subclass and reports its outcome through an ICallback. enviar()
 * checks that the device is online, builds the OkHttp request once from the subclass's maps,
 * optionally shows a progress dialog, and enqueues the call. Replies and failures arrive on
 * OkHttp's threads. A failure goes through falhar, which may schedule another attempt of the same
 * Request. A reply is parsed by prepareToReceive off the main thread. Every UI step and the
 * callback are posted to mainHandler, so they run on the main thread. hideProgress always runs
 * before the callback.
 */
package br.com.alraren.taxi.drivermachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.BadGateway;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.BadRequest;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.Conflict;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.Forbidden;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.InternalServerError;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.MethodNotAllowed;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.NotFound;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.RestNetworkException;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.ServiceUnavailable;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.TooManyRequestsException;
import br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions.Unauthorized;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of every server request. A subclass keeps the object in enviar(DefaultObj) and calls
 * enviar(): the fields of prepareToSend() go as a GET query (get = true) or a POST form, those of
 * prepareToSendWithFiles() as multipart. The reply is parsed by prepareToReceive and handed to the
 * callback on the main thread.
 */
public abstract class CoreCommOkHttp {

    /**
     * Counts attempts, not retries: attempts 1 and 2 may schedule another, and attempt 3 is final,
     * so at most three calls go out.
     */
    private static final int TENTATIVAS_RETRY = 3;
    private static final long ESPERA_RETRY_MS = 1000;
    /**
     * One client shared by every instance that has no ownClient; it is created lazily in
     * getClient.
     */
    private static OkHttpClient client;

    /**
     * Has to be an Activity for the progress dialog and the failure warning to appear; any other
     * Context only gets the callback.
     */
    protected Context ctx;
    protected ICallback callback;
    /** Login of the driver who sends the request, kept with the crash logs. */
    protected String email;

    private final String url;
    private final boolean get;
    private boolean showProgress = true;
    private boolean showErrorMessage = true;
    private boolean forceRetry = false;
    /**
     * Null means the shared client is used.
     */
    private OkHttpClient ownClient;
    /**
     * Set when the device is offline, when the request cannot be built, or when a failure is
     * delivered; it keeps its last value between calls.
     */
    private String mensagemFalha;
    /**
     * Created and dismissed only from posts on mainHandler.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so posts from OkHttp's threads run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * url is a path that montarRequest appends to Util.getURL(ctx).
     */
    public CoreCommOkHttp(Context ctx, ICallback callback, String url, boolean get) {
        this.ctx = ctx;
        this.callback = callback;
        this.url = url;
        this.get = get;
    }

    protected abstract Serializable prepareToReceive(String json);

    public abstract boolean enviar(DefaultObj objeto);

    /** The reply as it came, with its content type; a text reply goes to prepareToReceive(String). */
    protected Serializable prepareToReceive(byte[] corpo, String tipo) {
        // Always decoded as UTF-8, whatever charset the content type names.
        return prepareToReceive(new String(corpo, StandardCharsets.UTF_8));
    }

    protected Map<String, Object> prepareToSend() {
        return null;
    }

    /**
     * ATENÇÃO: Só deve ser usado se a comunicação enviar arquivos! A byte[] value goes as a file.
     */
    protected Map<String, Object> prepareToSendWithFiles() {
        // When this returns a map, it wins over prepareToSend and forces a multipart POST, even
        // when get is true.
        return null;
    }

    protected String getProgressMessage() {
        return ctx.getString(R.string.carregandoDados);
    }

    /** A null value is left out of the request. */
    protected void addParam(Map<String, Object> params, String key, Object value) {
        // For example, addParam(params, "id", null) leaves params unchanged, so the server gets no
        // "id" field at all rather than the text "null".
        if (value != null) {
            params.put(key, value);
        }
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    /** Transport failures and 5xx replies are tried again before the failure is reported. */
    public void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }

    /** A client of this request's own, apart from the one that the other requests share. */
    public void setUseOwnClient(boolean useOwnClient) {
        // Each true call builds a fresh client with the same timeouts as the shared one.
        this.ownClient = useOwnClient ? novoClient() : null;
    }

    public String getMensagemFalha() {
        return mensagemFalha;
    }

    /**
     * Starts the request. Returns false, with getMensagemFalha() set and no callback, when the
     * device is offline or the request cannot be built.
     */
    public boolean enviar() {
        // Checked before the request is built, so an offline call returns false without any
        // callback.
        if (!ManagerUtil.isDeviceOnline(ctx)) {
            mensagemFalha = ctx.getString(R.string.deviceNotOnline);
            return false;
        }
        final Request request;
        try {
            // Built once; falhar passes this same Request to later attempts, so prepareToSend is
            // not called again.
            request = montarRequest();
        } catch (RuntimeException e) {
            // Also catches an error thrown by a subclass's prepareToSend, such as one from reading
            // a null object; its message becomes mensagemFalha.
            CrashUtil.logException(e);
            mensagemFalha = e.getMessage();
            return false;
        }
        // Only logged when a subclass has set email.
        if (email != null) {
            CrashUtil.setString("login", email);
        }
        if (showProgress && ctx instanceof Activity) {
            // Posted so that enviar can be called from any thread; the dialog is skipped when the
            // screen is already finishing.
            mainHandler.post(() -> {
                Activity activity = (Activity) ctx;
                if (activity.isFinishing()) return;
                progressDialog = Util.createProgressDialog(activity);
                progressDialog.setMessage(getProgressMessage());
                progressDialog.show();
            });
        }
        // Enqueued right away; the dialog post may run after the call has started.
        executar(request, 1);
        // True only means the call was queued; the outcome arrives through the callback.
        return true;
    }

    private Request montarRequest() {
        // For example, the base from Util.getURL plus "taxista/filaArea" gives the full address; a
        // result that OkHttp cannot parse is returned as null and rejected below.
        HttpUrl httpUrl = HttpUrl.parse(Util.getURL(ctx) + url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("URL inválida: " + Util.getURL(ctx) + url);
        }
        Map<String, Object> arquivos = prepareToSendWithFiles();
        Map<String, Object> params = arquivos != null ? arquivos : prepareToSend();
        Request.Builder builder = new Request.Builder();
        if (arquivos != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : arquivos.entrySet()) {
                // A byte[] becomes a file part named after its key plus ".jpg" with type
                // image/jpeg; any other value goes as its String.valueOf text.
                if (e.getValue() instanceof byte[]) {
                    multipart.addFormDataPart(e.getKey(), e.getKey() + ".jpg",
                            RequestBody.create((byte[]) e.getValue(), MediaType.parse("image/jpeg")));
                } else {
                    multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(httpUrl).post(multipart.build());
        } else if (get) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // OkHttp encodes each name and value for the query string.
                    query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(query.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(httpUrl).post(form.build());
        }
        return builder.build();
    }

    private void executar(final Request request, final int tentativa) {
        (ownClient != null ? ownClient : getClient()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                falhar(request, tentativa, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                byte[] corpo;
                try {
                    // The whole body is read before close; a missing body counts as empty, so it
                    // decodes to "".
                    corpo = response.body() != null ? response.body().bytes() : new byte[0];
                } catch (IOException e) {
                    falhar(request, tentativa, e);
                    return;
                } finally {
                    response.close();
                }
                String body = new String(corpo, StandardCharsets.UTF_8);
                // A non-2xx reply becomes a RestNetworkException that carries the body, so falhar
                // can tell 4xx from 5xx.
                if (!response.isSuccessful()) {
                    falhar(request, tentativa, erroHttp(response.code(), body));
                    return;
                }
                Serializable resultado;
                try {
                    // The Content-Type header may be null, and subclasses such as ImageCoreCommJ
                    // choose how to read the body from it.
                    resultado = prepareToReceive(corpo, response.header("Content-Type"));
                } catch (RuntimeException e) {
                    CrashUtil.log("RESPONSE: " + body);
                    entregar(e);
                    return;
                }
                String mensagem = null;
                // Only an unsuccessful DefaultObj with a non-null error list yields a message; for
                // example, errors ["a", "b"] give "a\nb". Success, or failure without errors,
                // gives null.
                if (resultado instanceof DefaultObj && !((DefaultObj) resultado).isSuccess()
                        && ((DefaultObj) resultado).getErros() != null) {
                    mensagem = String.join("\n", ((DefaultObj) resultado).getErros());
                }
                final String msg = mensagem;
                // Dismisses the dialog first, then calls back with the message and the parsed
                // reply.
                mainHandler.post(() -> {
                    hideProgress();
                    if (callback != null) callback.callback(msg, resultado);
                });
            }
        });
    }

    private void falhar(Request request, int tentativa, IOException e) {
        // Any IOException that is not an HTTP error, such as a timeout, is transient, and so is a
        // status of 500 or more; for example, 503 is retried and 404 is not.
        boolean transiente = !(e instanceof RestNetworkException) || ((RestNetworkException) e).getStatusCode() >= 500;
        if (forceRetry && transiente && tentativa < TENTATIVAS_RETRY) {
            mainHandler.post(() -> {
                // The dialog stays open across attempts, with its message set again.
                if (progressDialog != null) progressDialog.setMessage(getProgressMessage());
            });
            // The next attempt is enqueued from the main thread one second later, with its number
            // increased by one.
            mainHandler.postDelayed(() -> executar(request, tentativa + 1), ESPERA_RETRY_MS);
            return;
        }
        entregar(e);
    }

    /** Reports a failure: the message alone, after a warning when the screen is still there. */
    private void entregar(Exception e) {
        // The callback gets the generic internetNOK text and null data whatever the cause, and the
        // detail goes only to the crash log.
        CrashUtil.logException(e);
        mensagemFalha = ctx.getString(R.string.internetNOK);
        mainHandler.post(() -> {
            hideProgress();
            // The callback below runs even when no warning is shown.
            if (showErrorMessage && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
                Util.showMessageAviso((Activity) ctx, mensagemFalha);
            }
            if (callback != null) callback.callback(mensagemFalha, null);
        });
    }

    /**
     * Statuses without a class of their own fall to the generic exception with their code; for
     * example, 504 still counts as 5xx for retries.
     */
    private static RestNetworkException erroHttp(int code, String body) {
        switch (code) {
            case 400: return new BadRequest(body);
            case 401: return new Unauthorized(body);
            case 403: return new Forbidden(body);
            case 404: return new NotFound(body);
            case 405: return new MethodNotAllowed(body);
            case 409: return new Conflict(body);
            case 429: return new TooManyRequestsException(body);
            case 500: return new InternalServerError(body);
            case 502: return new BadGateway(body);
            case 503: return new ServiceUnavailable(body);
            default: return new RestNetworkException(code, body, "HTTP " + code);
        }
    }

    /**
     * Public and safe to call when no dialog exists; the field is always cleared.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The screen that held the dialog is already gone.
            }
        }
        progressDialog = null;
    }

    /**
     * Synchronized, so concurrent first calls still create only one shared client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = novoClient();
        }
        return client;
    }

    /**
     * 30-second connect, read and write limits; retryOnConnectionFailure lets OkHttp retry some
     * connection failures by itself, apart from forceRetry.
     */
    private static OkHttpClient novoClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }
}
