/*
 * Starts a round of dealing on the playing screen. Mode 0 can run on any thread and posts a mode-1
 * copy to the UI thread. Any other mode shows the dealer icon and deals cards from seatBottom.
 */
package app.ui;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayingActivityRunnable implements Runnable {
  public final MessageDispatcher owner;
  public final int mode;

  public PlayingActivityRunnable(MessageDispatcher owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        ((PlayingActivity) this.owner.owner).runOnUiThread(new PlayingActivityRunnable(this.owner, 1));
        break;

      default:
        PlayingActivity activity = (PlayingActivity) owner.owner;
        activity.showDealerIcon(activity.dealerSeat);
        activity.distributeCards(activity.seatBottom, 0);
        break;
    }
  }
}
