package app.ads.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;

import analytics.AnalyticsHolder;

import api.ApiInterface;

import client.BindingCallback;
import client.ResultListener;
import client.ServiceClient;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.internal.ads.dy0;
import com.google.android.gms.internal.ads.je;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.measurement.b1;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import connection.ConnectionStatus;

import crash.CrashController;
import crash.CrashRecordTask;
import crash.TaskAwaiter;

import crashconfig.SettingsProvider;

import crashhandler.UncaughtHandler;

import events.AnalyticsEventListener;

import files.NoBackupFiles;

import font.PriorityItem;

import interstitial.InterstitialLoadCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import logging.LogSink;

import menu.HoverTask;
import menu.MenuEntry;
import menu.MenuHolder;
import menu.MenuModel;
import menu.ScreenBase;

import org.json.JSONException;
import org.json.JSONObject;

import parsing.ParserSupport;

import popup.HoverCallback;
import popup.HoverListener;

import settings.SettingsData;

import tasks.PendingTask;

import app.ui2.AppOpenLoadCallback;

import tracker.ClientHolder;
import tracker.LogOutput;
import tracker.ResponseCallback;
import tracker.ResponseHandler;

import typeface.StyleExtractor;

import utils.AppOpenManager;

/**
 * One class serves several listener interfaces. kind picks the branch where a method has one, and
 * target holds the object each method casts to, so an instance must only be used through the
 * methods that match what target holds.
 */
public final class MultiCallback implements OnPaidEventListener, HoverListener, HoverCallback, StyleExtractor, BindingCallback, ResultListener, ResponseCallback, UncaughtHandler {

    public final int kind;

    public Object target;

    /**
     * The casts in each method throw ClassCastException if target is not the type that method
     * expects.
     */
    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 19 binds target to the preferences file, then runs the restore check before the
     * instance is used.
     */
    public MultiCallback(Context context) {
        kind = 19;
        this.target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        checkAppRestored(context);
    }

    /**
     * Cancels all pending hover work, then schedules a task for the menu shown after menuModel. If
     * menuModel is not in showingMenus, everything is still cancelled but nothing is scheduled.
     */
    @Override
    public final void scheduleNextItem(MenuModel menuModel, MenuEntry menuEntry) {
        Handler handler = ((ScreenBase) this.target).hoverHandler;
        // A null token removes every pending callback and message on this handler, not only those
        // for menuModel.
        handler.removeCallbacksAndMessages(null);
        int size = ((ScreenBase) this.target).showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menuModel == ((MenuHolder) ((ScreenBase) this.target).showingMenus.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        // next is null when the match is the last showing menu, for example size 2 with the match
        // at index 1 gives index 2.
        index++;
        MenuHolder next = index < ((ScreenBase) this.target).showingMenus.size() ? (MenuHolder) ((ScreenBase) this.target).showingMenus.get(index) : null;
        HoverTask task = new HoverTask(this, next, menuEntry, menuModel, 0);
        // The task is posted with menuModel as token, so cancelScheduledItem can remove exactly
        // this task. The uptime clock is the base postAtTime expects; at uptime 10000 the task
        // runs at 10200.
        long uptimeMillis = SystemClock.uptimeMillis() + 200L;
        ((ScreenBase) this.target).hoverHandler.postAtTime(task, menuModel, uptimeMillis);
    }

    /**
     * The marker file lives in the no-backup directory, so after a restore the preferences come
     * back but the marker does not. An existing marker means the check has already run, and the
     * method returns at once.
     */
    public final void checkAppRestored(Context context) {
        File directory = NoBackupFiles.getDirectory(context);
        File file = new File(directory, "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }
        try {
            // A new marker file next to non-empty preferences means the data came from a backup restore.
            if (file.createNewFile()) {
                // The read holds the monitor on this, the same lock clearPreferences takes, so a
                // clear cannot interleave with it.
                boolean empty;
                synchronized (this) {
                    empty = ((SharedPreferences) this.target).getAll().isEmpty();
                }
                if (!empty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    clearPreferences();
                }
            }
        } catch (IOException e) {
            // A failure to create the marker is swallowed and nothing is cleared; the file stays
            // absent, so the check may run again on the next construction.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                e.getMessage();
            }
        }
    }

    /**
     * Version 3 parses with ParserSupport(22, 0); any other version uses LogSink(21). A missing or
     * non-integer settings_version throws JSONException.
     */
    public final SettingsData parseSettings(JSONObject jSONObject) throws JSONException {
        return (jSONObject.getInt("settings_version") != 3 ? new LogSink(21) : new ParserSupport(22, 0)).parse((ParserSupport) this.target, jSONObject);
    }

    @Override
    public final void onResponse(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((ResponseHandler) this.target).handleResponse(str, i, th, bArr, map);
    }

    /**
     * commit writes synchronously, so the preferences are empty on disk before this returns.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) this.target).edit().clear().commit();
    }

    /**
     * The controller's monitor is held while waiting for the record task, so concurrent uncaught
     * exceptions are recorded one at a time. Errors from the wait are logged and not rethrown.
     */
    public final void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable th) {
        CrashController controller = (CrashController) this.target;
        synchronized (controller) {
            Objects.toString(th);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            // The time is read before submission, so the record carries the moment of the crash
            // rather than when the worker ran.
            long currentTimeMillis = System.currentTimeMillis();
            PendingTask task = controller.worker.submit(new CrashRecordTask(controller, currentTimeMillis, th, thread, settingsProvider));
            try {
                TaskAwaiter.await(task);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * A listener equal to one already in the list is logged and ignored. The pair is added under
     * the list lock before any remote call, so the fallback path registers the same wrapper.
     */
    public final void registerEventListener(AnalyticsEventListener listener) {
        f1_2 sdk = (f1_2) this.target;
        ArrayList listeners = sdk.c;
        b1 wrapper;
        synchronized (listeners) {
            for (int i = 0; i < sdk.c.size(); i++) {
                if (listener.equals(((Pair) sdk.c.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new b1(listener);
            sdk.c.add(new Pair(listener, wrapper));
        }
        // Direct registration is tried first. On any listed failure, or when sdk.g is null,
        // registration is queued through sdk.b instead.
        if (sdk.g != null) {
            try {
                sdk.g.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        sdk.b(new r0_2(sdk, wrapper, 2));
    }

    /**
     * The label is copied only when it is non-empty and the qe.b9 flag reads false. Codes not
     * listed below are ignored.
     */
    public final void handleOverlayEvent(dy0 event) {
        zzw overlay = (zzw) this.target;
        String label = event.b;
        if (!TextUtils.isEmpty(label)) {
            je flag = qe.b9;
            if (!(Boolean) zzba.zzc().a(flag)) {
                overlay.a = label;
            }
        }
        int code = event.a;
        switch (code) {
            case 8152:
                overlay.a("onLMDOverlayOpened", new HashMap<>());
                break;
            case 8153:
                overlay.a("onLMDOverlayClicked", new HashMap<>());
                break;
            case 8155:
                overlay.a("onLMDOverlayClose", new HashMap<>());
                break;
            // This code resets overlay state instead of reporting an event.
            case 8157:
                overlay.a = null;
                overlay.b = null;
                overlay.e = false;
                break;
            // These three codes share one report with the code as text, so 8161 gives error
            // "8161".
            case 8160:
            case 8161:
            case 8162:
                {
                    HashMap map = new HashMap<>();
                    map.put("error", String.valueOf(code));
                    overlay.a("onLMDOverlayFailedToOpen", map);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * True only when text is empty and the tag logs at level 3, DEBUG. checkReady runs before
     * getTag is read.
     */
    public final boolean isDebugEnabled() {
        if (TextUtils.isEmpty(((ClientHolder) this.target).text)) {
            LogOutput logOutput = ((ClientHolder) this.target).logOutput;
            ClientHolder.checkReady(logOutput);
            if (Log.isLoggable(logOutput.getTag(), 3)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getPriority(Object obj) {
        return ((PriorityItem) obj).priority;
    }

    /**
     * Status code 0 goes on to request the remote service with the requested scopes. Any other
     * code goes to failureListener, and is dropped if none is set.
     */
    @Override
    public final void onConnectionResult(ConnectionStatus status) {
        if (status.statusCode == 0) {
            ServiceClient client = (ServiceClient) this.target;
            client.getRemoteService(null, client.getRequestedScopes());
            return;
        }
        ResultListener listener = ((ServiceClient) this.target).failureListener;
        if (listener != null) {
            listener.onResultReceived(status);
        }
    }

    @Override
    public final boolean isSelected(Object obj) {
        return ((PriorityItem) obj).selected;
    }

    /**
     * Only tasks posted with menuModel as their token are removed, which is the HoverTask from
     * scheduleNextItem.
     */
    @Override
    public final void cancelScheduledItem(MenuModel menuModel, MenuItem menuItem) {
        ((ScreenBase) this.target).hoverHandler.removeCallbacksAndMessages(menuModel);
    }

    /**
     * Every branch logs "paid_ad_impression" with the same four fields; only the ad unit id and
     * context source differ. Kind 0 needs a RewardedVideoLoadCallback target, kind 6 an
     * InterstitialLoadCallback, and any other kind an AppOpenLoadCallback.
     */
    @Override
    public final void onPaidEvent(AdValue adValue) {
        switch (this.kind) {
            case 0:
                {
                    Bundle bundle = new Bundle();
                    // Value in micros: 0.0125 in the currency is 12500.
                    bundle.putLong("valuemicros", adValue.getValueMicros());
                    bundle.putString("currency", adValue.getCurrencyCode());
                    bundle.putInt("precision", adValue.getPrecisionType());
                    bundle.putString("adunitid", ((RewardedVideoLoadCallback) this.target).loader.adUnitId);
                    Context context = ((RewardedVideoLoadCallback) this.target).loader.context;
                    // The holder is created from the first context seen, and later contexts are
                    // not used. If analytics is null the event is dropped.
                    if (AnalyticsHolder.instance == null) {
                        AnalyticsHolder.instance = new AnalyticsHolder(context);
                    }
                    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) AnalyticsHolder.instance.analytics;
                    if (firebaseAnalytics != null) {
                        f1_2 sdk = firebaseAnalytics.a;
                        sdk.b(new z0_2(sdk, null, "paid_ad_impression", bundle, false));
                    }
                    return;
                }
            case 6:
                {
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("valuemicros", adValue.getValueMicros());
                    bundle2.putString("currency", adValue.getCurrencyCode());
                    bundle2.putInt("precision", adValue.getPrecisionType());
                    bundle2.putString("adunitid", ((InterstitialLoadCallback) this.target).manager.adUnitId);
                    Context context2 = ((InterstitialLoadCallback) this.target).manager.context;
                    if (EventDispatcher.instance == null) {
                        EventDispatcher.instance = new EventDispatcher(context2);
                    }
                    FirebaseAnalytics firebaseAnalytics2 = (FirebaseAnalytics) EventDispatcher.instance.target;
                    if (firebaseAnalytics2 != null) {
                        f1_2 sdk2 = firebaseAnalytics2.a;
                        sdk2.b(new z0_2(sdk2, null, "paid_ad_impression", bundle2, false));
                    }
                    return;
                }
            default:
                {
                    Bundle bundle3 = new Bundle();
                    bundle3.putLong("valuemicros", adValue.getValueMicros());
                    bundle3.putString("currency", adValue.getCurrencyCode());
                    bundle3.putInt("precision", adValue.getPrecisionType());
                    bundle3.putString("adunitid", AppOpenManager.adUnitId);
                    Activity activity = ((AppOpenLoadCallback) this.target).appOpenManager.currentActivity;
                    if (EventDispatcher.instance == null) {
                        EventDispatcher.instance = new EventDispatcher(activity);
                    }
                    FirebaseAnalytics firebaseAnalytics3 = (FirebaseAnalytics) EventDispatcher.instance.target;
                    if (firebaseAnalytics3 != null) {
                        f1_2 sdk3 = firebaseAnalytics3.a;
                        sdk3.b(new z0_2(sdk3, null, "paid_ad_impression", bundle3, false));
                    }
                    return;
                }
        }
    }

    @Override
    public final void onResultReceived(ConnectionStatus status) {
        ((ApiInterface) this.target).onConnectionFailed(status);
    }

    /**
     * Kind 13 wraps a ClientHolder for isDebugEnabled.
     */
    public MultiCallback(ClientHolder holder) {
        kind = 13;
        this.target = holder;
    }

    /**
     * Kind 7 leaves target null; every other kind gets an empty HashMap.
     */
    public MultiCallback(int i) {
        this.kind = i;
        if (i != 7) {
            this.target = new HashMap<>();
            return;
        }
    }
}
