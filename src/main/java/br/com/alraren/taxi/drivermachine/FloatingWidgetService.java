/*
 * On every start, onStartCommand checks the preference and the overlay permission. If either
 * fails, it removes any button and stops; otherwise it adds the button once and asks to be
 * restarted if killed. The button field is the only state, shared by onStartCommand, remover and
 * onDestroy, and it is non-null exactly while the view is attached to the window manager.
 */
package br.com.alraren.taxi.drivermachine;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import br.com.alraren.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

/**
 * The floating button drawn over other apps while the setting is on and the app may draw there; a
 * tap brings the main screen to the front. Started with the setting off, it removes the button and
 * ends.
 */
public class FloatingWidgetService extends Service {
    public static final String INTENT_FLOATING_WIDGET_ID = "INTENT_FLOATING_WIDGET_ID";

    private ImageView botao;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These are checked on each start, so starting the service again after the setting is
        // turned off or the permission is revoked is what takes the button down.
        if (!PreferencesObj.getInstance(this).isExibirFloatingWidget() || !ManagerUtil.hasSystemOverlayPermission(this)) {
            remover();
            stopSelf();
            return START_NOT_STICKY;
        }
        // A repeated start with the button already shown adds nothing, so each service instance
        // shows at most one button.
        if (botao == null) {
            botao = new ImageView(this);
            botao.setImageResource(R.drawable.ic_launcher);
            // NEW_TASK is required to start an activity from a service; REORDER_TO_FRONT brings an
            // existing main screen forward instead of stacking another one.
            botao.setOnClickListener(v -> startActivity(new Intent(this, MainTaxistaActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)));
            // From API level O on the overlay type is TYPE_APPLICATION_OVERLAY, with TYPE_PHONE
            // before that; FLAG_NOT_FOCUSABLE leaves key input to the app underneath, and
            // TRANSLUCENT keeps the icon's transparency.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Pinned to the top corner on the start side, which is the left in left-to-right
            // layouts.
            params.gravity = Gravity.TOP | Gravity.START;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(botao, params);
        }
        // START_STICKY asks the system to restart the service after killing it, and the restart
        // runs the checks above again.
        return START_STICKY;
    }

    private void remover() {
        if (botao != null) ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(botao);
        // Cleared so that a later start adds the button again and a second removal does nothing.
        botao = null;
    }

    @Override
    public void onDestroy() {
        remover();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
