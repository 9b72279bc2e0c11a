/*
 * Gathers what a ride cancellation needs: the device, the driver, the ride id, the chosen reason,
 * the position, the app version, and whether the driver confirmed the cancellation message. All of
 * these fields are transient, so serialization keeps none of them. The class declares no reply
 * field.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The driver's cancellation of a ride he holds, with its reason and where he was.
 */
public class CancelarCorridaTaxiObj extends DefaultObj {
    private static final long serialVersionUID = 2696175628477073204L;

    private transient String user_id;
    private transient String taxista_id;
    private transient String id;
    private transient String motivo_cancelamento_id;
    /**
     * Primitive doubles, so a position that was never set reads as 0.0, not null, and cannot be
     * told apart from the point 0,0.
     */
    private transient double latitude;
    private transient double longitude;
    /**
     * Boxed Boolean with three states: null when never set, which differs from an explicit false.
     */
    private transient Boolean confirmouMensagemCancelamento;
    private transient String versao;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMotivo_cancelamento_id() {
        return motivo_cancelamento_id;
    }

    public void setMotivo_cancelamento_id(String motivo_cancelamento_id) {
        this.motivo_cancelamento_id = motivo_cancelamento_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Boolean getConfirmouMensagemCancelamento() {
        return confirmouMensagemCancelamento;
    }

    public void setConfirmouMensagemCancelamento(Boolean confirmouMensagemCancelamento) {
        this.confirmouMensagemCancelamento = confirmouMensagemCancelamento;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }
}
