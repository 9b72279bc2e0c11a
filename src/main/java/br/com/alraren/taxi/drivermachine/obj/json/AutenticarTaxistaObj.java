/*
 * Holds one login exchange. The caller fills the device id, login, password, device IMEI and app
 * version, and the driver data from the reply lands in response. Many request fields elsewhere in
 * this package are transient, but none here is, so the request values are part of any serialized
 * form along with the reply.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Request and reply of "taxista/login".
 */
public class AutenticarTaxistaObj extends DefaultObj {
    private String user_id;
    private String login;
    private String senha;
    private String imei;
    private String versao;
    /**
     * Nothing in this class assigns it, so it stays null until it is filled from outside the
     * class.
     */
    private AutenticarTaxistaJson response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public AutenticarTaxistaJson getResponse() {
        return response;
    }

    /** The driver who logged in. */
    public static class AutenticarTaxistaJson implements Serializable {
        private String id;
        private String nome;
        private String bandeira_id;
        /**
         * Primitive, so it reads as false when the value was never set.
         */
        private boolean veiculo_confirmado;

        public String getId() {
            return id;
        }

        public String getNome() {
            return nome;
        }

        public String getBandeira_id() {
            return bandeira_id;
        }

        public boolean isVeiculo_confirmado() {
            return veiculo_confirmado;
        }
    }
}
