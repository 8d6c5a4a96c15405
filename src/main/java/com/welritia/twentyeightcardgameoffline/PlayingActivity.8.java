package com.welritia.twentyeightcardgameoffline;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.PlayingActivityClickListener;
import app.ui.PlayingPanelCloseListener;
import app.ui.BaseActivity;
import app.ui.PlayingAnimationListener3;
import ui.PlayingHandlerCallback;

import java.util.ArrayList;

import input.CardTouchListener;

import app.ui2.GameDialogs;
import app.ui2.FontLoader;
import app.ui2.CrashRestartHandler;
import app.ui2.SoundManager;

import utils.CircularImageView;
import utils.CircularProgress;
import utils.FlipImageView;
import utils.PreferenceManager;

public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static Handler uiHandler;
    public final String logTag = getClass().getSimpleName();

    // ==== UI ROOT & BACKGROUND ====
    public ConstraintLayout tableLayout;
    public View overlayView;      // bkgcardplaying
    public View bottomUserView;
    public View topUserView;
    public View boardView;        // left_user_view
    public View rightUserView;

    // ==== TABLE CARDS ====
    public FrameLayout cardContainer;
    public ImageView centerCardView;
    public ImageView bottomCardImage;
    public ImageView leftCard;
    public ImageView bottomCard;
    public ImageView avatarView;
    public ImageView bidIcon;
    public ImageView rightCardRight;
    public ImageView deckImage;
    public ImageView cardBack;
    // Hidden card backs
    public ImageView bottomPlayerIcon;
    public ImageView avatarImage;
    public ImageView cardAnimImageRight;
    public ImageView bottomCardHide;
    public FlipImageView deckFlipImage;

    // ==== TABLE SIDE AVATARS & NAMES ====
    // Bottom user
    public CircularImageView avatarBottom;
    public ImageView bottomUserGiftIcon;
    public TextView bottomUserName;
    public CircularProgress bottomTimer;
    public ImageView bottomUserProgressRing;
    public ImageView bottomUserStar;
    public ImageView bottomUserBootAmount;
    public ImageView bottomUserJoker;
    public ImageView bottomWinnerAnim;
    // Top user
    public CircularImageView avatarTop;
    public ImageView buttonTopRight;
    public TextView topPlayerName;
    public CircularProgress topTimer;
    public ImageView topUserProgressRing;
    public ImageView topUserStar;
    public ImageView topUserBootAmount;
    public ImageView topUserJoker;
    public ImageView topWinnerAnim;
    // Left user
    public CircularImageView avatarRight;
    public ImageView buttonTopLeft;
    public TextView leftUserName;
    public CircularProgress leftTimer;
    public ImageView leftUserProgressRing;
    public ImageView leftUserStar;
    public ImageView leftUserBootAmount;
    public ImageView leftUserJoker;
    public ImageView leftWinnerAnim;
    // Right user
    public CircularImageView avatarLeft;
    public ImageView rightUserGiftIcon;
    public TextView rightUserName;
    public CircularProgress rightTimer;
    public ImageView rightUserProgressRing;
    public ImageView rightUserStar;
    public ImageView rightUserBootAmount;
    public ImageView rightUserJoker;
    public ImageView rightWinnerAnim;
    // Dealer markers
    public TextView bottomDealerIcon;
    public TextView topDealerIcon;
    public TextView leftDealerIcon;
    public TextView rightDealerIcon;

    // ==== SCORES, BOOT, BID INFO ====
    public TextView teamAScoreText;
    public TextView teamBScoreText;
    public TextView scoreValueText;
    public TextView bootAmountTitle;
    public View bootValueLayout;
    public TextView bottomUserScore;
    public TextView topUserScore;
    public TextView leftUserScore;
    public TextView rightUserScore;
    public TextView bottomUserBid;
    public TextView leftUserBid;
    public TextView topUserBid;
    public TextView rightUserBid;
    public TextView bidAnimation;
    public TextView bidTitle;
    public TextView highestBidTitle;
    public TextView bidderName;

    // ==== CHAT BOXES ====
    public TextView chatBox;
    public TextView chatBoxLeft;
    public TextView chatBoxRight;
    public TextView chatBoxTop;

    // ==== HAND / MY CARDS ====
    public final ImageView[] cardImages = new ImageView[8];
    public int[] cardIds = new int[8];
    public LinearLayout bottomBar;
    public final FrameLayout[] seatContainers = new FrameLayout[4];

    // ==== HUKUM ====
    public FrameLayout hukamMiddleFrame;
    public ImageView hukumMiddleIcon;
    public View hukumBack;
    public ImageView hukumIcon;
    public ObjectAnimator hukamRotateAnimator;
    public TextView hukumTitleText;
    public ImageView hukumCard1;
    public ImageView hukumCard2;
    public ImageView hukumCard3;
    public ImageView hukumCard4;
    public LinearLayout hukumLayout;
    public LinearLayout hukumCardLayout;
    public LinearLayout openHukumLayout;
    public Button yesButton;
    public Button noButton;

    // ==== BID PANEL ====
    public ConstraintLayout bidSelectionPopup;
    public LinearLayout bidSelectionLayout;
    public Button bidButton0;
    public Button bidButton1;
    public Button bidButton2;
    public Button bidButton3;
    public Button bidButton4;
    public Button bidButton5;
    public Button bidButton6;
    public Button bidButton7;
    public Button bidButton8;
    public Button bidButton9;
    public Button bidButton10;
    public Button bidButton11;
    public Button bidButton12;
    public Button bidButton13;
    public Button bidButton14;
    public Button passButton;

    // ==== WINNER / MISC VIEWS ====
    public View winnerFrame;
    public ImageView winnerText;
    public ImageView mindiImage;
    public TextView messageText;
    public FrameLayout coinCollectLayout;

    // ==== BACK MENU & SETTINGS ====
    public ImageView backButton;
    public ConstraintLayout backMenuFrame;
    public ImageView closeMenuButton;
    public ImageView exitIcon;
    public TextView exitLabel;
    public ImageView tableInfoIcon;
    public TextView tableInfoText;
    public ImageView soundIcon;
    public TextView soundText;
    public ImageView vibrateIcon;
    public TextView vibrateText;
    public CheckBox autoPlayCheck;      // sound_check
    public CheckBox checkAutoPlay;      // vibrate_check

    // ==== ANIMATIONS ====
    public Animation slideInRightAnimation;
    public Animation slideInLeftAnimation;
    public Animation progressRingAnimation;
    public Animation mindiScaleDownAnimation;
    public Animation hukamRotateAnimation;

    // ==== STATE ====
    public int cardsDealtCount;
    public boolean hasShownIntro = true;
    public boolean canPlayCard = false;
    public long savedAmount;

    public final ArrayList activeCardList;
    public final ImageView[] coinImageViews;
    public final GameDialogs gameConfig;
    public final ImageView[] cardViewsSecondary;
    public final ImageView[] cardViewsPrimary;
    public final ImageView[] cardViewsTertiary;
    public final long[] amountOptions;

    public SoundManager soundManager;

    public final CardTouchListener cardTouchListener;
    public final PlayingActivityClickListener cardClickListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate main layout and keep screen on
        View oriantView = getLayoutInflater().inflate(R.layout.playing_screen, null);
        oriantView.setKeepScreenOn(true);
        setContentView(oriantView);

        // Install global crash handler once
        if (GameDialogs.screenHeight == 0
                && GameDialogs.screenWidth == 0) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler(PlayingActivity.this));
        }

        // Ensure legacy merge sort behavior if needed
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        getApplicationContext().getResources().getString(R.string.app_name);

        // Version + screen dimensions
        GameDialogs config = gameConfig;
        String str = config.version;
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;

        // Load fonts
        new FontLoader(getAssets());

        // ===== ROOT + BASE UI =====
        tableLayout = findViewById(R.id.main_frame);
        tableLayout.setOnClickListener(this);

        ImageView coatView = findViewById(R.id.coat);

        // Cards
        cardContainer = findViewById(R.id.uttar_cards);
        centerCardView = findViewById(R.id.top_card);
        bottomCardImage = findViewById(R.id.right_card);
        leftCard = findViewById(R.id.left_card);
        bottomCard = findViewById(R.id.bottom_card);
        deckImage = findViewById(R.id.middle_card);
        cardBack = findViewById(R.id.middle_card2);

        avatarView = findViewById(R.id.top_card_top);
        rightCardRight = findViewById(R.id.right_card_right);
        bidIcon = findViewById(R.id.left_card_left);

        overlayView = findViewById(R.id.bkgcardplaying);

        bottomBar = findViewById(R.id.mycards);

        bottomPlayerIcon = findViewById(R.id.top_card_hide);
        avatarImage = findViewById(R.id.left_card_hide);
        cardAnimImageRight = findViewById(R.id.right_card_hide);
        bottomCardHide = findViewById(R.id.bottom_card_hide);

        deckFlipImage = findViewById(R.id.flip_imageview);
        // Prepare flip animation
        deckFlipImage.setDuration(400);
        deckFlipImage.setRotationYEnabled(true);
        deckFlipImage.setRotationXEnabled(false);
        deckFlipImage.setRotationZEnabled(false);
        deckFlipImage.setVisibility(View.GONE);

        // Default back card
        bottomPlayerIcon.setBackgroundResource(R.drawable.back_card);
        avatarImage.setBackgroundResource(R.drawable.back_card);
        cardAnimImageRight.setBackgroundResource(R.drawable.back_card);
        bottomCardHide.setBackgroundResource(R.drawable.back_card);
        cardBack.setVisibility(View.GONE);
        bottomPlayerIcon.setVisibility(View.GONE);
        cardAnimImageRight.setVisibility(View.GONE);
        bottomCardHide.setVisibility(View.GONE);
        avatarImage.setVisibility(View.GONE);
        soundIcon = findViewById(R.id.img_Sound);
        soundText = findViewById(R.id.Sound_text);
        vibrateIcon = findViewById(R.id.img_vibrate);
        vibrateText = findViewById(R.id.vibrate_text);
        autoPlayCheck = findViewById(R.id.sound_check);
        autoPlayCheck.setChecked(PreferenceManager.isSoundOn());
        autoPlayCheck.setOnCheckedChangeListener(this);

        checkAutoPlay = findViewById(R.id.vibrate_check);
        checkAutoPlay.setChecked(PreferenceManager.isVibrateOn());
        checkAutoPlay.setOnCheckedChangeListener(this);

        if (PreferenceManager.isVibrateOn()) {
            vibrateIcon.setImageResource(R.drawable.icnvibrate);
        } else {
            vibrateIcon.setImageResource(R.drawable.icnvibrateoff);
        }

        if (PreferenceManager.isSoundOn()) {
            soundIcon.setImageResource(R.drawable.icn_sound);
        } else {
            soundIcon.setImageResource(R.drawable.icn_soundoffpng);
        }

        // Hand cards are looked up by name: my_card_1 .. my_card_8
        for (int j = 0; j < cardImages.length; j++) {
            Resources resources = getResources();
            cardImages[j] = findViewById(resources.getIdentifier(
                    "my_card_" + (j + 1),
                    "id",
                    getPackageName()
            ));
        }
        // ===== BOTTOM USER PANEL =====
        bottomUserView = findViewById(R.id.bottom_user_view);
        avatarBottom = findViewById(R.id.bottom_user_image);
        bottomUserGiftIcon = findViewById(R.id.bottom_user_gift_icon);
        bottomUserName = findViewById(R.id.bottom_user_name);
        bottomTimer = findViewById(R.id.bottom_user_prgoress);
        bottomUserProgressRing = findViewById(R.id.bottom_user_progress_ring);
        bottomUserStar = findViewById(R.id.bottom_user_star);
        bottomUserBootAmount = findViewById(R.id.bottom_user_boot_amount);
        bottomUserJoker = findViewById(R.id.bottom_user_joker);
        bottomWinnerAnim = findViewById(R.id.winner_anim_bottom);
        // ===== TOP USER PANEL =====
        topUserView = findViewById(R.id.top_user_view);
        avatarTop = findViewById(R.id.top_user_image);
        buttonTopRight = findViewById(R.id.top_user_gift_icon);
        topPlayerName = findViewById(R.id.top_user_name);
        topTimer = findViewById(R.id.top_user_progress);
        topUserProgressRing = findViewById(R.id.top_user_progress_ring);
        topUserStar = findViewById(R.id.top_user_star);
        topUserBootAmount = findViewById(R.id.top_user_boot_amount);
        topUserJoker = findViewById(R.id.top_user_joker);
        topWinnerAnim = findViewById(R.id.winner_anim_top);
        // ===== LEFT USER PANEL =====
        boardView = findViewById(R.id.left_user_view);
        avatarRight = findViewById(R.id.left_user_image);
        buttonTopLeft = findViewById(R.id.left_user_gift_icon);
        leftUserName = findViewById(R.id.left_user_name);
        leftTimer = findViewById(R.id.left_user_prgoress);
        leftUserProgressRing = findViewById(R.id.left_user_progress_ring);
        leftUserStar = findViewById(R.id.left_user_star);
        leftUserBootAmount = findViewById(R.id.left_user_boot_amount);
        leftUserJoker = findViewById(R.id.left_user_joker);
        leftWinnerAnim = findViewById(R.id.winner_anim_left);
        // ===== RIGHT USER PANEL =====
        rightUserView = findViewById(R.id.right_user_view);
        avatarLeft = findViewById(R.id.right_user_image);
        rightUserGiftIcon = findViewById(R.id.right_user_gift_icon);
        rightUserName = findViewById(R.id.right_user_name);
        rightTimer = findViewById(R.id.right_user_prgoress);
        rightUserProgressRing = findViewById(R.id.right_user_progress_ring);
        rightUserStar = findViewById(R.id.right_user_star);
        rightUserBootAmount = findViewById(R.id.right_user_boot_amount);
        rightUserJoker = findViewById(R.id.right_user_joker);
        rightWinnerAnim = findViewById(R.id.winner_anim_right);
        // ===== DEALER MARKERS =====
        bottomDealerIcon = findViewById(R.id.bottom_user_deler_ic);
        topDealerIcon = findViewById(R.id.top_user_deler_ic);
        leftDealerIcon = findViewById(R.id.left_user_deler_ic);
        rightDealerIcon = findViewById(R.id.right_user_deler_ic);
        bottomUserView.setVisibility(View.VISIBLE);
        topUserView.setVisibility(View.VISIBLE);
        boardView.setVisibility(View.VISIBLE);
        rightUserView.setVisibility(View.VISIBLE);
        bottomWinnerAnim.setVisibility(View.INVISIBLE);
        topWinnerAnim.setVisibility(View.INVISIBLE);
        leftWinnerAnim.setVisibility(View.INVISIBLE);
        rightWinnerAnim.setVisibility(View.INVISIBLE);
        // ===== CHAT BOXES =====
        chatBox = findViewById(R.id.chat_box);
        chatBox.setVisibility(View.INVISIBLE);
        chatBoxLeft = findViewById(R.id.chat_boxleft);
        chatBoxLeft.setVisibility(View.INVISIBLE);
        chatBoxRight = findViewById(R.id.chat_boxright);
        chatBoxRight.setVisibility(View.INVISIBLE);
        chatBoxTop = findViewById(R.id.chat_boxtop);
        chatBoxTop.setVisibility(View.INVISIBLE);
        hukamMiddleFrame = findViewById(R.id.hukam_middle_back);
        hukumMiddleIcon = findViewById(R.id.hukum_middle_icon);
        winnerFrame = findViewById(R.id.winner_frame);
        winnerText = findViewById(R.id.winner_text);
        mindiImage = findViewById(R.id.mindi_image);
        mindiImage.setVisibility(View.GONE);
        backButton = findViewById(R.id.back_btn);
        backButton.setEnabled(false);
        backButton.setBackgroundResource(R.drawable.playingback_btn2);
        hukumBack = findViewById(R.id.hukum_back);
        hukumIcon = findViewById(R.id.hukum_icon);
        hukumIcon.setVisibility(View.INVISIBLE);
        messageText = findViewById(R.id.message_text);
        messageText.setVisibility(View.GONE);
        // ===== BACK MENU =====
        backMenuFrame = findViewById(R.id.back_menu_frame);
        closeMenuButton = findViewById(R.id.close_menu);
        exitIcon = findViewById(R.id.exit_icon);
        exitLabel = findViewById(R.id.exit_text);
        tableInfoIcon = findViewById(R.id.table_info_iocn);
        tableInfoText = findViewById(R.id.table_info_text);
        backMenuFrame.setVisibility(View.GONE);
        // ===== ANIMATIONS =====
        slideInRightAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        slideInLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        progressRingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_progress_ring_scale);
        progressRingAnimation.setRepeatCount(1);
        progressRingAnimation.setRepeatCount(-1);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_scale);
        mindiScaleDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mindi_scale_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mindi_scale_up);
        hukamRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_hukam_rotate);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.magic_box_shake);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_toptobottom);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.winner_user_animation);
        // ===== BID BUTTONS =====
        bidButton0 = findViewById(R.id.btnBid0);
        bidButton1 = findViewById(R.id.btnBid1);
        bidButton2 = findViewById(R.id.btnBid2);
        bidButton3 = findViewById(R.id.btnBid3);
        bidButton4 = findViewById(R.id.btnBid4);
        bidButton5 = findViewById(R.id.btnBid5);
        bidButton6 = findViewById(R.id.btnBid6);
        bidButton7 = findViewById(R.id.btnBid7);
        bidButton8 = findViewById(R.id.btnBid8);
        bidButton9 = findViewById(R.id.btnBid9);
        bidButton10 = findViewById(R.id.btnBid10);
        bidButton11 = findViewById(R.id.btnBid11);
        bidButton12 = findViewById(R.id.btnBid12);
        bidButton13 = findViewById(R.id.btnBid13);
        bidButton14 = findViewById(R.id.btnBid14);
        passButton = findViewById(R.id.btnpass);
        bidButton0.setOnClickListener(this);
        bidButton1.setOnClickListener(this);
        bidButton2.setOnClickListener(this);
        bidButton3.setOnClickListener(this);
        bidButton4.setOnClickListener(this);
        bidButton5.setOnClickListener(this);
        bidButton6.setOnClickListener(this);
        bidButton7.setOnClickListener(this);
        bidButton8.setOnClickListener(this);
        bidButton9.setOnClickListener(this);
        bidButton10.setOnClickListener(this);
        bidButton11.setOnClickListener(this);
        bidButton12.setOnClickListener(this);
        bidButton13.setOnClickListener(this);
        bidButton14.setOnClickListener(this);
        passButton.setOnClickListener(this);
        // ===== HUKUM SELECTION =====
        hukumTitleText = findViewById(R.id.txtSelectHukumTitle);
        hukumTitleText.setTypeface(FontLoader.gameFont);
        hukumTitleText.setTextSize(0, GameDialogs.scaledSize(35.0F));
        hukumCard1 = findViewById(R.id.hukum_card1);
        hukumCard2 = findViewById(R.id.hukum_card2);
        hukumCard3 = findViewById(R.id.hukum_card3);
        hukumCard4 = findViewById(R.id.hukum_card4);
        hukumCard1.setOnClickListener(this);
        hukumCard2.setOnClickListener(this);
        hukumCard3.setOnClickListener(this);
        hukumCard4.setOnClickListener(this);
        hukumLayout = findViewById(R.id.layout_hukm);
        bidSelectionLayout = findViewById(R.id.layout_BidSelection);
        openHukumLayout = findViewById(R.id.layout_openHukum);
        LinearLayout hukumButtonLayout = findViewById(R.id.layout_f_button_Hukum);
        TextView openCardTitle = findViewById(R.id.txt_titleopencard);
        TextView openCardText = findViewById(R.id.txt_opencard);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.No);
        mindiScaleDownAnimation.setAnimationListener(new PlayingAnimationListener3(this, 13));
        hukamRotateAnimator = ObjectAnimator.ofFloat(hukumIcon, "rotationY", new float[]{0.0F, 360.0F});
        hukamRotateAnimator.setDuration(3600L);
        hukamRotateAnimator.setRepeatCount(-1);
        hukamRotateAnimator.setInterpolator(new LinearInterpolator());
        // Empty seats show an invite label
        topPlayerName.setText("Invite");
        rightUserName.setText("Invite");
        leftUserName.setText("Invite");
        bottomUserBootAmount.setVisibility(View.INVISIBLE);
        topUserBootAmount.setVisibility(View.INVISIBLE);
        leftUserBootAmount.setVisibility(View.INVISIBLE);
        rightUserBootAmount.setVisibility(View.INVISIBLE);
        bottomUserJoker.setVisibility(View.INVISIBLE);
        leftUserJoker.setVisibility(View.INVISIBLE);
        topUserJoker.setVisibility(View.INVISIBLE);
        rightUserJoker.setVisibility(View.INVISIBLE);
        topTimer.setVisibility(View.GONE);
        rightTimer.setVisibility(View.GONE);
        bottomTimer.setVisibility(View.GONE);
        leftTimer.setVisibility(View.GONE);
        bottomUserGiftIcon.setVisibility(View.INVISIBLE);
        buttonTopLeft.setVisibility(View.INVISIBLE);
        buttonTopRight.setVisibility(View.INVISIBLE);
        rightUserGiftIcon.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        closeMenuButton.setOnClickListener(this);
        exitIcon.setOnClickListener(this);
        exitLabel.setOnClickListener(this);
        tableInfoIcon.setOnClickListener(this);
        tableInfoText.setOnClickListener(this);
        avatarBottom.setOnClickListener(this);
        bottomUserGiftIcon.setOnClickListener(this);
        avatarRight.setOnClickListener(this);
        buttonTopLeft.setOnClickListener(this);
        avatarTop.setOnClickListener(this);
        buttonTopRight.setOnClickListener(this);
        avatarLeft.setOnClickListener(this);
        rightUserGiftIcon.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        for (int j = 0; j < cardImages.length; j++) {
            cardImages[j].setOnClickListener(cardClickListener);
            cardImages[j].setOnTouchListener(cardTouchListener);
        }
        // ===== SCORES & BIDS =====
        bidSelectionPopup = findViewById(R.id.bid_selection_popup);
        bootValueLayout = findViewById(R.id.LayoutBootVal);
        bootAmountTitle = findViewById(R.id.Title_Bootamount);
        scoreValueText = findViewById(R.id.txt_scoreval);
        teamAScoreText = findViewById(R.id.txt_teamascore);
        teamBScoreText = findViewById(R.id.txt_teambscore);
        bottomUserScore = findViewById(R.id.bottom_user_Score);
        topUserScore = findViewById(R.id.top_user_Score);
        leftUserScore = findViewById(R.id.left_user_Score);
        rightUserScore = findViewById(R.id.right_user_Score);
        bottomUserBid = findViewById(R.id.bottomuser_bid);
        leftUserBid = findViewById(R.id.leftuser_bid);
        topUserBid = findViewById(R.id.topuser_bid);
        rightUserBid = findViewById(R.id.rightuser_bid);
        bidAnimation = findViewById(R.id.bidanimation);
        bidTitle = findViewById(R.id.title_bid);
        highestBidTitle = findViewById(R.id.title_HeightBid);
        bidderName = findViewById(R.id.bidder_name);
        TextView selectBidTitle = findViewById(R.id.txtSelectBidTitle);
        hukumCardLayout = findViewById(R.id.layout_hukm_card);
        LinearLayout bidButtonRow1 = findViewById(R.id.bids_button_linear1);
        LinearLayout bidButtonRow2 = findViewById(R.id.bids_button_linear2);
        bottomUserStar.setVisibility(View.GONE);
        leftUserStar.setVisibility(View.GONE);
        topUserStar.setVisibility(View.GONE);
        rightUserStar.setVisibility(View.GONE);
        bottomUserBid.setVisibility(View.INVISIBLE);
        leftUserBid.setVisibility(View.INVISIBLE);
        topUserBid.setVisibility(View.INVISIBLE);
        rightUserBid.setVisibility(View.INVISIBLE);
        // ===== TEXT SIZES & FONTS =====
        topPlayerName.setTextSize(0, GameDialogs.scaledSize(25.0F));
        leftUserName.setTextSize(0, GameDialogs.scaledSize(25.0F));
        rightUserName.setTextSize(0, GameDialogs.scaledSize(25.0F));
        bottomUserName.setTextSize(0, GameDialogs.scaledSize(25.0F));
        teamAScoreText.setTextSize(0, GameDialogs.scaledSize(25.0F));
        teamBScoreText.setTextSize(0, GameDialogs.scaledSize(25.0F));
        messageText.setTextSize(0, GameDialogs.scaledSize(25.0F));
        bootAmountTitle.setTextSize(0, GameDialogs.scaledSize(25.0F));
        exitLabel.setTextSize(0, GameDialogs.scaledSize(25.0F));
        tableInfoText.setTextSize(0, GameDialogs.scaledSize(25.0F));
        soundText.setTextSize(0, GameDialogs.scaledSize(25.0F));
        vibrateText.setTextSize(0, GameDialogs.scaledSize(25.0F));
        soundText.setTypeface(FontLoader.gameFont);
        vibrateText.setTypeface(FontLoader.gameFont);
        teamAScoreText.setTypeface(FontLoader.gameFont);
        teamBScoreText.setTypeface(FontLoader.gameFont);
        avatarTop.setBorderWidth((int) GameDialogs.scaledSize(4.0F));
        avatarRight.setBorderWidth((int) GameDialogs.scaledSize(4.0F));
        avatarLeft.setBorderWidth((int) GameDialogs.scaledSize(4.0F));
        avatarBottom.setBorderWidth((int) GameDialogs.scaledSize(4.0F));
        chatBox.setTextSize(0, GameDialogs.scaledSize(19.0F));
        chatBoxLeft.setTextSize(0, GameDialogs.scaledSize(19.0F));
        chatBoxRight.setTextSize(0, GameDialogs.scaledSize(19.0F));
        chatBoxTop.setTextSize(0, GameDialogs.scaledSize(19.0F));
        topPlayerName.setTypeface(FontLoader.gameFont);
        leftUserName.setTypeface(FontLoader.gameFont);
        rightUserName.setTypeface(FontLoader.gameFont);
        bottomUserName.setTypeface(FontLoader.gameFont);
        messageText.setTypeface(FontLoader.gameFont);
        bootAmountTitle.setTypeface(FontLoader.gameFont);
        exitLabel.setTypeface(FontLoader.gameFont);
        tableInfoText.setTypeface(FontLoader.gameFont);
        chatBox.setTypeface(FontLoader.gameFont);
        chatBoxLeft.setTypeface(FontLoader.gameFont);
        chatBoxRight.setTypeface(FontLoader.gameFont);
        chatBoxTop.setTypeface(FontLoader.gameFont);
        leftUserBid.setTextSize(0, GameDialogs.scaledSize(25.0F));
        leftUserBid.setTypeface(FontLoader.gameFont);
        rightUserBid.setTextSize(0, GameDialogs.scaledSize(25.0F));
        rightUserBid.setTypeface(FontLoader.gameFont);
        bottomUserBid.setTextSize(0, GameDialogs.scaledSize(25.0F));
        bottomUserBid.setTypeface(FontLoader.gameFont);
        topUserBid.setTextSize(0, GameDialogs.scaledSize(25.0F));
        topUserBid.setTypeface(FontLoader.gameFont);
        bidTitle.setTextSize(0, GameDialogs.scaledSize(40.0F));
        bidTitle.setTypeface(FontLoader.gameFont);
        highestBidTitle.setTextSize(0, GameDialogs.scaledSize(25.0F));
        highestBidTitle.setTypeface(FontLoader.gameFont);
        bidderName.setTextSize(0, GameDialogs.scaledSize(25.0F));
        bidderName.setTypeface(FontLoader.gameFont);
        float bidTextSize = 38;
        bidButton0.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton0.setTypeface(FontLoader.gameFont);
        bidButton1.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton1.setTypeface(FontLoader.gameFont);
        bidButton2.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton2.setTypeface(FontLoader.gameFont);
        bidButton3.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton3.setTypeface(FontLoader.gameFont);
        bidButton4.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton4.setTypeface(FontLoader.gameFont);
        bidButton5.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton5.setTypeface(FontLoader.gameFont);
        bidButton6.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton6.setTypeface(FontLoader.gameFont);
        bidButton7.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton7.setTypeface(FontLoader.gameFont);
        bidButton8.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton8.setTypeface(FontLoader.gameFont);
        bidButton9.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton9.setTypeface(FontLoader.gameFont);
        bidButton10.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton10.setTypeface(FontLoader.gameFont);
        bidButton11.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton11.setTypeface(FontLoader.gameFont);
        bidButton12.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton12.setTypeface(FontLoader.gameFont);
        bidButton13.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton13.setTypeface(FontLoader.gameFont);
        bidButton14.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        bidButton14.setTypeface(FontLoader.gameFont);
        passButton.setTextSize(0, GameDialogs.scaledSize(bidTextSize));
        passButton.setTypeface(FontLoader.gameFont);
        bottomUserScore.setTextSize(0, GameDialogs.scaledSize(25.0F));
        bottomUserScore.setTypeface(FontLoader.gameFont);
        topUserScore.setTextSize(0, GameDialogs.scaledSize(25.0F));
        topUserScore.setTypeface(FontLoader.gameFont);
        leftUserScore.setTextSize(0, GameDialogs.scaledSize(25.0F));
        leftUserScore.setTypeface(FontLoader.gameFont);
        rightUserScore.setTextSize(0, GameDialogs.scaledSize(25.0F));
        rightUserScore.setTypeface(FontLoader.gameFont);
        prepareViews();
        overlayView.setVisibility(View.VISIBLE);
        bidTitle.setVisibility(View.VISIBLE);
        activeCardList.clear();
        // Teammates get a green border, opponents a red one
        avatarBottom.setBorderColor(getResources().getColor(R.color.green_border));
        avatarTop.setBorderColor(getResources().getColor(R.color.green_border));
        avatarRight.setBorderColor(getResources().getColor(R.color.red_border));
        avatarLeft.setBorderColor(getResources().getColor(R.color.red_border));
        bottomUserScore.setVisibility(View.GONE);
        topUserScore.setVisibility(View.GONE);
        leftUserScore.setVisibility(View.GONE);
        rightUserScore.setVisibility(View.GONE);
        topTimer.setForegroundColor(Color.parseColor("#9012ff00"));
        topTimer.setBackgroundColor(Color.parseColor("#00000000"));
        topTimer.setPieStyle(true);
        bottomTimer.setForegroundColor(Color.parseColor("#9012ff00"));
        bottomTimer.setBackgroundColor(Color.parseColor("#00000000"));
        bottomTimer.setPieStyle(true);
        leftTimer.setForegroundColor(Color.parseColor("#9012ff00"));
        leftTimer.setBackgroundColor(Color.parseColor("#00000000"));
        leftTimer.setPieStyle(true);
        rightTimer.setForegroundColor(Color.parseColor("#9012ff00"));
        rightTimer.setBackgroundColor(Color.parseColor("#00000000"));
        rightTimer.setPieStyle(true);
        // Build the off-screen card views used for animations
        for (int j = 0; j < cardViewsPrimary.length; j++) {
            cardViewsPrimary[j] = new ImageView(getApplicationContext());
            cardViewsSecondary[j] = new ImageView(getApplicationContext());
            cardViewsTertiary[j] = new ImageView(getApplicationContext());
            cardViewsPrimary[j].setBackgroundResource(R.drawable.card_c_1);
            cardViewsSecondary[j].setBackgroundResource(R.drawable.card_c_1);
            cardViewsTertiary[j].setBackgroundResource(R.drawable.card_c_1);
        }
        // Coin icons for the coin collect animation
        coinCollectLayout = findViewById(R.id.coin_collect);
        for (int j = 0; j < coinImageViews.length; j++) {
            coinImageViews[j] = new ImageView(getApplicationContext());
            coinImageViews[j].setImageResource(R.drawable.coin_icon);
            coinImageViews[j].setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen._20sdp),
                    (int) getResources().getDimension(R.dimen._20sdp));
            coinImageViews[j].setLayoutParams(params);
            coinCollectLayout.addView(coinImageViews[j]);
        }
        String sizeMessage = "DefineIds: w " + bottomCard.getWidth() + " / h " + bottomCard.getHeight();
        Log.e(logTag, sizeMessage);
        uiHandler = new Handler(new PlayingHandlerCallback(6, this));
        getWindow().addFlags(128);
        try {
            savedAmount = config.savedAmount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        new FontLoader(getAssets());
        soundManager = SoundManager.getInstance(getApplicationContext());
        hukamMiddleFrame.setVisibility(View.INVISIBLE);
        // Show the saved avatar, or the chosen built-in one when no picture file is set
        try {
            if (PreferenceManager.getAvatarPath().equals("")) {
                avatarBottom.setImageResource(PreferenceManager.preferences.getInt("AVATR_IMAGE",
                        R.drawable.default_avatar));
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getAvatarPath());
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    avatarBottom.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bottomUserName.setText("" + PreferenceManager.getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initState();
        initSeats();
        initScores();
        initHukum();
        initRound();
        if (config.selectedAmount == 0L) {
            applyAmount(amountOptions[PreferenceManager.getAmountIndex()]);
        } else if (config.hasSelectedAmount) {
            applyAmount(config.selectedAmount);
        }
        GameDialogs.playingScreenCreated = true;
        backMenuFrame.setOnClickListener(new PlayingPanelCloseListener(this));
    }
}
