package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;
import android.telephony.TelephonyManager;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Acknowledges receipt of a push message at "marcaAplicativo/notificarRecebimentoPush". It sends
 * driver, device and app details without a progress dialog and forces retries.
 */
public class NotificarRecebimentoPushService extends CoreCommOkHttp
{
    private static final String URL = "marcaAplicativo/notificarRecebimentoPush";
    
    /** Key do id do usuário no servidor */
    private static final String USER_ID = "user_id";

    /** Key do id do taxista no servidor */
    private static final String TAXISTA_ID = "taxista_id";

    /** Key do push id do taxista no servidor */
    private static final String PUSH_ID = "push_id";

    /** Key da versão do app */
    private static final String VERSAO = "versao";

    /** Key da versão do SO */
    private static final String VERSAO_SO = "versao_so";

    /** Key do IMEI do tablet */
    private static final String IMEI = "imei";

    /** Key do modelo do tablet */
    private static final String MODELO = "modelo";
    
    /** Key da operadora do SO */
    private static final String OPERADORA = "operadora";

    /** Guarda o objeto utilizado na comunicação */
    private RetornarPingObj objeto;

    public NotificarRecebimentoPushService(Context _ctx, ICallback _caller) {
        super(_ctx, _caller, URL, false);
        setForceRetry(true);
        setShowProgress(false);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do RetornarPingObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        // The reply is parsed into a fresh RetornarPingObj, which replaces the object that was
        // sent.
        objeto = gson.fromJson(_string_json, RetornarPingObj.class);
        return objeto;
    }

    /**
     * Método para ser implementado por cada subclasse. Nele deverá ser processado o {@link RetornarPingObj}
     * e montado um {@link Map} com os dados a serem enviados para o servidor.
     *
     * @return {@link Map} de {@link String} para ser enviado para o servidor.
     */
    @Override
    protected Map<String, Object> prepareToSend()
    {
        // The push id is the only value enviar does not fill in. The caller must set it
        // beforehand, or it is sent as null.
        Map<String, Object> default_param = new HashMap<>();
        addParam(default_param, USER_ID, objeto.getUser_id());
        addParam(default_param, TAXISTA_ID, objeto.getTaxista_id());
        addParam(default_param, PUSH_ID, objeto.getPushId());
        addParam(default_param, VERSAO, objeto.getVersao());
        addParam(default_param, VERSAO_SO, objeto.getVersao_so());
        addParam(default_param, IMEI, objeto.getImei());
        addParam(default_param, MODELO, objeto.getModelo());
        addParam(default_param, OPERADORA, objeto.getOperadora());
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
        // The argument must be a RetornarPingObj, or this throws ClassCastException. Every field
        // below is overwritten; push_id is the only one kept.
        objeto = (RetornarPingObj) _objeto;

        // user_id is filled with the token from FcmConfigObj, not with a user id. taxista_id comes
        // from TaxiSetupObj. Both are loaded from the context on each call.
        objeto.setUser_id(FcmConfigObj.carregar(ctx).getToken());
        objeto.setTaxista_id(TaxiSetupObj.carregar(ctx).getTaxistaID());
        objeto.setImei(ManagerUtil.getIMEI(ctx));
        objeto.setVersao(ManagerUtil.getAppVersion(ctx));
        objeto.setModelo(ManagerUtil.getDeviceName());
        objeto.setVersao_so(ManagerUtil.getSOVersion());

        // getSystemService can return null. In that case a fixed error text is sent as the
        // operator, and the request still goes out.
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        String operadora;

        if (manager != null)
            operadora = manager.getNetworkOperatorName();

        else
            operadora = "Erro ao obter operadora";

        objeto.setOperadora(operadora);

        return super.enviar();
    }

    /**
     * Carries both the request and the reply. Unlike LogCorridaObj, its fields are not transient,
     * so Gson fills them from the reply and includes them whenever the object is serialized.
     */
    public static class RetornarPingObj extends DefaultObj
    {
        /** Guarda um identificador único para o serializable */
        private static final long serialVersionUID = 6569270775961491395L;

        /** Id do usuário no servidor */
        private String user_id;

        /** Id do taxista */
        private String taxista_id;

        /** Versão do App */
        private String versao;

        /** Versão do SO */
        private String versao_so;

        /** IMEI do tablet */
        private String imei;

        /** Modelo do tablet */
        private String modelo;

        /** Obtem a operadora do chip do tablet */
        private String operadora;

        /** Push id da mensagem recebida */
        private String push_id;

        public RetornarPingObj()
        {
            super();
        }

        //region getters | setters
        public String getTaxista_id() {
            return taxista_id;
        }

        public void setTaxista_id(String taxista_id) {
            this.taxista_id = taxista_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public void setPushId(String push_id) {
            this.push_id = push_id;
        }

        public String getPushId() {
            return this.push_id;
        }

        public String getOperadora() {
            return operadora;
        }

        public void setOperadora(String operadora) {
            this.operadora = operadora;
        }
        //endregion
    }
}
