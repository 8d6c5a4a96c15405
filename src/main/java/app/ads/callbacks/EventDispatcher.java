package app.ads.callbacks;

import a5.h_2;
import a5.i;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c0.l_2;

import c4.f_2;

import com.welritia.twentyeightcardgameoffline.LoginActivity;
import com.welritia.twentyeightcardgameoffline.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.t5_2;
import com.google.android.gms.internal.ads.tu;
import com.google.android.gms.internal.ads.zzalt;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.protobuf.CodedOutputStream$OutOfSpaceException;
import com.google.protobuf.a0_2;
import com.google.protobuf.b1;

import app.ui.DashboardNativeAdListener;
import app.ui.AnalyticsLogger;
import app.ui.ScreenHolder;

import g1.g_2;

import g7.r_2;

import j0.j_2;
import j0.k0_2;
import j0.l0_2;
import j0.t_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.GameDialogs;
import app.ui2.ResultCallback;

import utils.PreferenceManager;

import y3.v1_2;

/**
 * Each instance serves one role, picked by the constructor that built it. Every method casts
 * target to the type that role needs, so calling a method meant for another role throws
 * ClassCastException.
 */
public class EventDispatcher implements OnUserEarnedRewardListener, j_2, OnPaidEventListener, ResultCallback, t5_2, y4.b_2, z4.a_2, f_2 {

    public static EventDispatcher instance;

    public final int kind;

    public Object target;

    public EventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public EventDispatcher(int kind) {
        this.kind= kind;

        // Kind 5 gets a HashMap, kind 23 a name/value list with room for 20 entries, and kind 17
        // keeps target null. Every other kind gets a ConcurrentHashMap, which createTypeface
        // depends on.
        switch (this.kind) {
            case 5:
                target = new HashMap<>();
                return;
            case 17:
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
     * Loads every key/value row of the query result into a map.
     */
    public final Object queryAll() {

        i3_2 source = (i3_2)target;

        Cursor cursor = source.a.query(source.b, i3_2.h, null, null, null);
        // A null cursor or one with no rows gives an immutable empty map, so callers must not add
        // to it.
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map<String, String> result;
            // Small results go into p.b_2 sized to the row count. Larger ones use a HashMap with
            // load factor 1.0, so its threshold is at least count and it never resizes while
            // filling. A repeated key keeps the value from the later row.
            if (count <= 256) {
                result = new p.b_2(count);
            } else {
                result = new HashMap(count, 1.0f);
            }
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    public EventDispatcher(Context context)
    {
        kind=6;
        target = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public final void f(zzalt zzaltVar)
    {
        ((tu) target).c(zzaltVar);
    }

    @Override
    public final void a(a5.j_2 breadcrumbLogger)
    {
        target = breadcrumbLogger;
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public final void b(Bundle logData, String eventName)
    {
        // With no breadcrumb logger attached, events are dropped without notice.
        a5.j_2 breadcrumbLogger = (a5.j_2) target;
        if (breadcrumbLogger != null)
        {
            try
            {
                // Example message: $A$:{"name":"level_up","parameters":{"level":3}}. An event that
                // cannot be serialized is logged as a warning and skipped.
                String message = "$A$:" + bundleToJson(logData, eventName);
                a5.l_2 logFileManager = breadcrumbLogger.a;
                logFileManager.getClass();
                long timestamp = System.currentTimeMillis() - logFileManager.c;
                i logFileWriter = logFileManager.f;
                h_2 writeTask = new h_2(logFileWriter, timestamp, message);
                logFileWriter.d.n(writeTask);
            }
            catch (JSONException unused)
            {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Every bundle entry becomes a field of "parameters" and the event name goes under "name".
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

    @Override
    public final c4.o_2 l(Object obj)
    {
        // The input is ignored, and the result always holds Boolean.TRUE.
        Void result = (Void) obj;
        return u.o_2.E(Boolean.TRUE);
    }

    /*
        Remote config fetch failed
     */
    @Override
    public final void onError(Exception e) {

        Log.e(((LoginActivity)target).tag, "onSuccess: firebase remote failed " + e.getLocalizedMessage());

    }

    @Override
    public final void onComplete() {

        Log.e(((LoginActivity)target).tag, "onSuccess: firebase remote success ");
        ((LoginActivity)target).navigateWhenReady = true;
        // navigateWhenReady was just set to true, so only initDone decides here. When initDone is
        // still false, nothing moves on from this callback. Without the ad-removal purchase, the
        // next step waits 4000 ms on the main thread.
        if (((LoginActivity)target).initDone && ((LoginActivity)target).navigateWhenReady) {
            if (!PreferenceManager.isRemoveAdPurchased()) {
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(19, this), 4000L);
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

    public Typeface createTypeface(Context context, b0.d_2 family, Resources resources, int i) {
        StyleExtractor styleExtractor = new StyleExtractor(3, this);
        Typeface typeface;
        b0.e entry = (b0.e)selectBestMatch(family.a, i, styleExtractor);
        if (entry == null)
            return null;
        else
        {
            typeface = c0.e.a.createFromResources(context, resources, entry.f, entry.a, i);
            if (typeface != null)
            {
                c0.e.b.c(c0.e.b(resources, entry.f, i), typeface);
            }
            else
            {
                return null;
            }
        }

        // A handle of 0 means reflection failed, so only non-zero handles are recorded, each
        // mapped to the family it came from.
        long nativeFontHandle = getNativeFontHandle(typeface);
        if (nativeFontHandle != 0L) {
            ConcurrentHashMap<Long, b0.d_2> concurrentHashMap = (ConcurrentHashMap)target;
            concurrentHashMap.put(Long.valueOf(nativeFontHandle), family);
        }
        return typeface;
    }

    public Typeface createFromFontInfo(Context context, g0.f_2[] fonts, int style) {
        InputStream stream = null;
        // An empty font array returns null before any stream is opened.
        if (fonts.length < 1)
            return null;
        g0.f_2 fontFileResourceEntry = selectFontFile(style, fonts);
        try {
            stream = context.getContentResolver().openInputStream(fontFileResourceEntry.a);
            return createFromStream(context, stream);
        } catch (IOException iOException) {
            return null;
        } finally {
            // This runs on every path, including when stream is still null because opening failed.
            u.o_2.v(stream);
        }
    }

    public g0.f_2 selectFontFile(int style, g0.f_2[] fonts) {
        n6.c_2 styleReader = new n6.c_2(2, this);
        return (g0.f_2)selectBestMatch(fonts, style, styleReader);
    }

    // Picks the entry whose weight and italic flag are closest to the requested style.
    public static Object selectBestMatch(Object[] arrayOfObject, int style, l_2 selector) {
        int targetWeight = ((style & 0x1) == 0) ? 400 : 700;
        boolean isItalic = ((style & 0x2) != 0);
        Object bestMatch = null;
        int minDiff = Integer.MAX_VALUE;
        for (Object currentObj : arrayOfObject) {
            int weightDiff = Math.abs(selector.e(currentObj) - targetWeight);
            int stylePenalty = (selector.f(currentObj) == isItalic) ? 0 : 1;
            int diff = weightDiff * 2 + stylePenalty;
            if (bestMatch == null || minDiff > diff) {
                bestMatch = currentObj;
                minDiff = diff;
            }
        }
        return bestMatch;
    }

    public Typeface createFromResources(Context context, Resources resources, int id, String resourceName, int style) {
        File file = u.o_2.J(context);
        if (file == null)
        {
            return null;
        }
        else
        {
            Typeface typeface;
            try
            {
                if (u.o_2.x(file, resources, id))
                {
                    typeface = Typeface.createFromFile(file.getPath());
                }
                else
                {
                    return null;
                }
            }
            catch (RuntimeException unused)
            {
                 return null;
            }
            finally
            {
                // The temporary file is deleted on every path, after Typeface.createFromFile has
                // already read it.
                file.delete();
            }
            return typeface;
        }
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        File file1 = u.o_2.J(context);
        if (file1 == null)
        {
            return null;
        }
        else
        {
            Typeface typeface;
            try
            {
                // Copy failures and RuntimeExceptions both give null, and the temporary file is
                // still deleted.
                if (u.o_2.y(file1, inputStream))
                {
                    typeface = Typeface.createFromFile(file1.getPath());
                }
                else
                {
                    return null;
                }

            }
            catch (RuntimeException runtimeException)
            {
                return null;
            }
            finally
            {
                file1.delete();
            }
            return typeface;
        }
    }

    /**
     * The writer is flushed but not closed, so the caller still owns it.
     */
    public final void writeJson(Object object, Writer writer) throws IOException {
        m5.d_2 jsonWriterSettings = (m5.d_2)target;
        m5.e jsonWriter = new m5.e(writer, jsonWriterSettings.a, jsonWriterSettings.b, jsonWriterSettings.c, jsonWriterSettings.d);
        jsonWriter.g(object);
        jsonWriter.i();
        jsonWriter.b.flush();
    }

    public final void putAllTyped(HashMap values) {
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            String key = (String) entry.getKey();
            Object object = entry.getValue();
            // A null value needs a target that accepts nulls, such as the HashMap from kind 5. A
            // ConcurrentHashMap rejects it with NullPointerException.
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
            // Primitive arrays are boxed element by element. Any type not listed here, including
            // short and char arrays, ends in IllegalArgumentException, and entries already copied
            // stay in the map.
            if (classOfObj == boolean[].class) {
                boolean[] boolValues = (boolean[])object;
                String tag = g_2.b;
                Boolean[] toObjects = new Boolean[boolValues.length];
                for (int i = 0; i < boolValues.length; i++)
                    toObjects[i] = boolValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == byte[].class) {
                byte[] byteValues = (byte[])object;
                String tag = g_2.b;
                Byte[] toObjects = new Byte[byteValues.length];
                for (int i = 0; i < byteValues.length; i++)
                    toObjects[i] = byteValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == int[].class) {
                int[] intValues = (int[])object;
                String tag = g_2.b;
                Integer[] toObjects = new Integer[intValues.length];
                for (int i = 0; i < intValues.length; i++)
                    toObjects[i] = intValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == long[].class) {
                long[] longValues = (long[])object;
                String tag = g_2.b;
                Long[] toObjects = new Long[longValues.length];
                for (int i = 0; i < longValues.length; i++)
                    toObjects[i] = longValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == float[].class) {
                float[] floatValues = (float[])object;
                String tag = g_2.b;
                Float[] toObjects = new Float[floatValues.length];
                for (int i = 0; i < floatValues.length; i++)
                    toObjects[i] = floatValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            if (classOfObj == double[].class) {
                double[] doubleValues = (double[])object;
                String tag = g_2.b;
                Double[] toObjects = new Double[doubleValues.length];
                for (int i = 0; i < doubleValues.length; i++)
                    toObjects[i] = doubleValues[i];
                ((Map)target).put(key, toObjects);
                continue;
            }
            String formattedText = String.format("Key %s has invalid type %s", new Object[]{ key, classOfObj });
            throw new IllegalArgumentException(formattedText);
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ScreenHolder listener = ((RewardedAdManager) target).listener;
        // The getClass calls fail fast on a null listener or rewardListener. The flag is set only
        // after the listener check passes.
        listener.getClass();
        GameDialogs.notificationsOn = true;
        listener.screen.rewardListener.getClass();
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        Bundle bundle = new Bundle();
        bundle.putLong("valuemicros", adValue.getValueMicros());
        bundle.putString("currency", adValue.getCurrencyCode());
        bundle.putInt("precision", adValue.getPrecisionType());
        bundle.putString("adunitid", ((DashboardNativeAdListener)target).screen.getResources().getString(R.string.native_advance_id));
        FirebaseAnalytics analytics = (FirebaseAnalytics) AnalyticsLogger.getInstance(((DashboardNativeAdListener)target).screen).analytics;
        // Without an analytics instance, the paid event is not reported.
        if (analytics != null) {
            f1_2 firebaseAnalytics = analytics.a;
            firebaseAnalytics.getClass();
            firebaseAnalytics.b(new z0_2(firebaseAnalytics, null, "paid_ad_impression", bundle, false));
        }
    }

    public final void writeFixed64(int fieldNumber, long value) throws CodedOutputStream$OutOfSpaceException {
        ((com.google.protobuf.j_2)target).F(fieldNumber, value);
    }

    public final void writeBool(int fieldNumber, boolean value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        output.J(fieldNumber, 0);
        output.A((byte) (value ? 1 : 0));
    }

    public final void writeInt32(int fieldNumber, int value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        output.J(fieldNumber, 0);
        output.H(value);
    }

    public final void writeMessage(int fieldNumber, b1 schema, Object value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        com.google.protobuf.b_2 message = (com.google.protobuf.b_2)value;
        // Wire type 2 is length-delimited, so the serialized size goes out before the message
        // bytes.
        output.J(fieldNumber, 2);
        output.K(message.i(schema));
        schema.d(message, output.c);
    }

    public final void writeSFixed64(int fieldNumber, long value) throws CodedOutputStream$OutOfSpaceException {
        ((com.google.protobuf.j_2)target).F(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, com.google.protobuf.h_2 value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        output.J(fieldNumber, 2);
        output.C(value);
    }

    public final void writeEnum(int fieldNumber, int value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        output.J(fieldNumber, 0);
        output.H(value);
    }

    public final void writeFixed32(int fieldNumber, int value) throws CodedOutputStream$OutOfSpaceException {
        ((com.google.protobuf.j_2)target).D(fieldNumber, value);
    }

    // ZigZag-encodes the value before writing it as a varint.
    public final void writeSInt32(int fieldNumber, int value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        output.J(fieldNumber, 0);
        // Example: 0 becomes 0, -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small negative
        // values stay short as varints.
        output.K(value << 1 ^ value >> 31);
    }

    /**
     * ZigZag for 64 bits, where the arithmetic shift by 63 spreads the sign bit. For example, -3
     * becomes 5.
     */
    public final void writeSInt64(int fieldNumber, long value) throws CodedOutputStream$OutOfSpaceException {
        ((com.google.protobuf.j_2)target).L(fieldNumber, value >> 63 ^ value << 1);
    }

    public final void writeUInt32(int fieldNumber, int value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        output.J(fieldNumber, 0);
        output.K(value);
    }

    public final void writeUInt64(int fieldNumber, long value) throws CodedOutputStream$OutOfSpaceException {
        ((com.google.protobuf.j_2)target).L(fieldNumber, value);
    }

    public final void writeSFixed32(int fieldNumber, int value) throws CodedOutputStream$OutOfSpaceException {
        ((com.google.protobuf.j_2)target).D(fieldNumber, value);
    }

    public final void writeGroup(int fieldNumber, b1 schema, Object value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        com.google.protobuf.b_2 message = (com.google.protobuf.b_2)value;
        // Wire type 3 opens the group and wire type 4 closes it with the same field number. The
        // body carries no length prefix.
        output.J(fieldNumber, 3);
        schema.d(message, output.c);
        output.J(fieldNumber, 4);
    }

    public final void writeDouble(int fieldNumber, double value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        output.getClass();
        // Raw bits keep any NaN payload unchanged.
        output.F(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeFloat(int fieldNumber, float value) throws CodedOutputStream$OutOfSpaceException {
        com.google.protobuf.j_2 output = (com.google.protobuf.j_2)target;
        output.getClass();
        output.D(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeInt64(int fieldNumber, long value) throws CodedOutputStream$OutOfSpaceException {
        ((com.google.protobuf.j_2)target).L(fieldNumber, value);
    }

    /**
     * The back-reference set below makes schema.d in writeMessage and writeGroup write nested
     * fields through this same dispatcher. A null output is rejected before anything is stored.
     */
    public EventDispatcher(com.google.protobuf.j_2 output) {
        kind = 22;
        Charset charset = a0_2.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.c = this;
    }

    public EventDispatcher(v1_2 source) {
        kind = 12;
        u.o_2.q(source);
        this.target = source;
    }

    public EventDispatcher(SwipeDismissBehavior behavior) {
        kind = 16;
        behavior.getClass();
        // Both constants already lie within 0..1, so the clamps leave them at 0.1 and 0.6.
        behavior.f = Math.min(Math.max(0.0F, 0.1F), 1.0F);
        behavior.g = Math.min(Math.max(0.0F, 0.6F), 1.0F);
        behavior.d = 0;
    }


    public final void addPair(String name, String value) {
        ((List)target).add(name);
        ((List)target).add(value.trim());
    }

    public final void setPair(String name, String value) {
        // Both arguments are checked before the old pairs are removed, so a rejected value leaves
        // the list unchanged.
        r_2.a(name);
        r_2.b(value, name);
        removePair(name);
        addPair(name, value);
    }

    public final void removePair(String name) {
        int i = 0;
        // The list stores names and values alternately, so i only lands on names. Matching ignores
        // case. For [A, 1, a, 2], removing "a" deletes both pairs.
        while (i < ((List)target).size()) {
            if (name.equalsIgnoreCase((String)((List)target).get(i))) {
                ((List)target).remove(i);
                ((List)target).remove(i);
                // This cancels the step below so the same index is checked again, because the next
                // pair has shifted into it.
                i -= 2;
            }
            i += 2;
        }
    }

    @Override
    public final l0_2 c(View view, l0_2 insets) {
        switch (kind) {
            case 2:
            {
                CoordinatorLayout layout = (CoordinatorLayout) target;
                // Identical insets are ignored, which avoids a layout pass on each repeated
                // dispatch.
                if (!Objects.equals(layout.G, insets)) {
                    layout.G = insets;
                    boolean hasInsets = insets.d() > 0;
                    layout.H = hasInsets;
                    // The layout draws only when insets exist or it has a background.
                    layout.setWillNotDraw(!hasInsets && layout.getBackground() == null);
                    k0_2 impl = insets.a;
                    if (!impl.i()) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = layout.getChildAt(i);
                            WeakHashMap viewRegistry = t_2.a;
                            if (child.getFitsSystemWindows() && ((w.d_2) child.getLayoutParams()).a != null
                                    && impl.i()) {
                                break;
                            }
                        }
                    }
                    layout.requestLayout();
                }
                return insets;
            }
            default:
                // Only the bottom padding follows the insets. Left, top and right are kept.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.a());
                return insets;
        }
    }

}
