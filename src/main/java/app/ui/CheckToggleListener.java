package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.R;

public final class CheckToggleListener implements View.OnClickListener {
    public final PlayingActivity activity;
    public final ImageView imageView;

    public CheckToggleListener(PlayingActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Each click flips redistributionChecked and shows the matching checked or unchecked
        // image. The flag, not the image, decides the next click.
        if (!activity.redistributionChecked) {

            imageView.setBackgroundResource(
                    R.drawable.ic_check_new
            );

             activity.redistributionChecked = true;
        } else {

            imageView.setBackgroundResource(
                    R.drawable.ic_uncheck_new
            );

             activity.redistributionChecked = false;
        }
    }
}
