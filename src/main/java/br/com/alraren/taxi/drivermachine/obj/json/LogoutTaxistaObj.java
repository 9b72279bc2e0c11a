/*
 * Carries a logout as the device id, the login and the driver id, none of them transient. The
 * class declares no reply field, so a caller reads nothing back from it.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Request and reply of "taxista/logout".
 */
public class LogoutTaxistaObj extends DefaultObj {
    private String user_id;
    private String login;
    private String id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
