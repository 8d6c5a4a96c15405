/*
 * Immutable wrapper keeping a reference to one dashboard screen.
 */
package app.ui;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

public final class ScreenHolder {
    public final DashBoard_Screen screen;

    public ScreenHolder(DashBoard_Screen screen) {
        this.screen = screen;
    }
}
