/*
 * Holds the fields of one push message, filled through its setters. MessageController takes the
 * notification text from the tx field of mensagemWAJson when it is set, and from message
 * otherwise. TaxiFirebaseMessagingService acknowledges the push with its id.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

import br.com.alraren.taxi.drivermachine.obj.json.MensagemJson;

import java.io.Serializable;

/**
 * The contents of a push message.
 */
public class PushPayloadObj implements Serializable {
    /**
     * All but valor and mensagemWAJson are held as strings, with no parsing or checking here;
     * latitude, longitude, distance and dates stay text.
     */
    private String dateTime;
    private String id;
    private String latitude;
    private String longitude;
    private String registroCorrida;
    private String solicitacaoId;
    private String status;
    private String ticketStatus;
    private String tipoEvento;
    private String tipoFinalizacao;
    private String distanceKm;
    private String pushExpirationDate;
    private String message;
    private String pushType;
    private String pontoApoio;
    private String posicaoFila;
    private String taxistaId;
    /**
     * Like the other string fields, conversaId stays null when it is never set.
     */
    private String conversaId;
    /**
     * valor is a primitive float, so it is 0 when never set, unlike the string fields, which stay
     * null.
     */
    private float valor;
    /**
     * When set, mensagemWAJson gives the notification text through its tx field, ahead of message.
     */
    private MensagemJson mensagemWAJson;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRegistroCorrida(String registroCorrida) {
        this.registroCorrida = registroCorrida;
    }

    public void setSolicitacaoId(String solicitacaoId) {
        this.solicitacaoId = solicitacaoId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public void setTipoFinalizacao(String tipoFinalizacao) {
        this.tipoFinalizacao = tipoFinalizacao;
    }

    public void setDistanceKm(String distanceKm) {
        this.distanceKm = distanceKm;
    }

    public void setPushExpirationDate(String pushExpirationDate) {
        this.pushExpirationDate = pushExpirationDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setPontoApoio(String pontoApoio) {
        this.pontoApoio = pontoApoio;
    }

    public void setPosicaoFila(String posicaoFila) {
        this.posicaoFila = posicaoFila;
    }

    public void setTaxistaId(String taxistaId) {
        this.taxistaId = taxistaId;
    }

    public void setConversaId(String conversaId) {
        this.conversaId = conversaId;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }

    public void setMensagemWAJson(MensagemJson mensagemWAJson) {
        this.mensagemWAJson = mensagemWAJson;
    }

    /** The push's own id, which its acknowledgement carries. */
    public String getId() {
        return id;
    }

    /**
     * Read by MessageController for the notification text only when mensagemWAJson is null.
     */
    public String getMessage() {
        return message;
    }

    public String getPushType() {
        return pushType;
    }

    public String getConversaId() {
        return conversaId;
    }

    public MensagemJson getMensagemWAJson() {
        return mensagemWAJson;
    }
}
