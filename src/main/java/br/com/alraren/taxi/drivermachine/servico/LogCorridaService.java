package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the ride log to "solicitacao/logCorrida": ids, the GPX route and the free-text log. It
 * shows no progress dialog and forces retries.
 */
public class LogCorridaService extends CoreCommOkHttp
{
    private static final String URL = "solicitacao/logCorrida";

    /** Key do id do usuário no servidor */
    private static final String USER_ID = "user_id";

    /** Key do id do taxista no servidor */
    private static final String TAXISTA_ID = "taxista_id";

    /** Key do id da solicitação no servidor */
    private static final String SOLICITACAO_ID = "solicitacao_id";

    /** Key do trajeto da corrida em GPX */
    private static final String TRAJETO_GPX = "trajeto_gpx";

    /** Logs da corrida */
    private static final String LOG_CORRIDA = "log_corrida";

    /** Guarda o objeto utilizado na comunicação */
    private LogCorridaObj objeto;

    public LogCorridaService(Context _ctx, ICallback _caller) {
        super(_ctx, _caller, URL, false);
        setForceRetry(true);
        setShowProgress(false);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do LogCorridaObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        // Every LogCorridaObj field is transient, so Gson leaves them all null when parsing. The
        // returned object therefore holds none of the ids or logs that were sent.
        objeto = gson.fromJson(_string_json, LogCorridaObj.class);
        return objeto;
    }

    /**
     * Método para ser implementado por cada subclasse. Nele deverá ser processado o {@link LogCorridaObj}
     * e montado um {@link Map} com os dados a serem enviados para o servidor.
     *
     * @return {@link Map} de {@link String} para ser enviado para o servidor.
     */
    @Override
    protected Map<String, Object> prepareToSend()
    {
        // All five values are read from the object set by enviar. Each call sends the whole GPX
        // route and the whole log text.
        Map<String, Object> default_param = new HashMap<>();
        addParam(default_param, USER_ID, objeto.getUser_id());
        addParam(default_param, TAXISTA_ID, objeto.getTaxista_id());
        addParam(default_param, SOLICITACAO_ID, objeto.getSolicitacao_id());
        addParam(default_param, TRAJETO_GPX, objeto.getTrajeto_gpx());
        addParam(default_param, LOG_CORRIDA, objeto.getLogCorrida());
        return default_param;
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Deve ser chamado sempre que existir a necessidade de comunicação com o servidor.
     *
     * @param _objeto  Obj a ser enviado para o servidor
     *
     * @return Status dos parâmetros utilizados. Se ok continua o processamento, caso contrário aborta o serviço
     */
    @Override
    public boolean enviar(DefaultObj _objeto)
    {
        // The argument must be a LogCorridaService.LogCorridaObj. Any other DefaultObj type throws
        // ClassCastException.
        objeto = (LogCorridaObj) _objeto;
        return super.enviar();
    }

    /**
     * Request carrier for this service. Its fields are transient, so both Java serialization and
     * Gson skip them. They reach the server only through prepareToSend.
     */
    public static class LogCorridaObj extends DefaultObj
    {
        /** Guarda um identificador único para o serializable */
        private static final long serialVersionUID = 6569270775961491395L;

        /** Id do usuário no servidor */
        private transient String user_id;

        /** Id do taxista */
        private transient String taxista_id;

        /** Id da solicitação */
        private transient String solicitacao_id;

        /** Obtem os trajetos da corrida do taxista em GPX */
        private transient String trajeto_gpx;

        /** Obtem os logs da corrida como um todo */
        private transient String log_corrida;

        public LogCorridaObj()
        {
            super();
        }

        //region getters | setters
        public String getSolicitacao_id() {
            return solicitacao_id;
        }

        public void setSolicitacao_id(String solicitacao_id) {
            this.solicitacao_id = solicitacao_id;
        }

        public String getTaxista_id() {
            return taxista_id;
        }

        public void setTaxista_id(String taxista_id) {
            this.taxista_id = taxista_id;
        }

        public String getTrajeto_gpx() {
            return trajeto_gpx;
        }

        public void setTrajeto_gpx(String trajeto_gpx) {
            this.trajeto_gpx = trajeto_gpx;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setLogCorrida(String log_corrida) {
            this.log_corrida = log_corrida;
        }

        public String getLogCorrida() {
            return this.log_corrida;
        }
        //endregion
    }
}
