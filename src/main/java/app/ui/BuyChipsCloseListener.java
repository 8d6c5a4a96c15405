/*
 * Close button for the BuyChips screen: it plays the button sound, finishes the activity and sets
 * the exit transition to no enter animation and the to_lefttoright exit animation.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.BuyChips;
import com.welritia.twentyeightcardgameoffline.R;

public final class BuyChipsCloseListener implements View.OnClickListener {
    public final BuyChips chips;

    public BuyChipsCloseListener(BuyChips chips) {
        this.chips = chips;
    }

    @Override
    public void onClick(View v) {
        chips.soundManager.playButtonSound();

        chips.finish();

        chips.overridePendingTransition(
                0,
                R.anim.to_lefttoright
        );
    }
}
