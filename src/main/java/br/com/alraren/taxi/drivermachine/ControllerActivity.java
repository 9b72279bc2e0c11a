package br.com.alraren.taxi.drivermachine;

/**
 * Base of the logged-in screens that the floating alert widget can bring back.
 */
public abstract class ControllerActivity extends BaseFragmentActivity {
    public static final int FLOATING_ALERT_WIDGET_ID = 1;
}
