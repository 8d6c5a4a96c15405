package app.ui;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

/**
 * start and end each need at least two elements. Kind 0 moves toward seatLeft with
 * bidResults[1], kind 1 toward seatTop with bidResults[2], and others toward seatRight with
 * bidResults[3].
 */
public final class PlayingMoveTask implements Runnable {
    public final int[] end;
    public final int kind;
    public final PlayingActivity activity;
    public final int[] start;

    public PlayingMoveTask(PlayingActivity activity, int[] start, int[] end, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        PlayingActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.animateBidText(start[0], start[1], end[0], end[1], activity.seatLeft, activity.bidResults[1]);
                return;
            case 1:
                activity.animateBidText(start[0], start[1], end[0], end[1], activity.seatTop, activity.bidResults[2]);
                return;
            default:
                activity.animateBidText(start[0], start[1], end[0], end[1], activity.seatRight, activity.bidResults[3]);
                return;
        }
    }
}
