package br.com.alraren.taxi.drivermachine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating alert widget drawn over other apps. No job of this build draws it: the service
 * ends as soon as it is started.
 */
public class FloatingWidgetService extends Service {
    public static final String INTENT_FLOATING_WIDGET_ID = "INTENT_FLOATING_WIDGET_ID";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
