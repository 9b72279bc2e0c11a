package br.com.alraren.taxi.drivermachine.obj.GCM;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.com.alraren.taxi.drivermachine.BaseFragmentActivity;
import br.com.alraren.taxi.drivermachine.CreditosInsuficientesPopupActivity;
import br.com.alraren.taxi.drivermachine.CustomApplication;
import br.com.alraren.taxi.drivermachine.FloatingWidgetService;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.msgs.ConversasActivity;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops what runs for a logged-in driver (the polling service and the location
 * updates), hands each message to the receivers of its kind, and leaves the app.
 */
public class MessageController {

    private static final int PENDENTES_NOTIFICATION_ID = 105;

    private static MessageController instance;
    private final Context ctx;
    private final List<IMessageReceiver> receivers = new ArrayList<>();

    private MessageController(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    public static synchronized MessageController getInstance(Context ctx) {
        if (instance == null) {
            instance = new MessageController(ctx);
        }
        return instance;
    }

    /** Starts the polling service, in the foreground, and the location updates. */
    public void iniciarServicos() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(Util.STATUS_CHANNEL_ID,
                    ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            ctx.startForegroundService(new Intent(ctx, ControlPollingService.class));
        } else {
            ctx.startService(new Intent(ctx, ControlPollingService.class));
        }
        LocationGooglePlayRetriever.getInstance(ctx).setupLocationUpdates();
    }

    /** Stops the services that run for a logged-in driver, and the floating button. */
    public void pararServicos() {
        ctx.stopService(new Intent(ctx, ControlPollingService.class));
        ctx.stopService(new Intent(ctx, FloatingWidgetService.class));
        LocationGooglePlayRetriever.getInstance(ctx).stopRetrieval();
        hidePendentesNotification();
    }

    /**
     * Leaves the logged-in app: stops the services and closes every screen that needs a driver.
     * The process goes on, so the caller can open the login screen.
     */
    public void sairApp() {
        pararServicos();
        for (Activity tela : CustomApplication.getTelasAbertas()) {
            if (tela instanceof BaseFragmentActivity && !tela.isFinishing()) {
                tela.finish();
            }
        }
    }

    public synchronized void addClientReceiver(IMessageReceiver receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public synchronized void removeClientReceiver(IMessageReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Hands the object to each receiver of the kind, on the main thread. */
    public void notificarReceivers(Class<? extends IMessageReceiver> tipo, Object obj) {
        notificarReceivers(tipo, obj, null);
    }

    /** The same; when no receiver takes the object (none returns true), senaoTomado runs. */
    private void notificarReceivers(Class<? extends IMessageReceiver> tipo, Object obj, Runnable senaoTomado) {
        List<IMessageReceiver> destino = new ArrayList<>();
        synchronized (this) {
            for (IMessageReceiver receiver : receivers) {
                if (tipo.isInstance(receiver)) destino.add(receiver);
            }
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            boolean tomado = false;
            for (IMessageReceiver receiver : destino) tomado |= receiver.notificationCallback(obj);
            if (!tomado && senaoTomado != null) senaoTomado.run();
        });
    }

    /**
     * Hands a push to the receivers of its kind: chat or support point (shown as the message
     * notification when no open screen takes it), ride (which also polls the rides at once) or ride
     * status (which polls the held ride's status at once); credits too low open their warning.
     */
    public void notificarPush(PushPayloadObj push) {
        ControlPollingService polling = ControlPollingService.getInstance();
        if (PushObjFactory.isNovaMensagemConversaPush(push) || PushObjFactory.isMessageAlert(push)) {
            notificarReceivers(IChatReceiver.class, push, () -> showMessageNotification(push));
        } else if (PushObjFactory.isPontoApoioPush(push)) {
            notificarReceivers(IPontoApoioReceiver.class, push, () -> showMessageNotification(push));
        } else if (PushObjFactory.isCorridaDisponivelPush(push)) {
            if (polling != null && polling.serviceArray != null) polling.callServiceSolicitacaoNow();
            notificarReceivers(ISolicitacaoReceiver.class, push);
        } else if (PushObjFactory.isUpdateDadosCorrida(push)) {
            if (polling != null && polling.serviceArray != null) polling.callServiceStatusCorridaNow();
            notificarReceivers(IStatusChangeReceiver.class, push);
        } else if (PushObjFactory.isMchPayCreditosInsuficientes(push)) {
            ctx.startActivity(new Intent(ctx, CreditosInsuficientesPopupActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The notification that pending rides wait for the driver; it opens the main screen. */
    public void showPendentesNotification() {
        notificar(PENDENTES_NOTIFICATION_ID, ctx.getString(R.string.corridasPendentes), MainTaxistaActivity.class);
    }

    /** A message that no open screen took, with its text, when popup messages are on; it opens the conversations. */
    private void showMessageNotification(PushPayloadObj push) {
        if (!PreferencesObj.getInstance(ctx).isPopupMessages()) return;
        notificar(ManagerUtil.MESSAGE_NOTIFICATION_ID,
                push.getMensagemWAJson() != null ? push.getMensagemWAJson().tx : push.getMessage(), ConversasActivity.class);
    }

    private void notificar(int id, String texto, Class<? extends Activity> tela) {
        Intent abrir = new Intent(ctx, tela).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, Util.STATUS_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_taxi_white_24)
                .setContentTitle(ctx.getString(R.string.app_name))
                .setContentText(texto)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(ctx, id, abrir, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    public void hidePendentesNotification() {
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PENDENTES_NOTIFICATION_ID);
    }
}
