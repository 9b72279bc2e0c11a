/*
 * Thrown for an HTTP 404 reply and keeps the possibly null body.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class NotFound extends RestNetworkException {
    public NotFound(@Nullable String responseBody) {
        super(404, responseBody, "Not found");
    }
}
