/*
 * Thrown for an HTTP 403 reply; it keeps the response body, which may be null.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class Forbidden extends RestNetworkException {
    public Forbidden(@Nullable String responseBody) {
        super(403, responseBody, "Forbidden");
    }
}
