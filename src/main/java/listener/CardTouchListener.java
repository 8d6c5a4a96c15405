/*
 * Touch listener for hand cards. On press it lifts the card by an eighth of its height, but only
 * while the activity allows a play and the card is enabled. Release or cancel always resets it.
 */
package listener;

import android.view.MotionEvent;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

/**
 * Lifts a playable hand card while it is pressed. The touch is not consumed, so the card's click
 * listener still gets the tap.
 */
public final class CardTouchListener implements View.OnTouchListener {
    public final int kind;
    public final PlayingActivity activity;

    public CardTouchListener(int kind, PlayingActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.canPlayCard && view.isEnabled()) {
            // Negative Y moves the card up: a 160-pixel card rises 20 pixels.
            view.setTranslationY(-view.getHeight() / 8f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reset does not check canPlayCard, so a card lifted before play was blocked still
            // drops back.
            view.setTranslationY(0f);
        }
        // Other actions, such as moves, change nothing.
        return false;
    }
}
