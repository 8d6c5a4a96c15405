/*
 * Click handler that finishes the MoreGames screen.
 */
package app.ui.common;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.MoreGames;

/**
 * The close button of MoreGames: leaves the screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final MoreGames screen;

    public CloseClickListener(MoreGames screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.finish();
    }
}
