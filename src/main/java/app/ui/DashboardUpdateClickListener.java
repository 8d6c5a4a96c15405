/*
 * Click listener for the update dialog: it plays the click sound and dismisses the dialog. The
 * first time only, it also opens the tutorial.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import app.ui2.SoundManager;
import utils.PreferenceManager;

public final class DashboardUpdateClickListener implements View.OnClickListener {
  public final DashBoard_Screen screen;

  public DashboardUpdateClickListener(DashBoard_Screen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View v) {
    SoundManager.playClick();
    screen.updateDialog.dismiss();
    Log.e("CheckUpdate", " else Check  1 : " + PreferenceManager.getFirstTime());
    if (PreferenceManager.getFirstTime() == 0) {
      // commit stores FIRST_TIME as 1 before the tutorial shows, so later clicks see 1 and skip
      // it.
      PreferenceManager.prefs.edit().putInt("FIRST_TIME", 1).commit();
      screen.showTutorialDialog(screen);
    }
  }
}
