/*
 * Hands SMS sending to the device's messaging app through an ACTION_SENDTO intent with the number
 * and body filled in. The two action strings are the ones SMSSentReceiver matches.
 */
package br.com.alraren.taxi.drivermachine.util.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SendSMS {

    private static SendSMS instance;
    public static final String SENT_ACTION = "br.com.alraren.taxi.drivermachine.util.sms_enviado";
    public static final String DELIVERED_ACTION = "br.com.alraren.taxi.drivermachine.util.sms_entregue";

    public static SendSMS getInstance() {
        if (instance == null) {
            instance = new SendSMS();
        }
        return instance;
    }

    /**
     * Only opens the message composer; the SMS goes out when the user sends it there.
     */
    public void sendSMS(Context context, String phoneNumber, String message) {
        Uri smsUri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

}
