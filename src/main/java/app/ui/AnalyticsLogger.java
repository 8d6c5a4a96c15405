/*
 * Holds a FirebaseAnalytics handle behind one shared instance. getInstance creates that instance
 * on the first call from the context it is given and returns the same object on later calls, so a
 * later context has no effect.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import utils.PreferenceManager;

public final class AnalyticsLogger {

    public Object analytics;
    public static AnalyticsLogger instance;

    public AnalyticsLogger(Context appContext) {
        analytics = FirebaseAnalytics.getInstance(appContext);
    }

    public static AnalyticsLogger getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsLogger(context);
        }
        return instance;
    }

    /**
     * When no analytics handle is stored, the event is dropped without an error.
     */
    public final void logEvent(Bundle params, String eventName) {
        FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, params);
        }

    }

    public AnalyticsLogger(PreferenceManager manager) {
        analytics = manager;
    }
}
