/*
 * Plays the BuyChips button sound and dismisses the dialog given at construction through
 * GameDialogs.dismissDialogSafely; the BuyChips activity itself stays open.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.BuyChips;

public final class BuyChipsDismissListener implements View.OnClickListener {
    public final BuyChips chips;
    public final Dialog dialog;

    public BuyChipsDismissListener(
            BuyChips chips,
            Dialog dialog
    ) {
        this.chips = chips;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        chips.soundManager.playButtonSound();

        GameDialogs.dismissDialogSafely(
                dialog
        );
    }
}
