/*
 * Finishes the launcher's login step for both outcomes. A successful answer stores its unique_id
 * first. An error is only logged. Either way, finishSetup marks setup done and moves to the next
 * screen if the launcher is already waiting.
 */
package callbacks;

import android.util.Log;

import com.welritia.twentyeightcardgameoffline.LoginActivity;

import org.json.JSONObject;

import utils.PreferenceManager;

/**
 * Kind 9: the answer to the launcher's login request. A unique_id in the answer is stored; answer
 * or failure, setup then counts as done and the next screen follows once remote config is ready.
 */
public final class LoginCallback {
    public final int kind;
    public final LoginActivity activity;

    public LoginCallback(int kind, LoginActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onResponse(JSONObject response) {
        // optString with a default gives "" when the key is missing, so the length check skips the
        // store.
        String uniqueId = response.optString("unique_id", "");
        if (uniqueId.length() > 0) {
            // commit writes synchronously, so the id is saved before setup is marked done.
            PreferenceManager.prefs.edit().putString("unique_id", uniqueId).commit();
        }
        finishSetup();
    }

    public final void onError(Exception e) {
        Log.e(activity.tag, "login failed " + e);
        finishSetup();
    }

    private void finishSetup() {
        // initDone is set before navigateWhenReady is checked. A launcher that was not yet waiting
        // can see initDone later and move on itself.
        activity.initDone = true;
        if (activity.navigateWhenReady) activity.scheduleNextScreen();
    }
}
