/*
 * IntentService running on a worker thread named "TXM Trajeto"; onHandleIntent leaves each intent
 * it receives unprocessed.
 */
package br.com.alraren.taxi.drivermachine.util.location;

import android.app.IntentService;
import android.content.Intent;

public class TrajetoService extends IntentService {

    TrajetoCorrida trajetoCorrida;

    public TrajetoService() {
        super("TXM Trajeto");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
