/*
 * Keeps app-wide state in static fields. The lifecycle callbacks registered in onCreate keep a
 * list of open activities current. Callers set a visibility flag through activityResumed and
 * activityPaused. The analytics tracker is created on first request and reused after that.
 */
package br.com.alraren.taxi.drivermachine;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: analytics tracker, push set-up and the screens that are open.
 */
public class CustomApplication extends Application {

    /**
     * Each activity is added when it is created and removed when it is destroyed, so the list
     * holds live activities in creation order; a recreated activity is a new object and goes to
     * the end.
     */
    private static final List<Activity> telasAbertas = new ArrayList<>();
    /**
     * Only activityResumed and activityPaused change this, not the lifecycle callbacks below, so
     * it holds whatever those callers last reported.
     */
    private static boolean activityVisible;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                telasAbertas.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                telasAbertas.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public synchronized Tracker getDefaultTracker() {
        // With synchronized, two threads cannot each create a tracker: the first call makes one,
        // named after the package, and later calls return that same one.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }

    /** A screen of the app is in front. */
    public static boolean isActivityVisible() {
        return activityVisible;
    }

    /** The screens created and not yet destroyed, oldest first. */
    public static List<Activity> getTelasAbertas() {
        // A copy, so callers can loop over it while activities are created or destroyed without a
        // ConcurrentModificationException from the shared list.
        return new ArrayList<>(telasAbertas);
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
