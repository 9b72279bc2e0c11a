/*
 * Represents an HTTP 500 reply, carrying the server's possibly null response body.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class InternalServerError extends RestNetworkException {
    public InternalServerError(@Nullable String responseBody) {
        super(500, responseBody, "Internal Server Error");
    }
}
