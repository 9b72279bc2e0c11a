/*
 * Represents an HTTP 503 reply; it keeps the response body, which may be null.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

public class ServiceUnavailable extends RestNetworkException {
    public ServiceUnavailable(@Nullable String responseBody) {
        super(503, responseBody, "Service Unavailable");
    }
}
