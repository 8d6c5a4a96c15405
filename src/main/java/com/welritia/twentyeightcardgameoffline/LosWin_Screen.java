/*
 * Shows the result of a finished round. The signed "chips" extra picks the outcome: a negative
 * value is shown as a win, and zero or a positive value as a loss. Either way the label shows the
 * formatted amount without its sign. A pulsing watch-video button and a close button hand their
 * clicks to listener objects that are given this activity.
 */
package com.welritia.twentyeightcardgameoffline;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.ui.LosWinBackListener;
import app.ui.LosWinWatchVideoListener;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import java.util.Objects;

import utils.PreferenceManager;

public class LosWin_Screen extends BaseActivity {

    public TextView txt_title;
    public TextView txtbetAmount;
    public TextViewWithImages txtWatchVideoToReceive;
    
    public ImageView imgclose,watchVideoButton;
    public SoundManager sound;
    /**
     * Holds the signed round result read in onCreate; only its sign chooses the title text.
     */
    public long chips = 0;
    public final GameDialogs gameConfig = GameDialogs.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lost_win_screen);

        sound = new SoundManager(getApplicationContext());
        new FontLoader(getAssets());

        Bundle extras = getIntent().getExtras();
        // Throws NullPointerException right away when the activity was started without extras, so
        // the screen never builds half-filled.
        extras = Objects.requireNonNull(extras);

        // getLong returns 0 when the key is missing, and 0 falls into the loss branch below.
        chips = extras.getLong("chips");

        txt_title = findViewById(R.id.txt_title);
        txtbetAmount = findViewById(R.id.txt_bet_amount);
        imgclose = findViewById(R.id.img_close);
        watchVideoButton = findViewById(R.id.spin_now12);
        txtWatchVideoToReceive = findViewById(R.id.txt_watch_video);

        // Apply pulsing animation to the watch video button
        Animation pulse = new ScaleAnimation(
                1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // The button grows from 1.0 to 1.2 about its centre in 500 ms, then REVERSE shrinks it
        // back, so one full pulse takes 1000 ms and repeats until the view is gone.
        pulse.setDuration(500);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setInterpolator(new LinearInterpolator());
        watchVideoButton.startAnimation(pulse);

        // Sizes are raw pixels derived from the screen width, so the text keeps its proportion on
        // any screen.
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40));
        txt_title.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);
        txtbetAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40));
        txtbetAmount.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);

        txtWatchVideoToReceive.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);
        // The "###" placeholder in the string resource is replaced by the current video reward
        // chip count.
        txtWatchVideoToReceive.setText(getResources().getString(R.string.watch_video_ad_to_receive_250).replace("###",
                PreferenceManager.getVideoChips() + ""));

        String result;
        // Worked examples: -500 shows "You Win" with the amount 500; 0 or 500 shows "You Loss"
        // with 0 or 500.
        if (chips < 0) {
            txtbetAmount.setText(PreferenceManager.formatAmount(Math.abs(-chips))+"");
            result = "You Win";
            txt_title.setText(result);
        } else {
            txtbetAmount.setText(PreferenceManager.formatAmount(Math.abs(chips))+"");
            result = "You Loss";
            txt_title.setText(result);
        }
        imgclose.setOnClickListener(new LosWinBackListener(LosWin_Screen.this));
        watchVideoButton.setOnClickListener(new LosWinWatchVideoListener(LosWin_Screen.this));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
