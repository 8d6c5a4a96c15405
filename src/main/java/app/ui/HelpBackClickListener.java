/*
 * Leaves the Help screen on a click. Unless fromHelpClick is set, it first sends message 2123 to
 * the dashboard's static backHandler; it then plays the click sound and finishes.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.Help;
import com.welritia.twentyeightcardgameoffline.R;

import app.ui2.SoundManager;

public final class HelpBackClickListener implements View.OnClickListener {
    public final Help help;

    public HelpBackClickListener(Help help) {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        if (!help.fromHelpClick) {
            Handler handler = DashBoard_Screen.backHandler;
            if (handler != null) {
                handler.sendEmptyMessage(2123);
            }
        }
        SoundManager.playClick();
        help.finish();
        // Called right after finish(), so the exit uses to_lefttoright with no enter animation
        // (0).
        help.overridePendingTransition(0, R.anim.to_lefttoright);
    }
}
