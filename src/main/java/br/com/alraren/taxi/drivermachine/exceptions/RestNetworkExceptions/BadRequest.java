/*
 * Represents an HTTP 400 reply, keeping the possibly null response body.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class BadRequest extends RestNetworkException {
    public BadRequest(@Nullable String responseBody) {
        super(400, responseBody, "Bad Request");
    }
}
