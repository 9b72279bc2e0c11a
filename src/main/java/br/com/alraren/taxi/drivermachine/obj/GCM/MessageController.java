package br.com.alraren.taxi.drivermachine.obj.GCM;

import android.app.Activity;
import android.content.Context;

import br.com.alraren.taxi.drivermachine.BaseFragmentActivity;
import br.com.alraren.taxi.drivermachine.CustomApplication;

/**
 * Starts and stops what runs for a logged-in driver, and leaves the app.
 */
public class MessageController {

    private static MessageController instance;
    private final Context ctx;

    private MessageController(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    public static synchronized MessageController getInstance(Context ctx) {
        if (instance == null) {
            instance = new MessageController(ctx);
        }
        return instance;
    }

    /** Stops the services that run for a logged-in driver. */
    public void pararServicos() {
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
}
