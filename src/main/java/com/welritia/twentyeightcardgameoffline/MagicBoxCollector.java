/*
 * Lets the player collect a magic box reward. The "claimChip" extra sets the normal amount, and
 * the 2x button offers double. The 2x button is only made visible when a rewarded ad is loaded and
 * the network is up. A normal collect dims and disables every button and adds the chips to the
 * stored balance. It also flies 15 coin images from the collect button to the balance label, each
 * one starting a little after the last. The coins and the click listeners are created only after
 * the first layout pass, so no click can reach animateCoinsToTarget before coinViews is filled.
 */
package com.welritia.twentyeightcardgameoffline;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.AnimationOrSyncRunnable;
import app.ui.BaseActivity;
import app.ui.MessageHandlerCallback;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import utils.PreferenceManager;

public class MagicBoxCollector extends BaseActivity {

    /**
     * Pixels added to the target Y, so the coins land slightly below the top edge of the balance
     * label.
     */
    public final int coinOffsetY = 20;
    /**
     * Back presses are ignored while this is false, which is its starting value.
     */
    public boolean canExit = false;

    public ImageView close_btn_Collect;
    public Button ivCollectBg, btncollect2x;
    public ConstraintLayout frmMainCollect;
    public TextView txtor;
    public TextView chipsbonus;
    /**
     * Static, so it is replaced each time this activity is created and is reachable from outside
     * the instance.
     */
    public static Handler handler;
    public static final GameDialogs gameConfig = GameDialogs.getInstance();

    public final ImageView[] coinViews = new ImageView[15];
    public int startX, startY, endX, endY;

    /**
     * Evaluates a cubic Bézier coordinate using repeated linear blending (de Casteljau's method),
     * giving p0 at t=0 and p3 at t=1. For example, with p0=p1=p2=0, p3=1 and t=0.5, b=0, c=0.5,
     * bc=0.25 and the result is 0.125.
     */
    public static float cubicBezier(float p0, float p1, float p2, float p3, float t) {
        float u = 1 - t;
        float p12 = t * p2 + p1 * u;
        return ((p3 * t + u * p2) * t + p12 * u) * t + (t * p12 + (t * p1 + p0 * u) * u) * u;
    }

    public final void animateCoinsToTarget() {
        // Both control points sit at x=0, so each coin bows out toward the left edge before
        // landing on the label. The second control point is halfway between the start and end
        // heights.
        Point start = new Point(startX, startY);
        Point control1 = new Point(0, startY);
        Point control2 = new Point(0, (startY + endY) / 2);
        Point end = new Point(endX, endY + coinOffsetY);
        Point[] path = new Point[]{start, control1, control2, end};
        int COIN_DELAY_BETWEEN = 70; // ms delay between coins

        // Coin i waits i*70 ms. The last coin (i=14) starts at 980 ms and ends at 1980 ms, since
        // each flight lasts 1000 ms. Each coin must already exist, or post would fail on null.
        for (int i = 0; i < coinViews.length; i++) {
            final int index = i;
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            anim.setDuration(1000);
            anim.setStartDelay(index * COIN_DELAY_BETWEEN);
            coinViews[index].post(new AnimationOrSyncRunnable(this, anim, index, path, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_box_collector);

        btncollect2x = findViewById(R.id.btncollect2x);
        txtor = findViewById(R.id.txt_or);
        handler = new Handler(new MessageHandlerCallback(1, MagicBoxCollector.this));
        new FontLoader(getAssets());

        SoundManager.getInstance(getApplicationContext());

        close_btn_Collect = findViewById(R.id.close_btn_Collect);
        ivCollectBg = findViewById(R.id.ivCollectBg);
        chipsbonus = findViewById(R.id.tvChipsBonus);
        frmMainCollect = findViewById(R.id.frmMainCollect);

        chipsbonus.setTypeface(FontLoader.poetsenFont);
        chipsbonus.setTypeface(FontLoader.poetsenFont);
        btncollect2x.setTypeface(FontLoader.poetsenFont);
        ivCollectBg.setTypeface(FontLoader.poetsenFont);

        // Without the extra, claimedChips stays 0. For example, an extra of 250 labels the buttons
        // 250 and 500.
        if (getIntent().hasExtra("claimChip")) {
            claimedChips = getIntent().getLongExtra("claimChip", 0);
            ivCollectBg.setText(String.valueOf(claimedChips));
            btncollect2x.setText(String.valueOf(claimedChips * 2));
        }

        // All three checks must pass to reveal the 2x button and the "or" label. Otherwise their
        // visibility is left as the layout sets it.
        if (DashBoard_Screen.rewardedAd != null) {
            if (PreferenceManager.isNetworkConnected(MagicBoxCollector.this)) {
                if (DashBoard_Screen.rewardedAd.isLoaded()) {
                    Log.e("visible", ">>CollectActivity  >>> videoLoadFormagicBonus 111 >>>");

                    btncollect2x.setVisibility(View.VISIBLE);
                    txtor.setVisibility(View.VISIBLE);
                }
            }
        }

        try {
            // Balances under 100000 go through formatNumber and larger ones through formatAmount.
            // Any exception is only printed, leaving the label's layout text.
            if (PreferenceManager.getChips() < 100000) {
                chipsbonus.setText(String
                        .valueOf(PreferenceManager.formatNumber(""
                                + PreferenceManager.getChips())));
            } else {
                chipsbonus.setText(""
                        + PreferenceManager.formatAmount(PreferenceManager
                        .getChips()) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Once laid out: makes the 15 hidden coins that fly on a collect and wires the three
        // buttons to onClick.
        ivCollectBg.post(() -> {
            // Each coin is 20sdp square and starts invisible, added to the root layout so it can
            // travel across the whole screen.
            for (int i = 0; i < coinViews.length; i++) {
                coinViews[i] = new ImageView(getApplicationContext());
                coinViews[i].setImageResource(R.drawable.coin_icon);
                coinViews[i].setVisibility(View.INVISIBLE);
                int size = (int) getResources().getDimension(R.dimen._20sdp);
                frmMainCollect.addView(coinViews[i], new ConstraintLayout.LayoutParams(size, size));
            }
            close_btn_Collect.setOnClickListener(this::onClick);
            ivCollectBg.setOnClickListener(this::onClick);
            btncollect2x.setOnClickListener(this::onClick);
        });
    }

    /**
     * Adds up getLeft from the view up through each parent until the parent is the root view. For
     * example, a view at 30 inside a parent at 100 whose parent is the root gives 130. The root's
     * own offset is not added.
     */
    public final int getAbsoluteLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getAbsoluteLeft((View) myView.getParent());
    }

    /**
     * Works like getAbsoluteLeft but sums top offsets.
     */
    public final int getAbsoluteTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getAbsoluteTop((View) myView.getParent());
    }

    /**
     * The normal collect amount taken from the "claimChip" extra; the 2x button shows twice this.
     */
    public long claimedChips;

    public final void showInterstitialAd() {
        Log.e("showads", ">>> 2 >>>>.");
        // The ad shows only when nextAdSlot returns 0, remove-ads has not been bought, and both
        // the holder and its inner ad object are non-null.
        if (gameConfig.nextAdSlot() == 0
                && PreferenceManager.isRemoveAdPurchased() == false) {
            Log.e("showads", ">>> 3>>>>.");
            if (PreferenceManager.interstitialAd != null) {
                if (PreferenceManager.interstitialAd.interstitialAd != null) {
                    PreferenceManager.interstitialAd.interstitialAd
                            .show(MagicBoxCollector.this);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (canExit)
            super.onBackPressed();
    }

    public void onClick(View v) {
        if (v == close_btn_Collect) {
            finish();
        } else if (v == ivCollectBg) {
            gameConfig.logEvent("Magic Box", "Magic Normal Collect");
            // All three buttons are dimmed and disabled so the reward can be collected only once
            // and the screen cannot close mid-animation.
            ivCollectBg.setEnabled(false);
            ivCollectBg.setAlpha(.5f);
            close_btn_Collect.setAlpha(.5f);
            close_btn_Collect.setEnabled(false);
            btncollect2x.setAlpha(.5f);
            btncollect2x.setEnabled(false);
            gameConfig.isMagicNormalCollect = true;
            // Positions are read at click time, after layout, so they reflect the real on-screen
            // places.
            startX = getAbsoluteLeft(ivCollectBg);
            startY = getAbsoluteTop(ivCollectBg);
            endX = getAbsoluteLeft(chipsbonus);
            endY = getAbsoluteTop(chipsbonus);

            animateCoinsToTarget();
            // The balance is updated at once while the coins are still flying. For example, a
            // balance of 1000 plus 500 claimed stores and shows 1500.
            PreferenceManager.setChips(PreferenceManager
                    .getChips() + (claimedChips));
            chipsbonus.setText(gameConfig.chipFormat.format(PreferenceManager.getChips()));
        } else if (v == btncollect2x) {

            Log.e("onClick: ", "btn2xcollectBonus ");
            gameConfig.logEvent("Magic Box", "Magic Video Collect");
            if (PreferenceManager.isNetworkConnected(MagicBoxCollector.this)) {
                if (DashBoard_Screen.rewardedAd != null) {
                    if (DashBoard_Screen.rewardedAd.isLoaded()) {
                        DashBoard_Screen.rewardedAd.showAd(MagicBoxCollector.this);
                        // The flag is set only when the ad was actually shown. Without a network,
                        // a dialog appears and no flag is set.
                        gameConfig.is2xClaimFromMagic = true;
                    }
                }
            } else {
                gameConfig.showMessageDialog(MagicBoxCollector.this,
                        "No network is available. Please check your \n network connections.", "No Internet Available", false);
            }
        }
    }
}
