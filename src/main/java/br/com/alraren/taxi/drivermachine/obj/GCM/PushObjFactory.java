/*
 * Turns an incoming Firebase RemoteMessage into a PushPayloadObj and classifies payloads by their
 * push type code. createPushObj copies each known key from the message's data map, using the keys
 * from GCMConstants, into the payload. It parses the value field as a float. For new conversation
 * message pushes only, it also builds a MensagemJson from the chat keys. Each is* predicate
 * compares the payload's push type with one PUSH_TYPE_ code and returns false for a null payload.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

import br.com.alraren.taxi.drivermachine.obj.json.MensagemJson;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushObjFactory {

    private static final String PUSH_TYPE_PONTO_APOIO = "16";
    /**
     * The only public type code, so other classes can compare against it directly.
     */
    public static final String PUSH_TYPE_NOVA_MENSAGEM_CONVERSA = "17";
    private static final String PUSH_TYPE_TXM_MESSAGE_ALERT = "18";
    private static final String PUSH_TYPE_CORRIDA_DISPONIVEL = "19";

    //110 pagamento via creditos
    private static final String PUSH_TYPE_MCH_PAY_OPERACAO_CREDITO = "110";
    //111 alert creditos insuficientes
    private static final String PUSH_TYPE_MCH_PAY_CREDITOS_INSUFICIENTES = "111";
    //112 update dados corrida
    private static final String PUSH_TYPE_TXM_UPDATE_DADOS_CORRIDA = "112";
    //115 update configuracao
    private static final String PUSH_TYPE_TXM_UPDATE_CONFIGURACAO = "115";
    //116. abrir loja
    private static final String PUSH_TYPE_ABRIR_LOJA = "116";
    private static final String PUSH_TYPE_FCM_PING = "31";

    //120 - push de log de uma solicitação
    private static final String PUSH_TYPE_LOG_SOLICITACAO = "120";

    /**
     * Each predicate calls equals on the constant, so a payload with no push type yields false
     * instead of throwing.
     */
    public static boolean isAbrirLoja(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_ABRIR_LOJA.equals(payload.getPushType());
    }

    public static boolean isCorridaDisponivelPush(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_CORRIDA_DISPONIVEL.equals(payload.getPushType());
    }

    public static boolean isFcmPing(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_FCM_PING.equals(payload.getPushType());
    }

    public static boolean isLogSolicitacaoPush(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_LOG_SOLICITACAO.equals(payload.getPushType());
    }

    public static boolean isMchPayOperacaoCredito(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_MCH_PAY_OPERACAO_CREDITO.equals(payload.getPushType());
    }

    public static boolean isMessageAlert(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_TXM_MESSAGE_ALERT.equals(payload.getPushType());
    }

    public static boolean isNovaMensagemConversaPush(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_NOVA_MENSAGEM_CONVERSA.equals(payload.getPushType());
    }

    public static boolean isPontoApoioPush(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_PONTO_APOIO.equals(payload.getPushType());
    }

    public static boolean isUpdateConfiguracao(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_TXM_UPDATE_CONFIGURACAO.equals(payload.getPushType());
    }

    public static boolean isUpdateDadosCorrida(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_TXM_UPDATE_DADOS_CORRIDA.equals(payload.getPushType());
    }


    public static boolean isMchPayCreditosInsuficientes(PushPayloadObj payload) {
        if (payload == null) return false;
        return PUSH_TYPE_MCH_PAY_CREDITOS_INSUFICIENTES.equals(payload.getPushType());
    }


    /**
     * Only a null payload counts as expired; the expiration date that createPushObj stores is not
     * checked here.
     */
    public static boolean pushIsExpired(PushPayloadObj push) {
        return (push == null);
    }


    /**
     * Precondition: remoteMessage is not null. A key missing from the data map means its setter is
     * called with null.
     */
    public static PushPayloadObj createPushObj(RemoteMessage remoteMessage) {
        PushPayloadObj push = new PushPayloadObj();
        Map<String, String> data = remoteMessage.getData();
        push.setDateTime(data.get(GCMConstants.GCM_FIELD_DATETIME));
        push.setId(data.get(GCMConstants.GCM_FIELD_ID));
        push.setLatitude(data.get(GCMConstants.GCM_FIELD_LATITUDE));
        push.setLongitude(data.get(GCMConstants.GCM_FIELD_LONGITUDE));
        push.setRegistroCorrida(data.get(GCMConstants.GCM_FIELD_REGISTRO_CORRIDA));
        push.setSolicitacaoId(data.get(GCMConstants.GCM_FIELD_SOLICITACAO_ID));
        push.setStatus(data.get(GCMConstants.GCM_FIELD_STATUS_SOLICITACAO));
        push.setTicketStatus(data.get(GCMConstants.GCM_FIELD_TICKET_STATUS));
        push.setTipoEvento(data.get(GCMConstants.GCM_FIELD_TIPO_EVENTO));
        push.setTipoFinalizacao(data.get(GCMConstants.GCM_FIELD_TIPO_FINALIZACAO));
        push.setDistanceKm(data.get(GCMConstants.GCM_FIELD_DISTANCE_KM));
        push.setPushExpirationDate(data.get(GCMConstants.GCM_FIELD_EXPIRATION_DATE));
        push.setMessage(data.get(GCMConstants.GCM_FIELD_MESSAGE));

        // Must run before the isNovaMensagemConversaPush check at the end, which reads the type
        // back from the payload.
        push.setPushType(data.get(GCMConstants.GCM_FIELD_TIPO_PUSH));

        String valor = data.get(GCMConstants.GCM_FIELD_VALOR);

        // Example: "12.5" stores 12.5. A value judged empty by Util.ehVazio, or text such as
        // "12,5" that Float.parseFloat rejects, leaves valor untouched because the exception is
        // swallowed.
        if (!Util.ehVazio(valor)) {
            try {
                push.setValor(Float.parseFloat(valor));
            } catch (Throwable exc) {
            }
        }

        push.setPontoApoio(data.get(GCMConstants.GCM_FIELD_PONTO_APOIO));

        push.setPosicaoFila(data.get(GCMConstants.GCM_FIELD_POSICAO_FILA));

        push.setTaxistaId(data.get(GCMConstants.GCM_FIELD_TAXISTA_ID));

        // Only type 17 pushes get chat fields. eu is set to false for every message built here.
        if(isNovaMensagemConversaPush(push)){
            MensagemJson mensagemJson = new MensagemJson();
            mensagemJson.au = data.get(GCMConstants.GCM_FIELD_MSG_AUTOR);
            mensagemJson.eu = false;
            mensagemJson.dt = data.get(GCMConstants.GCM_FIELD_MSG_DATETIME);
            mensagemJson.sq = data.get(GCMConstants.GCM_FIELD_MSG_SEQUENCIAL);
            mensagemJson.tu = data.get(GCMConstants.GCM_FIELD_MSG_TIPO_USUARIO);
            mensagemJson.tx = data.get(GCMConstants.GCM_FIELD_MSG_TEXTO);

            // The conversation id is set on the payload next to the message, not inside the
            // MensagemJson.
            push.setConversaId(data.get(GCMConstants.GCM_FIELD_MSG_CONVERSA));
            push.setMensagemWAJson(mensagemJson);
        }

        return push;
    }
}
