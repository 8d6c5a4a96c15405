package app.ui;

import android.os.Handler;

import app.game.model.GameState;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

/**
 * The kind selects the action and the index is a seat number. Kinds 1 and 3 are identical, and so
 * are kind 4 and default.
 */
public final class PlayingDelayedTask implements Runnable {
    public final int kind;
    public final PlayingActivity activity;
    public final int index;

    public PlayingDelayedTask(PlayingActivity activity, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        int player = 0;

        int kind = this.kind;
        boolean fullTrick = false;
        int seat = this.index;
        PlayingActivity activity = this.activity;
        switch (kind) {
            case 0: {
                GameState gameState = activity.gameState;
                try {
                    gameState.trickCards.size();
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
                        // Turn order is bottom, handTypeCode, top, playerCount3, then back to
                        // bottom. A seat matching none of these does nothing.
                        if (seat == bottomSeat) {
                            activity.sendPlayTurn(activity.handTypeCode);
                            return;
                        } else if (seat == activity.handTypeCode) {
                            activity.sendPlayTurn(activity.seatTop);
                            return;
                        } else {
                            int rightSeat = activity.playerCount3;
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
                    activity.showSeatStatus(0);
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
                Handler handler = PlayingActivity.handler;
                // Bidding ends after more than two passes or a bid of 28. Otherwise, selection
                // moves to seat + 1, which is not wrapped here.
                if ((activity.passCount2 > 2 || activity.currentBid == 28 ? 1 : 0) == 0) {
                    activity.showBidSelection(seat + 1);
                    return;
                } else {
                    activity.showRoundResult2();
                    return;
                }
            case 2:
                Handler handler2 = PlayingActivity.handler;
                activity.getClass();
                try {
                    // Failures are only logged, so the table may stay undealt for this seat.
                    activity.sendTableOfCards(seat);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 3:
                Handler handler3 = PlayingActivity.handler;
                if ((activity.passCount2 > 2 || activity.currentBid == 28 ? 1 : 0) == 0) {
                    activity.showBidSelection(seat + 1);
                    return;
                } else {
                    activity.showRoundResult2();
                    return;
                }
            case 4:
                // 8 is View.GONE. This hides the chat or label view of the given seat.
                if (seat == activity.seatBottom) {
                    activity.bottomSeatLabel.setVisibility(8);
                } else if (seat == activity.handTypeCode) {
                    activity.chatBoxLeft.setVisibility(8);
                } else if (seat == activity.seatTop) {
                    activity.chatBoxTop.setVisibility(8);
                } else if (seat == activity.playerCount3) {
                    activity.chatBoxRight.setVisibility(8);
                }
                return;
            default: {
                int bottomSeat = activity.seatBottom;
                if (seat == bottomSeat) {
                    activity.bottomSeatLabel.setVisibility(8);
                    return;
                } else {
                    if (seat == activity.handTypeCode) {
                        activity.chatBoxLeft.setVisibility(8);
                        return;
                    }
                    int topSeat = activity.seatTop;
                    if (seat == topSeat) {
                        activity.chatBoxTop.setVisibility(8);
                        return;
                    }
                    int rightSeat = activity.playerCount3;
                    if (seat == rightSeat) {
                        activity.chatBoxRight.setVisibility(8);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
