/*
 * Signals an HTTP 409 reply and carries the possibly null response body.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class Conflict extends RestNetworkException {
    public Conflict(@Nullable String responseBody) {
        super(409, responseBody, "Conflict");
    }
}
