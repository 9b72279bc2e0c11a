package br.com.alraren.taxi.drivermachine.obj.GCM;

import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.servico.NotificarRecebimentoPushService;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's push messages: each one is read, acknowledged to the server and handed to the
 * receivers of its kind; a new push token is kept.
 */
public class TaxiFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushPayloadObj push = PushObjFactory.createPushObj(remoteMessage);
        if (PushObjFactory.pushIsExpired(push)) return;

        NotificarRecebimentoPushService.RetornarPingObj recebido = new NotificarRecebimentoPushService.RetornarPingObj();
        recebido.setPushId(push.getId());
        new NotificarRecebimentoPushService(this, null).enviar(recebido);

        MessageController.getInstance(this).notificarPush(push);
    }

    @Override
    public void onNewToken(String token) {
        FcmConfigObj fcm = FcmConfigObj.carregar(this);
        fcm.setToken(token);
        fcm.setVersion(ManagerUtil.getAppVersionCode(this));
        fcm.salvar(this);
    }
}
