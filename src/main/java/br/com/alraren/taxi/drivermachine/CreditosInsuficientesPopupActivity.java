/*
 * Shows an insufficient-credit notice: onCreate fills the header, title and message with dynamic
 * strings and wires one button to the credits screen and another that just closes. The message
 * states the minimum balance for an in-person ride, formatted in the configured currency, and the
 * screen closes at once when that minimum is absent. Each resume plays the no-credit notification
 * sound after the base class's login check and receiver setup.
 */
package br.com.alraren.taxi.drivermachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.taxista.MeusCreditosActivity;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

public class CreditosInsuficientesPopupActivity extends BaseFragmentActivity {

  public static final String SHARED_PREF_EXIBICAO_PENDENTE = "SHARED_PREF_EXIBICAO_PENDENTE";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_creditos_insuficientes_popup);

    TextView txtHeader = findViewById(R.id.txtHeader);
    txtHeader.setText(Util.getDynamicString(this, R.string.ei_motorista));

    TextView txtTitle = findViewById(R.id.txtTitle);
    txtTitle.setText(Util.getDynamicString(this, R.string.aviso_creditos_insuficientes_titulo));

    btnMeusCreditos = (Button) findViewById(R.id.btnMeusCreditos);
    btnMeusCreditos.setOnClickListener(this::carregarMeusCreditos);

    btnFechar = findViewById(R.id.btnFechar);
    btnFechar.setOnClickListener(this::fechar);

    String currency = ConfiguracaoTaxistaSetupObj.carregar(this).getSiglaMoeda();
    Float minimoParaCorridaPresencial = ConfiguracaoTaxistaSetupObj.carregar(this).getSaldo_minimo_corrida_presencial();
    // A null minimum leaves nothing to state, so the activity finishes before the message view is
    // looked up.
    if (minimoParaCorridaPresencial == null) {
      finish();
      return;
    }
    txtMessage = findViewById(R.id.txtMessage);

    txtMessage.setText(
            Util.getDynamicString(this, R.string.aviso_creditos_insuficientes_corrida_presencial, new Object[]{Util.formatarMoeda(minimoParaCorridaPresencial, currency)}));
  }


  Button btnMeusCreditos;
  Button btnFechar;
  TextView txtMessage;

  /**
   * Opens the credits screen and closes this popup so going back does not return to it.
   */
  private void carregarMeusCreditos(View view) {
    startActivity(new Intent(this, MeusCreditosActivity.class));
    finish();
  }

  private void fechar(View view) {
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();

    ManagerUtil.playNotificacaoSemCredito(this);
  }
}
