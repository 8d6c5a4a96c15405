/*
 * Plays the click sound, closes the GameStatus screen's videoDialog through
 * GameDialogs.dismissDialogSafely, and then finishes the screen.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.GameStatus;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

public final class GameStatusExitClickListener implements View.OnClickListener {
        public final GameStatus status;

        public GameStatusExitClickListener(GameStatus status) {
            super();
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            SoundManager.playClick();
            // The dialog is dismissed before finish(), so it is not left attached to a closing
            // activity.
            GameDialogs.dismissDialogSafely(status.videoDialog);
            status.finish();
        }
    }
