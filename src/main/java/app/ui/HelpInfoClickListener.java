/*
 * Closes the HelpInfo activity on click with a click sound, playing to_lefttoright as its exit
 * animation and no enter animation for the screen beneath.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.HelpInfo;
import com.welritia.twentyeightcardgameoffline.R;

import app.ui2.SoundManager;

public final class HelpInfoClickListener implements View.OnClickListener {
    public final HelpInfo info;

    public HelpInfoClickListener(HelpInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SoundManager.playClickSound();
        info.finish();
        info.overridePendingTransition(0, R.anim.to_lefttoright);
    }
}
