/*
 * Listener that loops a single TranslateAnimation on the playing screen's deck image, counting
 * completed runs in the activity's shared currentCardIndex. After each run it clears the deck's
 * animation and advances the count. Below sixteen it plays the sound and starts the same animation
 * again. At sixteen it redraws the cards, hides the deck, card back and countdown text, and sets
 * the count back to 0. Both mode branches carry out identical steps.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.ui2.SoundManager;

public final class TranslateAnimationListener implements Animation.AnimationListener {
    public final int mode;

    public final PlayingActivity activity;
    public final TranslateAnimation animation;

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    public TranslateAnimationListener(PlayingActivity activity, TranslateAnimation animation, int mode) {
        this.mode = mode;

        this.activity = activity;
        this.animation = animation;
    }


    @Override
    public final void onAnimationEnd(final Animation animation) {
        PlayingActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Clearing first means no finished animation stays attached before the same
                // instance is restarted below.
                if (activity.deckImage.getAnimation() != null) {
                    activity.deckImage.clearAnimation();
                }

                activity.currentCardIndex++;

                // For example, a count of 15 becomes 16 here and ends the loop, so a deal that
                // starts at 0 shows sixteen runs of the animation.
                if (activity.currentCardIndex >= 16) {
                    if (activity.deckImage.getAnimation() != null) {
                        activity.deckImage.clearAnimation();
                    }

                    activity.redrawCards();
                    activity.deckImage.setVisibility(View.GONE);
                    activity.cardBack.setVisibility(View.GONE);
                    activity.currentCardIndex = 0;
                    activity.countdownText.setVisibility(View.GONE);
                } else {

                    SoundManager.playSound();
                    activity.deckImage.startAnimation(this.animation);


                }

                return;
            default:
                if (activity.deckImage.getAnimation() != null) {
                    activity.deckImage.clearAnimation();
                }

                activity.currentCardIndex++;

                // Same threshold as mode 0. The index is shared with PlayingAnimationListener2, so
                // ends from either listener add to one count.
                if (activity.currentCardIndex >= 16) {
                    if (activity.deckImage.getAnimation() != null) {
                        activity.deckImage.clearAnimation();
                    }

                    activity.redrawCards();
                    activity.deckImage.setVisibility(View.GONE);
                    activity.cardBack.setVisibility(View.GONE);
                    activity.currentCardIndex = 0;
                    activity.countdownText.setVisibility(View.GONE);
                } else {

                    SoundManager.playSound();
                    activity.deckImage.startAnimation(this.animation);

                }
        }
    }


}
