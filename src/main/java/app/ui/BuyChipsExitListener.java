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
        // getClass() serves as a null check: a null gameManager throws NullPointerException before
        // the sound, dismissal or finish.
        chips.gameManager.getClass();

        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(dialog);
        chips.finish();
    }
}
