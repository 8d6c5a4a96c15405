package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attach to an overlay to block touches on views behind it.
 */
public final class TouchBlockListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch so nothing below reacts.
        return true;
    }
}
