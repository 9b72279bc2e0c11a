/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's push receiver: Google's push server cannot be had here, so messages come to it as the host hands them. */
public class FirebaseMessagingService extends Service {

  public void onMessageReceived(RemoteMessage remoteMessage) { }

  public void onNewToken(String token) { }

  @Override
  public IBinder onBind(Intent intent) { return null; }
}
