/*
 * Turns the result of an SMS send or delivery broadcast into a short toast. The text is chosen
 * from the action, SendSMS.SENT_ACTION or DELIVERED_ACTION, and from the result code.
 */
package br.com.alraren.taxi.drivermachine.util.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import br.com.alraren.taxi.drivermachine.R;

public class SMSSentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        int result = getResultCode();
        // Stays null when the action is neither constant.
        String message = null;

        if (result == Activity.RESULT_OK) {

            if (SendSMS.SENT_ACTION.equals(action)) {
                message = (String) context.getResources().getText(
                        R.string.sms_enviado_sucesso);
            } else if (SendSMS.DELIVERED_ACTION.equals(action)) {
                message = (String) context.getResources().getText(
                        R.string.sms_entregue_sucesso);
            }

        } else {
            // Failed sends are split: no service or radio off gives the no-signal text, and any
            // other code gives the generic send failure.
            if (SendSMS.SENT_ACTION.equals(action)) {
                message = (String) context.getResources().getText(
                        result == SmsManager.RESULT_ERROR_NO_SERVICE
                                || result == SmsManager.RESULT_ERROR_RADIO_OFF ? R.string.sms_enviado_falha_sem_sinal
                                : R.string.sms_enviado_falha);
            } else if (SendSMS.DELIVERED_ACTION.equals(action)) {
                message = (String) context.getResources().getText(
                        R.string.sms_entregue_falha);
            }
        }

        // Any exception from building or showing the toast is caught and ignored, so it never
        // propagates out of onReceive.
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

}
