/*
 * Click listener that closes the playing screen's back menu: it hides the frame, plays the
 * slide-out and enables the buttons again.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayingPanelCloseListener implements View.OnClickListener {
  public final PlayingActivity activity;

  public PlayingPanelCloseListener(PlayingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The visibility check stops a second click from replaying the slide-out on an already hidden
    // panel.
    if (activity.backMenuFrame.getVisibility() == View.VISIBLE) {
      activity.backMenuFrame.setVisibility(View.GONE);
      activity.backMenuFrame.startAnimation(activity.slideOutAnimation);
      activity.setButtonsEnabled(true);
    }
  }
}
