/*
 * Serves as a routing entry screen: after loading the choose layout it checks connectivity, and
 * with no connection it shows a warning whose callback closes the screen. When online it refreshes
 * the push token if the token was saved under a different app version code, then opens
 * SplashActivity and finishes itself, so this screen is left off the back stack.
 */
package br.com.alraren.taxi.drivermachine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import br.com.alraren.taxi.drivermachine.obj.GCM.MessageController;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class ChooseActivity extends BaseActivity {
  private static final int PLAY_SERVICES_RETURN = 5;
  private static final int TXM_VERSION_FIREBASE = 202;

  private ProgressDialog pdGCM;
  private Handler h;
  private final int DELAY_BETWEEN_CHECK_GCM          = 2000;
  
  private int contadorGCM = 3;
  private boolean isRunning = false;
  private Intent it;
  
  MessageController mc;
  
 //*****************************************************************************************************************************************
 //***********************Overrides
 //*****************************************************************************************************************************************
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    mc     = MessageController.getInstance(this);

    setContentView(R.layout.choose);

    if(!ManagerUtil.isDeviceOnline(this)){

      Util.showMessageAviso(this, R.string.deviceNotOnline, new ICallback() {

        @Override
        public void callback(String message, Serializable data) {

           ChooseActivity.this.finish();
        }
      });

    }else{

      // A saved version that differs from the running version code, for example 824 against 825,
      // triggers a token refresh; equal values skip it.
      if (FcmConfigObj.carregar(this).getVersion() != ManagerUtil.getAppVersionCode(this)) {
        ManagerUtil.refreshPushToken(this);
      }

      it = new Intent(this, SplashActivity.class);
      startActivity(it);
      finish();
    }
  }

}
