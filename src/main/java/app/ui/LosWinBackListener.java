package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.LosWin_Screen;
import com.welritia.twentyeightcardgameoffline.R;

public final class LosWinBackListener implements View.OnClickListener {
    private final LosWin_Screen screen;

    public LosWinBackListener(LosWin_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.sound.playClick();
        screen.finish();
        // Called right after finish: no enter animation, and to_lefttoright for the closing screen.
        screen.overridePendingTransition(0, R.anim.to_lefttoright);
    }
}
