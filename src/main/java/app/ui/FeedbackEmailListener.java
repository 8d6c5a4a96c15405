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
        DashBoard_Screen screen = this.screen;

        // Play button sound
        screen.soundManager.playButtonSound();

        // Create email intent
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        // Set recipient email
        emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                new String[]{"support@mail.example"}
        );

        // Set feedback subject
        emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                screen.feedbackSubject
        );

        // Empty email body
        emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                ""
        );

        // Set email content type
        emailIntent.setType(
                "message/rfc822"
        );

        // Open email app chooser
        screen.startActivity(
                Intent.createChooser(
                        emailIntent,
                        "Choose an Email client :"
                )
        );

        // Save feedback completed
        PrefUtils.saveBoolean(
                PreferenceManager.prefs,
                "Enjoy",
                false
        );

        // Dismiss current dialog
        GameDialogs.dismissDialogSafely(
                dialog
        );
    }
}
