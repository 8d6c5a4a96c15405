package app.ui;

import android.os.Handler;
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
        int kind = this.kind;
        SoundManager soundManager = this.soundManager;
        BaseActivity target = this.target;
        switch (kind) {
            case 0: {
                PlayingActivity activity = (PlayingActivity) target;
                Handler handler = PlayingActivity.handler;
                activity.getClass();

                // getClass() serves as a null check on soundManager. The sound itself plays
                // through the static method.
                soundManager.getClass();
                SoundManager.playClickSound();
                PreferenceManager.dismissDialogSafely(activity.tableInfoDialog);
                return;
            }
            case 1: {
                PlayingActivity activity = (PlayingActivity) target;
                Handler handler = PlayingActivity.handler;
                activity.getClass();

                soundManager.getClass();
                SoundManager.playClickSound();
                PreferenceManager.dismissDialogSafely(activity.tableInfoDialog);
                return;
            }
            default: {
                DashBoard_Screen screen = (DashBoard_Screen) target;
                Handler handler = DashBoard_Screen.backHandler;
                screen.getClass();

                soundManager.getClass();
                SoundManager.playClickSound();
                // Calls dismiss() directly rather than through dismissDialogSafely.
                screen.unusedDialog.dismiss();
                return;
            }
        }
    }
}
