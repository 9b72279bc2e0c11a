package br.com.alraren.taxi.drivermachine.servico.core;

import android.content.Context;

/**
 * The service base under its other name: a request and its reply as CoreCommOkHttp makes them.
 */
public abstract class CoreCommJ extends CoreCommOkHttp {

    public CoreCommJ(Context ctx, ICallback callback, String url, boolean get) {
        super(ctx, callback, url, get);
    }
}
