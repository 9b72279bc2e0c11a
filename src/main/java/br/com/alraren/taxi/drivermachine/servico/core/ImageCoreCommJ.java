package br.com.alraren.taxi.drivermachine.servico.core;

import android.content.Context;

import java.io.Serializable;

/**
 * A request whose reply may be an image: an image reaches prepareToReceive as its bytes, any
 * other reply as its text.
 */
public abstract class ImageCoreCommJ extends CoreCommOkHttp {

    public ImageCoreCommJ(Context ctx, ICallback callback, String url) {
        super(ctx, callback, url, true);
    }

    protected abstract Serializable prepareToReceive(Object resposta);

    @Override
    protected Serializable prepareToReceive(String json) {
        return prepareToReceive((Object) json);
    }

    @Override
    protected Serializable prepareToReceive(byte[] corpo, String tipo) {
        return tipo != null && tipo.startsWith("image/") ? prepareToReceive((Object) corpo) : super.prepareToReceive(corpo, tipo);
    }
}
