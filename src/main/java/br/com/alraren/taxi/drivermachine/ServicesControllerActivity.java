package br.com.alraren.taxi.drivermachine;

import android.os.Bundle;
import android.widget.Button;

import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;

/**
 * Base of the logged-in screens with the main button at their foot: the content view, then the
 * views; the button shows its state's label and icon and hands its press to the screen.
 */
public abstract class ServicesControllerActivity extends ControllerActivity {

    private Button btnMainButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        inicializarView();
    }

    protected void setContentView() {
    }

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
