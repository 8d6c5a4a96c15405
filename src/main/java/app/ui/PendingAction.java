/*
 * Deferred task that refreshes the dashboard chip counter and shows a collection message for a
 * given chip amount. On each run it also increments two watch-video quest counters in preferences.
 */
package app.ui;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import app.navigation.Navigator;

import app.billing.PrefUtils;

import utils.PreferenceManager;

/**
 * Deferred action whose behaviour depends on which constructor built it: kind 0 shows a chip
 * reward on the dashboard.
 */
public final class PendingAction implements Runnable {
    // Set by each constructor; selects the branch taken in run().
    public final int kind;
    public final Object tag;
    public final long amount;
    public final Object payload;

    public PendingAction(DashBoard_Screen screen, long amount) {
        kind = 0;
        payload = screen;
        this.amount = amount;

        // The only constructor fixes the tag, so run always chooses the daily message, e.g. amount
        // 500 gives "You have collected 500 Chips. Come Back Tomorrow for More..!".
        this.tag = "Daily Rewards";
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DashBoard_Screen screen = (DashBoard_Screen) payload;
                screen.chipsButton.setText("" + PreferenceManager.formatAmount(PreferenceManager.getChips()));
                // This default text is kept when the tag matches none of the three labels below;
                // the matching ignores case.
                String message = amount + " Chips Added.";
                String type = (String) tag;
                if (type.equalsIgnoreCase("Hourly Bonus")) {
                    message = "You have collected " + amount + "  Chips.";
                } else if (type.equalsIgnoreCase("Daily Rewards")) {
                    message = "You have collected " + amount + " Chips" + ". Come Back Tomorrow for More..!";
                } else if (type.equalsIgnoreCase("Reward Bonus")) {
                    message = amount + " Chips Rewarded! Watch Again & Get More Rewards!!";
                }
                // Each stored counter is read and saved back plus one on every run, whatever the
                // tag.
                PrefUtils.saveInt(PreferenceManager.prefs, "quest_watchvideo", PreferenceManager.getQuestWatchVideo() + 1);
                PreferenceManager.setQuestWatchVideoToday(PreferenceManager.prefs.getInt("quest_watchvideo_today", 0) + 1);
                screen.refreshNotificationFlags();
                screen.showAlertDialog(screen, false, message, type);
                // Navigation is refreshed only after the dialog has been requested.
                Navigator.refresh(screen);
                break;
        }
    }
}
