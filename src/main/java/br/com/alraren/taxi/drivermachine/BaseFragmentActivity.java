/*
 * Provides the shared lifecycle for the app's fragment screens: onCreate loads the saved driver
 * setup, configuration, message controller and analytics tracker, and each onResume reports the
 * screen, checks the login and registers four broadcast receivers that onPause removes again. The
 * receivers react to forced logout, active-driver updates, GPS provider changes and blocked-area
 * notices by refreshing header views or running the logout path. Static fields are shared by every
 * subclass instance, so the last resumed activity, the background flag and the intent filters
 * outlive any single screen. Subclasses hook in through atualizarTaxistasAtivos, validarGps,
 * usarReskin and the doLogout flag.
 */
package br.com.alraren.taxi.drivermachine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.alraren.taxi.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.alraren.taxi.drivermachine.obj.GCM.MessageController;
import br.com.alraren.taxi.drivermachine.obj.json.LogoutTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.ConnectivityObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.LogoutTaxistaService;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.alraren.taxi.drivermachine.util.ConfiguracaoTaxistaUtil;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

import java.io.Serializable;

public abstract class BaseFragmentActivity extends FragmentActivity implements INetworkStatusChangeReceiver {

  private View layNoNet, layEmptyViewHeaderNoNet;
  private View layNoGps;
  private View layAreaBloqueio;
  protected static boolean isControllerActivity = false;
  /**
   * Static and shared by all instances: set true in onPause and cleared in onResume, so it
   * reflects whichever screen changed state last.
   */
  protected static boolean isBackground = false;
  protected boolean loggedOut = false;
  protected boolean isPaused = false;
  protected static boolean resumedfromOtherActivity = false;
  /**
   * Holds the most recently resumed instance; onResume compares it with this to set
   * resumedfromOtherActivity.
   */
  static private Activity lastActivity = null;
  protected TaxiSetupObj taxiObj;
  protected Handler handler = null;
  protected ConnectivityObj connObj;
  protected ConfiguracaoTaxistaSetupObj configTaxistaObj;
  protected MessageController mc;
  protected LogoutTaxistaService logoutService;
  /**
   * When a subclass sets this to false, requerTaxistaLogado returns false even while logged out,
   * so onResume keeps the screen open.
   */
  protected boolean doLogout = true;
  protected Tracker mTracker;
  /**
   * Set at the start of onDestroy and returned by the isDestroyed override below.
   */
  private boolean isDestroyed = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // When the Play Core check reports missing required splits and disables the app, setup stops
    // here, leaving handler and the loaded objects null; onStart then supplies a main-looper
    // handler.
    if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
      return;
    }

    handler = new Handler();

    super.onCreate(savedInstanceState);

    taxiObj = TaxiSetupObj.carregar(this);
    configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(getApplicationContext());
    mc = MessageController.getInstance(this);

    // Obtain the shared Tracker instance.
    CustomApplication application = (CustomApplication) getApplication();
    mTracker = application.getDefaultTracker();
  }

  @Override
  protected void onStart() {

    super.onStart();

    //atribui Looper.getMainLooper em caso de null
    if (this.handler == null) {
      this.handler = new Handler(Looper.getMainLooper());
    }

  }

  @Override
  protected void onResume() {

    super.onResume();

    isControllerActivity = false;
    CustomApplication.activityResumed();

    // Pass the tag you want to associate with the screen
    // When you have more than one Activity, you might want to pass an activity-specific tag
    String flavor = Util.getAppKey(this);
    // Derives the screen label from the app key by dropping its first two characters and
    // everything from the first dash on. For example, "xyfoo-bar" gives indexOfDash 5 and
    // substring(2,5) = "foo", so the name becomes "foo - " plus the class name; a key without a
    // dash keeps everything after its first two characters.
    int indexOfDash = flavor.indexOf("-");
    if(indexOfDash < 0){
      indexOfDash = flavor.length();
    }
    String screenName = flavor.substring(2,indexOfDash);
    String fullScreenName = screenName + " - " + getClass().getSimpleName();

    mTracker.setScreenName(fullScreenName);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    CrashUtil.setString("Screen", fullScreenName);

    this.isPaused = false;
    isBackground = false;
    // True when a different instance was resumed before this one; the first resume in the process
    // leaves it false because lastActivity starts null.
    resumedfromOtherActivity = lastActivity != null && lastActivity != this;
    lastActivity = this;

    // The filters are static, built on the first resume and reused by every instance afterwards.
    if (forceLogoutFilter == null) {
      forceLogoutFilter = new IntentFilter("br.com.alraren.taxi.drivermachine.FORCE_LOGOUT_BROADCAST_ACTION");
    }

    if (taxistasAtivosFilter == null) {
      taxistasAtivosFilter = new IntentFilter("br.com.alraren.taxi.drivermachine.TAXISTAS_ATIVOS_BROADCAST_ACTION");
    }

    if (providersChangedFilter == null) {
      providersChangedFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
    }

    if (taxistaAreaBloqueio == null) {
      taxistaAreaBloqueio = new IntentFilter("INTENT_TAXISTA_AREA_BLOQUEIO");
    }

    // Each registration here is undone in onPause, so the two methods must keep the same four
    // receivers in step.
    LocalBroadcastManager.getInstance(this).registerReceiver(mForcedLogoutReceiver, forceLogoutFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(mTaxistasAtivosReceiver, taxistasAtivosFilter);
    // The GPS switch is told by the system, not within the app.
    registerReceiver(mGPSReceiver, providersChangedFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(mAreaBloqueioReceiver, taxistaAreaBloqueio);

    // A logged-out driver leaves the app: the flags are set as if paused, the message controller
    // exits the app and this screen finishes without the setup below.
    if (this.requerTaxistaLogado()) {
      this.isPaused = true;
      isBackground = true;
      mc.sairApp();

      finish();
    } else {
      connObj = ConnectivityObj.getInstance(this, true);

      ConfiguracaoTaxistaUtil.getConfiguracoesBandeira(this);

      //Prepara o efeito sonoro para o aviso sonoro.
      ManagerUtil.prepareFXSound(this);

      verificarFakeGPS();

      refreshHeaderNoGPS();
    }

  }

  /**
   * Records the login state in loggedOut as a side effect, then asks for logout only when doLogout
   * is also true.
   */
  public boolean requerTaxistaLogado() {
    loggedOut = !taxiObj.getLogado();
    return loggedOut && doLogout;
  }

  private void refreshHeaderAreaBloqueio() {

    // Looks the header up on each call and shows it while the saved setup marks the driver inside
    // the blocked area.
    layAreaBloqueio = findViewById(R.id.incHeaderAreaBloqueio);
    if (taxiObj.getTaxistaNaAreaBloqueio()) {
      layAreaBloqueio.setVisibility(View.VISIBLE);
    } else {
      layAreaBloqueio.setVisibility(View.GONE);
    }
  }

  private void refreshHeaderNoGPS() {

    layNoGps = findViewById(R.id.incHeaderNoGPS);

    // Screens whose layout lacks the GPS header skip the check entirely.
    if(layNoGps != null){
      final LocationGooglePlayRetriever instance = LocationGooglePlayRetriever.getInstance(this);

      // The GPS check answers through two callbacks, each posted to handler so the view changes
      // run on that handler's thread; the second shows the header and sets its text by status,
      // leaving the text unchanged for any other status.
      instance.isGPSEnabledAsync(this, (s, serializable) -> handler.post(() -> layNoGps.setVisibility(View.GONE)), (s, serializable) -> handler.post(() -> {
        layNoGps.setVisibility(View.VISIBLE);

        TextView txtNoGps = layNoGps.findViewById(R.id.txtNoNet);
        if (instance.getGpsStatus() == LocationGooglePlayRetriever.GPS_STATUS_DESLIGADO) {
          txtNoGps.setText(R.string.gpsNotAvailable);
        } else if (instance.getGpsStatus() == LocationGooglePlayRetriever.GPS_STATUS_SEM_PERMISSAO) {
          txtNoGps.setText(R.string.gpsNoPermission);
        }
      }));
    }
  }

  @Override
  public void onPause() {

    super.onPause();
    CustomApplication.activityPaused();
    this.isPaused = true;
    isBackground = true;

    // Unregisters the same receivers that onResume registered; the GPS one goes through the
    // Context, matching how it was registered.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mForcedLogoutReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mTaxistasAtivosReceiver);
    unregisterReceiver(mGPSReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mAreaBloqueioReceiver);
  }

  public boolean isPaused() {
    return isPaused;
  }

  public boolean usarReskin() {
    return false;
  }

  /**
   * Restarts at MainTaxistaActivity from the handler: the current screen finishes, the static
   * recontextualizacao flag is set before the start, and FLAG_ACTIVITY_CLEAR_TOP clears activities
   * above an existing instance. The extra is true unless the caller is MainTaxistaActivity itself.
   */
  protected void recontextualizarApp() {
    handler.post(() -> {
       boolean isFromMainTaxista = (BaseFragmentActivity.this instanceof MainTaxistaActivity);

       BaseFragmentActivity.this.finish();
       Intent it = new Intent(this, MainTaxistaActivity.class);
       it.putExtra("br.com.alraren.drivermachine.MainTaxistaActivity", !isFromMainTaxista);
       MainTaxistaActivity.recontextualizacao = true;
       it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       BaseFragmentActivity.this.startActivity(it);
     });

  }

  /**
   * Clears the local login, stops the services and cancels notifications before showing the
   * message; only when the message's callback fires does the full logoutTaxista run, posted to
   * handler.
   */
  private void realizarLogoutForcado(String message) {

    taxiObj.doLogout(this);
    mc.pararServicos();
    ManagerUtil.cancelAllNotification(this);

    Util.showAbortMessage(this, message, new ICallback() {
      @Override
      public void callback(String message, final Serializable data) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            BaseFragmentActivity.this.logoutTaxista();
          }
        });
      }
    });
  }

  /**
   * Logs out locally, sends a logout request with the push token, login and driver id, then exits
   * the app through the message controller 2000 ms later. The exit is timed and nothing here waits
   * for the request's outcome.
   */
  protected void logoutTaxista() {

    taxiObj.doLogout(this);

    logoutService = new LogoutTaxistaService(this, null);
    FcmConfigObj fcmconfigObj = FcmConfigObj.carregar(this);
    LogoutTaxistaObj objLogoutTaxista = new LogoutTaxistaObj();
    objLogoutTaxista.setUser_id(fcmconfigObj.getToken());
    objLogoutTaxista.setLogin(taxiObj.getLogin());
    objLogoutTaxista.setId(taxiObj.getTaxistaID());

    logoutService.enviar(objLogoutTaxista);

    this.handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        MessageController mc = MessageController.getInstance(BaseFragmentActivity.this);
        mc.sairApp();
        BaseFragmentActivity.this.overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_exit_right);
      }
    }, 2000);
  }

  @Override
  public void networkStatusChangeCallback(Boolean isConnected) {

    // The header views exist only on some layouts, so each lookup is null-checked; a null
    // isConnected fails on unboxing and is swallowed by the catch, leaving the headers as they
    // were.
    try {
      layNoNet = findViewById(R.id.incHeaderNoNet);
      layEmptyViewHeaderNoNet = findViewById(R.id.layEmptyViewHeaderNoNet);
      if (layNoNet != null) {
        if (isConnected) {
          if (layEmptyViewHeaderNoNet != null) {
            layEmptyViewHeaderNoNet.setVisibility(View.GONE);
          }
          layNoNet.setVisibility(View.GONE);
        } else {
          if (layEmptyViewHeaderNoNet != null) {
            layEmptyViewHeaderNoNet.setVisibility(View.VISIBLE);
          }
          layNoNet.setVisibility(View.VISIBLE);
        }
      }
    } catch (Exception ex) {
    }

  }

  /**
   * Empty hook run after each GPS provider change; subclasses override it to react.
   */
  protected void validarGps(){
    return;
  }

  /**
   * Returns true at once when fake GPS is allowed. Otherwise, before Android M it asks ManagerUtil
   * whether mock location is on, and from M on it asks the location retriever; a detected mock
   * shows a warning whose callback opens developer settings and ends the process with
   * System.exit(0), and the method returns false.
   */
  private boolean verificarFakeGPS() {

    if (Util.getPermiteFakeGPS(this)) {
      return true;
    } else {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && ManagerUtil.isMockLocationOn(this)) {
        Util.showMessageAviso(BaseFragmentActivity.this, R.string.msgFakeGPS, new ICallback() {
          @Override
          public void callback(String message, Serializable data) {
            BaseFragmentActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            System.exit(0);
          }
        });

        return false;
      } else {
        final LocationGooglePlayRetriever instance = LocationGooglePlayRetriever.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (instance.isMockLocationActive()) {
            Util.showMessageAviso(BaseFragmentActivity.this, R.string.msgMockLocation, new ICallback() {
              @Override
              public void callback(String message, Serializable data) {
                BaseFragmentActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                System.exit(0);
              }
            });

            return false;
          }
        }
      }

      return true;
    }
  }

  private static IntentFilter forceLogoutFilter;
  private static IntentFilter taxistasAtivosFilter;
  private static IntentFilter providersChangedFilter;
  private static IntentFilter taxistaAreaBloqueio;

  /**
   * Forced logout arrives as a local broadcast carrying the text to show in the extra "message".
   */
  private BroadcastReceiver mForcedLogoutReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      if (intent != null) {
        String message = intent.getStringExtra("message");
        Util.dlog("Local Broadcast recebido para forçar logout");
        BaseFragmentActivity.this.realizarLogoutForcado(message);
      }
    }
  };

  private BroadcastReceiver mTaxistasAtivosReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      if (intent != null) {
        Util.dlog("Local Broadcast recebido para atualizar taxistas ativos");
        BaseFragmentActivity.this.atualizarTaxistasAtivos();
      }
    }
  };

  /**
   * Empty hook for subclasses, called when the active-drivers broadcast arrives.
   */
  protected void atualizarTaxistasAtivos() {
  }

  /**
   * Rechecks the GPS header and runs validarGps on the handler whenever location providers change.
   */
  private BroadcastReceiver mGPSReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        String action = intent.getAction();
        if (action != null && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
          //Atualiza a UI na thread principal
          handler.post(() -> {
            BaseFragmentActivity.this.refreshHeaderNoGPS();
            BaseFragmentActivity.this.validarGps();
          });
        }
      }
    }
  };

  /**
   * Refreshes the blocked-area header directly; local broadcasts are delivered on the main thread,
   * so no post is needed.
   */
  private BroadcastReceiver mAreaBloqueioReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        String action = intent.getAction();
        if (action != null && action.equals("INTENT_TAXISTA_AREA_BLOQUEIO")) {
          refreshHeaderAreaBloqueio();
        }
      }
    }
  };

  public boolean isBackground() {
    return isBackground;
  }

  @Override
  protected void onDestroy() {
    this.isDestroyed = true;
    super.onDestroy();
  }

  /**
   * Overrides the framework method with the flag set in onDestroy.
   */
  public boolean isDestroyed() {
    return isDestroyed;
  }
}
