/*
 * Runs one of two updates on a GameStatus screen, chosen by action. A value of 0 sets all three
 * winner shadow images to the winner_bg drawable, and any other value starts chipAnimation.
 */
package app.ui;

import com.welritia.twentyeightcardgameoffline.GameStatus;
import com.welritia.twentyeightcardgameoffline.R;

public final class GameStatusUpdater implements Runnable {
    public final int action;
    public final GameStatus gameStatus;

    public GameStatusUpdater(GameStatus gameStatus, int action) {
        this.action = action;
        this.gameStatus = gameStatus;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                gameStatus.winnerShadow1.setImageResource(R.drawable.winner_bg);
                gameStatus.winnerShadow2.setImageResource(R.drawable.winner_bg);
                gameStatus.winnerShadow3.setImageResource(R.drawable.winner_bg);
                return;
            default:
                // Only start() is called here, so chipAnimation must already be set on the screen.
                gameStatus.chipAnimation.start();
                return;
        }
    }
}
