/*
 * Keeps the view in sticky immersive fullscreen by setting the hide flags again whenever the
 * system reports that the bars have come back.
 */
package app.ui;

import android.view.View;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
  public final View view;

  public ImmersiveModeListener(View view) {
    this.view = view;
  }

  @Override
  public final void onSystemUiVisibilityChange(int visibility) {
    // The FULLSCREEN bit clear means the status bar is showing again; while it stays set, nothing
    // is changed, which avoids a loop of updates.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
      view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }
}
