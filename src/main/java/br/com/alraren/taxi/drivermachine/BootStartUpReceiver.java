/*
 * Restarts the app's background services through the message controller whenever this receiver
 * fires, but only if the saved setup shows a driver still logged in; otherwise it does nothing.
 */
package br.com.alraren.taxi.drivermachine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.alraren.taxi.drivermachine.obj.GCM.MessageController;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;

public class BootStartUpReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    TaxiSetupObj taxiObj = TaxiSetupObj.carregar(context);
    if (taxiObj.getLogado()) {

      MessageController mc = MessageController.getInstance(context);
      mc.iniciarServicos();

    }

  }
}
