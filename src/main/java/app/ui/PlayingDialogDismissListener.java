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
        // Dismisses only when the dialog exists, is showing, and the activity is not finishing.
        if (activity.exitDialog2 != null && activity.exitDialog2.isShowing()
                && !activity.isFinishing()) {
            activity.exitDialog2.dismiss();
        }
    }
}
