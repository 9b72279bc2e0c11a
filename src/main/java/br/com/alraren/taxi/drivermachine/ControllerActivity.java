package br.com.alraren.taxi.drivermachine;

/**
 * Base of the logged-in screens that the floating alert widget can bring back.
 */
public abstract class ControllerActivity extends BaseFragmentActivity {
    public static final int FLOATING_ALERT_WIDGET_ID = 1;

    /**
     * Called before the background jobs bring the main screen back; no screen keeps a warning
     * shown once, so there is nothing to reset.
     */
    public static void resetShowMessage() {
    }
}
