/*
 * Thrown for an HTTP 429 reply and carries the response body, which may be null.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class TooManyRequestsException extends RestNetworkException {
    public TooManyRequestsException(@Nullable String responseBody) {
        super(429, responseBody, "Too Many Requests");
    }
}
