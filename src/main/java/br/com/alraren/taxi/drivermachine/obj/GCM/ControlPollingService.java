/*
 * Foreground Android service that runs the app's polling loop. On creation it stores itself as the
 * static instance and shows a persistent status notification. Its worker thread repeatedly runs
 * each due ServiceExecutor from the four built by PollingService, then drains tasks queued through
 * post(). Each due executor triggers a fresh read of TaxiSetupObj, and the loop ends once the
 * setup says the user is logged out; location retrieval is stopped after that. Other components
 * reach the service through getInstance() or the binder to change the notification text or
 * schedule work onto the polling thread.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.ServiceExecutor;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ControlPollingService extends PollingService
{
	/**
	 * Used both as the foreground id and as the notify id in updateNotification, so each update
	 * replaces the same notification.
	 */
	public static final int POLLING_SERVICE_ID = 104;

	/**
	 * Returns null until onCreate has run; no code here clears the reference afterwards.
	 */
	public static ControlPollingService getInstance() {
		return instance;
	}

	// ##################################################### PRIVATE ATTRIBUTES

	//referencia estatica
	private static ControlPollingService instance;
	/**
	 * Shared queue of tasks from post(), drained by the polling thread. It is created on the first
	 * post, synchronized because other threads post while the polling thread drains it.
	 */
	private static volatile List<Runnable> scheduled;

	@Override
	public IBinder onBind(Intent i)
	{
		return (new ControlePollingBinder());
	}


	@Override
	public void onCreate(){

		super.onCreate();
		// The text of the initial notification comes from the status in the saved setup.
		TaxiSetupObj setup = TaxiSetupObj.carregar(this);

		ControlPollingService.instance = this;

		// super.onCreate has already started the polling thread at this point, so the loop may
		// begin before instance is assigned.
		startForeground(
				POLLING_SERVICE_ID,
				createNotification(StatusTaxiEnum.getText(setup.getStatus().getData(),this))
		);
	}

	/**
	 * Tapping the notification reopens MainTaxistaActivity in a fresh task, clearing whatever was
	 * on top. The small icon depends on whether the app is configured as executive car, motorcycle
	 * taxi or regular taxi.
	 */
	private Notification createNotification(String msg){
		Intent notificationIntent = new Intent(this,MainTaxistaActivity.class);
		notificationIntent.putExtra("br.com.alraren.drivermachine.MainTaxistaActivity", true);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		int icon = 0;
		if (Util.isTaxiExecutivo(this)) {
			icon = R.drawable.ic_carro_white_24;
		} else if (Util.isMotoTaxi(this)) {
			icon = R.drawable.ic_moto_machine_white_24;
		} else {
			icon = R.drawable.ic_taxi_white_24;
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
		// refresh its extras.
		PendingIntent contentIntent =
				PendingIntent.getActivity(
						this,
						0,
						notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT
				);

		return new NotificationCompat.Builder(this, Util.STATUS_CHANNEL_ID)
						.setSmallIcon(icon)
						.setLargeIcon(
								BitmapFactory.decodeResource(
										this.getResources(),
										R.drawable.ic_launcher
								)
						)
						.setContentTitle(this.getString(R.string.app_name))
						.setContentText(msg)
						.setAutoCancel(false)
						.setContentIntent(contentIntent)
						.build();
	}

	/**
	 * Rebuilds the whole notification with the new text and posts it under POLLING_SERVICE_ID,
	 * replacing the foreground one.
	 */
	public void updateNotification(String msg){
		Notification notification = createNotification(msg);
		NotificationManager mNotificationManager =
				(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(POLLING_SERVICE_ID,notification);
	}

	@Override
	public void run()
	{
		// Cleared here so a thread started anew by startService loops even if an earlier run had
		// set stop.
		this.stop = false;
		// The executors are rebuilt each time a thread starts, replacing the array that the
		// callService*Now methods flag.
		this.serviceArray = this.popularServicos();

		while(!stop){
			for (ServiceExecutor service : serviceArray) {
				// An executor runs when its own schedule says so or when a callService*Now method
				// has flagged it.
				if(service.isTimeToRun() || service.isHitted()){
					//a cada iteracao do laco de servicos configurado no construtor,
					//fazemos uma nova consulta ao SP para ver se foi logout
					TaxiSetupObj setupObj = TaxiSetupObj.carregar(this);
					// After logout, the other due executors in this pass are skipped too. The
					// queued tasks still run and the sleep still happens before the while check
					// ends the loop.
					if(setupObj != null && !setupObj.getLogado()) this.stop = true;
					else {
						CrashUtil.log(
								service.getClass().getSimpleName() + ": Executando."
						);
						service.execute();
					}
				}
			}
			if(scheduled !=null && scheduled.size()>0) {
				while (scheduled.size()>0) {
					// Tasks run in posting order on this thread, including tasks posted during the
					// drain. An exception from one is logged and does not stop the loop or the
					// tasks after it.
					Runnable runnable = scheduled.remove(0);
					if (runnable != null) {
						try{ runnable.run(); }
						catch(Throwable exc){ CrashUtil.logException(exc); }
					}
				}
			}
			// One pass takes TIME_SLICE (1000 ms) plus the time spent executing.
			SystemClock.sleep(PollingService.TIME_SLICE);
		}

		// Runs once the loop exits, whether stop was set by logout or by onDestroy.
		LocationGooglePlayRetriever.getInstance(this).stopRetrieval();
	}

	public void post(Runnable runnable){
		// The class lock makes lazy creation happen once, even with two concurrent first posts;
		// the add itself relies on the synchronized list.
		synchronized (ControlPollingService.class) {
			if(ControlPollingService.scheduled==null)
				ControlPollingService.scheduled = Collections.synchronizedList(new ArrayList<Runnable>());
		}
		ControlPollingService.scheduled.add(runnable);
	}

	/**
	 * Returned by onBind. getService is package-private, so only callers in this package can
	 * obtain the service through it.
	 */
	public class ControlePollingBinder extends Binder {
		ControlPollingService getService() {
			return( ControlPollingService.this );
		}
	}
}
