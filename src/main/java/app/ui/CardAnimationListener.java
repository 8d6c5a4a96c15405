/*
 * Reacts to the end of a card animation by hiding that card image in the activity and refreshing
 * the table layout. It then shows the deck image and starts the supplied animation set on it.
 * Start and repeat events are ignored.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class CardAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final int index;
    public final AnimationSet animationSet;

    public CardAnimationListener(int index, AnimationSet animationSet, PlayingActivity activity) {
        this.activity = activity;
        this.index = index;
        this.animationSet = animationSet;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // The index must be a valid position in activity.cardImages, or this lookup throws.
        if (activity.cardImages[this.index].getAnimation() != null) {
            activity.cardImages[this.index].clearAnimation();
        }
        this.activity.cardImages[this.index].setVisibility(View.INVISIBLE);

        this.activity.tableLayout.invalidate();
        this.activity.refreshLayout();
        if (this.activity.deckImage.getAnimation() != null) {
            this.activity.deckImage.clearAnimation();
        }

        // Any earlier animation on the deck image is cleared and detached first, so startAnimation
        // begins the supplied set on a view with no other animation attached.
        this.activity.deckImage.setAnimation(null);
        this.activity.deckImage.setVisibility(View.VISIBLE);
        this.activity.deckImage.startAnimation(this.animationSet);
    }
}
