/*
 * Logs the outcome of the dashboard's remote-config fetch under the dashboard's className tag.
 * Both success and failure go out at error level. The screen reference is used only for that tag.
 */
package app.config;

import android.util.Log;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import app.ui2.ResultCallback;

/**
 * Kind 8: result of the dashboard's remote-config fetch and activate; the dashboard only logs it.
 */
public final class ConfigCallback implements ResultCallback {
    public final int kind;
    public final DashBoard_Screen screen;

    public ConfigCallback(int kind, DashBoard_Screen screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        // Both outcomes only log; no dashboard state changes here.
        Log.e(screen.className, "onSuccess: firebase remote success ");
    }

    @Override
    public final void onError(Exception e) {
        Log.e(screen.className, "onSuccess: firebase remote failed " + e);
    }
}
