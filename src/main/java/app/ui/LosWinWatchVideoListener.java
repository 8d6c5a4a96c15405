/*
 * Logs a watch-video event, then posts message code 30081 to the dashboard's static handler and
 * finishes this screen. With no handler the click only logs and the screen stays open.
 */
package app.ui;

import android.os.Message;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.LosWin_Screen;

public final class LosWinWatchVideoListener implements View.OnClickListener {
    private final LosWin_Screen screen;

    public LosWinWatchVideoListener(LosWin_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.gameConfig.logEvent("  Watch Video", "You Lost Screen Video");
        if (DashBoard_Screen.backHandler != null) {
            Message msg = new Message();
            msg.what = 30081;
            DashBoard_Screen.backHandler.sendMessage(msg);
            screen.finish();
        }
    }
}
