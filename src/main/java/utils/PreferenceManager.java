/*
 * Application subclass that owns the process-wide SharedPreferences and other static singletons,
 * plus formatting and helper methods used across screens. onCreate sets up ads, the app-open
 * manager, the preferences file, Firebase, analytics and the interstitial manager, then registers
 * an activity lifecycle tracker. Every static getter and setter goes through prefs, so they depend
 * on onCreate having assigned it. Chip balances live under CHIPS and are shown through
 * formatAmount, which abbreviates large values with a T, B, M or L suffix.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.AdManager;

import app.billing.PrefUtils;

import com.welritia.twentyeightcardgameoffline.R;
import com.google.android.gms.ads.MobileAds;

import app.ui.AnalyticsLogger;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

import com.google.firebase.FirebaseApp;

import app.ui2.GameDialogs;
import app.ui2.AdsInitListener;
import app.ui2.ActivityLifecycleTracker;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class PreferenceManager extends MultiDexApplication {

    /**
     * Assigned in onCreate; the static accessors below, the messaging service and the reminder
     * receiver all read and write through it.
     */
    public static SharedPreferences prefs;
    /**
     * Static final, so it holds the GameDialogs singleton from class load; onCreate and the
     * messaging service write fields on this same object.
     */
    public static final GameDialogs gameData = GameDialogs.getInstance();
    public static AdManager interstitialAd;
    public static AppOpenManager appOpenManager;
    public static PreferenceManager instance;

    public static final String emptyString = "";

    /**
     * Groups digits in threes with no decimals, using the default locale's separator, for example
     * 99999 as 99,999; formatAmount uses it below 100000.
     */
    public static final DecimalFormat chipFormat;

    static {
        chipFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");
    }

    /**
     * Parses a whole number and groups it US style, for example 1234567 as 1,234,567; any input
     * that is not a long, decimals included, comes back unchanged.
     */
    public static String formatNumber(String str) {
        try {
            long longVal = Long.valueOf(str);
            return NumberFormat.getNumberInstance(Locale.US).format(longVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Splits on runs of whitespace, so "alpha beta gamma" becomes "alpha b." and a single word
     * comes back as is.
     */
    public static String formatDisplayName(String name) {
        String[] displayNameParts = name.split("\\s+");

        String displayName = displayNameParts[0]; // First name

        if (displayNameParts.length >= 2) {
            String lastNameInitial = displayNameParts[1].charAt(0) + ".";
            displayName = displayNameParts[0] + " " + lastNameInitial; // First name and last name initial
        }
        return displayName;
    }

    /**
     * T, B and M divide by 10^12, 10^9 and 10^6, and L divides by 10^5, so L covers only 100000 to
     * 999999; smaller and negative amounts get grouped digits instead.
     */
    public static String formatAmount(long amount) {
        String formatted;
        String unit;
        String number;
        try {
            double scaled;
            if (amount >= 1000000000000L) {
                scaled = amount / 1.0E12d;
                unit = "T";
            } else if (amount >= 1000000000L) {
                scaled = amount / 1.0E9d;
                unit = "B";
            } else {
                if (amount >= 1000000L) {
                    scaled = amount / 1000000.0d;
                    unit = "M";
                } else {
                    if (amount >= 100000L) {
                        scaled = amount / 100000.0d;
                        unit = "L";
                    } else {
                        try {
                            return chipFormat.format(amount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "" + amount;
                        }
                    }
                }
            }
            // The scaled value is truncated, not rounded, to at most two decimals by working on
            // its string form; even Long.MAX_VALUE scales below 10^7, so the string never uses
            // exponent notation.
            String[] parts = String.valueOf(scaled).split("\\.");
            Arrays.toString(parts);
            if (parts.length <= 1) {
                number = new DecimalFormat("###.##").format(scaled);
                formatted = Double.valueOf(number).doubleValue() + " " + unit;
            } else {
                try {
                    // With one decimal digit, 2,000,000 scales to 2.0 and returns "2 M", while
                    // 1,500,000 returns "1.5 M".
                    if (parts[1].length() < 2) {
                        if (parts[1].substring(0, 1).equals("0")) {
                            return parts[0] + " " + unit;
                        }
                        number = parts[0] + "." + parts[1].substring(0, parts[1].length());
                        formatted = number + " " + unit;
                    } else if (parts[1].substring(0, 2).equals("00")) {
                        return parts[0] + " " + unit;
                    } else if (!parts[1].substring(0, 1).equals("0") && parts[1].substring(1, 2).equals("0")) {
                        return parts[0] + "." + parts[1].substring(0, 1) + " " + unit;
                    } else {
                        number = parts[0] + "." + parts[1].substring(0, 2);
                        formatted = number + " " + unit;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    number = new DecimalFormat("###.##").format(scaled);
                    formatted = Double.valueOf(number).doubleValue() + " " + unit;
                }
            }
            return formatted;
        } catch (Exception e) {
            e.printStackTrace();
            return "" + amount;
        }
    }

    public static void setChips(long chip_amount) {
        try {
            // commit writes synchronously; any exception, such as prefs not yet being assigned, is
            // swallowed and the stored balance is left as it was.
            prefs.edit().putLong("CHIPS", chip_amount).commit();
        } catch (Exception unused) {
        }
    }


    public static long getChips() {
        // A player with no stored balance reads 20000.
        return prefs.getLong("CHIPS", 20000);
    }

    public static boolean isSoundOn() {
        return prefs.getBoolean("SOUND", true);
    }

    public static String getUserName() {
        return prefs.getString("USER_NAME", "Guest");
    }

    public static String getUserPicture() {
        return prefs.getString("USER_PICTURE", "");
    }

    public static int getGamePlayed() {
        return prefs.getInt("GamePlayed", 0);
    }

    // Index of the stake in PlayingActivity.amountOptions; nothing stores one, so the first.
    public static int getAmountIndex() {
        return prefs.getInt("AmountIndex", 0);
    }

    /**
     * Counts every call in GameWon_continue, but overwrites GameWon with result instead of adding
     * to it.
     */
    public static void recordGameWon(int result) {
        int count = prefs.getInt("GameWon_continue", 0);
        PrefUtils.saveInt(prefs, "GameWon_continue", count + 1);
        PrefUtils.saveInt(prefs, "GameWon", result);
    }


    public static int getGameWon() {
        return prefs.getInt("GameWon", 0);
    }

    public static boolean isVibrateOn() {
        return prefs.getBoolean("VIBRATE", true);
    }

    public static int getVideoChips() {
        return prefs.getInt("VIDEO_CHIPS", 500);
    }

    public static int getFirstTime() {
        return prefs.getInt("FIRST_TIME", 0);
    }

    public static int getQuestWatchVideo() {
        return prefs.getInt("quest_watchvideo", 0);
    }

    public static void setQuestRemoveAdsClaimLife(int value) {
        PrefUtils.saveInt(prefs, "quest_removeads_calim_life", value);
    }

    public static void setQuestRemoveAds(int value) {
        PrefUtils.saveInt(prefs, "quest_RemoveAds", value);
    }

    public static int getQuestRemoveAds() {
        return prefs.getInt("quest_RemoveAds", 0);
    }

    public static void setQuestWatchVideoToday(int value) {
        PrefUtils.saveInt(prefs, "quest_watchvideo_today", value);
    }

    public static boolean isRemoveAdPurchased() {
        return prefs.getBoolean("removeAdPurchased", false);
    }

    public static void setRemoveAdPurchased() {
        PrefUtils.saveBoolean(prefs, "removeAdPurchased", true);
    }

    public static int getPlayingBonusCollectCount() {
        return prefs.getInt("playing_bonus_collect_count", 0);
    }

    /**
     * The dialog's context is unwrapped one level; when that base is an Activity, dismissal is
     * skipped while it is finishing or destroyed. A context that is not a ContextWrapper makes the
     * cast throw, which is caught and printed, and the dialog is not dismissed.
     */
    public static void dismissDialogSafely(Dialog dialog) {
        try {
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()
                        && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                try {
                    if (dialog.isShowing())
                        dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true as soon as any network reports CONNECTED; a missing manager or network list
     * yields false.
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info[] = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can load on devices without
        // native multidex support.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Ads and the app-open manager start before prefs is assigned, so any code they run
        // straight away cannot use the static accessors.
        MobileAds.initialize(this, new AdsInitListener());

        appOpenManager = new AppOpenManager(this);

        // Private-mode file backing every static accessor here and the preference reads in the
        // messaging and reminder code.
        prefs = getSharedPreferences("28 card game", Context.MODE_PRIVATE);
        FirebaseApp.initializeApp(getApplicationContext());

        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Sets the analytics logger on the shared GameDialogs instance before any activity is
        // created.
        gameData.analytics = AnalyticsLogger.getInstance(this);
        interstitialAd = new AdManager(this, new AnalyticsLogger(this),getResources().getString(R.string.interstitial_id));
        try {
            // A registration error is printed and startup continues without the tracker.
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
