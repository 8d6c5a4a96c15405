/*
 * A multipurpose callback object whose behaviour depends on what `target` holds. Each method casts
 * `target` to the type it needs, so an instance only works for the methods that match the object
 * it was built with. As a reward listener it reaches a RewardedAdManager's listener and sets the
 * dialog video-complete flag. As a paid-event listener it logs ad revenue through a
 * DashboardNativeAdListener's screen, and as a result callback it drives a LoginActivity's
 * navigation. Other methods fill a typed map, keep a flat name/value list, turn a Bundle into JSON
 * and read a Typeface's native handle.
 */
package app.ads.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welritia.twentyeightcardgameoffline.LoginActivity;
import com.welritia.twentyeightcardgameoffline.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.DashboardNativeAdListener;
import app.ui.AnalyticsLogger;
import app.ui.ScreenHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.GameDialogs;
import app.ui2.ResultCallback;

import utils.PreferenceManager;

public class EventDispatcher implements OnUserEarnedRewardListener, OnPaidEventListener, ResultCallback {

    public static EventDispatcher instance;

    /**
     * Role selector fixed at construction: the Context constructor sets 6 and the int-only
     * constructor picks the container type from it, but no method below reads it.
     */
    public final int kind;

    /**
     * Its runtime type must match the method being called, or that method's cast throws
     * ClassCastException.
     */
    public Object target;

    public EventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds its own container: kind 23 suits addPair and removePair, while putAllTyped needs one
     * of the map kinds.
     */
    public EventDispatcher(int kind) {
        this.kind= kind;

        // Kind 5 gets a HashMap, kind 23 a name/value list with room for 20 entries, and kind 17
        // keeps target null. Every other kind gets a ConcurrentHashMap.
        switch (this.kind) {
            case 5:
                target = new HashMap<>();
                return;
            case 17:
                // With a null target every method that casts it fails, so kind 17 only works once
                // a caller assigns the public target field.
                return;
            case 23:
                target = new ArrayList<String>(20);
                return;
            default:
                target = new ConcurrentHashMap<>();
                return;
        }
    }

    /**
     * Analytics role, but none of the methods below read a FirebaseAnalytics target.
     */
    public EventDispatcher(Context context)
    {
        kind=6;
        target = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Wraps every bundle entry under "parameters" next to the event name; for example, event "x"
     * with a=1 gives {"name":"x","parameters":{"a":1}}. JSONObject.put drops a key whose value is
     * null, and NaN or infinite numbers raise JSONException.
     */
    public static String bundleToJson(Bundle bundle, String eventName) throws JSONException
    {

        JSONObject parameters = new JSONObject();

        for (String key : bundle.keySet())
        {
            Object value = bundle.get(key);
            parameters.put(key, value);
        }
        JSONObject eventData = new JSONObject();
        eventData.put("name", eventName);
        eventData.put("parameters", parameters);
        return eventData.toString();
    }

    /*
        Remote config fetch failed
     */
    @Override
    public final void onError(Exception e) {

        // Only logs; it neither sets navigateWhenReady nor schedules the next screen.
        Log.e(((LoginActivity)target).tag, "onSuccess: firebase remote failed " + e.getLocalizedMessage());

    }

    /**
     * Marks navigation as allowed and moves on once the LoginActivity target also reports
     * initDone; if init is not done yet, nothing is scheduled here.
     */
    @Override
    public final void onComplete() {

        Log.e(((LoginActivity)target).tag, "onSuccess: firebase remote success ");
        ((LoginActivity)target).navigateWhenReady = true;
        if (((LoginActivity)target).initDone && ((LoginActivity)target).navigateWhenReady) {
            // Without the remove-ads purchase, scheduleNextScreen runs after a 4000 ms delay on
            // the main looper; with the purchase it runs at once on the calling thread.
            if (!PreferenceManager.isRemoveAdPurchased()) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> ((LoginActivity) target).scheduleNextScreen(), 4000L);
            } else {
                ((LoginActivity)target).scheduleNextScreen();
            }
        }

    }

    // Reads the native font handle of the typeface through reflection.
    public static long getNativeFontHandle(Typeface typeface) {
        if (typeface == null) {
            return 0L;
        }
        try {
            // Reads the non-public native_instance field, so setAccessible is required; a null
            // typeface and both caught failures all return 0.
            Field field = Typeface.class.getDeclaredField("native_instance");
            field.setAccessible(true);
            return ((Number) field.get(typeface)).longValue();
        } catch (NoSuchFieldException noSuchFieldException) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", noSuchFieldException);
            return 0L;
        } catch (IllegalAccessException illegalAccessException) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", illegalAccessException);
            return 0L;
        }
    }

    /**
     * Copies each entry into the target map. Null values, boxed scalars, String and their boxed
     * arrays go in as they are, and primitive arrays are boxed element by element, so int[]{1,2}
     * becomes Integer[]{1,2}. Null needs a map that accepts it, such as kind 5's HashMap; a
     * ConcurrentHashMap throws NullPointerException. Entries copied before an exception stay in
     * the map.
     */
    public final void putAllTyped(HashMap values) {
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            String key = (String) entry.getKey();
            Object object = entry.getValue();
            if (object == null) {
                ((Map)target).put(key, null);
                continue;
            }
            Class<?> classOfObj = object.getClass();
            if (classOfObj == Boolean.class || classOfObj == Byte.class ||
                    classOfObj == Integer.class || classOfObj == Long.class ||
                    classOfObj == Float.class || classOfObj == Double.class ||
                    classOfObj == String.class || classOfObj == Boolean[].class ||
                    classOfObj == Byte[].class || classOfObj == Integer[].class ||
                    classOfObj == Long[].class || classOfObj == Float[].class ||
                    classOfObj == Double[].class || classOfObj == String[].class) {
                ((Map)target).put(key, object);
                continue;
            }
            if (classOfObj == boolean[].class) {
                boolean[] boolValues = (boolean[])object;
                Boolean[] toObjects = new Boolean[boolValues.length];
                for (int i = 0; i < boolValues.length; i++)
                    toObjects[i] = boolValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == byte[].class) {
                byte[] byteValues = (byte[])object;
                Byte[] toObjects = new Byte[byteValues.length];
                for (int i = 0; i < byteValues.length; i++)
                    toObjects[i] = byteValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == int[].class) {
                int[] intValues = (int[])object;
                Integer[] toObjects = new Integer[intValues.length];
                for (int i = 0; i < intValues.length; i++)
                    toObjects[i] = intValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == long[].class) {
                long[] longValues = (long[])object;
                Long[] toObjects = new Long[longValues.length];
                for (int i = 0; i < longValues.length; i++)
                    toObjects[i] = longValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == float[].class) {
                float[] floatValues = (float[])object;
                Float[] toObjects = new Float[floatValues.length];
                for (int i = 0; i < floatValues.length; i++)
                    toObjects[i] = floatValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == double[].class) {
                double[] doubleValues = (double[])object;
                Double[] toObjects = new Double[doubleValues.length];
                for (int i = 0; i < doubleValues.length; i++)
                    toObjects[i] = doubleValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            // Class matching is exact, so a Short under key "n" ends here with "Key n has invalid
            // type class java.lang.Short".
            String formattedText = String.format("Key %s has invalid type %s", new Object[]{ key, classOfObj });
            throw new IllegalArgumentException(formattedText);
        }
    }

    /**
     * Target must be the RewardedAdManager that showAd passes in.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ScreenHolder listener = ((RewardedAdManager) target).listener;
        // The getClass call fails fast on a null listener. The flag is set only after the listener
        // check passes.
        listener.getClass();
        GameDialogs.isVideoComplete = true;
    }

    /**
     * Logs one paid_ad_impression event with value in micros, currency, precision type and the
     * native ad unit id. Target must be a DashboardNativeAdListener whose screen supplies the
     * resources and the analytics holder; the event is dropped when that holder has no instance.
     */
    @Override
    public final void onPaidEvent(AdValue adValue) {
        Bundle bundle = new Bundle();
        bundle.putLong("valuemicros", adValue.getValueMicros());
        bundle.putString("currency", adValue.getCurrencyCode());
        bundle.putInt("precision", adValue.getPrecisionType());
        bundle.putString("adunitid", ((DashboardNativeAdListener)target).screen.getResources().getString(R.string.native_advance_id));
        FirebaseAnalytics analytics = (FirebaseAnalytics) AnalyticsLogger.getInstance(((DashboardNativeAdListener)target).screen).analytics;
        if (analytics != null) {
            analytics.logEvent("paid_ad_impression", bundle);
        }
    }

    /**
     * Names sit at even indexes and trimmed values at odd ones, so ("Host", " a ") adds
     * "Host","a"; a null value throws after the name is already added.
     */
    public final void addPair(String name, String value) {
        ((List)target).add(name);
        ((List)target).add(value.trim());
    }

    /**
     * Checks even indexes only and ignores case. A match removes the name and then the value that
     * slides into its slot, and i -= 2 cancels the step so the same index is checked again.
     * Example: [A,1,b,2,a,3] with "a" leaves [b,2].
     */
    public final void removePair(String name) {
        int i = 0;
        while (i < ((List)target).size()) {
            if (name.equalsIgnoreCase((String)((List)target).get(i))) {
                ((List)target).remove(i);
                ((List)target).remove(i);
                i -= 2;
            }
            i += 2;
        }
    }

}
