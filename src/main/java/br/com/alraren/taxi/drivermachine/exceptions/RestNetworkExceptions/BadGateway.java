/*
 * Thrown for an HTTP 502 reply; it carries the response body, which may be null.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class BadGateway extends RestNetworkException {
    public BadGateway(@Nullable String responseBody) {
        super(502, responseBody, "Bad Gateway");
    }
}
