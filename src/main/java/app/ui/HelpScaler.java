package app.ui;

import com.welritia.twentyeightcardgameoffline.Help;

import app.base.ScalerBase;
import app.ui2.GameDialogs;

public final class HelpScaler extends ScalerBase {
    public final Help help;

    public HelpScaler(Help help) {
        this.help = help;
    }

    /**
     * Scales a value laid out for a 1280-wide design to the real width. Example: 100 at 1920 gives
     * 150.
     */
    public static int scaleToScreen(int designPixel) {
        return (designPixel * GameDialogs.screenWidth) / 1280;
    }
}
