/*
 * Runs the daily bonus screen for a seven-day chip streak. onCreate looks up every view, sizes it
 * against the screen, and compares the stored collect day with GameDialogs.todayDayOfYear to
 * decide whether the saved streak survives. It then marks earlier days as collected, highlights
 * today and labels the next slot as tomorrow. A tap on the plain collect button runs
 * collectReward, which plays a particle burst and a sound, advances and saves the streak and
 * collect date, and starts a Timer whose DailyBonusTimerTask drives showCountUp until the balance
 * label reaches balance plus reward. The double button hands off to a rewarded ad and sets
 * GameDialogs flags, and it never calls collectReward here.
 */
package com.welritia.twentyeightcardgameoffline;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.PrefUtils;

import app.ui.BaseActivity;
import app.ui.DailyBonusFinisher;
import app.ui.DailyBonusTimerTask;
import app.ui.MessageDispatcher;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import java.util.Calendar;
import java.util.Timer;

import utils.PreferenceManager;

import particles.ParticleEmitter;

import initializers.ParticleScale;
import initializers.ParticleFade;
import initializers.ParticleVelocity;

import modifiers.FadeAnimation;
import modifiers.ScaleAnimation2;

/**
 * Activity for the daily bonus screen and its own click listener for both collect buttons. Every
 * view is looked up once in onCreate and kept in the fields below, so collectReward, showCountUp
 * and onDestroy can reach them without further lookups.
 */
public class DailyBonus3 extends BaseActivity implements View.OnClickListener
{
    /**
     * Static, so each new instance replaces it in onCreate. Messages sent to it go to the
     * MessageDispatcher built with this activity, and collectReward posts the second finisher
     * through it.
     */
    public static Handler mainHandler;
    /**
     * First of seven parallel arrays with one slot per streak day: index 0 is day 1 and index 6 is
     * day 7. Each is filled in onCreate from the numbered view ids in the same order, and indexed
     * by todayindex or by the loop variable k.
     */
    public final LinearLayout[] rewardLayouts = new LinearLayout[7];
    /**
     * Shared player from SoundManager.getInstance; collectReward plays the collect sound through
     * it.
     */
    public SoundManager soundManager;

    public TextView tvTittle, tvYouWin, tvChipText;
    public Button chipButton, collectButton, collectDoubleButton;
    public TextView orText;
    /**
     * Started on today's middle chip at the end of onCreate, and cleared in collectReward before
     * the particle burst.
     */
    public Animation FreeChipAnim;
    public Animation shakeAnim;
    /**
     * bonusAmount is today's reward taken from chip[todayindex]; shownChips is the balance read
     * just before collecting, then counted up by DailyBonusTimerTask.
     */
    public long shownChips, bonusAmount;
    /**
     * When set, the finisher asks the dashboard for the rate-us dialog (2122). Nothing sets it.
     */
    public boolean rateUsPending;
    /**
     * Streak position read from DB_COUNT in onCreate and held in 0..6 by the clamp there;
     * todayindex copies it.
     */
    public int counter;
    public final FrameLayout[] rewardFrames = new FrameLayout[7];
    public final TextView[] congratsTvs = new TextView[7];
    public final ImageView[] middleMainChips = new ImageView[7];
    public final TextView[] innerChipsTVs = new TextView[7];
    public final ImageView[] middleChip = new ImageView[7];
    public final ImageView[] todays = new ImageView[7];
    public final TextView[] days = new TextView[7];
    public final TextView[] tvDays_date = new TextView[7];

    /**
     * Index of today's slot in chip and in the view arrays. It stays fixed for the life of the
     * screen, so collectReward and onDestroy still point at the same day after bonusStreakDay
     * advances.
     */
    public int todayindex;
    /**
     * Reward per day as text, 100 for day 1 up to 2500 for day 7. The strings are shown as is on
     * the cards and buttons and parsed into numbers for bonusAmount and the doubled label, so each
     * entry must stay a plain integer.
     */
    public final String[] chip = {"100", "250", "500", "1000", "1500", "2000", "2500"};
    public ImageView ivlinetittle;

    /**
     * Runs the chip count-up task. A cancelled Timer cannot take new tasks, so collectReward always
     * builds a fresh one after cancelling.
     */
    public Timer countTimer = new Timer();
    /**
     * Cleared at the start of onCreate, and turned on when today's slot is index 0, 2, 4 or 6.
     */
    public boolean setmaintextsize = false;
    /**
     * Singleton instance whose fields carry the streak and balance state this screen reads and
     * changes: todayDayOfYear, bonusStreakDay and chipBalance.
     */
    public final GameDialogs gameDialogs = GameDialogs.getInstance();

    /**
     * Builds the screen in three stages. It collects view references into the arrays, applies
     * scaled text sizes, typefaces and layout params, then applies the streak rules and paints
     * each day's card. The streak and ad checks run after all layout work and read
     * SharedPreferences through PreferenceManager.prefs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.dailybonus3);
        setmaintextsize = false;
        // Constructed only for its side effect; the instance is dropped, and every typeface below
        // is read from FontLoader's static fields.
        new FontLoader(getAssets());
        FreeChipAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.freechipanim22);
        shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
        soundManager = SoundManager.getInstance(getApplicationContext());

        // Each numbered reward container is looked up by its fixed id; the number in the id is one
        // more than the array index it is stored at.
        LinearLayout lnfrmreward1 = (LinearLayout) findViewById(R.id.lnfrmreward1);
        LinearLayout lnfrmreward2 = (LinearLayout) findViewById(R.id.lnfrmreward2);
        LinearLayout lnfrmreward3 = (LinearLayout) findViewById(R.id.lnfrmreward3);
        LinearLayout lnfrmreward4 = (LinearLayout) findViewById(R.id.lnfrmreward4);
        LinearLayout lnfrmreward5 = (LinearLayout) findViewById(R.id.lnfrmreward5);
        LinearLayout lnfrmreward6 = (LinearLayout) findViewById(R.id.lnfrmreward6);
        LinearLayout lnfrmreward7 = (LinearLayout) findViewById(R.id.lnfrmreward7);

        rewardLayouts[0] = lnfrmreward1;
        rewardLayouts[1] = lnfrmreward2;
        rewardLayouts[2] = lnfrmreward3;
        rewardLayouts[3] = lnfrmreward4;
        rewardLayouts[4] = lnfrmreward5;
        rewardLayouts[5] = lnfrmreward6;
        rewardLayouts[6] = lnfrmreward7;

        for (int i = 0; i < tvDays_date.length; i++)
        {
            // Date labels are resolved by name, todaytxt1 to todaytxt7, through getIdentifier
            // instead of R.id constants, so the layout ids must keep exactly that pattern.
            int dateLabelId = getResources().getIdentifier("todaytxt" + (i + 1), "id", getPackageName());
            tvDays_date[i] = (TextView) findViewById(dateLabelId);
        }
        // Inner frame per day; further down each gets a top margin and centred gravity through its
        // LinearLayout params.
        FrameLayout frmInner1 = (FrameLayout) findViewById(R.id.frmInner1);
        FrameLayout frmInner2 = (FrameLayout) findViewById(R.id.frmInner2);
        FrameLayout frmInner3 = (FrameLayout) findViewById(R.id.frmInner3);
        FrameLayout frmInner4 = (FrameLayout) findViewById(R.id.frmInner4);
        FrameLayout frmInner5 = (FrameLayout) findViewById(R.id.frmInner5);
        FrameLayout frmInner6 = (FrameLayout) findViewById(R.id.frmInner6);
        FrameLayout frmInner7 = (FrameLayout) findViewById(R.id.frmInner7);

        rewardFrames[0] = frmInner1;
        rewardFrames[1] = frmInner2;
        rewardFrames[2] = frmInner3;
        rewardFrames[3] = frmInner4;
        rewardFrames[4] = frmInner5;
        rewardFrames[5] = frmInner6;
        rewardFrames[6] = frmInner7;

        // Congratulation labels start invisible in the styling loop, and the streak loop shows
        // only today's again.
        TextView tvCongras1 = (TextView) findViewById(R.id.tvCongras1);
        TextView tvCongras2 = (TextView) findViewById(R.id.tvCongras2);
        TextView tvCongras3 = (TextView) findViewById(R.id.tvCongras3);
        TextView tvCongras4 = (TextView) findViewById(R.id.tvCongras4);
        TextView tvCongras5 = (TextView) findViewById(R.id.tvCongras5);
        TextView tvCongras6 = (TextView) findViewById(R.id.tvCongras6);
        TextView tvCongras7 = (TextView) findViewById(R.id.tvCongras7);

        congratsTvs[0] = tvCongras1;
        congratsTvs[1] = tvCongras2;
        congratsTvs[2] = tvCongras3;
        congratsTvs[3] = tvCongras4;
        congratsTvs[4] = tvCongras5;
        congratsTvs[5] = tvCongras6;
        congratsTvs[6] = tvCongras7;

        // Amount labels; the styling loop gives each one its own day's value from chip.
        TextView tvinnerchip1 = (TextView) findViewById(R.id.tvinnerchip1);
        TextView tvinnerchip2 = (TextView) findViewById(R.id.tvinnerchip2);
        TextView tvinnerchip3 = (TextView) findViewById(R.id.tvinnerchip3);
        TextView tvinnerchip4 = (TextView) findViewById(R.id.tvinnerchip4);
        TextView tvinnerchip5 = (TextView) findViewById(R.id.tvinnerchip5);
        TextView tvinnerchip6 = (TextView) findViewById(R.id.tvinnerchip6);
        TextView tvinnerchip7 = (TextView) findViewById(R.id.tvinnerchip7);

        innerChipsTVs[0] = tvinnerchip1;
        innerChipsTVs[1] = tvinnerchip2;
        innerChipsTVs[2] = tvinnerchip3;
        innerChipsTVs[3] = tvinnerchip4;
        innerChipsTVs[4] = tvinnerchip5;
        innerChipsTVs[5] = tvinnerchip6;
        innerChipsTVs[6] = tvinnerchip7;

        // Chip images; today's one carries FreeChipAnim and is the view the particle emitter
        // starts on in collectReward.
        ImageView ivmiddlechip1 = (ImageView) findViewById(R.id.ivmiddlechip1);
        ImageView ivmiddlechip2 = (ImageView) findViewById(R.id.ivmiddlechip2);
        ImageView ivmiddlechip3 = (ImageView) findViewById(R.id.ivmiddlechip3);
        ImageView ivmiddlechip4 = (ImageView) findViewById(R.id.ivmiddlechip4);
        ImageView ivmiddlechip5 = (ImageView) findViewById(R.id.ivmiddlechip5);
        ImageView ivmiddlechip6 = (ImageView) findViewById(R.id.ivmiddlechip6);
        ImageView ivmiddlechip7 = (ImageView) findViewById(R.id.ivmiddlechip7);

        middleChip[0] = ivmiddlechip1;
        middleChip[1] = ivmiddlechip2;
        middleChip[2] = ivmiddlechip3;
        middleChip[3] = ivmiddlechip4;
        middleChip[4] = ivmiddlechip5;
        middleChip[5] = ivmiddlechip6;
        middleChip[6] = ivmiddlechip7;

        // Card images whose background drawable the streak loop chooses per day and onDestroy
        // clears.
        ImageView ivmiddlemain1 = (ImageView) findViewById(R.id.ivmiddlemain1);
        ImageView ivmiddlemain2 = (ImageView) findViewById(R.id.ivmiddlemain2);
        ImageView ivmiddlemain3 = (ImageView) findViewById(R.id.ivmiddlemain3);
        ImageView ivmiddlemain4 = (ImageView) findViewById(R.id.ivmiddlemain4);
        ImageView ivmiddlemain5 = (ImageView) findViewById(R.id.ivmiddlemain5);
        ImageView ivmiddlemain6 = (ImageView) findViewById(R.id.ivmiddlemain6);
        ImageView ivmiddlemain7 = (ImageView) findViewById(R.id.ivmiddlemain7);

        middleMainChips[0] = ivmiddlemain1;
        middleMainChips[1] = ivmiddlemain2;
        middleMainChips[2] = ivmiddlemain3;
        middleMainChips[3] = ivmiddlemain4;
        middleMainChips[4] = ivmiddlemain5;
        middleMainChips[5] = ivmiddlemain6;
        middleMainChips[6] = ivmiddlemain7;

        // Today markers, hidden for all seven days and shown again only for todayindex.
        ImageView ivtoday1 = (ImageView) findViewById(R.id.ivtoday1);
        ImageView ivtoday2 = (ImageView) findViewById(R.id.ivtoday2);
        ImageView ivtoday3 = (ImageView) findViewById(R.id.ivtoday3);
        ImageView ivtoday4 = (ImageView) findViewById(R.id.ivtoday4);
        ImageView ivtoday5 = (ImageView) findViewById(R.id.ivtoday5);
        ImageView ivtoday6 = (ImageView) findViewById(R.id.ivtoday6);
        ImageView ivtoday7 = (ImageView) findViewById(R.id.ivtoday7);

        todays[0] = ivtoday1;
        todays[1] = ivtoday2;
        todays[2] = ivtoday3;
        todays[3] = ivtoday4;
        todays[4] = ivtoday5;
        todays[5] = ivtoday6;
        todays[6] = ivtoday7;

        // Day captions, all set to GONE in the styling loop.
        TextView tvDay1 = (TextView) findViewById(R.id.tvday1);
        TextView tvDay2 = (TextView) findViewById(R.id.tvday2);
        TextView tvDay3 = (TextView) findViewById(R.id.tvday3);
        TextView tvDay4 = (TextView) findViewById(R.id.tvday4);
        TextView tvDay5 = (TextView) findViewById(R.id.tvday5);
        TextView tvDay6 = (TextView) findViewById(R.id.tvday6);
        TextView tvDay7 = (TextView) findViewById(R.id.tvday7);

        days[0] = tvDay1;
        days[1] = tvDay2;
        days[2] = tvDay3;
        days[3] = tvDay4;
        days[4] = tvDay5;
        days[5] = tvDay6;
        days[6] = tvDay7;
        tvTittle = (TextView) findViewById(R.id.tvTittle);
        // Sizes use COMPLEX_UNIT_PX with values from GameDialogs.scaleWidth, so text is sized in
        // raw pixels against screen width rather than in sp.
        tvTittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(38));
        tvTittle.setTypeface(FontLoader.poetsenFont);
        ivlinetittle = (ImageView) findViewById(R.id.ivlinetittle);

        // Bounded by chip.length, which is 7, so it relies on every view array holding the same
        // seven filled entries.
        for (int i = 0; i < chip.length; i++)
        {
            days[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(28));
            days[i].setTypeface(FontLoader.poetsenFont, Typeface.BOLD_ITALIC);

            congratsTvs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(18));
            congratsTvs[i].setTypeface(FontLoader.poetsenFont, Typeface.BOLD_ITALIC);
            congratsTvs[i].setVisibility(View.INVISIBLE);

            innerChipsTVs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(20));
            innerChipsTVs[i].setTypeface(FontLoader.poetsenFont);
            // Example: index 3 reads "1000 Chips".
            innerChipsTVs[i].setText(chip[i] + " Chips");
            // Every per-day marker starts hidden here; the streak loop at the end of onCreate
            // reveals only what today needs.
            todays[i].setVisibility(View.INVISIBLE);
            days[i].setVisibility(View.GONE);
        }

        // Balance button: onResume fills it with the formatted balance and showCountUp rewrites it
        // on each tick.
        chipButton = (Button) findViewById(R.id.btnchip);
        chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(25));
        chipButton.setTypeface(FontLoader.poetsenFont);

        tvYouWin = (TextView) findViewById(R.id.tvyouwintittle);
        tvYouWin.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(28));
        tvYouWin.setTypeface(FontLoader.poetsenFont);

        for (int i = 0; i < tvDays_date.length; i++)
        {
            tvDays_date[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(18));
            tvDays_date[i].setTypeface(FontLoader.poetsenFont, Typeface.BOLD_ITALIC);
        }

        tvChipText = (TextView) findViewById(R.id.tvchiptext);
        tvChipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(28));
        tvChipText.setTypeface(FontLoader.poetsenFont);

        collectButton = (Button) findViewById(R.id.btncollect);
        collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(20));
        collectButton.setTypeface(FontLoader.poetsenFont);
        // Both collect buttons route to onClick, which tells them apart by reference.
        collectButton.setOnClickListener(this);

        orText = (TextView) findViewById(R.id.txt_or);
        orText.setTypeface(FontLoader.poetsenFont);
        orText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(32));

        collectDoubleButton = (Button) findViewById(R.id.btncollect2x);
        collectDoubleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidth(20));
        collectDoubleButton.setTypeface(FontLoader.poetsenFont);
        collectDoubleButton.setOnClickListener(this);

        // Layout params are edited in place. This runs before the first layout pass, so the new
        // margins and sizes are used when the views are first measured.
        FrameLayout.LayoutParams lmParamMain = (FrameLayout.LayoutParams) findViewById(R.id.linearMAin).getLayoutParams();
        lmParamMain.topMargin = GameDialogs.scaleHeight(80);

        LinearLayout.LayoutParams lmParamline = (LinearLayout.LayoutParams) findViewById(R.id.lnMaincenter).getLayoutParams();
        lmParamline.topMargin = GameDialogs.scaleHeight(30);

        LinearLayout.LayoutParams lmParamline2 = (LinearLayout.LayoutParams) findViewById(R.id.lnMaincenter2).getLayoutParams();
        lmParamline2.topMargin = GameDialogs.scaleHeight(30);

        // Inner frames sit in a LinearLayout, hence LinearLayout.LayoutParams; the cast type must
        // match the parent's params class, or it throws ClassCastException.
        LinearLayout.LayoutParams lmParambox1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner1).getLayoutParams();
        lmParambox1.topMargin = GameDialogs.scaleHeight(10);
        lmParambox1.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lmParambox2 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner2).getLayoutParams();
        lmParambox2.topMargin = GameDialogs.scaleHeight(10);
        lmParambox2.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lmParambox3 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner3).getLayoutParams();
        lmParambox3.topMargin = GameDialogs.scaleHeight(10);
        lmParambox3.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lmParambox4 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner4).getLayoutParams();
        lmParambox4.topMargin = GameDialogs.scaleHeight(10);
        lmParambox4.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lmParambox5 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner5).getLayoutParams();
        lmParambox5.topMargin = GameDialogs.scaleHeight(10);
        lmParambox5.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lmParambox6 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner6).getLayoutParams();
        lmParambox6.topMargin = GameDialogs.scaleHeight(10);
        lmParambox6.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lmParambox7 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner7).getLayoutParams();
        lmParambox7.topMargin = GameDialogs.scaleHeight(10);
        lmParambox7.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lmParamInner1 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward1).getLayoutParams();
        lmParamInner1.leftMargin = GameDialogs.scaleWidth(20);

        LinearLayout.LayoutParams lmParamInner2 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward2).getLayoutParams();
        lmParamInner2.leftMargin = GameDialogs.scaleWidth(20);

        LinearLayout.LayoutParams lmParamInner3 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward3).getLayoutParams();
        lmParamInner3.leftMargin = GameDialogs.scaleWidth(20);

        LinearLayout.LayoutParams lmParamInner4 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward4).getLayoutParams();
        lmParamInner4.leftMargin = GameDialogs.scaleWidth(20);

        LinearLayout.LayoutParams lmParamInner5 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward5).getLayoutParams();
        lmParamInner5.leftMargin = GameDialogs.scaleWidth(20);

        LinearLayout.LayoutParams lmParamInner6 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward6).getLayoutParams();
        lmParamInner6.leftMargin = GameDialogs.scaleWidth(20);

        LinearLayout.LayoutParams lmParamInner7 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward7).getLayoutParams();
        lmParamInner7.leftMargin = GameDialogs.scaleWidth(20);

        // Card sizes: day 1 is 179 wide, days 2 to 6 are 177 by 187, and day 7 is 162 by 186, all
        // in scaled units.
        FrameLayout.LayoutParams lmParammiddlemain1 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain1).getLayoutParams();
        lmParammiddlemain1.width = GameDialogs.scaleWidth(179);
        lmParammiddlemain1.height = GameDialogs.scaleHeight(187);
        lmParammiddlemain1.topMargin = GameDialogs.scaleHeight(10);

        FrameLayout.LayoutParams lmParammiddlemain2 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain2).getLayoutParams();
        lmParammiddlemain2.width = GameDialogs.scaleWidth(177);
        lmParammiddlemain2.height = GameDialogs.scaleHeight(187);
        lmParammiddlemain2.topMargin = GameDialogs.scaleHeight(10);

        FrameLayout.LayoutParams lmParammiddlemain3 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain3).getLayoutParams();
        lmParammiddlemain3.width = GameDialogs.scaleWidth(177);
        lmParammiddlemain3.height = GameDialogs.scaleHeight(187);
        lmParammiddlemain3.topMargin = GameDialogs.scaleHeight(10);

        FrameLayout.LayoutParams lmParammiddlemain4 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain4).getLayoutParams();
        lmParammiddlemain4.width = GameDialogs.scaleWidth(177);
        lmParammiddlemain4.height = GameDialogs.scaleHeight(187);
        lmParammiddlemain4.topMargin = GameDialogs.scaleHeight(10);

        FrameLayout.LayoutParams lmParammiddlemain5 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain5).getLayoutParams();
        lmParammiddlemain5.width = GameDialogs.scaleWidth(177);
        lmParammiddlemain5.height = GameDialogs.scaleHeight(187);
        lmParammiddlemain5.topMargin = GameDialogs.scaleHeight(10);

        FrameLayout.LayoutParams lmParammiddlemain6 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain6).getLayoutParams();
        lmParammiddlemain6.width = GameDialogs.scaleWidth(177);
        lmParammiddlemain6.height = GameDialogs.scaleHeight(187);
        lmParammiddlemain6.topMargin = GameDialogs.scaleHeight(10);

        FrameLayout.LayoutParams lmParammiddlemain7 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain7).getLayoutParams();
        lmParammiddlemain7.width = GameDialogs.scaleWidth(162);
        lmParammiddlemain7.height = GameDialogs.scaleHeight(186);
        lmParammiddlemain7.topMargin = GameDialogs.scaleHeight(10);

        LinearLayout.LayoutParams lmParamday1 = (LinearLayout.LayoutParams) findViewById(R.id.tvday1).getLayoutParams();
        lmParamday1.width = GameDialogs.scaleWidth(142);

        LinearLayout.LayoutParams lmParamday2 = (LinearLayout.LayoutParams) findViewById(R.id.tvday2).getLayoutParams();
        lmParamday2.width = GameDialogs.scaleWidth(142);

        LinearLayout.LayoutParams lmParamday3 = (LinearLayout.LayoutParams) findViewById(R.id.tvday3).getLayoutParams();
        lmParamday3.width = GameDialogs.scaleWidth(142);

        LinearLayout.LayoutParams lmParamday4 = (LinearLayout.LayoutParams) findViewById(R.id.tvday4).getLayoutParams();
        lmParamday4.width = GameDialogs.scaleWidth(142);

        LinearLayout.LayoutParams lmParamday5 = (LinearLayout.LayoutParams) findViewById(R.id.tvday5).getLayoutParams();
        lmParamday5.width = GameDialogs.scaleWidth(142);

        LinearLayout.LayoutParams lmParamday6 = (LinearLayout.LayoutParams) findViewById(R.id.tvday6).getLayoutParams();
        lmParamday6.width = GameDialogs.scaleWidth(142);

        LinearLayout.LayoutParams lmParamday7 = (LinearLayout.LayoutParams) findViewById(R.id.tvday7).getLayoutParams();
        lmParamday7.width = GameDialogs.scaleWidth(142);

        // Congratulation labels sit 120 scaled units down inside the card; day 2 uses a left
        // margin of 3 where the others use 4.
        FrameLayout.LayoutParams lmParamcongras1 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras1).getLayoutParams();
        lmParamcongras1.topMargin = GameDialogs.scaleHeight(120);
        lmParamcongras1.leftMargin = GameDialogs.scaleWidth(4);
        lmParamcongras1.width = GameDialogs.scaleWidth(142);

        FrameLayout.LayoutParams lmParamcongras2 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras2).getLayoutParams();
        lmParamcongras2.topMargin = GameDialogs.scaleHeight(120);
        lmParamcongras2.leftMargin = GameDialogs.scaleWidth(3);
        lmParamcongras2.width = GameDialogs.scaleWidth(142);

        FrameLayout.LayoutParams lmParamcongras3 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras3).getLayoutParams();
        lmParamcongras3.topMargin = GameDialogs.scaleHeight(120);
        lmParamcongras3.leftMargin = GameDialogs.scaleWidth(4);
        lmParamcongras3.width = GameDialogs.scaleWidth(142);

        FrameLayout.LayoutParams lmParamcongras4 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras4).getLayoutParams();
        lmParamcongras4.topMargin = GameDialogs.scaleHeight(120);
        lmParamcongras4.leftMargin = GameDialogs.scaleWidth(4);
        lmParamcongras4.width = GameDialogs.scaleWidth(142);

        FrameLayout.LayoutParams lmParamcongras5 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras5).getLayoutParams();
        lmParamcongras5.topMargin = GameDialogs.scaleHeight(120);
        lmParamcongras5.leftMargin = GameDialogs.scaleWidth(4);
        lmParamcongras5.width = GameDialogs.scaleWidth(142);

        FrameLayout.LayoutParams lmParamcongras6 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras6).getLayoutParams();
        lmParamcongras6.topMargin = GameDialogs.scaleHeight(120);
        lmParamcongras6.leftMargin = GameDialogs.scaleWidth(4);
        lmParamcongras6.width = GameDialogs.scaleWidth(142);

        FrameLayout.LayoutParams lmParamcongras7 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras7).getLayoutParams();
        lmParamcongras7.topMargin = GameDialogs.scaleHeight(120);
        lmParamcongras7.leftMargin = GameDialogs.scaleWidth(4);
        lmParamcongras7.width = GameDialogs.scaleWidth(142);

        // Same top margin and width for every date label, set through the array because these
        // views were resolved by name.
        for (int i = 0; i < tvDays_date.length; i++)
        {
            FrameLayout.LayoutParams lmParambtnday1 = (FrameLayout.LayoutParams) tvDays_date[i].getLayoutParams();
            lmParambtnday1.topMargin = GameDialogs.scaleHeight(15);
            lmParambtnday1.width = GameDialogs.scaleWidth(142);
        }
        // Chip images: day 1 has a left margin of 5, days 2 to 7 have 10.
        FrameLayout.LayoutParams lmParammiddlechip1 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip1).getLayoutParams();
        lmParammiddlechip1.width = GameDialogs.scaleWidth(130);
        lmParammiddlechip1.height = GameDialogs.scaleHeight(76);
        lmParammiddlechip1.leftMargin = GameDialogs.scaleWidth(5);
        lmParammiddlechip1.topMargin = GameDialogs.scaleHeight(50);

        FrameLayout.LayoutParams lmParammiddlechip2 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip2).getLayoutParams();
        lmParammiddlechip2.width = GameDialogs.scaleWidth(130);
        lmParammiddlechip2.height = GameDialogs.scaleHeight(76);
        lmParammiddlechip2.leftMargin = GameDialogs.scaleWidth(10);
        lmParammiddlechip2.topMargin = GameDialogs.scaleHeight(50);

        FrameLayout.LayoutParams lmParammiddlechip3 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip3).getLayoutParams();
        lmParammiddlechip3.width = GameDialogs.scaleWidth(130);
        lmParammiddlechip3.height = GameDialogs.scaleHeight(76);
        lmParammiddlechip3.leftMargin = GameDialogs.scaleWidth(10);
        lmParammiddlechip3.topMargin = GameDialogs.scaleHeight(50);

        FrameLayout.LayoutParams lmParammiddlechip4 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip4).getLayoutParams();
        lmParammiddlechip4.width = GameDialogs.scaleWidth(130);
        lmParammiddlechip4.height = GameDialogs.scaleHeight(76);
        lmParammiddlechip4.leftMargin = GameDialogs.scaleWidth(10);
        lmParammiddlechip4.topMargin = GameDialogs.scaleHeight(50);

        FrameLayout.LayoutParams lmParammiddlechip5 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip5).getLayoutParams();
        lmParammiddlechip5.width = GameDialogs.scaleWidth(130);
        lmParammiddlechip5.height = GameDialogs.scaleHeight(76);
        lmParammiddlechip5.leftMargin = GameDialogs.scaleWidth(10);
        lmParammiddlechip5.topMargin = GameDialogs.scaleHeight(50);

        FrameLayout.LayoutParams lmParammiddlechip6 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip6).getLayoutParams();
        lmParammiddlechip6.width = GameDialogs.scaleWidth(130);
        lmParammiddlechip6.height = GameDialogs.scaleHeight(76);
        lmParammiddlechip6.leftMargin = GameDialogs.scaleWidth(10);
        lmParammiddlechip6.topMargin = GameDialogs.scaleHeight(50);

        FrameLayout.LayoutParams lmParammiddlechip7 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip7).getLayoutParams();
        lmParammiddlechip7.width = GameDialogs.scaleWidth(130);
        lmParammiddlechip7.height = GameDialogs.scaleHeight(76);
        lmParammiddlechip7.leftMargin = GameDialogs.scaleWidth(10);
        lmParammiddlechip7.topMargin = GameDialogs.scaleHeight(50);

        // Amount labels are pinned to the card bottom with gravity BOTTOM; day 1 uses a left
        // margin of 11, the others 13.
        FrameLayout.LayoutParams lmParaminnerchip1 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip1).getLayoutParams();
        lmParaminnerchip1.width = GameDialogs.scaleWidth(126);
        lmParaminnerchip1.height = GameDialogs.scaleHeight(29);
        lmParaminnerchip1.leftMargin = GameDialogs.scaleWidth(11);
        lmParaminnerchip1.bottomMargin = GameDialogs.scaleHeight(10);
        lmParaminnerchip1.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams lmParaminnerchip2 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip2).getLayoutParams();
        lmParaminnerchip2.width = GameDialogs.scaleWidth(126);
        lmParaminnerchip2.height = GameDialogs.scaleHeight(29);
        lmParaminnerchip2.leftMargin = GameDialogs.scaleWidth(13);
        lmParaminnerchip2.bottomMargin = GameDialogs.scaleHeight(10);
        lmParaminnerchip2.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams lmParaminnerchip3 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip3).getLayoutParams();
        lmParaminnerchip3.width = GameDialogs.scaleWidth(126);
        lmParaminnerchip3.height = GameDialogs.scaleHeight(29);
        lmParaminnerchip3.leftMargin = GameDialogs.scaleWidth(13);
        lmParaminnerchip3.bottomMargin = GameDialogs.scaleHeight(10);
        lmParaminnerchip3.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams lmParaminnerchip4 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip4).getLayoutParams();
        lmParaminnerchip4.width = GameDialogs.scaleWidth(126);
        lmParaminnerchip4.height = GameDialogs.scaleHeight(29);
        lmParaminnerchip4.leftMargin = GameDialogs.scaleWidth(13);
        lmParaminnerchip4.bottomMargin = GameDialogs.scaleHeight(10);
        lmParaminnerchip4.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams lmParaminnerchip5 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip5).getLayoutParams();
        lmParaminnerchip5.width = GameDialogs.scaleWidth(126);
        lmParaminnerchip5.height = GameDialogs.scaleHeight(29);
        lmParaminnerchip5.leftMargin = GameDialogs.scaleWidth(13);
        lmParaminnerchip5.bottomMargin = GameDialogs.scaleHeight(10);
        lmParaminnerchip5.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams lmParaminnerchip6 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip6).getLayoutParams();
        lmParaminnerchip6.width = GameDialogs.scaleWidth(126);
        lmParaminnerchip6.height = GameDialogs.scaleHeight(29);
        lmParaminnerchip6.leftMargin = GameDialogs.scaleWidth(13);
        lmParaminnerchip6.bottomMargin = GameDialogs.scaleHeight(10);
        lmParaminnerchip6.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams lmParaminnerchip7 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip7).getLayoutParams();
        lmParaminnerchip7.width = GameDialogs.scaleWidth(126);
        lmParaminnerchip7.height = GameDialogs.scaleHeight(29);
        lmParaminnerchip7.leftMargin = GameDialogs.scaleWidth(13);
        lmParaminnerchip7.bottomMargin = GameDialogs.scaleHeight(10);
        lmParaminnerchip7.gravity = Gravity.BOTTOM;

        // Today markers take both width and height from scaleWidth(57), so they stay square on any
        // aspect ratio.
        FrameLayout.LayoutParams lmParamtoday1 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday1).getLayoutParams();
        lmParamtoday1.width = GameDialogs.scaleWidth(57);
        lmParamtoday1.height = GameDialogs.scaleWidth(57);
        lmParamtoday1.topMargin = GameDialogs.scaleHeight(11);

        FrameLayout.LayoutParams lmParamtoday2 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday2).getLayoutParams();
        lmParamtoday2.width = GameDialogs.scaleWidth(57);
        lmParamtoday2.height = GameDialogs.scaleWidth(57);
        lmParamtoday2.topMargin = GameDialogs.scaleHeight(11);

        FrameLayout.LayoutParams lmParamtoday3 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday3).getLayoutParams();
        lmParamtoday3.width = GameDialogs.scaleWidth(57);
        lmParamtoday3.height = GameDialogs.scaleWidth(57);
        lmParamtoday3.topMargin = GameDialogs.scaleHeight(11);

        FrameLayout.LayoutParams lmParamtoday4 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday4).getLayoutParams();
        lmParamtoday4.width = GameDialogs.scaleWidth(57);
        lmParamtoday4.height = GameDialogs.scaleWidth(57);
        lmParamtoday4.topMargin = GameDialogs.scaleHeight(11);

        FrameLayout.LayoutParams lmParamtoday5 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday5).getLayoutParams();
        lmParamtoday5.width = GameDialogs.scaleWidth(57);
        lmParamtoday5.height = GameDialogs.scaleWidth(57);
        lmParamtoday5.topMargin = GameDialogs.scaleHeight(11);

        FrameLayout.LayoutParams lmParamtoday6 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday6).getLayoutParams();
        lmParamtoday6.width = GameDialogs.scaleWidth(57);
        lmParamtoday6.height = GameDialogs.scaleWidth(57);
        lmParamtoday6.topMargin = GameDialogs.scaleHeight(11);

        FrameLayout.LayoutParams lmParamtoday7 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday7).getLayoutParams();
        lmParamtoday7.width = GameDialogs.scaleWidth(57);
        lmParamtoday7.height = GameDialogs.scaleWidth(57);
        lmParamtoday7.topMargin = GameDialogs.scaleHeight(11);

        FrameLayout.LayoutParams lmParamtittle = (FrameLayout.LayoutParams) findViewById(R.id.tvTittle).getLayoutParams();
        // Width is a fixed share of the screen in int arithmetic, 840/1280 of screenWidth, so a
        // screen 1920 px wide gives 1260. The height set from screenHeight here is replaced by
        // scaleHeight(80) two lines later, and that later value is what the view gets.
        lmParamtittle.height = GameDialogs.screenHeight * 75 / 720;
        lmParamtittle.width = GameDialogs.screenWidth * 840 / 1280;
        lmParamtittle.topMargin = GameDialogs.scaleHeight(20);
        lmParamtittle.height = GameDialogs.scaleHeight(80);

        FrameLayout.LayoutParams lmParamline1 = (FrameLayout.LayoutParams) findViewById(R.id.ivlinetittle).getLayoutParams();
        lmParamline1.topMargin = GameDialogs.scaleHeight(75);
        lmParamline1.width = GameDialogs.scaleWidth(850);
        lmParamline1.height = GameDialogs.scaleHeight(3);

        FrameLayout.LayoutParams lmParambtnchip = (FrameLayout.LayoutParams) findViewById(R.id.btnchip).getLayoutParams();
        lmParambtnchip.width = GameDialogs.scaleWidth(230);
        lmParambtnchip.height = GameDialogs.scaleHeight(70);
        lmParambtnchip.topMargin = GameDialogs.scaleHeight(25);
        lmParambtnchip.leftMargin = GameDialogs.scaleWidth(15);

        FrameLayout.LayoutParams lmParamYouWin = (FrameLayout.LayoutParams) findViewById(R.id.lnYouWin).getLayoutParams();
        lmParamYouWin.bottomMargin = GameDialogs.scaleHeight(90);

        FrameLayout.LayoutParams lmParamliner = (FrameLayout.LayoutParams) findViewById(R.id.linearbottom).getLayoutParams();
        lmParamliner.bottomMargin = GameDialogs.scaleHeight(10);


        // Must come before any collect, because collectReward posts the final finisher through this
        // handler.
        mainHandler = new Handler(new MessageDispatcher(2, DailyBonus3.this));

        // Day value saved by the last collect, written from todayDayOfYear in collectReward. 0 means
        // nothing was collected yet, and then the streak is kept.
        int lastCollectDay = PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0);

        // the streak is reset unless the last collect was on the previous day (also across a year change)
        if (lastCollectDay != 0)
        {
            // Example: saved 41 and todayDayOfYear 42 keep the streak, while todayDayOfYear 43 or 41 reset it.
            // todayDayOfYear 1 after a saved 365 or 366 also counts as the next day.
            if ((gameDialogs.todayDayOfYear - lastCollectDay != 1) && !(gameDialogs.todayDayOfYear == 1 && lastCollectDay == 365) && !(gameDialogs.todayDayOfYear == 1 && lastCollectDay == 366))
            {
                // Saved under the same DB_COUNT key that counter reads further down, so this reset
                // has to happen before that read for a broken streak to show day 1.
                gameDialogs.bonusStreakDay = 0;
                PrefUtils.saveInt(PreferenceManager.prefs, "DB_COUNT", gameDialogs.bonusStreakDay);
            }
        }

        // The double button and its separator are made visible only when a rewarded ad exists, has
        // loaded and the network is up; otherwise they keep the visibility the layout gives them.
        if (DashBoard_Screen.rewardedAd != null && PreferenceManager.isNetworkConnected(DailyBonus3.this))
        {
            if (DashBoard_Screen.rewardedAd.isLoaded())
            {
                orText.setVisibility(View.VISIBLE);
                collectDoubleButton.setVisibility(View.VISIBLE);

            }
        }

        // Read after the possible reset above; a missing key gives 0, which is day 1.
        counter = PreferenceManager.prefs.getInt("DB_COUNT", 0);
        // 7 would index past chip. collectReward wraps the count to 0 once it passes 6, but a
        // stored 7 is held at the last day here instead of going out of bounds.
        if (counter == 7)
        {
            counter = 6;
            gameDialogs.bonusStreakDay = 6;
        }
        todayindex = counter;
        // Example: todayindex 4 gives bonusAmount 1500 and a doubled button label of 3000.
        bonusAmount = Long.valueOf(chip[todayindex]);
        int todayChips = Integer.parseInt(chip[todayindex]);

        collectButton.setText(" " + chip[todayindex]);
        // todayChips * 2 is int arithmetic; the largest entry, 2500, gives 5000.
        collectDoubleButton.setText(" " + todayChips * 2);

        // Walks from day 1 up to today only. Example: counter 2 marks indices 0 and 1 as Collected
        // at 0.6 alpha, highlights index 2 as Today and labels index 3 Tomorrow, while indices 4
        // to 6 keep the state set in the styling loop.
        for (int k = 0; k <= counter; k++)
        {
            if (k == todayindex)
            {
                // setmaintextsize marks today only on days 1, 3, 5 and 7.
                if (k == 0 || k == 2 || k == 4 || k == 6)
                {
                    setmaintextsize = true;
                }
                todays[k].setVisibility(View.VISIBLE);
                middleChip[k].startAnimation(FreeChipAnim);
                congratsTvs[k].setVisibility(View.VISIBLE);
                tvDays_date[k].setVisibility(View.VISIBLE);
                tvDays_date[k].setText("Today");

                // Tomorrow normally goes on the next slot, which exists because counter is at most
                // 5 in this branch. On day 7 the cycle restarts, so Tomorrow goes on index 0; the
                // loop already wrote Collected there at k 0, and this later write replaces it.
                if (counter != 6)
                {
                    tvDays_date[k + 1].setText("Tomorrow");
                    tvDays_date[k + 1].setVisibility(View.VISIBLE);
                } else
                {
                    tvDays_date[0].setText("Tomorrow");
                    tvDays_date[0].setVisibility(View.VISIBLE);
                }

                // Today's card: day 1 and day 7 each have their own drawable, and days 2 to 6
                // share one.
                if (k == 0)
                {
                    middleMainChips[k].setBackgroundResource(R.drawable.dailyrewardbk2);
                } else if (k == 6)
                {
                    middleMainChips[k].setBackgroundResource(R.drawable.dailyrewardbk2_5);
                } else
                {
                    middleMainChips[k].setBackgroundResource(R.drawable.dailyrewardbk2234);
                }

                innerChipsTVs[k].setBackgroundResource(R.drawable.d_bkgchips_select);
            } else
            {
                // An earlier day uses the day 1 drawable at index 0 and the shared one otherwise;
                // index 6 is never an earlier day because the loop stops at counter.
                if (k == 0)
                {
                    middleMainChips[k].setBackgroundResource(R.drawable.dailyrewardbk2);
                } else
                {
                    middleMainChips[k].setBackgroundResource(R.drawable.dailyrewardbk2234);
                }

                tvDays_date[k].setText("Collected");
                // Dimmed to 0.6 alpha to mark the day as done.
                rewardLayouts[k].setAlpha(0.6f);
                innerChipsTVs[k].setBackgroundResource(R.drawable.d_bkgchips_select);
            }
        }
    }

    /**
     * Pays out today's plain reward on screen. It stops the chip animation, plays a particle burst
     * and the collect sound, advances and stores the streak, records the collect day and date,
     * then starts a fresh count-up timer. onClick calls it after disabling both buttons, and two
     * DailyBonusFinisher runs follow, at 150 ms and at 1500 ms.
     */
    public final void collectReward()
    {
        // Stops FreeChipAnim and hides the chip before the burst; the null check skips this when
        // no animation is attached.
        if (middleChip[todayindex].getAnimation() != null)
        {
            middleChip[todayindex].clearAnimation();
            middleChip[todayindex].setVisibility(View.INVISIBLE);
        }
        int COMMON_PARTICLES_ID = 4;
        final ParticleEmitter coin_emitter = new ParticleEmitter(DailyBonus3.this, COMMON_PARTICLES_ID, R.drawable.dust);
        // Every bound passed to ParticleVelocity is multiplied by densityScale from this emitter,
        // so the emitter has to exist before the velocity initializer is built.
        float densityScale = coin_emitter.densityScale;
        coin_emitter.initializers.add(new ParticleVelocity(-0.025f * densityScale, 0.025f * densityScale, -0.06f * densityScale, -0.08f * densityScale));
        coin_emitter.initializers.add(new ParticleScale(0.00001f, 0.00001f, 30, 30));

        coin_emitter.initializers.add(new ParticleFade());
        coin_emitter.modifiers.add(new FadeAnimation(750, 1250, new LinearInterpolator()));
        coin_emitter.modifiers.add(new ScaleAnimation2(0.5f, 1.5f, 1250));
        coin_emitter.start(middleChip[todayindex], COMMON_PARTICLES_ID);

        // Mode 0 finisher, run 150 ms later on a Handler created here, which binds to the calling
        // thread's looper; the mode 1 finisher goes through mainHandler further down.
        new Handler().postDelayed(new DailyBonusFinisher(this, 0), 150);
        soundManager.playCollect();
        // Next streak day. After the seventh day (bonusStreakDay 6) it wraps to 0, so the following
        // collect starts the cycle again.
        gameDialogs.bonusStreakDay += 1;

        if (gameDialogs.bonusStreakDay > 6)
        {
            gameDialogs.bonusStreakDay = 0;
        }
        // commit writes synchronously, so the advanced streak is on disk before the count-up
        // starts.
        PreferenceManager.prefs.edit().putInt("DB_COUNT", gameDialogs.bonusStreakDay).commit();

        // Starting point for the count-up: the balance as stored before the reward is added.
        shownChips = PreferenceManager.getChips();
        // Integer quarter of the reward. Example: 1500 gives 375, and four steps land exactly on
        // the target; 250 gives 62, four steps reach 248, and the fifth overshoots to 310, which
        // showCountUp clamps back to the target.
        long chipStep = (bonusAmount) / 4;

        PrefUtils.saveInt(PreferenceManager.prefs, "DB_COUNT", gameDialogs.bonusStreakDay);
        // Saving todayDayOfYear here is what lets the next onCreate decide whether the following open is
        // on the next day.
        PrefUtils.saveInt(PreferenceManager.prefs, "DB_COLLECT_DAY", gameDialogs.todayDayOfYear);
        // Sets the collected flag alongside the day and date records, and PendingChips is zeroed
        // next.
        PreferenceManager.prefs.edit().putBoolean("SetDBcollected", true).commit();
        // The date as the dashboard numbers it: year * 1000 + day of year.
        int today = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        PrefUtils.saveInt(PreferenceManager.prefs, "DB_DATE", today);
        PrefUtils.saveInt(PreferenceManager.prefs, "PendingChips", 0);

        if (countTimer != null)
        {
            countTimer.cancel();
        }
        countTimer = new Timer();

        try
        {
            // First tick after 300 ms, then every 100 ms at a fixed rate. Timer tasks run on the
            // Timer's own background thread, not on the UI thread.
            countTimer.scheduleAtFixedRate(
                    new DailyBonusTimerTask(DailyBonus3.this, chipStep), 300, 100);

        } catch (Exception e)
        {
            // If scheduling throws, the count-up is dropped: the balance button is hidden and
            // emptied and the timer cancelled, while the finisher below is still posted.
            e.printStackTrace();
            chipButton.setVisibility(View.GONE);
            chipButton.setText("");
            if (countTimer != null)
            {
                countTimer.cancel();
            }
        }
        // Posted through the static mainHandler after 1.5 s, whether or not the timer started.
        mainHandler.postDelayed(new DailyBonusFinisher(DailyBonus3.this, 1), 1500);
    }

    /**
     * One count-up step on the balance label, on the UI thread: each timer tick adds a quarter of
     * the reward to shownChips. Stops at the balance plus the reward, which the dashboard
     * credits when the screen closes.
     */
    public final void showCountUp()
    {
        // Recomputed on every tick from the stored balance. Example: balance 10000 and reward 1500
        // give 11500; with steps of 375 the label reads 10375, 10750, 11125, then 11500, and the
        // timer stops.
        long target = PreferenceManager.getChips() + bonusAmount;
        if (shownChips >= target)
        {
            shownChips = target;
            // Cancels whichever Timer countTimer holds now, the one collectReward made last, so no
            // further ticks run.
            countTimer.cancel();
        }
        chipButton.setText("" + PreferenceManager.formatAmount(shownChips));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        for (int i = 0; i < middleChip.length; i++)
        {
            // setBackgroundResource(0) removes the background drawable, so each view drops its
            // reference to the drawable it was showing.
            middleChip[i].setBackgroundResource(0);
            todays[i].setBackgroundResource(0);
            middleMainChips[i].setBackgroundResource(0);
            innerChipsTVs[i].setBackgroundResource(0);
        }
        ivlinetittle.setBackgroundResource(0);
        chipButton.setBackgroundResource(0);
        collectButton.setBackgroundResource(0);
        collectDoubleButton.setBackgroundResource(0);

        // todayindex still names today's chip as set in onCreate; the check skips views with no
        // animation attached.
        if (middleChip[todayindex].getAnimation() != null)
        {
            middleChip[todayindex].clearAnimation();
        }
        if (chipButton.getAnimation() != null)
        {
            chipButton.clearAnimation();
        }

        // Stops count-up ticks so they no longer update this activity's views once it is
        // destroyed.
        if (countTimer != null)
        {
            countTimer.cancel();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        gameDialogs.chipBalance = PreferenceManager.getChips();
        chipButton.setText("" + PreferenceManager.formatAmount(PreferenceManager.getChips()));
    }

    @Override
    public final void onBackPressed()
    {

    }

    @Override
    public void onClick(View v)
    {

        if (v == collectButton)
        {
            // Both buttons are disabled and dimmed before collectReward runs, so a second tap can
            // neither collect again nor start the ad flow.
            collectDoubleButton.setEnabled(false);
            collectDoubleButton.setAlpha(0.5f);
            collectButton.setEnabled(false);
            collectButton.setAlpha(0.5f);
            collectReward();
            gameDialogs.logEvent("Daily Bonus ", "Day " + gameDialogs.todayDayOfYear + " Normal Collect");
        } else if (v == collectDoubleButton)
        {
            // Logged before the network check, so the event is recorded even when no ad is shown.
            gameDialogs.logEvent("Daily Bonus ", "Day " + gameDialogs.todayDayOfYear + " video Collect");
            if (PreferenceManager.isNetworkConnected(DailyBonus3.this))
            {
                // Set as soon as the network check passes, before the check for a loaded ad.
                GameDialogs.adShown = true;
                if (DashBoard_Screen.rewardedAd != null && DashBoard_Screen.rewardedAd.isLoaded())
                {
                    DashBoard_Screen.rewardedAd.showAd(DailyBonus3.this);
                    // Set only on the path where showAd was called.
                    GameDialogs.isVideoFor2xDailyBonus = true;
                }
            } else
            {
                // Offline path: only a message dialog is shown, and both buttons stay enabled.
                gameDialogs.showMessageDialog(DailyBonus3.this, "No network is available. Please check your \n network connections.", "No Internet Available", false);
            }
        }
    }
}
