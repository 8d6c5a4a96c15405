package app.ui;

import android.view.View;

import app.game.model.GameState;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

/**
 * The kind selects the action and seat is the seat it acts on. Kinds 1 and 3 are identical, and so
 * are kind 4 and default.
 */
public final class PlayingDelayedTask implements Runnable {
    public final int kind;
    public final PlayingActivity activity;
    public final int seat;

    public PlayingDelayedTask(PlayingActivity activity, int seat, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.seat = seat;
    }

    @Override
    public final void run() {
        int player = 0;

        boolean fullTrick = false;
        PlayingActivity activity = this.activity;
        switch (kind) {
            case 0: {
                GameState gameState = activity.gameState;
                try {
                    // A trick is complete once four cards are in trickCards. Until then, the turn
                    // moves to the next seat.
                    if (gameState.trickCards.size() == 4) {
                        fullTrick = true;
                    }
                    if (!fullTrick) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // pass the turn on to the next seat
                        int bottomSeat = activity.seatBottom;
                        // Turn order is bottom, seatLeft, top, seatRight, then back to
                        // bottom. A seat matching none of these does nothing.
                        if (seat == bottomSeat) {
                            activity.sendPlayTurn(activity.seatLeft);
                            return;
                        } else if (seat == activity.seatLeft) {
                            activity.sendPlayTurn(activity.seatTop);
                            return;
                        } else {
                            int rightSeat = activity.seatRight;
                            if (seat == activity.seatTop) {
                                activity.sendPlayTurn(rightSeat);
                                return;
                            } else if (seat == rightSeat) {
                                activity.sendPlayTurn(bottomSeat);
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                    // all four cards are on the table: settle the trick
                    activity.showDealerIcon(0);
                    // The winner is taken from the trump suit when hasHukamSuitCards is true,
                    // otherwise from the led suit.
                    if (activity.hasHukamSuitCards()) {
                        player = activity.getWinnerSeat(gameState.trumpSuit);
                    } else {
                        player = activity.getWinnerSeat(gameState.currentSuit);
                    }
                    // The win is announced only on a live activity, but winnerSeat is stored
                    // either way.
                    if (!activity.isFinishing()) {
                        activity.sendWinOfRound(player);
                    }
                    gameState.winnerSeat = player;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1:
                // Bidding ends after more than two passes or a bid of 28. Otherwise, selection
                // moves to seat + 1, which is not wrapped here.
                if ((activity.consecutivePasses > 2 || activity.currentBid == 28 ? 1 : 0) == 0) {
                    activity.showBidSelection(seat + 1);
                    return;
                } else {
                    activity.endBidding();
                    return;
                }
            case 2:
                try {
                    // Failures are only logged, so the table may stay undealt for this seat.
                    activity.sendTableOfCards(seat);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 3:
                if ((activity.consecutivePasses > 2 || activity.currentBid == 28 ? 1 : 0) == 0) {
                    activity.showBidSelection(seat + 1);
                    return;
                } else {
                    activity.endBidding();
                    return;
                }
            case 4:
                // This hides the chat or label view of the given seat.
                if (seat == activity.seatBottom) {
                    activity.bottomChatBox.setVisibility(View.GONE);
                } else if (seat == activity.seatLeft) {
                    activity.chatBoxLeft.setVisibility(View.GONE);
                } else if (seat == activity.seatTop) {
                    activity.chatBoxTop.setVisibility(View.GONE);
                } else if (seat == activity.seatRight) {
                    activity.chatBoxRight.setVisibility(View.GONE);
                }
                return;
            default: {
                int bottomSeat = activity.seatBottom;
                if (seat == bottomSeat) {
                    activity.bottomChatBox.setVisibility(View.GONE);
                    return;
                } else {
                    if (seat == activity.seatLeft) {
                        activity.chatBoxLeft.setVisibility(View.GONE);
                        return;
                    }
                    int topSeat = activity.seatTop;
                    if (seat == topSeat) {
                        activity.chatBoxTop.setVisibility(View.GONE);
                        return;
                    }
                    int rightSeat = activity.seatRight;
                    if (seat == rightSeat) {
                        activity.chatBoxRight.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
