/*
 * Holds one quest row's views, found once in QuestAdapter.getView and kept in the row's tag for
 * reuse when the row is recycled.
 */
package app.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public final class QuestViewHolder {
  public TextView titleText;
  public TextView progressText;
  public TextView chipsText;
  public Button claimButton;
  public Button claimDoubleButton;
  public SeekBar progressBar;
  public TextView orText;
  public ImageView frameImage;
}
