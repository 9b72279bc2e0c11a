package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The driver configuration of the central, as the server sends it in "configuracao". One cached
 * instance per process, kept as JSON in "SHARED_PREFS".
 */
public class ConfiguracaoTaxistaSetupObj implements Serializable {

    private static final String CHAVE = "ConfiguracaoTaxistaSetupObj";
    private static ConfiguracaoTaxistaSetupObj instance;

    private long ultimaAtualizacao;
    private String siglaMoeda;
    private boolean permite_alterar_cadastro_pelo_app;
    private boolean moto_taxi;
    private boolean taxi_executivo;
    private int tempo_espera;
    private boolean verificar_root;
    private boolean usar_botao_aceite_arrastavel_reskin;
    private boolean usar_reskin_estatisticas_extrato;
    private Float saldo_minimo_corrida_presencial;
    private boolean faz_somente_entregas;

    public static synchronized ConfiguracaoTaxistaSetupObj carregar(Context context) {
        if (instance == null) {
            String json = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).getString(CHAVE, null);
            instance = json == null ? new ConfiguracaoTaxistaSetupObj() : new Gson().fromJson(json, ConfiguracaoTaxistaSetupObj.class);
        }
        return instance;
    }

    /** Stores this configuration and makes it the one that carregar returns. */
    public void salvar(Context context) {
        synchronized (ConfiguracaoTaxistaSetupObj.class) {
            instance = this;
        }
        context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit()
                .putString(CHAVE, new Gson().toJson(this)).commit();
    }

    public long getUltimaAtualizacao() {
        return ultimaAtualizacao;
    }

    public void setUltimaAtualizacao(long ultimaAtualizacao) {
        this.ultimaAtualizacao = ultimaAtualizacao;
    }

    public String getSiglaMoeda() {
        return siglaMoeda;
    }

    /** Whether a registered driver may change his registration in the app. */
    public boolean isPermite_alterar_cadastro_pelo_app() {
        return permite_alterar_cadastro_pelo_app;
    }

    /** The central works with motorcycle taxis. */
    public boolean isMoto_taxi() {
        return moto_taxi;
    }

    /** Seconds that a ride offer waits for the driver's answer. */
    public int getTempo_espera() {
        return tempo_espera;
    }

    /** Whether the status sent tells if the device is rooted. */
    public boolean getVerificarRoot() {
        return verificar_root;
    }

    /** The statement in its deliveries layout (balance header, paged list). */
    public boolean isUsarReskinEstatisticasExtrato() {
        return usar_reskin_estatisticas_extrato;
    }

    /** The least balance for an in-person ride; null when the central sets none. */
    public Float getSaldo_minimo_corrida_presencial() {
        return saldo_minimo_corrida_presencial;
    }

    /** The central only makes deliveries. */
    public boolean isFaz_somente_entregas() {
        return faz_somente_entregas;
    }

    public boolean isUsarBotaoAceiteArrastavelReskin() {
        return usar_botao_aceite_arrastavel_reskin;
    }

    /** The central works with executive cars. */
    public boolean isTaxi_executivo() {
        return taxi_executivo;
    }
}
