/*
 * Carries a change of the driver's status. The request fields are marked transient and name the
 * driver, the status code, and the device and its versions. force_logout, message and
 * taxistasAtivos are the reply, read back through getters that have no setters.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Request and reply of "taxi/status": the driver's status and device; the reply may ask for a
 * forced logout and tells how many drivers are active.
 */
public class AlterarStatusTaxiObj extends DefaultObj {
    private transient String user_id;
    private transient String taxista_id;
    private transient String status;
    private transient String imei;
    private transient String modelo;
    private transient String versao;
    private transient String versao_so;
    /**
     * botao_pressionado is a primitive boolean, so it is false when never set.
     */
    private transient boolean botao_pressionado;
    /**
     * force_logout is a primitive boolean, so it is false whenever the reply never filled it.
     */
    private boolean force_logout;
    private String message;
    /**
     * taxistasAtivos is an Integer, so it stays null when never filled, unlike force_logout.
     * Callers must check it for null before unboxing, or a NullPointerException follows.
     */
    private Integer taxistasAtivos;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getVersao_so() {
        return versao_so;
    }

    public void setVersao_so(String versao_so) {
        this.versao_so = versao_so;
    }

    public boolean getBotao_pressionado() {
        return botao_pressionado;
    }

    public void setBotao_pressionado(boolean botao_pressionado) {
        this.botao_pressionado = botao_pressionado;
    }

    public boolean getForce_logout() {
        return force_logout;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTaxistasAtivos() {
        return taxistasAtivos;
    }
}
