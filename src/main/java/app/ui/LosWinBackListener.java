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
        // Called right after finish so the closing screen uses the right-to-left slide.
        screen.overridePendingTransition(R.anim.from_righttoleft, 0);
    }
}
