/*
 * Tests SendSMS: sendSMS starts the messaging app with a SENDTO intent for the number and the
 * text, and each sent or delivered broadcast that follows is shown as a toast matching its result
 * code. The resultado helper sends such a broadcast, runs the main looper and returns the latest
 * toast's text.
 */
package br.com.alraren.taxi.drivermachine.util.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import br.com.alraren.taxi.drivermachine.AppTeste;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The messaging app opened with the number and text; the sent and delivered results told. */
public class SmsTest extends AppTeste {

    private String resultado(String acao, int codigo) {
        // An ordered broadcast to the app's own package, whose initial result code is the code the
        // receiver reads.
        app.sendOrderedBroadcast(new Intent(acao).setPackage(app.getPackageName()), null, null, null, codigo, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void abreOAppDeMensagensEMostraCadaResultado() {
        // A plain activity, set up, serves as the context for sendSMS.
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        SendSMS.getInstance().sendSMS(tela, "11999998888", "Estou chegando");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number travels in an smsto URI and the text in the sms_body extra.
        assertEquals("smsto:11999998888", sms.getData().toString());
        assertEquals("Estou chegando", sms.getStringExtra("sms_body"));

        assertEquals("Mensagem enviada.", resultado(SendSMS.SENT_ACTION, Activity.RESULT_OK));
        assertEquals("Sem sinal: a mensagem não foi enviada.", resultado(SendSMS.SENT_ACTION, SmsManager.RESULT_ERROR_NO_SERVICE));
        assertEquals("Não foi possível enviar a mensagem.", resultado(SendSMS.SENT_ACTION, SmsManager.RESULT_ERROR_GENERIC_FAILURE));
        assertEquals("A mensagem não foi entregue.", resultado(SendSMS.DELIVERED_ACTION, Activity.RESULT_CANCELED));
    }
}
