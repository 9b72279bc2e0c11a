/*
 * Runs the launch screen: it shows a full-screen image, then waits until several independent
 * conditions hold before moving on to the driver's main screen or to login. A three-second timer,
 * onResume (Play services and SSL checks) and the asynchronous driver-configuration fetch each set
 * one flag and call go(). go() returns early until every flag is true and the activity is in the
 * foreground. It then obtains the Firebase instance token and stores a 20-character installation
 * id if none is saved yet. Finally it calls carregarProximaTela, which picks the next screen and
 * finishes the splash.
 */
package br.com.alraren.taxi.drivermachine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import br.com.alraren.taxi.drivermachine.obj.GCM.MessageController;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.BugFixerSSLPriorAndroid6;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.alraren.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.EnderecoUtil;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.Serializable;
import java.util.UUID;

public class SplashActivity extends BaseActivity
{
	/**
	 * Set by the three-second timer; together with the other flags below it gates go().
	 */
	boolean splashTimerFinished = false;
	/**
	 * Becomes true only after the configuration fetch succeeds; until then each onResume starts
	 * the fetch again.
	 */
	boolean gotConfigBandeira = false;

	private ImageView splashImage;

	boolean playServicesOk = false;
	boolean sslBugOk = false;
	/**
	 * Tracks foreground state so callbacks arriving while paused do not navigate; onResume calls
	 * go() again on return.
	 */
	boolean isRunning = false;

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Request code for the restart PendingIntent; FLAG_CANCEL_CURRENT replaces any pending one
	 * with the same code.
	 */
	private static final int RESTART_INTENT_NUMBER = 20191209;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
        this.splashImage = (ImageView) findViewById(R.id.imgSplash);
        this.splashImage.setImageResource(R.drawable.splash);
		// The Handler is bound to the main looper, so the flag is set and go() runs on the UI
		// thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				SplashActivity.this.splashTimerFinished = true;
				SplashActivity.this.go();
			}
		}, 3000L);
		ManagerUtil.prepareFXSound(this);
		inicializarDados();
	}
	@Override
	public void onResume() {
		super.onResume();
		isRunning = true;
		// Rechecked on every resume, so a user returning from the Play services prompt can pass
		// this gate.
		playServicesOk = checkPlayServices();
		sslBugOk = checkSSLBug();
		inicializaConfigTaxista();
		if (ManagerUtil.hasSystemOverlayPermission(SplashActivity.this)) {
			Intent intent = new Intent(SplashActivity.this, FloatingWidgetService.class);
			intent.putExtra(FloatingWidgetService.INTENT_FLOATING_WIDGET_ID, ControllerActivity.FLOATING_ALERT_WIDGET_ID);
			startService(intent);
		}
		// When Play services is available and the SSL fix asks for a restart, the process is
		// restarted instead of continuing.
		if (playServicesOk && BugFixerSSLPriorAndroid6.getNeedRestart())
			restartApp();
		else
			go();
	}
	@Override
	protected void onPause() {
		super.onPause();
		isRunning = false;
	}

	private void inicializarDados() {
		EnderecoUtil.setListaUFs(this);
	}
	private void inicializaConfigTaxista() {
		if(!gotConfigBandeira)
			ConfiguracaoTaxistaUtil.forceUpdate(this, false, new ICallback() {
				@Override
				public void callback(String errorMessage, Serializable valueReturned) {
					if(errorMessage != null)
						finishWithError(getString(R.string.internetNOK));
					else
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								gotConfigBandeira = true;
								SplashActivity.this.go();
							}
						});
				}
			});
	}
    public void go() {
        // Any unmet condition simply returns; whichever caller satisfies the last condition is the
        // one that proceeds.
        if(!isRunning || !splashTimerFinished || !playServicesOk || !sslBugOk || !gotConfigBandeira)
            return;
		FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
			@Override
			public void onSuccess(InstanceIdResult instanceIdResult) {
				if(instanceIdResult != null) {
					String token = instanceIdResult.getToken();
					// Only a non-empty token leads to saving the id and opening the next screen.
					if (!Util.ehVazio(token)) {
						TaxiSetupObj obj = TaxiSetupObj.carregar(SplashActivity.this);
						if(Util.ehVazio(obj.getUniqueInstallationId())) {
							try {
								// Keeps the last 20 characters of the token; a token of 152
								// characters gives substring(132).
								obj.setUniqueInstallationId(token.substring(token.length() - 20));
							} catch (Exception ex) {
								CrashUtil.logException(ex);
								// A random UUID string has 36 characters, so its last 20 are used
								// as the fallback id.
								String uuid = UUID.randomUUID().toString();
								obj.setUniqueInstallationId(uuid.substring(uuid.length() - 20));
							}
							obj.salvar(SplashActivity.this);
						}
						carregarProximaTela();
					}
				} else {
					CrashUtil.logException(new Exception("Erro ao se registrar para notificações push."));
					finishWithError("Erro ao se registrar para notificações push.");
				}
			}
		});
    }
    private boolean checkSSLBug() {
        return BugFixerSSLPriorAndroid6.doFix(getApplicationContext());
    }
    private void restartApp() {
        Intent intent = new Intent(getApplicationContext(), ChooseActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), RESTART_INTENT_NUMBER,    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // The alarm opens ChooseActivity about one second later, after System.exit has ended the
        // process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        System.exit(0);
    }
	public void finishWithError(String message) {
		Util.showAbortMessage(SplashActivity.this, message, new ICallback() {
			@Override
			public void callback(String message, Serializable data) {
				SplashActivity.this.finish();
			}
		});
	}
	public void carregarProximaTela()
	{
		TaxiSetupObj obj = TaxiSetupObj.carregar(SplashActivity.this);
		// All four conditions must hold to open the main screen; otherwise the saved session is
		// logged out and the login screen opens.
		if(obj.getLogado() && obj.getVeiculoConfirmado() && ManagerUtil.checkAppPermissions(this) && !Util.ehVazio(obj.getNome())) {
			obj.setExibirAvisoCredito(true);
			Intent intent = new Intent(this, MainTaxistaActivity.class);
			intent.putExtra("br.com.alraren.drivermachine.MainTaxistaActivity", true);
			startActivity(intent);
		} else {
			obj.doLogout(SplashActivity.this);
			MessageController.getInstance(this).sairApp();
			startActivity(new Intent(this,LoginTaxistaActivity.class));
		}
		this.finish();
	}
	private boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		// Asks the Play services library to resolve the problem and reports failure, so go() stays
		// blocked until a later resume finds it available.
		if (resultCode != ConnectionResult.SUCCESS) {
			apiAvailability.makeGooglePlayServicesAvailable(this);
		    return false;
		}
		return true;
	}
}
