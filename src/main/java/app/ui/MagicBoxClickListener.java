/*
 * Handles taps on the magic box on the playing screen. When a bonus is ready, it opens
 * MagicBoxCollector with the chip amount for the current collect count. Otherwise it toggles
 * timeListLayout open or closed with a scale animation. Opening also posts PlayingActivityTask 4,
 * which closes the list after five seconds if it is still visible then.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.R;

import utils.PreferenceManager;

public final class MagicBoxClickListener implements View.OnClickListener {

    public final PlayingActivity activity;

    public MagicBoxClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Log.e("click on magicBoxFrame", ">>>>1>>>");

        activity.soundManager.playButtonSound();

        Log.e("click on magicBoxFrame", ">>>>2>>>");

        if (activity.isBonusReady) {

            Intent intent = new Intent(
                    activity,
                    MagicBoxCollector.class
            );

            // The collect count from preferences indexes bonusChipAmounts directly, so it must
            // stay below the array length; a count of 2 sends bonusChipAmounts[2] as claimChip.
            intent.putExtra(
                    "claimChip",
                    activity.bonusChipAmounts[
                            PreferenceManager.getPlayingBonusCollectCount()
                            ]
            );

            activity.startActivity(intent);

        } else {

            if (activity.timeListLayout.getVisibility() != View.VISIBLE) {

                Animation animation = AnimationUtils.loadAnimation(
                        activity.getApplicationContext(),
                        R.anim.scale_line_straight
                );

                // The list is made visible before its animation starts, and any animation still
                // attached is cleared first so the new one replaces it.
                activity.timeListLayout.setVisibility(View.VISIBLE);

                if (activity.timeListLayout.getAnimation() != null) {
                    activity.timeListLayout.clearAnimation();
                }

                activity.timeListLayout.startAnimation(animation);

                activity.timeListLayout.bringToFront();
                activity.timeListLayout.invalidate();

                try {

                    // The timed close runs through the shared static handler; if posting throws,
                    // the error is logged and the list stays open until tapped again.
                    PlayingActivity.handler.postDelayed(
                            new PlayingActivityTask(activity, 4),
                            5000
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Closing mirrors opening with the reverse animation, and it sets INVISIBLE rather
                // than GONE, so the layout keeps its space.
                Animation animation = AnimationUtils.loadAnimation(
                        activity.getApplicationContext(),
                        R.anim.scale_line_reverse
                );

                if (activity.timeListLayout.getAnimation() != null) {
                    activity.timeListLayout.clearAnimation();
                }

                activity.timeListLayout.startAnimation(animation);

                activity.timeListLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
