/*
 * Sends the same redraw message to whichever of the dashboard, profile and playing screens has a
 * live handler, in that order. A screen without a handler is skipped.
 */
package app.navigation;

import android.content.Context;
import android.os.Handler;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.ProfileScreen;

/**
 * After the chips or quest counters change: the open screens redraw their chips (8847).
 */
public final class Navigator {

    public static void refresh(Context context) {
        if (DashBoard_Screen.backHandler != null)
            DashBoard_Screen.backHandler.sendEmptyMessage(8847);
        if (ProfileScreen.profileHandler != null)
            ProfileScreen.profileHandler.sendEmptyMessage(8847);
        // Copies the handler into a local, so the same object that passed the null check is the
        // one that receives the message.
        Handler handler = PlayingActivity.handler;
        if (handler != null)
            handler.sendEmptyMessage(8847);
    }
}
