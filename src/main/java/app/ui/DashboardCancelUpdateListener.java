/*
 * Click handler for the update dialog's cancel button. It plays the click sound, then closes the
 * dialog through the shared dismiss helper.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

/**
 * Cancel in the optional update dialog: closes the dialog and leaves the dashboard as it is.
 */
public final class DashboardCancelUpdateListener implements View.OnClickListener {
  /**
   * The screen supplies the dialog the handler closes.
   */
  public final DashBoard_Screen screen;

  public DashboardCancelUpdateListener(DashBoard_Screen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View v) {
    SoundManager.playClick();
    GameDialogs.dismissDialogSafely(screen.updateDialog);
  }
}
