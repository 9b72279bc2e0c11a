package br.com.alraren.taxi.drivermachine;

import android.widget.Button;

import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;

/**
 * Base of the logged-in screens with the main button at their foot, built in two steps (see
 * ControllerActivity); the button shows its state's label and icon and hands its press to the
 * screen.
 */
public abstract class ServicesControllerActivity extends ControllerActivity {

    private Button btnMainButton;

    @Override
    protected void inicializarView() {
        btnMainButton = findViewById(R.id.btnMainButton);
        btnMainButton.setOnClickListener(v -> doMainButtonPressed());
        setMainButton(StatusMainButtonEnum.CORRIDA);
    }

    protected void setMainButton(StatusMainButtonEnum status) {
        btnMainButton.setText(status.getText(this));
        btnMainButton.setCompoundDrawablesWithIntrinsicBounds(status.getDrawable(this), 0, 0, 0);
    }

    protected void doMainButtonPressed() {
    }
}
