/*
 * Serializable response envelope holding a success flag, general error strings, per-field
 * validation errors and an optional time value. getError searches the validation errors for one
 * field's message.
 */
package br.com.alraren.taxi.drivermachine.obj;

import br.com.alraren.taxi.drivermachine.obj.json.ValidationErrors;

import java.io.Serializable;

/**
 * Estrutura padrão de resposta: sucesso, erros e erros de validação por campo.
 */
public class DefaultObj implements Serializable{
    private static final long serialVersionUID = 3951621082754628110L;

    private boolean success;
    private String[] errors;
    private ValidationErrors[] validationErrors;
    /**
     * Boxed so that "not sent" can be told apart from zero; hasTime reports whether it was set.
     */
    private Integer time;

    public boolean isSuccess() {
        return success;
    }


    public void setSuccess(boolean success) {
        this.success = success;
    }


    public String[] getErros() {
        return errors;
    }


    public void setErros(String[] errors) {
        this.errors = errors;
    }

    public ValidationErrors[] getValidationErrors(){
        return validationErrors;
    }

    public void setValidationErrors(ValidationErrors[] validationErrors) {
        this.validationErrors = validationErrors;
    }

    /**
     * Compares field names case-insensitively and returns the first matching message. Returns null
     * when there are no validation errors, the property is null, or no field matches.
     */
    public String getError(String property){
        if(validationErrors == null || validationErrors.length ==0 || property == null)
            return null;

        for(int i = 0; i< validationErrors.length; i++){
            if(property.equalsIgnoreCase(validationErrors[i].getField()))
                return validationErrors[i].getMessage();
        }
        return null;
    }

    public boolean hasTime(){
        return time != null;
    }

    public Integer getTime(){
        return time;
    }

    public void setTime(Integer time) { this.time = time; }
}
