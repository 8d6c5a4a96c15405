/*
 * Listener that replays one card-dealing AnimationSet on the deck image until sixteen ends have
 * been counted in activity.currentCardIndex. Each end clears the running animation and advances
 * the index. Below sixteen it plays a sound and restarts the same set. On the sixteenth end it
 * redraws the cards, hides the deck, card back and countdown text, and resets the index to 0 for
 * the next deal. Both mode values lead to the same steps.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.ui2.SoundManager;

public final class PlayingAnimationListener2 implements Animation.AnimationListener {
    public final int mode;

    public final PlayingActivity activity;
    public final AnimationSet animation;

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }


    public PlayingAnimationListener2(int mode, AnimationSet animation, PlayingActivity activity) {
        this.mode = mode;

        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        PlayingActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (activity.deckImage.getAnimation() != null) {
                    activity.deckImage.clearAnimation();
                }

                // Example: with currentCardIndex at 15 the pre-increment makes it 16, so this end
                // finishes the deal; at 3 it becomes 4 and the set restarts.
                if (++activity.currentCardIndex >= 16) {
                    if (activity.deckImage.getAnimation() != null) {
                        activity.deckImage.clearAnimation();
                    }

                    activity.redrawCards();
                    activity.deckImage.setVisibility(View.GONE);
                    activity.cardBack.setVisibility(View.GONE);
                    // The index lives on the activity and TranslateAnimationListener counts on it
                    // too, so resetting it here lets the next deal start from zero.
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
