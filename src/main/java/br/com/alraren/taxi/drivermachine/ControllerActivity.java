package br.com.alraren.taxi.drivermachine;

import android.os.Bundle;

/**
 * Base of the logged-in screens that the floating alert widget can bring back. A screen may be
 * built in two steps, which onCreate runs in order: the content view, then the views.
 */
public abstract class ControllerActivity extends BaseFragmentActivity {
    public static final int FLOATING_ALERT_WIDGET_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        inicializarView();
    }

    protected void setContentView() {
    }

    protected void inicializarView() {
    }

    /**
     * Called before the background jobs bring the main screen back; no screen keeps a warning
     * shown once, so there is nothing to reset.
     */
    public static void resetShowMessage() {
    }
}
