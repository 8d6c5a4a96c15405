/*
 * Handles an exit click in the chip store. It plays the click sound, closes the given dialog and
 * then finishes the BuyChips activity, so the dialog is gone before its activity ends.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import com.welritia.twentyeightcardgameoffline.BuyChips;

public final class BuyChipsExitListener implements View.OnClickListener {
    public final BuyChips chips;
    public final Dialog dialog;

    public BuyChipsExitListener(BuyChips chips, Dialog dialog) {
        this.chips = chips;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(dialog);
        chips.finish();
    }
}
