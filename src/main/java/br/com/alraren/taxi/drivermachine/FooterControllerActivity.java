package br.com.alraren.taxi.drivermachine;

/**
 * Base of the logged-in screens built in two steps (see ControllerActivity). Each step has a
 * variant for the ride-operation layout and one for the deliveries layout; the base runs only the
 * plain steps and leaves choosing a variant to the screen.
 */
public abstract class FooterControllerActivity extends ControllerActivity {

    protected void setContentViewMultioperacaoCorridas() {
    }

    protected void setContentViewEntregas() {
    }

    protected void inicializarViewMultioperacaoCorridas() {
    }

    protected void inicializarViewEntregas() {
    }
}
