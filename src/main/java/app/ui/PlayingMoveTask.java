package app.ui;

import android.os.Handler;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

/**
 * first and second each need at least two elements. Kind 0 moves toward handTypeCode with
 * bidResults[1], kind 1 toward seatTop with bidResults[2], and others toward playerCount3 with
 * bidResults[3].
 */
public final class PlayingMoveTask implements Runnable {
    public final int[] second;
    public final int kind;
    public final PlayingActivity activity;
    public final int[] first;

    public PlayingMoveTask(PlayingActivity activity, int[] first, int[] second, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        PlayingActivity activity = this.activity;
        switch (kind) {
            case 0:
                Handler handler = PlayingActivity.handler;
                activity.getClass();
                activity.animateBidText(first[0], first[1], second[0], second[1], activity.handTypeCode, activity.bidResults[1]);
                return;
            case 1:
                Handler handler2 = PlayingActivity.handler;
                activity.getClass();
                activity.animateBidText(first[0], first[1], second[0], second[1], activity.seatTop, activity.bidResults[2]);
                return;
            default:
                Handler handler3 = PlayingActivity.handler;
                activity.getClass();
                activity.animateBidText(first[0], first[1], second[0], second[1], activity.playerCount3, activity.bidResults[3]);
                return;
        }
    }
}
