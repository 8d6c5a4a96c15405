/*
 * On click, plays the click sound and closes the given dashboard dialog. When the TOOL_TIP
 * preference is on, it also brings the screen's tooltip text forward, shows it with a bounce and
 * starts an ActionCountdownTimer for the screen with 5000 and 0. When the preference is off, only
 * the sound and the dismissal happen.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;
import utils.PreferenceManager;

public final class TooltipClickListener implements View.OnClickListener {
    public final DashBoard_Screen screen;
    public final Dialog dialog;

    public TooltipClickListener(DashBoard_Screen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(dialog);
        // A missing TOOL_TIP key counts as on, so the tooltip keeps appearing until the preference
        // is stored as false.
        Boolean isVisible = Boolean.valueOf(PreferenceManager.prefs.getBoolean("TOOL_TIP", true));
        if (isVisible.booleanValue()) {
            // Moves 10 px down and back, 500 ms each way. An INFINITE repeat count with REVERSE
            // repeats with no end.
            TranslateAnimation bounce = new TranslateAnimation(0.0f, 0.0f, 0.0f, 10.0f);
            bounce.setFillAfter(false);
            bounce.setDuration(500);
            bounce.setInterpolator(new LinearInterpolator());
            bounce.setRepeatCount(Animation.INFINITE);
            bounce.setRepeatMode(Animation.REVERSE);
            // bringToFront before showing keeps the tooltip drawn above its siblings in the same
            // parent.
            screen.tooltipText.bringToFront();
            screen.tooltipText.setVisibility(View.VISIBLE);
            screen.tooltipText.startAnimation(bounce);
            new ActionCountdownTimer(screen, 5000, 0).start();
        }
    }
}
