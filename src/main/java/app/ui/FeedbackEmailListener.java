/*
 * Feedback button in a dashboard dialog. It opens a chooser for an email app with a fixed
 * recipient and the screen's feedbackSubject, stores the Enjoy preference as false and dismisses
 * the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.billing.PrefUtils;
import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import utils.PreferenceManager;

public final class FeedbackEmailListener implements View.OnClickListener {
    public final DashBoard_Screen screen;
    public final Dialog dialog;

    public FeedbackEmailListener(DashBoard_Screen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playButtonSound();

        // ACTION_SEND with type message/rfc822 offers apps that handle email messages; the body is
        // sent as an empty string.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                new String[]{"support@mail.example"}
        );

        emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                screen.feedbackSubject
        );

        emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                ""
        );

        emailIntent.setType(
                "message/rfc822"
        );

        screen.startActivity(
                Intent.createChooser(
                        emailIntent,
                        "Choose an Email client :"
                )
        );

        // The preference is written only after startActivity returns, so it is not stored if
        // launching the chooser throws.
        PrefUtils.saveBoolean(
                PreferenceManager.prefs,
                "Enjoy",
                false
        );

        GameDialogs.dismissDialogSafely(
                dialog
        );
    }
}
