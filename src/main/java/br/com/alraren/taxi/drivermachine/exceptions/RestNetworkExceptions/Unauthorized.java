/*
 * Signals an HTTP 401 reply and keeps the possibly null response body.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class Unauthorized extends RestNetworkException {
    public Unauthorized(@Nullable String responseBody) {
        super(401, responseBody, "Unauthorized");
    }
}
