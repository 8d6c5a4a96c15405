/*
 * Transparent dialog. On back press, it runs the default handling, which dismisses it, and then
 * sends empty message 4649 to PlayingActivity.handler if that handler is set.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.R;

public final class PlayingBackDialog extends Dialog {
    public PlayingBackDialog(Context context) {
        super(context, R.style.Theme_Transparent);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        Handler handler = PlayingActivity.handler;
        if (handler != null) {
            handler.sendEmptyMessage(4649);
        }
    }
}
