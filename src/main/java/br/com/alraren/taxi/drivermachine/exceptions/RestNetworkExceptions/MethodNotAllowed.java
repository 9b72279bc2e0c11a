/*
 * Signals an HTTP 405 reply; the response body is kept and may be null.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class MethodNotAllowed extends RestNetworkException {
    public MethodNotAllowed(@Nullable String responseBody) {
        super(405, responseBody, "Method Not Allowed");
    }
}
