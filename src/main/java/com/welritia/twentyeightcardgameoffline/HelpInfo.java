/*
 * Shows one screen in two modes, chosen by the boolean "DATA" intent extra: a table-information
 * sheet filled from intent extras, or a help list built from the fixed rule texts. onCreate binds
 * the views and sizes and places each one from a 1280x720 design, using the screen size on the
 * GameDialogs singleton. It then sets fonts and fills the chosen mode. A small request panel
 * starts hidden and either of its two buttons dismisses it through onClick. The close button is
 * wired to HelpInfoClickListener, and onDestroy drops the images and backgrounds of the views.
 */
package com.welritia.twentyeightcardgameoffline;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.ChoiceListAdapter;
import app.ui.HelpInfoClickListener;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import strings.ResourceNames;

import java.util.Objects;

import utils.PreferenceManager;

/**
 * Acts as click listener only for the two request-panel buttons; the close button gets its own
 * listener in onCreate.
 */
public class HelpInfo extends FragmentActivity implements OnClickListener {

    /**
     * The four arrays run in parallel: index i holds the row layout, label, value and detail text
     * of row i+1, all found in onCreate. Every loop bounds all four by rowLayouts.length, so they
     * must keep the same length of 8.
     */
    public final TextView[] detailViews = new TextView[8];
    public final GameDialogs screenConfig = GameDialogs.getInstance();
    public final TextView[] labelViews = new TextView[8];
    public final TextView[] valueViews = new TextView[8];
    public final LinearLayout[] rowLayouts = new LinearLayout[8];
    /**
     * Rule texts passed in this order to ChoiceListAdapter in help mode (15 entries); the
     * table-information mode does not use them.
     */
    public final String[] helpTexts = {
            "MINDI is a team game, It requires 2 teams (2 person in each team) to start new game. The person who seat on your opposite side will become your team member (Partner).",
            "The game will be played with standard two 52 card deck.",
            "Out of 104 cards we have removed 52 cards (8 cards of 2, 3, 4, 5, 6, 7 and 4 cards of 8).",
            "The playing 52 cards are 4 cards of 8 and 8 cards of 9, 10, J, Q, K & A.",
            "On game startup, All player will get 13 cards. The winner of the turn selection round will hide one card as Suprem color card.",
            "Everybody will play one card when their turn comes. The person who played highest card will win that hand and will take turn 1st on next round.",
            "If there are two Ace (or King/Queen/Jack) in played trick then person who played last Ace will win that Hand.",
            "While playing trick everybody must have to follow the same suit.",
            "If you don't have card of the playing suit & Suprem color is not declared, The winner of turn selection round will open Suprem color card and everyone will know about Suprem color SIGN.",
            "In case of Katte HUKAM, User will be able to declare HUKAM of their choice when he/she is out of current suite being played.",
            "The person who called open Suprem color card must have to play any Suprem color card in that trick. Person can play any card in case of No Suprem color card.",
            "Suprem color Card: You can use Suprem color card when you don't have a card of playing suit. Suprem color card have a more weightage then any other card. If two or more Suprem color card played on same trick then person who played Highest Suprem color card will win that hand.",
            "If you don't have card of the playing suit & also you don't have Suprem color card then you can complete your turn by playing any card.",
            "Mindi(10 of any suit) is the most important card of this game. At the end of the game team with highest Mindi will win the game.Team with all Mindi have getting double chips and opponent double pay for no Mindi.In case of Tie (if both team have same number of Mindi) winning hands will be counted.",
            "Always keep your eyes on MINDI which can makes you winner of the game."};
    public ImageView dividerImage;
    public ImageView closeButton;
    public TextView titleView;
    public ImageView acceptRequest;
    public ImageView closeRequest;
    public ListView helpList;
    public FrameLayout mainBgFrame;
    public LinearLayout infoLayout;
    public LinearLayout requestFrame;
    public TextView requestText;
    public ScrollView infoScroll;
    /**
     * Loaded once in onCreate and replayed on requestFrame each time one of its buttons dismisses
     * it.
     */
    public Animation slideInLeft;
    public SoundManager soundManager;

    /**
     * Replaces the default back handling: finishes with no enter animation and to_lefttoright as
     * the exit animation.
     */
    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.to_lefttoright);
    }

    @Override
    public void onClick(View v) {
        // Both request buttons have the same effect: a click sound, then requestFrame becomes GONE
        // and the slide-in animation starts on it. Clicks from any other view do nothing here.
        if (v == acceptRequest) {
            soundManager.playClickSound();
            requestFrame.setVisibility(View.GONE);
            requestFrame.startAnimation(slideInLeft);
        } else if (v == closeRequest) {
            soundManager.playClickSound();
            requestFrame.setVisibility(View.GONE);
            requestFrame.startAnimation(slideInLeft);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.information_screen);
        // The display stays on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created with the asset manager before any view below reads FontLoader.poetsenFont.
        new FontLoader(getAssets());
        soundManager = SoundManager.create(getApplicationContext());
        titleView = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        dividerImage = findViewById(R.id.line);
        helpList = findViewById(R.id.list_view);
        infoLayout = findViewById(R.id.info_linear);
        infoScroll = findViewById(R.id.info_scroll);
        mainBgFrame = findViewById(R.id.mainbgframe);
        // Looks ids up by resource name at run time: rows are "l1" to "l8", and the other three
        // arrays use names built by ResourceNames.withIndex from "lb", "d" and "pd" with the same
        // 1-based number.
        for (int i = 0; i < rowLayouts.length; i++) {
            rowLayouts[i] = findViewById(getResources().getIdentifier("l" + (i + 1), "id", getPackageName()));
            labelViews[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("lb", (i + 1)), "id", getPackageName()));
            valueViews[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("d", (i + 1)), "id", getPackageName()));
            detailViews[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("pd", i + 1), "id", getPackageName()));
        }
        // Each size scales a 1280x720 design value by the real screen width or height with integer
        // division, so results truncate. On a 2400x1080 screen the close button is 84*2400/1280 =
        // 157 px wide, inset 33 px from the right and 21 px from the top.
        int closeButtonWidth = ((84 * screenConfig.screenWidth) / 1280);
        // Height comes from the truncated width, not from screenHeight, so the 84:83 ratio holds
        // on any screen shape: 157*83/84 = 155 px.
        int closeButtonHeight = ((closeButtonWidth * 83) / 84);
        android.widget.FrameLayout.LayoutParams closeParams = new android.widget.FrameLayout.LayoutParams(closeButtonWidth, closeButtonHeight,
                Gravity.RIGHT | Gravity.TOP);
        closeParams.rightMargin = ((18 * screenConfig.screenWidth) / 1280);
        closeParams.topMargin = ((14 * screenConfig.screenHeight) / 720);
        closeButton.setLayoutParams(closeParams);
        // The title sizes to its text and is only positioned.
        android.widget.FrameLayout.LayoutParams titleParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        titleParams.topMargin = ((43 * screenConfig.screenHeight) / 720);
        titleView.setLayoutParams(titleParams);
        // Same width-driven ratio for the divider: on a 2400-wide screen 850*2400/1280 = 1593 px
        // wide and 1593*8/850 = 14 px tall.
        int dividerWidth = ((850 * screenConfig.screenWidth) / 1280);
        int dividerHeight = ((dividerWidth * 8) / 850);
        android.widget.FrameLayout.LayoutParams dividerParams = new android.widget.FrameLayout.LayoutParams(dividerWidth, dividerHeight,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dividerParams.topMargin = ((90 * screenConfig.screenHeight) / 720);
        dividerImage.setLayoutParams(dividerParams);
        // The help list takes 1000/1280 of the width and 535/720 of the height and starts at
        // 140/720 from the top, just under the divider at 90/720.
        int listWidth = ((1000 * screenConfig.screenWidth) / 1280);
        int listHeight = ((535 * screenConfig.screenHeight) / 720);
        android.widget.FrameLayout.LayoutParams listParams = new android.widget.FrameLayout.LayoutParams(listWidth, listHeight,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        listParams.topMargin = ((140 * screenConfig.screenHeight) / 720);
        helpList.setLayoutParams(listParams);
        helpList.setDividerHeight(((30 * screenConfig.screenHeight) / 720));
        // The info panel and the scroll view inside it share linearWidth, so the scroll spans the
        // full panel width.
        int linearWidth = ((950 * screenConfig.screenWidth) / 1280);
        android.widget.FrameLayout.LayoutParams linearParams = new android.widget.FrameLayout.LayoutParams(linearWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        linearParams.topMargin = ((138 * screenConfig.screenHeight) / 720);
        infoLayout.setLayoutParams(linearParams);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(linearWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParams.bottomMargin = ((15 * screenConfig.screenHeight) / 720);
        infoScroll.setLayoutParams(scrollParams);
        // Rows at indices 0 to 4 (length - 3 of them) get a fixed height of 70/720 of the screen
        // height, 105 px at 1080 high; the last three rows wrap their content.
        int rowHeight = ((70 * screenConfig.screenHeight) / 720);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
        for (int i = 0; i < rowLayouts.length - 3; i++) {
            rowLayouts[i].setLayoutParams(rowParams);
        }
        // Index 6 and index 7 each get a 12/720 top margin, while index 5 just below gets none.
        LinearLayout.LayoutParams buyStatsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buyStatsParams.topMargin = ((12 * screenConfig.screenHeight) / 720);
        rowLayouts[rowLayouts.length - 2].setLayoutParams(buyStatsParams);
        LinearLayout.LayoutParams tapHereParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayouts[rowLayouts.length - 3].setLayoutParams(tapHereParams);
        LinearLayout.LayoutParams statsBgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statsBgParams.topMargin = ((12 * screenConfig.screenHeight) / 720);
        rowLayouts[rowLayouts.length - 1].setLayoutParams(statsBgParams);
        // One params object with width 300/1280 of the screen is shared by every label, so the
        // label column lines up across all rows.
        int labelWidth = ((300 * screenConfig.screenWidth) / 1280);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < rowLayouts.length; i++) {
            labelViews[i].setLayoutParams(labelParams);
        }
        // The request panel starts hidden here, and only its own two buttons act on it afterwards.
        requestFrame = findViewById(R.id.request_frame);
        requestText = findViewById(R.id.request_text);
        closeRequest = findViewById(R.id.close_request);
        acceptRequest = findViewById(R.id.accept_request);
        requestFrame.setVisibility(View.GONE);
        slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        acceptRequest.setOnClickListener(this);
        closeRequest.setOnClickListener(this);
        // On a 2400x1080 screen: 347*2400/1280 = 650 and 650*66/347 = 123, then scaled by 1.2 and
        // cast to 780x147, placed 93 px from the left and 154 px from the top.
        int requestWidth = ((347 * screenConfig.screenWidth) / 1280);
        int requestHeight = ((requestWidth * 66) / 347);
        android.widget.FrameLayout.LayoutParams requestParams = new android.widget.FrameLayout.LayoutParams((int) (requestWidth * 1.2), (int) (requestHeight * 1.2),
                Gravity.LEFT | Gravity.TOP);
        requestParams.topMargin = ((103 * screenConfig.screenHeight) / 720);
        requestParams.leftMargin = ((50 * screenConfig.screenWidth) / 1280);
        requestFrame.setLayoutParams(requestParams);
        // The request buttons are square, since the 40/40 factor keeps height equal to width: 75
        // px on a 2400-wide screen, 90 px after the 1.2 scale, with accept 75/4 = 18 px right of
        // close.
        int requestBtnWidth = ((40 * screenConfig.screenWidth) / 1280);
        int requestBtnHeight = ((requestBtnWidth * 40) / 40);
        android.widget.LinearLayout.LayoutParams requestBtnParams = new android.widget.LinearLayout.LayoutParams((int) (requestBtnWidth * 1.2), (int) (requestBtnHeight * 1.2));
        closeRequest.setLayoutParams(requestBtnParams);
        android.widget.LinearLayout.LayoutParams acceptParams = new android.widget.LinearLayout.LayoutParams((int) (requestBtnWidth * 1.2), (int) (requestBtnHeight * 1.2));
        acceptParams.leftMargin = requestBtnWidth / 4;
        acceptRequest.setLayoutParams(acceptParams);
        closeButton.setOnClickListener(new HelpInfoClickListener(this));
        // Text sizes are raw pixels from scaleWidthF, so they follow screen width rather than the
        // user's font-scale setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleWidthF(40));
        titleView.setTypeface(FontLoader.poetsenFont);
        for (int i = 0; i < rowLayouts.length; i++) {
            labelViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleWidthF(35));
            valueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleWidthF(35));
            detailViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleWidthF(38));
            labelViews[i].setTypeface(FontLoader.poetsenFont);
            valueViews[i].setTypeface(FontLoader.poetsenFont);
            detailViews[i].setTypeface(FontLoader.poetsenFont);
        }
        requestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleWidthF(18));
        requestText.setTypeface(FontLoader.poetsenFont);
        // Raises the request panel above its siblings so it draws over the list or info panel when
        // it is shown.
        requestFrame.bringToFront();
        // requireNonNull throws NullPointerException if the intent has no extras at all. A missing
        // "DATA" key reads as false and leads to help mode; true shows table information and
        // returns early.
        if (Objects.requireNonNull(getIntent().getExtras()).getBoolean("DATA")) {
            int mTotalPlayers = getIntent().getExtras().getInt("Deck");
            int boot_value = getIntent().getExtras().getInt("Boot");
            String mName = getIntent().getExtras().getString("Category");
            String room_name = getIntent().getExtras().getString("Mode");
            int mMaxScore = getIntent().getExtras().getInt("Player");
            titleView.setText("Table Information");
            helpList.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            // Index 0 shows Boot through PreferenceManager.formatNumber, index 2 Player, index 3
            // Deck, index 4 Category and index 5 Mode. A missing int extra shows 0, and a missing
            // string is concatenated as the text null.
            valueViews[0].setText("" + PreferenceManager.formatNumber(boot_value + ""));
            // Index 1 is filled from screenConfig.mode but then hidden.
            valueViews[1].setText(screenConfig.mode + "");
            valueViews[1].setVisibility(View.GONE);
            valueViews[2].setText(mMaxScore + "");
            valueViews[3].setText(mTotalPlayers + "");
            valueViews[4].setText(mName + "");
            valueViews[5].setText(room_name + "");
            // The last two rows hold fixed sentences; index 6 embeds the completion and win-bonus
            // point values held on screenConfig.
            valueViews[6].setText("Complete the game and get " + screenConfig.completionPoints + " point. Win the game and get " + screenConfig.winBonusPoints + " bonus point.");
            valueViews[7].setText("In case team with all Mindi have getting double chips and opponent double pay for no Mindi.");
            return;
        }

        titleView.setText("Help");
        // Help mode: the list shows helpTexts through ChoiceListAdapter and the table-information
        // panel is hidden.
        helpList.setAdapter(new ChoiceListAdapter(this, helpTexts));
        helpList.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; any exception is printed and ignored so the
        // garbage-collection request still follows.
        try {
            mainBgFrame.setBackgroundResource(0);
            closeButton.setImageResource(0);
            dividerImage.setBackgroundResource(0);
            requestFrame.setBackgroundResource(0);
            closeRequest.setImageResource(0);
            acceptRequest.setImageResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
