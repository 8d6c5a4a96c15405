/*
 * Reads the stored chip balance on a background thread. The dashboard views are then updated in
 * onPostExecute, which runs back on the UI thread. The String parameters are not used.
 */
package app.ui;

import android.os.AsyncTask;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import utils.PreferenceManager;

/**
 * Message 7777: reads the stored balance off the UI thread, then redraws the dashboard's chips,
 * name and avatar.
 */
public final class DashBoardTask extends AsyncTask<String, Void, Long> {
    public final DashBoard_Screen screen;

    public DashBoardTask(DashBoard_Screen screen) {
        this.screen = screen;
    }

    @Override
    protected Long doInBackground(String... params) {
        return PreferenceManager.getChips();
    }

    @Override
    protected void onPostExecute(Long chips) {
        // Runs on the UI thread, which is where view changes must happen. The "" + makes the
        // formatted amount text.
        screen.chipsButton.setText("" + PreferenceManager.formatAmount(chips));
        screen.refreshProfile();
    }
}
