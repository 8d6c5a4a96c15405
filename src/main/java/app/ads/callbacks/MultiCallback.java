/*
 * Implements an ad paid-event listener that logs revenue to Firebase Analytics as a
 * paid_ad_impression event. kind decides where the ad unit id and context come from: 0 uses a
 * rewarded load callback, 6 an interstitial load callback, and any other value an app-open load
 * callback. The Context constructor instead sets kind 19 and makes target the
 * com.google.android.gms.appid preferences. It clears those preferences once after a backup
 * restore, which it detects by a missing no-backup marker file. The kind-only constructor stores
 * an empty HashMap as target for every kind except 7.
 */
package app.ads.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.ads.InterstitialLoadCallback;

import app.ui.AnalyticsLogger;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.ui2.AppOpenLoadCallback;

import utils.AppOpenManager;

public final class MultiCallback implements OnPaidEventListener {

    public final int kind;

    /**
     * Not final. Its type depends on the constructor: SharedPreferences, a HashMap, null for kind
     * 7, or the load callback that onPaidEvent casts.
     */
    public Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiCallback(Context context) {
        kind = 19;
        // Mode 0 is Context.MODE_PRIVATE. target must be set before the restore check, which reads
        // it.
        this.target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        checkAppRestored(context);
    }

    public final void checkAppRestored(Context context) {
        // The no-backup directory is excluded from Android backups, so the marker is absent after
        // a restore even when the preferences were restored.
        File directory = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(directory, "com.google.android.gms.appid-no-backup");
        // An existing marker means this install already ran the check, so nothing is cleared.
        if (file.exists()) {
            return;
        }
        try {
            // A new marker file next to non-empty preferences means the data came from a backup restore.
            if (file.createNewFile()) {
                boolean empty;
                // Reads under the instance lock, the same lock that the synchronized
                // clearPreferences holds.
                synchronized (this) {
                    empty = ((SharedPreferences) this.target).getAll().isEmpty();
                }
                if (!empty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    clearPreferences();
                }
            }
        } catch (IOException e) {
            // An IOException leaves the preferences untouched. Level 3 is Log.DEBUG.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                e.getMessage();
            }
        }
    }

    /**
     * commit writes synchronously, so the cleared state is stored before the constructor returns.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) this.target).edit().clear().commit();
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Every branch builds the same bundle: the value in micros (1500 means 0.0015 of the
        // currency), the currency code, the precision type and the ad unit id. Only the id source
        // and the analytics holder differ.
        switch (this.kind) {
            case 0:
                {
                    Bundle bundle = new Bundle();
                    bundle.putLong("valuemicros", adValue.getValueMicros());
                    bundle.putString("currency", adValue.getCurrencyCode());
                    bundle.putInt("precision", adValue.getPrecisionType());
                    bundle.putString("adunitid", ((RewardedVideoLoadCallback) this.target).loader.adUnitId);
                    Context context = ((RewardedVideoLoadCallback) this.target).loader.context;
                    // The logger singleton is created on the first paid event from the rewarded
                    // manager's context. The event is skipped if it holds no analytics instance.
                    if (AnalyticsLogger.instance == null) {
                        AnalyticsLogger.instance = new AnalyticsLogger(context);
                    }
                    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) AnalyticsLogger.instance.analytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("paid_ad_impression", bundle);
                    }
                    return;
                }
            case 6:
                {
                    Bundle bundle = new Bundle();
                    bundle.putLong("valuemicros", adValue.getValueMicros());
                    bundle.putString("currency", adValue.getCurrencyCode());
                    bundle.putInt("precision", adValue.getPrecisionType());
                    bundle.putString("adunitid", ((InterstitialLoadCallback) this.target).manager.adUnitId);
                    Context context = ((InterstitialLoadCallback) this.target).manager.context;
                    // This branch uses the EventDispatcher singleton, built from the interstitial
                    // manager's context if it does not exist yet.
                    if (EventDispatcher.instance == null) {
                        EventDispatcher.instance = new EventDispatcher(context);
                    }
                    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) EventDispatcher.instance.target;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("paid_ad_impression", bundle);
                    }
                    return;
                }
            default:
                {
                    Bundle bundle = new Bundle();
                    bundle.putLong("valuemicros", adValue.getValueMicros());
                    bundle.putString("currency", adValue.getCurrencyCode());
                    bundle.putInt("precision", adValue.getPrecisionType());
                    // The app-open unit id is static. A missing dispatcher is built from the
                    // manager's current activity.
                    bundle.putString("adunitid", AppOpenManager.adUnitId);
                    Activity activity = ((AppOpenLoadCallback) this.target).appOpenManager.currentActivity;
                    if (EventDispatcher.instance == null) {
                        EventDispatcher.instance = new EventDispatcher(activity);
                    }
                    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) EventDispatcher.instance.target;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("paid_ad_impression", bundle);
                    }
                    return;
                }
        }
    }

    public MultiCallback(int kind) {
        this.kind = kind;
        // For kind 7, target stays null.
        if (kind != 7) {
            this.target = new HashMap<>();
            return;
        }
    }
}
