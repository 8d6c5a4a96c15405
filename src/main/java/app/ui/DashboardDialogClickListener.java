/*
 * Click listener for a dashboard dialog: each click plays the click sound, then closes the held
 * dialog through GameDialogs.dismissDialogSafely rather than calling dismiss directly.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

public final class DashboardDialogClickListener implements View.OnClickListener {
  public final DashBoard_Screen screen;
  public final Dialog dialog;

  public DashboardDialogClickListener(DashBoard_Screen screen, Dialog dialog) {
    this.screen = screen;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    SoundManager.playClick();
    GameDialogs.dismissDialogSafely(dialog);
  }
}
