/*
 * Passes each click to the static PlayingActivity.onMyCardClicked with the bound activity and the
 * clicked view.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayingActivityClickListener implements View.OnClickListener {
    private final PlayingActivity activity;

    public PlayingActivityClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayingActivity.onMyCardClicked(activity, v);
    }
}
