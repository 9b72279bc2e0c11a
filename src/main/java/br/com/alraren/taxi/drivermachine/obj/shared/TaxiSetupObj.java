/*
 * Keeps the driver's session, identity and status for the process. carregar reads the JSON stored
 * under "TaxiSetupObj" only on its first call and returns that same instance afterwards, so a
 * later change to the stored text is not seen. Setters change only memory, and salvar must follow
 * for a change to last. doLogout does both for the login flag.
 */
package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;

import com.google.gson.Gson;

/**
 * The driver on this device: login state, identity and status. One cached instance per process,
 * kept as JSON in "SHARED_PREFS".
 */
public class TaxiSetupObj {

    private static final String CHAVE = "TaxiSetupObj";
    private static TaxiSetupObj instance;

    private boolean logado;
    private boolean veiculoConfirmado;
    private String taxistaID;
    private String login;
    private String nome;
    private String uniqueInstallationId;
    /**
     * Has only a setter here, so this class writes and saves it but never reads it back.
     */
    private boolean exibirAvisoCredito;
    /**
     * No method sets it, so it is false unless the stored JSON carries true.
     */
    private boolean taxistaNaAreaBloqueio;
    /**
     * A new instance starts as LIVRE; Gson builds through the no-argument constructor, so a stored
     * text without a status also gives LIVRE.
     */
    private StatusTaxiEnum status = StatusTaxiEnum.LIVRE;
    private String aviso_credito;
    private Integer taxistasAtivos;
    /**
     * Null until set, so a caller that unboxes it must check for null first.
     */
    private Float saldoCreditos;

    /**
     * Synchronized, so two threads making the first call read the prefs once and get one instance;
     * when no text is stored, it starts from a new, empty instance.
     */
    public static synchronized TaxiSetupObj carregar(Context context) {
        if (instance == null) {
            String json = prefs(context).getString(CHAVE, null);
            instance = json == null ? new TaxiSetupObj() : new Gson().fromJson(json, TaxiSetupObj.class);
        }
        return instance;
    }

    /**
     * Writes this object, not the cached instance, so saving another TaxiSetupObj replaces the
     * stored text without changing what carregar returns. commit writes before it returns.
     */
    public void salvar(Context context) {
        prefs(context).edit().putString(CHAVE, new Gson().toJson(this)).commit();
    }

    /** Ends the session on this device; the login and id stay for the logout request. */
    public void doLogout(Context context) {
        logado = false;
        salvar(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
    }

    public boolean getLogado() {
        return logado;
    }

    public void setLogado(boolean logado) {
        this.logado = logado;
    }

    public boolean getVeiculoConfirmado() {
        return veiculoConfirmado;
    }

    public void setVeiculoConfirmado(boolean veiculoConfirmado) {
        this.veiculoConfirmado = veiculoConfirmado;
    }

    public String getTaxistaID() {
        return taxistaID;
    }

    public void setTaxistaID(String taxistaID) {
        this.taxistaID = taxistaID;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getUniqueInstallationId() {
        return uniqueInstallationId;
    }

    public void setUniqueInstallationId(String uniqueInstallationId) {
        this.uniqueInstallationId = uniqueInstallationId;
    }

    public void setExibirAvisoCredito(boolean exibirAvisoCredito) {
        this.exibirAvisoCredito = exibirAvisoCredito;
    }

    public boolean getTaxistaNaAreaBloqueio() {
        return taxistaNaAreaBloqueio;
    }

    public StatusTaxiEnum getStatus() {
        return status;
    }

    public void setStatus(StatusTaxiEnum status) {
        this.status = status;
    }

    /** The server's warning about the driver's credit, when it sends one. */
    public void setAviso_credito(String aviso_credito) {
        this.aviso_credito = aviso_credito;
    }

    /** The credit balance last read from the server. */
    public Float getSaldoCreditos() {
        return saldoCreditos;
    }

    public void setSaldoCreditos(Float saldoCreditos) {
        this.saldoCreditos = saldoCreditos;
    }

    public Integer getTaxistasAtivos() {
        return taxistasAtivos;
    }

    public void setTaxistasAtivos(Integer taxistasAtivos) {
        this.taxistasAtivos = taxistasAtivos;
    }
}
