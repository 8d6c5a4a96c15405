/*
 * A one-second countdown whose type decides which screen it drives. Type 0 does nothing while
 * ticking. When it ends, it stores TOOL_TIP as false and hides the DashBoard_Screen tooltip. Any
 * other type treats its target as a PlayingActivity. On each tick it copies the remaining time
 * into gameConfig.bonusTimeLeft and into two timer labels. When it ends, it turns the timer into a
 * glowing Collect state.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.billing.PrefUtils;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.R;

import utils.PreferenceManager;

public final class ActionCountdownTimer extends CountDownTimer {
    public final int type;
    public final BaseActivity target;

    public ActionCountdownTimer(BaseActivity target, long millisInFuture, int type) {
        // The interval is 1000 ms, so a 60000 ms timer calls onTick about once a second with
        // millisUntilFinished shrinking toward zero.
        super(millisInFuture, 1000);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (type) {
            case 0: {
                return;
            }
            default: {
                PlayingActivity activity = (PlayingActivity) target;
                // The remaining time is kept in the game config as well as shown, so other code
                // can read it.
                activity.gameConfig.bonusTimeLeft = millisUntilFinished;
                activity.textBonusTimer.setText("" + activity.formatElapsedTime(millisUntilFinished));
                // The bonus collect count is used as an index, so it must lie within
                // bonusTimeTexts.
                activity.bonusTimeTexts[PreferenceManager.getPlayingBonusCollectCount()].setText("" + activity.formatElapsedTime(millisUntilFinished));
                return;
            }
        }
    }

    @Override
    public final void onFinish() {
        switch (type) {
            case 0: {
                PrefUtils.saveBoolean(PreferenceManager.prefs, "TOOL_TIP", false);
                DashBoard_Screen screen = (DashBoard_Screen) target;
                // The tooltip's animation is cleared before the view is hidden, and only when one
                // is attached.
                if (screen.tooltipText.getAnimation() != null) {
                    screen.tooltipText.clearAnimation();
                }
                screen.tooltipText.setVisibility(View.GONE);
                return;
            }
            default: {
                PlayingActivity activity = (PlayingActivity) target;
                // INVISIBLE, so the layout keeps its space.
                activity.timeListLayout.setVisibility(View.INVISIBLE);
                activity.textBonusTimer.setText("Collect");
                // The bonus is marked ready at the same time as the label changes to Collect and
                // the frame starts glowing.
                activity.isBonusReady = true;
                activity.timerFrame.startAnimation(AnimationUtils.loadAnimation(activity.getApplication(), R.anim.freechipanim22));
                activity.timerFrame.setBackgroundResource(R.drawable.bgtimernew_glow);
                return;
            }
        }
    }
}
