/*
 * Tracks the activity in front for AppOpenManager. The created, started and resumed events all
 * record the activity, and pause and stop leave it in place. A destroyed activity is cleared only
 * if it is still the one recorded.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import utils.AppOpenManager;
import utils.PreferenceManager;

/**
 * Keeps the activity in front for the app-open ad.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final PreferenceManager application;

    public ActivityLifecycleTracker(PreferenceManager application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppOpenManager manager = PreferenceManager.appOpenManager;
        // Comparing against the recorded activity means destroying an older screen does not clear
        // a newer one. The reference is cleared so a destroyed activity is not kept.
        if (manager != null && manager.currentActivity == activity) {
            manager.currentActivity = null;
        }
    }

    /**
     * Does nothing while PreferenceManager has no AppOpenManager yet.
     */
    public void setCurrent(Activity activity) {
        AppOpenManager manager = PreferenceManager.appOpenManager;
        if (manager != null) {
            manager.currentActivity = activity;
        }
    }
}
