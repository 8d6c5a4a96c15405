/*
 * Listens for a local broadcast carrying a boolean "key" extra. The first intent with "key" true
 * logs under the activity's tag and unregisters this instance, so it never handles another
 * broadcast after that.
 */
package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welritia.twentyeightcardgameoffline.LoginActivity;

/**
 * Kind 3: told on the launcher that the app-open ad was closed ("key" true); the launcher needs
 * it only once, so it stops listening.
 */
public final class AdOpenReceiver extends BroadcastReceiver {
    public final int kind;
    public final LoginActivity activity;

    public AdOpenReceiver(int kind, LoginActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as false, so the receiver ignores that intent and stays
        // registered.
        if (intent.getBooleanExtra("key", false)) {
            Log.e(activity.tag, "app open ad closed");
            // This unregisters from the LocalBroadcastManager of the receiving context.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }
}
