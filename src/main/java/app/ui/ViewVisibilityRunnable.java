package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.GameStatus;

/**
 * Mode 0 shows freeChipBg only while a video is available and otherwise leaves it as is. Any other
 * mode hides it.
 */
public final class ViewVisibilityRunnable implements Runnable {
    public final int mode;
    public final MessageDispatcher dispatcher;

    public ViewVisibilityRunnable(MessageDispatcher dispatcher, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // dispatcher.owner must be a GameStatus, or the cast throws ClassCastException.
                GameStatus gameStatus = (GameStatus) dispatcher.owner;
                if (gameStatus.gameConfig.adShown) {
                    gameStatus.freeChipBg.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                ((GameStatus) dispatcher.owner).freeChipBg.setVisibility(View.GONE);
                return;
        }
    }
}
