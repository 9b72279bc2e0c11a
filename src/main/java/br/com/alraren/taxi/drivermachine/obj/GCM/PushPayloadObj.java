package br.com.alraren.taxi.drivermachine.obj.GCM;

import br.com.alraren.taxi.drivermachine.obj.json.MensagemJson;

import java.io.Serializable;

/**
 * The contents of a push message.
 */
public class PushPayloadObj implements Serializable {
    private String pushType;
    private String conversaId;
    private MensagemJson mensagemWAJson;

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setConversaId(String conversaId) {
        this.conversaId = conversaId;
    }

    public void setMensagemWAJson(MensagemJson mensagemWAJson) {
        this.mensagemWAJson = mensagemWAJson;
    }
}
