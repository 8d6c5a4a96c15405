/*
 * Every screen that extends this class goes full screen and hides the navigation bar each time its
 * window regains focus. The system bars then return only for a moment when the user swipes, and
 * ImmersiveModeListener is attached to react to visibility changes.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

/**
 * Base of every screen: keeps the screen in sticky immersive mode (dialogs copy these flags).
 */
public class BaseActivity extends Activity {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on gaining focus, so losing focus to a dialog or another window leaves the
        // flags alone; they are reapplied when focus comes back.
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            // The listener is set before the flags, so it is already registered when this call
            // changes visibility.
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(decorView));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
