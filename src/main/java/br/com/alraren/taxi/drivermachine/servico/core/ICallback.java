package br.com.alraren.taxi.drivermachine.servico.core;

import java.io.Serializable;

/**
 * Result of a request, delivered on the main thread: a null message and the reply on success,
 * otherwise the failure message, with the reply when the server answered.
 */
public interface ICallback {
    void callback(String message, Serializable data);
}
