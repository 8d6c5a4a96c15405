/*
 * On click, plays the click sound, closes the given dialog and opens the Help activity from the
 * dashboard, passing isfromhelpclick as false and sliding the new screen in with from_righttoleft.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.Help;
import com.welritia.twentyeightcardgameoffline.R;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

public final class HelpClickListener implements View.OnClickListener {
    public final DashBoard_Screen screen;
    public final Dialog dialog;

    public HelpClickListener(DashBoard_Screen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(dialog);
        Intent intent = new Intent(screen,Help.class);
        intent.putExtra("isfromhelpclick", false);
        screen.startActivity(intent);
        // An exit animation id of 0 gives the dashboard no exit animation.
        screen.overridePendingTransition(R.anim.from_righttoleft, 0);
    }
}
