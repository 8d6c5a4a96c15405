/*
 * Rate button in a dashboard dialog: it opens the app's store listing, dismisses the dialog and
 * stores the Enjoy preference as true.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.PrefUtils;
import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import utils.PreferenceManager;

public final class RateAppListener implements View.OnClickListener {
    public final DashBoard_Screen screen;
    public final Dialog dialog;

    public RateAppListener(DashBoard_Screen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DashBoard_Screen screen = this.screen;

        screen.soundManager.playButtonSound();

        // The market scheme is tried first. If startActivity throws, for example when no app
        // handles that scheme, the web store page opens instead. A failure in that second launch
        // is not caught, so the dismissal and the preference write below are then skipped.
        try {
            screen.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "market://details?id=com.welritia.twentyeightcardgameoffline"
                            )
                    )
            );
        } catch (Exception e) {
            screen.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "http://play.google.com/store/apps/details?id=com.welritia.twentyeightcardgameoffline"
                            )
                    )
            );
        }

        GameDialogs.dismissDialogSafely(
                dialog
        );

        // Save rating completed
        PrefUtils.saveBoolean(
                PreferenceManager.prefs,
                "Enjoy",
                true
        );
    }
}
