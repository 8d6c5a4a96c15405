/*
 * Plays a click and dismisses exitConfirmDialog only when it exists, is showing and the activity
 * is not finishing, so nothing is dismissed while the screen is being torn down.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayingDialogDismissListener implements View.OnClickListener {
    private final PlayingActivity activity;

    public PlayingDialogDismissListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.soundManager.playClick();
        if (activity.exitConfirmDialog != null && activity.exitConfirmDialog.isShowing()
                && !activity.isFinishing()) {
            activity.exitConfirmDialog.dismiss();
        }
    }
}
