/*
 * Static helpers that each write one int or boolean to SharedPreferences and commit synchronously,
 * so the value is stored when the call returns.
 */
package app.billing;

import android.content.SharedPreferences;

public abstract class PrefUtils {
    public static void saveInt(SharedPreferences sharedPreferences, String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void saveBoolean(SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }
}
