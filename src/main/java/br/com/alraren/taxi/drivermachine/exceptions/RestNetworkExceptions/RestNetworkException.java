/*
 * Base IOException for HTTP error replies, holding the numeric status code and the raw response
 * body, which is null when absent; each subclass fixes one code and its reason phrase.
 */
package br.com.alraren.taxi.drivermachine.exceptions.RestNetworkExceptions;

import androidx.annotation.Nullable;

import java.io.IOException;

public class RestNetworkException extends IOException {
    private int statusCode;
    @Nullable private String responseBody;

    public RestNetworkException(int statusCode, @Nullable String responseBody, String message) {
        super(message);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }

    @Nullable
    public String getResponseBody() {
        return responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
