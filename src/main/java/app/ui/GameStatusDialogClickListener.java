/*
 * Plays the click sound and closes the GameStatus screen's videoDialog through
 * GameDialogs.dismissDialogSafely, leaving the screen itself open.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.GameStatus;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

public final class GameStatusDialogClickListener implements View.OnClickListener {
        public final GameStatus status;

        public GameStatusDialogClickListener(GameStatus status) {
            super();
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            SoundManager.playClick();
            GameDialogs.dismissDialogSafely(status.videoDialog);
        }
    }
