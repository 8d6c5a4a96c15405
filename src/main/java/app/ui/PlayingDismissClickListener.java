/*
 * On click, sends message 4649 to PlayingActivity's static handler when one exists, then closes
 * redistributionDialog if it is showing.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayingDismissClickListener implements View.OnClickListener {
    public final PlayingActivity activity;

    public PlayingDismissClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Handler handler = PlayingActivity.handler;
        if (handler != null) {
            handler.sendEmptyMessage(4649);
        }
        PlayingActivity playingActivity = activity;
        Dialog dialog = playingActivity.redistributionDialog;
        // The null and isShowing checks let a click after the dialog has closed pass without
        // error.
        if (dialog != null && dialog.isShowing()) {
            playingActivity.redistributionDialog.dismiss();
        }
    }
}
