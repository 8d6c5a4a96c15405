package app.ui;

import com.welritia.twentyeightcardgameoffline.Help;

/**
 * Holds the Help screen for the f1.f_2 callback.
 */
public final class HelpCallback implements f1.f_2 {
    public final Help help;

    public HelpCallback(Help help) {
        this.help = help;
    }
}
