/*
 * Shared click listener whose kind picks the target screen and the dialog to close. Each branch
 * plays the click sound before closing anything.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.ui2.SoundManager;

import utils.PreferenceManager;

/**
 * Kinds 0 and 1 both dismiss the PlayingActivity tableInfoDialog. Any other kind needs a
 * DashBoard_Screen target.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final SoundManager soundManager;
    public final BaseActivity target;

    public ClickHandler(BaseActivity target, SoundManager soundManager, int kind) {
        this.kind = kind;
        this.target = target;
        this.soundManager = soundManager;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The cast fails at click time if a kind 0 or 1 handler was built with an activity
                // other than PlayingActivity.
                PlayingActivity activity = (PlayingActivity) target;
                SoundManager.playClickSound();
                // The dialog is closed through dismissDialogSafely here. The default branch
                // instead calls dismiss directly on freeChipsDialog.
                PreferenceManager.dismissDialogSafely(activity.tableInfoDialog);
                return;
            }
            case 1: {
                PlayingActivity activity = (PlayingActivity) target;
                SoundManager.playClickSound();
                PreferenceManager.dismissDialogSafely(activity.tableInfoDialog);
                return;
            }
            default: {
                DashBoard_Screen screen = (DashBoard_Screen) target;
                SoundManager.playClickSound();
                // freeChipsDialog must already exist, because dismiss is called on it without a
                // null check.
                screen.freeChipsDialog.dismiss();
                return;
            }
        }
    }
}
