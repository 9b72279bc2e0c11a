package br.com.alraren.taxi.drivermachine;

import android.os.Bundle;

/**
 * Base of the logged-in screens built in two steps: the content view, then the views. Each step
 * has a variant for the ride-operation layout and one for the deliveries layout; the base runs
 * only the plain steps and leaves choosing a variant to the screen.
 */
public abstract class FooterControllerActivity extends ControllerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        inicializarView();
    }

    protected void setContentView() {
    }

    protected void setContentViewMultioperacaoCorridas() {
    }

    protected void setContentViewEntregas() {
    }

    protected void inicializarView() {
    }

    protected void inicializarViewMultioperacaoCorridas() {
    }

    protected void inicializarViewEntregas() {
    }
}
