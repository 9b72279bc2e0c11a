package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * A validation error of one field of the request.
 */
public class ValidationErrors implements Serializable {
    private String field;
    private String message;

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }
}
