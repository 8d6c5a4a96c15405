/*
 * Runs one offline table of the card game on a single screen: the local player sits in the bottom
 * seat and computer seats fill the other three. A round goes from the deal (distributeCards)
 * through bidding (showBidSelection, handleBid, evaluateBid, endBidding) and the trump choice
 * (finishTurn, sendOhcMessage, handleHukamOpened) into tricks. In a trick, handleTurnUpdate gives
 * a seat its turn, sendBottomCard or sendTableOfCards builds the card event, onCardReceived
 * animates it, and sendWinOfRound feeds handleWinOfRound, which asks isRoundOver whether
 * showRoundResult should settle the chips and stats. Every step shares gameState's hand lists,
 * trickCards, currentSuit and trumpSuit, where "N" marks a suit that is not set yet. Most steps
 * chain through tasks posted with delays and numeric codes (PlayingActivityTask,
 * PlayingDelayedTask and the animation listeners), either on the static handler or on fresh
 * Handlers, so the order and the gaps of those posts carry the sequence of the game.
 */
package com.welritia.twentyeightcardgameoffline;

import app.game.model.GameState;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.PlayingActivityClickListener;
import app.ui.BaseActivity;
import app.ui.PlayingBackDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import listener.CardTouchListener;
import org.json.JSONObject;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;
import utils.CircularImageView;
import utils.CircularProgress;
import utils.FlipImageView;
import app.ui.MagicBoxClickListener;
import app.ui2.FontLoader;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import java.util.Objects;
import utils.PreferenceManager;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import app.ui.CardAnimationListener;
import app.ui.PlayingActivityTask;
import app.ui.PlayingAnimationListener3;
import app.ui.PlayingDelayedTask;
import app.ui.PlayingHideTask;
import app.billing.PrefUtils;
import app.ui.PlayingAnimationRunnable;
import org.json.JSONArray;
import org.json.JSONException;
import app.navigation.Navigator;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Vibrator;
import app.ui.ActionCountdownTimer;
import app.ui.PlayingMoveTask;
import app.ui.PlayerMessageUpdater;
import app.ui.PlayingAnimationListener2;
import app.ui.TranslateAnimationListener;
import java.util.Arrays;
import android.app.ActivityManager;
import android.annotation.SuppressLint;
import android.view.Window;
import android.view.animation.AnimationUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import app.ui.PlayingDialogDismissListener;
import app.ui.PlayingExitListener;
import app.ui.ClickHandler;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import app.ui.PlayingPanelCloseListener;
import app.ui.MessageDispatcher;
import app.ui2.CrashRestartHandler;
import app.ui.CountdownTimerTask;
import android.view.WindowManager;
import app.ui.CheckToggleListener;
import app.ui.PlayingDismissClickListener;
import app.ui.PlayingVideoAdClickListener;

/**
 * The game table screen: one offline round for four seats, numbered seatBottom (the local player),
 * seatLeft, seatTop (the bottom seat's partner) and seatRight. It deals, runs the bidding and the
 * trump choice, animates the cards played and the tricks won, and builds the round result. Each
 * send method builds a JSON event with an "en" name and a "data" object and passes its text to a
 * handler of this activity. Cards are strings like "S-14-1", suit first.
 */
public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
   /**
    * Static and shared by every instance. onDestroy drops its queued work and nulls it, so callers
    * check for null or recreate it before posting.
    */
   public static Handler handler;
   public ImageView menuButton;
   public CircularProgress rightTimer;
   public Button bidButton21;
   public ImageView bottomCard;
   public ImageView settingsButton;
   public ImageView dealerBadgeBottom;
   public Button bidButton22;
   public ImageView bottomCardHide;
   public ImageView sortButton;
   public ImageView dealerBadgeLeft;
   public Button bidButton23;
   public Animation fadeInAnimation;
   public ImageView infoButton;
   public ImageView dealerBadgeTop;
   public Button bidButton24;
   public Animation fadeOutAnimation;
   public ImageView helpButton;
   public ImageView dealerBadgeRight;
   public Button bidButton25;
   public TextView teamAScoreText;
   public ImageView soundButton;
   public ImageView bidIconBottom;
   public Button bidButton26;
   public TextView teamBScoreText;
   public ImageView hukumIcon;
   public ImageView bidIconLeft;
   public Button bidButton27;
   public TextView teamATargetText;
   public ImageView exitButton;
   public ImageView bidIconTop;
   public Button bidButton28;
   public TextView teamBTargetText;
   public ImageView backButton;
   public ImageView bidIconRight;
   public Button passButton;
   public ImageView closeMenuButton;
   public ImageView playedCardBottom;
   public Button okButton;
   public ImageView exitIcon;
   public ImageView playedCardLeft;
   public Button closeButton;
   public FrameLayout coinCollectLayout;
   public ImageView shareButton;
   public ImageView playedCardTop;
   public ObjectAnimator cardAnimator;
   public ImageView rulesButton;
   public ImageView playedCardRight;
   public TextView countdownText;
   public TextView bottomScoreText;
   public ImageView turnArrowBottom;
   public TextView leftScoreText;
   public ImageView turnArrowLeft;
   public ConstraintLayout tableLayout;
   public TextView topScoreText;
   public ImageView turnArrowTop;
   public ImageView deckCard;
   public TextView rightScoreText;
   public ImageView turnArrowRight;
   public ImageView topPlayedCard;
   public SoundManager soundManager;
   public TextView chatBoxBottom;
   public ImageView winnerGlowBottom;
   public ImageView rightPlayedCard;
   public TextView chatBoxLeft;
   public ImageView winnerGlowLeft;
   public ImageView leftCardHide;
   public TextView chatBoxTop;
   public ImageView winnerGlowTop;
   public ImageView cardBack;
   public TextView chatBoxRight;
   public ImageView winnerGlowRight;
   public TextView bidderName;
   public CheckBox soundCheck;
   public FlipImageView deckFlipImage;
   public TextView bidValueText;
   public FrameLayout bonusLayout;
   public CheckBox vibrateCheck;
   public TextView hukumTitleText;
   public ImageView deckImage;
   public TextView bootAmountTitle;
   public View overlayView;
   public LinearLayout bidLayout;
   public ConstraintLayout actionPanel;
   public Animation slideInAnimation;
   public View leftHandView;
   public View dividerView;
   public Animation slideOutAnimation;
   public TextView tableInfoText;
   public Animation blinkAnimation;
   public PlayingBackDialog redistributionDialog;
   public View topHandView;
   public TextView soundText;
   public View rightHandView;
   public Dialog settingsDialog;
   public CircularImageView avatarBottom;
   public CircularImageView rightAvatar;
   public CircularImageView avatarTop;
   public TextView dealerIconBottom;
   public CircularImageView leftAvatar;
   public TextView dealerIconLeft;
   public TextView bottomBidLabel;
   public ImageView cardAnimImageLeft;
   public ConstraintLayout backMenuFrame;
   public TextView leftBidLabel;
   public ImageView rightCardHide;
   public int screenWidth;
   public TextView topBidLabel;
   public View bottomHandView;
   public int screenHeight;
   public TextView rightBidLabel;
   public LinearLayout openHukumPanel;
   public int cardWidth;
   public ImageView trumpIconBottom;
   public LinearLayout hukumPanel;
   public ImageView trumpIconLeft;
   public LinearLayout hukumCardPanel;
   public ImageView trumpIconTop;
   public LinearLayout bootValueLayout;
   public TextView textBonusTimer;
   public ImageView trumpIconRight;
   public TextView bidText;
   public ConstraintLayout rootContainer;
   public TextView bottomBidText;
   public ImageView coinIcon;
   public TextView leftBidText;
   public ImageView chipIcon;
   public Timer gameTimer;
   public TextView topBidText;
   public ImageView bonusIcon;
   public TextView rightBidText;
   public ImageView giftIcon;
   public TextView bottomStatusText;
   public Button bidButton14;
   public TextView leftStatusText;
   public Button bidButton15;
   public boolean isTimerRunning;
   public View contentView;
   public TextView topStatusText;
   public Button bidButton16;
   public CountDownTimer bonusCountDown;
   public FrameLayout cardContainer;
   public TextView rightStatusText;
   public Button bidButton17;
   public CircularProgress bottomTimer;
   public Button bidButton18;
   public CircularProgress leftTimer;
   public Button bidButton19;
   public int selectedCardIndex;
   public CircularProgress topTimer;
   public Button bidButton20;
   public View nativeAdContainer;

   /**
    * Log tag taken from the simple name of the runtime class.
    */
   public final String logTag = getClass().getSimpleName();
   /**
    * The eight bottom-hand slots, bound in onCreate to my_card_1 through my_card_8. After
    * redrawCards sorts the hand, hand card i is always drawn in slot i, so the hand must never
    * hold more than eight cards.
    */
   public final ImageView[] cardImages = new ImageView[8];
   /**
    * redrawCards replaces this with an array as long as the hand. Each entry is a slot's
    * horizontal offset from the table centre, and animateHukam and animateBottomPlay negate an
    * entry to fly that slot to the middle.
    */
   public int[] cardOffsetsX = new int[8];
   /**
    * Ranks from weakest to strongest, as rankOrderIndex orders them. They are not indices into
    * cardCodes.
    */
   public final int[] rankOrder = {7, 8, 12, 13, 9, 10, 14, 11};
   public int currentCardIndex = 0;
   public final FrameLayout[] frameLayoutsSouth = new FrameLayout[4];
   public final FrameLayout[] frameLayoutsWest = new FrameLayout[4];
   public final FrameLayout[] frameLayoutsNorth = new FrameLayout[4];
   public final FrameLayout[] seatContainers = new FrameLayout[4];
   /**
    * Starts true and is cleared once a round result has been shown. While false, backButton
    * cannot open the menu.
    */
   public boolean awaitingRound = true;
   /**
    * Parallel to hukumIconIds: handleHukamOpened finds the trump suit's index here and shows the
    * icon at the same index, so both arrays must keep the same order. A trump suit that is not in
    * this list leaves the previous icon in place.
    */
   public final String[] suitCodes = {"S", "F", "L", "K"};
   public final int[] hukumIconIds = {
           R.drawable.hukum_chircut_icon,
           R.drawable.hukum_fully_icon,
           R.drawable.hukum_heart_icon,
           R.drawable.hukum_kali_icon
   };
   /**
    * Set to true each time a bottom card play starts. animateBottomPlay clears it only on its path
    * without animation, where it keeps the card from being shown and removed from handCards twice.
    */
   public boolean bottomPlayPending = true;
   /**
    * Gate for taps on hand cards in onMyCardClicked and for the enabled and tint pass at the end
    * of redrawCards. sendBottomCard clears it at once, so a second quick tap cannot send another
    * card in the same turn.
    */
   public boolean canPlayCard = false;
   /**
    * Marks that the bottom seat has already played in the current trick. onCardReceived checks it
    * before animating, and handleWinOfRound and resetPlayViews clear it.
    */
   public boolean bottomCardPlayed = false;
   /**
    * Cleared by resetGame. onResume redraws the hand during dealing only while this is true.
    */
   public boolean isActive = true;
   /**
    * True only while it is the bottom seat's turn inside a trick; handleTurnUpdate sets it. While
    * it is set, resetPlayViews turns play back on and applies the follow-suit tint.
    */
   public boolean isRoundActive = false;
   /**
    * Seat numbers as every event uses them: 1 bottom, 2 left, 3 top, 4 right. In getWinnerSeat
    * play moves 1, 2, 3, 4 and wraps, so after the left seat comes the top seat.
    */
   public final int seatBottom;
   public final int seatLeft;
   public final int seatTop;
   public final int seatRight;
   /**
    * The strongest card of the trick so far, as pickHighestCard tracks it. Its second dash field
    * must parse as an int whenever two cards are compared.
    */
   public String bestCard;
   public String trumpSuit;
   public String lastMessage;
   public String cardCode;
   public int stepCount;
   /**
    * Base length of the card animations, 400 ms. The hukum moves run for 300 ms (this minus 100),
    * and the rotation of a played card runs for 350 ms after a 50 ms start offset.
    */
   public final long animDuration;
   public String currentHukam;
   public int hukamSeat;
   public boolean isHukamSet;
   /**
    * Maps seat keys such as "bottom_user_id" to cards, read by pickHighestCard. animateTrickCards
    * clears it at the start of each collection, and resetGame clears it too.
    */
   public HashMap<String, String> cardMap;
   /**
    * Grey at alpha 150 of 255, laid over hand cards that may not be played right now.
    */
   public final int dimColor;
   /**
    * Fully transparent, so using it as the colour filter leaves a card looking untinted. The code
    * applies it to undo dimColor.
    */
   public final int highlightColor;
   public final ArrayList activeCardList;
   /**
    * Ten coin icons built in onCreate and added to coinCollectLayout, all starting GONE.
    */
   public final ImageView[] coinImageViews;
   public boolean isGameStarted;
   /**
    * Table stake in chips. It is 100 until onCreate calls applyAmount. showRoundResult pays a
    * winner twice this amount and lists each loser at minus this amount.
    */
   public long bidChips;
   /**
    * The constructor fixes this at "N". sendTableOfCards, sendBottomCard and handleTurnUpdate
    * compare it with "K" to decide how a seat that cannot follow the led suit reports trump.
    */
   public final String gameMode;
   public boolean redistributionChecked;
   /**
    * The GameDialogs object from getInstance(). This table reads its bonus timer fields, its stake
    * choice, minBet, tableName and savedAmount from it.
    */
   public final GameDialogs gameConfig;
   /**
    * Points the bidding side needs, copied from currentBid by endBidding. isRoundOver compares the
    * bidding team's total with it.
    */
   public int targetPoints;
   /**
    * Thirteen face, shadow and back image views created in onCreate without a layout. resetTable
    * hides all of them.
    */
   public final ImageView[] cardFaceViews;
   public final ImageView[] cardShadowViews;
   public final ImageView[] cardBackViews;
   public boolean isHukamSet2;
   public boolean isGameOver;
   public boolean isPlaying;
   public boolean is29CardGame;
   /**
    * The 32 card codes, each made of a suit letter, a rank and a trailing field. Index i here
    * picks image i in both cardBackgroundRes and cardDrawables, so the three arrays must keep the
    * same order and length.
    */
   public final String[] cardCodes;
   /**
    * Card artwork used for cards of the trump suit, parallel to cardCodes. Any card whose code
    * contains the trump suit takes its image from here instead of from cardDrawables.
    */
   public final int[] cardBackgroundRes;
   /**
    * Normal card artwork, parallel to cardCodes.
    */
   public final int[] cardDrawables;
   public boolean isDealing;
   /**
    * Round state shared by every method: the hand list of each seat, the dealt cards, the current
    * trick, the led suit, the trump suit and the trump card.
    */
   public final GameState gameState;
   public final Random random;
   public final ImageView[] bonusTimeFrames;
   public final TextView[] bonusTimeTexts;
   public final TextView[] bonusChipTexts;
   public final long[] bonusChipAmounts;
   /**
    * Bonus timer lengths in ms, indexed by the bonus collect count: 1, 2, 3 and 5 minutes, which
    * formatElapsedTime shows as "01:00" through "05:00".
    */
   public final long[] delayValues;
   public int bottomPoints;
   public int bidNorth;
   public int bidEast;
   public int bidSouth;
   public int bidWest;
   /**
    * Team totals. A is seats 1 and 3, B is seats 2 and 4. sendWinOfRound adds each trick's points,
    * and isRoundOver reads both totals.
    */
   public int teamAPoints;
   public int teamBPoints;
   /**
    * Points the other side may take before the bid fails: 28 minus targetPoints, so a bid of 17
    * leaves 11.
    */
   public int remainingPoints;
   /**
    * Passes since the last raise. handleBid and evaluateBid add one for each pass and set it back
    * to 0 on a raise.
    */
   public int consecutivePasses;
   /**
    * Seat that led the current trick. handleTurnUpdate sets it on the first turn of a trick, and
    * handleWinOfRound resets it to 0.
    */
   public int trickLeadSeat;
   public int currentSeat;
   public String leadCard;
   /**
    * Last bid text per seat, either "Pass" or a number: index 0 is bottom, 1 left, 2 top, 3 right.
    */
   public final String[] bidResults;
   /**
    * Highest bid so far, 0 before anyone bids. updateBidButtons disables every bid button up to
    * and including it.
    */
   public int currentBid;
   /**
    * Seat of the highest bidder, 0 until someone raises. sendOhcMessage uses it to decide which
    * hand gets the trump card back, and redrawCards uses it for the lead rule.
    */
   public int bidderSeat;
   /**
    * True when the bidder sits at the bottom or top, so isRoundOver measures team A against the
    * bid. Otherwise it measures team B.
    */
   public boolean isPartnerBid;
   /**
    * The dealer seat. setCurrentSeat starts bidding with the next seat in play order, so the
    * default of 4 starts the bidding with the bottom seat.
    */
   public int dealerSeat;
   public int currentSeat2;
   public int turnIndex;
   /**
    * Outcome read by showRoundResult. isRoundOver sets it when it reports the round settled, and
    * resetGame puts it back to true.
    */
   public boolean playerTeamWon;
   /**
    * onPause and onStop set it and onResume clears it. While it is set, showRoundResult defers its
    * final step.
    */
   public boolean wasPaused;
   public Dialog tableInfoDialog;
   public final int bidLimit;
   /**
    * Number of entries from which the computer seats' names and avatars are drawn. The three picks
    * must all differ, so it must be at least 3.
    */
   public int playerCount;
   /**
    * Per-seat user info, looked up with keys such as "left_user_id" and "left_user_name". An id of
    * "comp" makes avatar and gift taps return early.
    */
   public final HashMap userInfoMap;
   /**
    * SystemClock.elapsedRealtime of the last accepted tap. onMyCardClicked (750 ms window) and
    * onClick (1000 ms window) share it, so a card tap also delays the next button tap, and a
    * button tap delays the next card tap.
    */
   public long lastClickTime;
   /**
    * The round result built by showRoundResult, shaped as {"data": {...}}. It stays in place after
    * the call.
    */
   public JSONObject resultJson;
   /**
    * Both listeners get this activity when constructed, but onCreate is what attaches them to the
    * hand slots.
    */
   public final CardTouchListener cardTouchListener;
   public final PlayingActivityClickListener cardClickListener;
   /**
    * Cleared by startTimer each time the bonus countdown starts.
    */
   public boolean isBonusReady;
   public boolean isSortEnabled;
   /**
    * The one running turn-timer animation. startTurnTimer cancels it before starting the next, so
    * only one seat's ring fills at a time.
    */
   public ObjectAnimator turnTimer;

   /**
    * Sets plain values only. No view exists yet, so every method that touches a view has to wait
    * until onCreate has bound it.
    */
   public PlayingActivity() {
      seatBottom = 1;
      seatLeft = 2;
      seatTop = 3;
      seatRight = 4;
      bestCard = "";
      trumpSuit = "";
      lastMessage = "";
      cardCode = "";
      stepCount = 5;
      animDuration = 400L;
      currentHukam = "";
      hukamSeat = 0;
      isHukamSet = false;
      cardMap = new HashMap<>();
      dimColor = Color.argb(150, 77, 77, 77);
      highlightColor = Color.argb(0, 0, 0, 0);
      activeCardList = new ArrayList<>();
      coinImageViews = new ImageView[10];
      isGameStarted = true;
      bidChips = 100L;
      gameMode = "N";
      redistributionChecked = false;
      gameConfig = GameDialogs.getInstance();
      targetPoints = 0;
      cardFaceViews = new ImageView[13];
      cardShadowViews = new ImageView[13];
      cardBackViews = new ImageView[13];
      isHukamSet2 = false;
      isGameOver = false;
      isPlaying = false;
      is29CardGame = false;
      cardCodes = new String[]{
              "S-14-1", "S-7-1", "S-8-1", "S-9-1", "S-10-1", "S-11-1", "S-12-1", "S-13-1",
              "F-14-1", "F-7-1", "F-8-1", "F-9-1", "F-10-1", "F-11-1", "F-12-1", "F-13-1",
              "K-14-1", "K-7-1", "K-8-1", "K-9-1", "K-10-1", "K-11-1", "K-12-1", "K-13-1",
              "L-14-1", "L-7-1", "L-8-1", "L-9-1", "L-10-1", "L-11-1", "L-12-1", "L-13-1"
      };
      cardBackgroundRes = new int[]{
              R.drawable.card_hukum_c_1, R.drawable.card_hukum_c_7, R.drawable.card_hukum_c_8, R.drawable.card_hukum_c_9, R.drawable.card_hukum_c_10, R.drawable.card_hukum_c_11, R.drawable.card_hukum_c_12, R.drawable.card_hukum_c_13,
              R.drawable.card_hukum_f_1, R.drawable.card_hukum_f_7, R.drawable.card_hukum_f_8, R.drawable.card_hukum_f_9, R.drawable.card_hukum_f_10, R.drawable.card_hukum_f_11, R.drawable.card_hukum_f_12, R.drawable.card_hukum_f_13,
              R.drawable.card_hukum_k_1, R.drawable.card_hukum_k_7, R.drawable.card_hukum_k_8, R.drawable.card_hukum_k_9, R.drawable.card_hukum_k_10, R.drawable.card_hukum_k_11, R.drawable.card_hukum_k_12, R.drawable.card_hukum_k_13,
              R.drawable.card_hukum_l_1, R.drawable.card_hukum_l_7, R.drawable.card_hukum_l_8, R.drawable.card_hukum_l_9, R.drawable.card_hukum_l_10, R.drawable.card_hukum_l_11, R.drawable.card_hukum_l_12, R.drawable.card_hukum_l_13
      };
      cardDrawables = new int[]{
              R.drawable.card_c_1, R.drawable.card_c_7, R.drawable.card_c_8, R.drawable.card_c_9, R.drawable.card_c_10, R.drawable.card_c_11, R.drawable.card_c_12, R.drawable.card_c_13,
              R.drawable.card_f_1, R.drawable.card_f_7, R.drawable.card_f_8, R.drawable.card_f_9, R.drawable.card_f_10, R.drawable.card_f_11, R.drawable.card_f_12, R.drawable.card_f_13,
              R.drawable.card_k_1, R.drawable.card_k_7, R.drawable.card_k_8, R.drawable.card_k_9, R.drawable.card_k_10, R.drawable.card_k_11, R.drawable.card_k_12, R.drawable.card_k_13,
              R.drawable.card_l_1, R.drawable.card_l_7, R.drawable.card_l_8, R.drawable.card_l_9, R.drawable.card_l_10, R.drawable.card_l_11, R.drawable.card_l_12, R.drawable.card_l_13
      };
      isDealing = false;
      gameState = new GameState();
      random = new Random();
      bonusTimeFrames = new ImageView[4];
      bonusTimeTexts = new TextView[4];
      bonusChipTexts = new TextView[4];
      // Each option doubles the one before it: 100, 200, 400 and 800 chips.
      bonusChipAmounts = new long[]{100L, 200L, 400L, 800L};
      delayValues = new long[]{60000L, 120000L, 180000L, 300000L};
      bottomPoints = 0;
      bidNorth = 0;
      bidEast = 0;
      bidSouth = 0;
      bidWest = 0;
      teamAPoints = 0;
      teamBPoints = 0;
      remainingPoints = 0;
      consecutivePasses = 0;
      trickLeadSeat = 0;
      currentSeat = 1;
      leadCard = "";
      bidResults = new String[]{"0", "0", "0", "0"};
      currentBid = 0;
      bidderSeat = 0;
      isPartnerBid = false;
      dealerSeat = 4;
      currentSeat2 = 0;
      turnIndex = 0;
      playerTeamWon = false;
      wasPaused = false;
      tableInfoDialog = null;
      bidLimit = 26;
      playerCount = 4;
      userInfoMap = new HashMap<>();
      lastClickTime = 0L;
      resultJson = null;
      cardTouchListener = new CardTouchListener(1, this);
      cardClickListener = new PlayingActivityClickListener(this);
      isBonusReady = false;
      // The stakes a table can be played for, as GameDialogs.chipThresholds lists them.
      amountOptions = new long[]{500L, 1000L, 2500L, 5000L, 10000L, 25000L, 50000L, 100000L};
   }

   // Groups the cards by suit in the order S, F, L, K, each suit sorted from highest to lowest value.
   public static ArrayList sortCards(ArrayList cards) {
      // Builds a new list. The caller's list is only reordered in place by the first sort. A card
      // whose code starts with none of the four letters is not copied, and duplicates are kept.
      ArrayList sortedCards = new ArrayList();

      try {
         // Sorts the raw strings of the caller's list in place. Any exception is only printed, and
         // the numeric passes below still run.
         Collections.sort(cards);
      } catch (Exception e) {
         e.printStackTrace();
      }
      //Chircut
      ArrayList cardList = new ArrayList();
      for (int i = 0; i < cards.size(); i++) {
         if (((String) cards.get(i)).startsWith("S")) {
            // Removing the dashes and the suit letter leaves one number per card: "S-14-1" gives
            // 141 and "S-7-1" gives 71. So numeric order is rank order as long as the trailing
            // field is a single digit.
            cardList.add(Integer.valueOf(((String) cards.get(i)).replace("-", "").replace("S", "")));
         }
      }

      try {
         Collections.sort(cardList);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Reversing the ascending sort puts the highest rank first: 141, 131, 121 and so on down to
      // 71.
      Collections.reverse(cardList);

      for (int i = 0; i < cardList.size(); i++) {
         String one = String.valueOf(cardList.get(i));
         // Rebuilds rank and trailing field from the number. Three digits split after two ("141"
         // becomes "14-1"); anything else splits after one ("71" becomes "7-1"). Only two- and
         // three-digit values come back whole.
         String cardName = (one.length() == 3 ? one.substring(0, 2) + "-" + one.charAt(2) : String.valueOf(one.charAt(0)) + "-" + one.charAt(1));
         sortedCards.add("S-" + cardName);
      }

      //Fully
      cardList = new ArrayList();
      for (int i = 0; i < cards.size(); i++) {
         if (((String) cards.get(i)).startsWith("F")) {
            // Each later pass repeats the same strip, sort, reverse and rebuild for its own letter
            // and appends its cards after the earlier suits.
            cardList.add(Integer.valueOf(((String) cards.get(i)).replace("-", "").replace("F", "")));
         }
      }

      try {
         Collections.sort(cardList);
         Collections.reverse(cardList);
      } catch (Exception e) {
         e.printStackTrace();
      }

      for (int i = 0; i < cardList.size(); i++) {
         String one = String.valueOf(cardList.get(i));
         String cardName = (one.length() == 3 ? one.substring(0, 2) + "-" + one.charAt(2) : String.valueOf(one.charAt(0)) + "-" + one.charAt(1));
         sortedCards.add("F-" + cardName);
      }

      //Heart
      cardList = new ArrayList();
      for (int i = 0; i < cards.size(); i++) {
         if (((String) cards.get(i)).startsWith("L")) {
            cardList.add(Integer.valueOf(((String) cards.get(i)).replace("-", "").replace("L", "")));
         }
      }

      try {
         Collections.sort(cardList);
         Collections.reverse(cardList);
      } catch (Exception e) {
         e.printStackTrace();
      }

      for (int i = 0; i < cardList.size(); i++) {
         String one = String.valueOf(cardList.get(i));
         String cardName = (one.length() == 3 ? one.substring(0, 2) + "-" + one.charAt(2) : String.valueOf(one.charAt(0)) + "-" + one.charAt(1));
         sortedCards.add("L-" + cardName);
      }

      //Kali
      cardList = new ArrayList();
      for (int i = 0; i < cards.size(); i++) {
         if (((String) cards.get(i)).startsWith("K")) {
            cardList.add(Integer.valueOf(((String) cards.get(i)).replace("-", "").replace("K", "")));
         }
      }

      try {
         Collections.sort(cardList);
         Collections.reverse(cardList);
      } catch (Exception e) {
         e.printStackTrace();
      }

      for (int i = 0; i < cardList.size(); i++) {
         String one = String.valueOf(cardList.get(i));
         String cardName = (one.length() == 3 ? one.substring(0, 2) + "-" + one.charAt(2) : String.valueOf(one.charAt(0)) + "-" + one.charAt(1));
         sortedCards.add("K-" + cardName);
      }

      return sortedCards;
   }

    public ImageView playingCard;
    public ImageView leftPlayedCard;
    /**
     * Flying cards carry a card from a seat to the table, and the matching played-card view then
     * holds it where it rests.
     */
    public ImageView topFlyingCard;
    public ImageView leftFlyingCard;
    public ImageView rightFlyingCard;
    public ImageView hukumCard4;
    public View handView;
    public TextView dealerIconTop;
    /**
     * Index of the left seat's name and avatar in the GameDialogs arrays. partnerIndex and
     * secondOpponentIndex hold the indices for the top and right seats.
     */
    public int firstOpponentIndex;
    public TextView dealerIconRight;
    public ImageView bottomUserGiftIcon;
    public ImageView rightGiftIcon;
    public FrameLayout timerFrame;
    public ImageView topGiftIcon;
    public ImageView leftGiftIcon;
    public ConstraintLayout timeListLayout;
    public TextView bottomUserName;
    public ImageView trumpCardImage;
    public TextView textRoomStatus;
    /**
     * Score totals filled by sendWinOfRound: bottomPoints, leftPoints, topPoints and
     * rightPoints hold seats 1 to 4; teamAPoints holds the team of seats 1 and 3, teamBPoints the
     * team of the rest.
     */
    public int topPoints;
    public int rightPoints;
    public int leftPoints;

    /**
     * Matches the tapped view against the eight hand slots and passes the matching index to
     * sendBottomCard, which reads handCards at that same index.
     */
    public static void onMyCardClicked(PlayingActivity activity, View view) {
        // Ignore taps that come within 750 ms of the previous one
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 750) return;
        // Stored once the window check passes, even when the panel check or the slot check below
        // then ignores the tap, so an ignored tap still restarts the window.
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // Card taps are ignored while the open-hukum panel shows.
        if (activity.openHukumPanel.getVisibility() != View.VISIBLE) {
            for (int i = 0; i < activity.cardImages.length; i++) {
                ImageView cardView = activity.cardImages[i];
                // A tap counts only while canPlayCard is set and the slot is enabled. redrawCards
                // disables slots that break the follow-suit rule or the rule about the hidden
                // trump suit.
                if (view == cardView && activity.canPlayCard && cardView.isEnabled()) {
                    SoundManager.playCardSound();
                    // The in-game menu is closed and the seat buttons are re-enabled before the
                    // card goes out.
                    if (activity.backMenuFrame.getVisibility() == View.VISIBLE) {
                        activity.backMenuFrame.setVisibility(View.GONE);
                        activity.backMenuFrame.startAnimation(activity.slideOutAnimation);
                        activity.setButtonsEnabled(true);
                    }
                    Log.e("playing ", "_____RUSH____MYCARD");
                    activity.sendBottomCard(i);
                }
            }
        }
    }

    /**
     * Text before the first dash: "L-10-1" gives "L". A string with no dash comes back whole, so
     * "N" gives "N".
     */
    public static String getCardSuit(String s) {
        return s.split("-")[0];
    }

    /**
     * The second dash field as an int: "L-10-1" gives 10. A string with fewer than two fields,
     * such as "N" or "", throws.
     */
    public static int getCardRank(String s) {
        return Integer.parseInt(s.split("-")[1]);
    }

    /**
     * Returns the winning card of currentSuit among onTableCards, with no seat attached. The match
     * is a substring test, which works here because a suit letter only ever appears as the first
     * character of a code.
     */
    public static String findTrickWinner(String currentSuit, ArrayList onTableCards) {
        ArrayList<String> matchingCards = new ArrayList<>();
        for (int index = 0; index < onTableCards.size(); index++) {
            if (((String) onTableCards.get(index)).contains(currentSuit)) {
                matchingCards.add((String) onTableCards.get(index));
            }
        }
        String winningCard = "N";
        // Seeds the numeric fallback with the rank of the first match. When nothing matches,
        // get(0) throws IndexOutOfBoundsException; that happens, for example, when currentSuit is
        // "N".
        int rank = getCardRank(matchingCards.get(0));

        // Ranks 11, 9, 14 and 10 beat all others in that order, whatever their numeric value. A
        // trick holding L-14-1 and L-9-1 is therefore won by L-9-1.
        if (hasCardWithRank(11, matchingCards)) {
            winningCard = findCardWithRank(11, matchingCards);
        } else if (hasCardWithRank(9, matchingCards)) {
            winningCard = findCardWithRank(9, matchingCards);
        } else if (hasCardWithRank(14, matchingCards)) {
            winningCard = findCardWithRank(14, matchingCards);
        } else if (hasCardWithRank(10, matchingCards)) {
            winningCard = findCardWithRank(10, matchingCards);
        } else {
            // Only ranks 7, 8, 12 and 13 reach this loop, and they are compared numerically. The
            // >= test lets a later equal rank replace an earlier one. The seeded first card always
            // passes, so "N" is never returned from here.
            for (int index = 0; index < matchingCards.size(); index++) {
                if (getCardRank(matchingCards.get(index)) >= rank) {
                    rank = getCardRank(matchingCards.get(index));
                    winningCard = matchingCards.get(index);
                }
            }
        }
        return winningCard;
    }

    /**
     * Returns the first card with the given rank, or an empty string when none has it.
     */
    public static String findCardWithRank(int rank, ArrayList cards) {
        for (int index = 0; index < cards.size(); index++) {
            if (rank == getCardRank((String) cards.get(index))) {
                return (String) cards.get(index);
            }
        }
        return "";
    }

    /**
     * True as soon as one card's parsed rank equals rank. A card that does not parse throws before
     * the cards after it are checked.
     */
    public static boolean hasCardWithRank(int rank, ArrayList cards) {
        int index = 0;
        while (index < cards.size()) {
            if (rank == getCardRank((String) cards.get(index))) {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Reveals the trump. It builds an "OHC" event naming the chooser as seat and the bidder as
     * hseat, puts the trump card back into the bidder's list, and hands the event to
     * handleHukamOpened on the same thread.
     */
    public final void sendOhcMessage(int selectedBy) {
        try {
            JSONObject data = new JSONObject();
            data.put("seat", selectedBy);
            data.put("hseat", bidderSeat);
            // hukam is the suit of the trump card. When trumpCard is null, getCardSuit throws and
            // the catch below drops the whole reveal, including the return of the card.
            data.put("hukam", getCardSuit(gameState.trumpCard));
            data.put("card", gameState.trumpCard);
            data.put("cseat", gameState.cardSeat);

            JSONObject event = new JSONObject();
            event.put("data", data);
            event.put("en", "OHC");
            // The trump card goes back into the bidder's hand before dispatch, so a redraw inside
            // handleHukamOpened already shows it. A bidderSeat of 0 matches no branch, and the
            // card goes back to nobody.
            if (bidderSeat == seatBottom) {
                gameState.handCards.add(gameState.trumpCard);
            } else if (bidderSeat == seatLeft) {
                gameState.leftCards.add(gameState.trumpCard);
            } else if (bidderSeat == seatTop) {
                gameState.topCards.add(gameState.trumpCard);
            } else if (bidderSeat == seatRight) {
                gameState.rightCards.add(gameState.trumpCard);
            }
            handleHukamOpened(event.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the turn reminder unless the PUSH_NOTI preference is false; it defaults to true.
     * Tapping the notification brings this activity forward with the ReloadData extra set.
     */
    public final void showPushNotification() {
        try {
            if (PreferenceManager.prefs.getBoolean("PUSH_NOTI", true)) {
                int i;
                Intent intent = new Intent(this, PlayingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("ReloadData", true);
                // PendingIntent.FLAG_IMMUTABLE exists only from API 23, so older devices pass 0.
                if (Build.VERSION.SDK_INT >= 23) {
                    i = PendingIntent.FLAG_IMMUTABLE;
                } else {
                    i = 0;
                }
                Notification notification = buildTurnNotification(this, PendingIntent.getActivity(this, 0, intent, i));
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationManager systemService = (NotificationManager) getSystemService("notification");
                Objects.requireNonNull(systemService);
                // Always uses notification id 0, so a new reminder replaces the previous one
                // instead of stacking. onResume cancels all of them.
                systemService.notify(0, notification);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Gives the turn to a seat through a "PT" event with a 12000 ms limit; "hs" comes from
     * lacksCurrentSuit only while trump is unset.
     */
    public final void sendPlayTurn(int seat) {
        try {
            JSONObject data = new JSONObject();
            data.put("seat", seat);
            data.put("cs", gameState.currentSuit);
            // Twelve seconds, the same 12000 ms that the ring of startTurnTimer takes to fill.
            data.put("time", 12000);
            if (gameState.trumpSuit.equals("N")) {
                // With trump unset, hs is 1 when the seat holds no card of the led suit.
                // handleTurnUpdate then treats the turn as a trump reveal instead of a normal
                // play.
                data.put("hs", lacksCurrentSuit(seat));
            } else {
                data.put("hs", 0);
            }

            JSONObject event = new JSONObject();
            event.put("data", data);
            event.put("en", "PT");
            // Dispatched synchronously, so the turn has started before this method returns.
            handleTurnUpdate(event.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps dealerSeat to a seat: 4 to bottom, 1 or 5 to left, 2 to top, 3 to right, anything
     * else to 0. It then opens bidding for that seat.
     */
    public final void setCurrentSeat() {
        int currentSeat;
        if (dealerSeat == seatRight) {
            currentSeat = this.seatBottom;
        } else if (dealerSeat == seatBottom || dealerSeat == 5) {
            currentSeat = this.seatLeft;
        } else if (dealerSeat == seatLeft) {
            currentSeat = this.seatTop;
        } else if (dealerSeat == seatTop) {
            currentSeat = this.seatRight;
        } else {
            currentSeat = 0;
        }
        // Stored before showBidSelection runs. For example, the default dealerSeat 4 gives seat 1,
        // so the bottom seat's bid panel opens.
        this.gameState.currentSeat = currentSeat;
        this.showBidSelection(currentSeat);
    }

    /**
     * Plays for a computer seat. The strategy picks the card, the seat's void flags are updated,
     * and a "TOC" event goes through onCardReceived just as the bottom seat's plays do.
     */
    public final void sendTableOfCards(int seat) {
        try {
            JSONObject data = new JSONObject();
            data.put("seat", seat);
            String currentSuit = gameState.currentSuit;
            // Checked before the card leaves the hand, because this value feeds hs below.
            int seatAvail = lacksCurrentSuit(seat);
            String card = gameState.strategy.chooseCard(seat);
            // When a seat plays trump on a different led suit, markSuit records the led suit in
            // that seat's void array. On a lead currentSuit is "N", which markSuit ignores, so no
            // void is recorded.
            if (!gameState.currentSuit.equals(getCardSuit(card))) {
                if (card.split("-")[0].equals(gameState.trumpSuit)) {
                    if (seat == seatBottom) {
                        markSuit(gameState.bottomVoids, gameState.currentSuit);
                    } else if (seat == seatLeft) {
                        markSuit(gameState.leftVoids, gameState.currentSuit);
                    } else if (seat == seatRight) {
                        markSuit(gameState.rightVoids, gameState.currentSuit);
                    } else if (seat == seatTop) {
                        markSuit(gameState.topVoids, gameState.currentSuit);
                    }
                }
            }
            data.put("card", card);
            // hs and hukam are filled only in mode "K" while no trump is set ("N"); hukam takes
            // the played card's suit only when lacksCurrentSuit gave 1.
            if (this.gameMode.equals("K") && gameState.trumpSuit.equals("N")) {
                data.put("hs", seatAvail);
                if (seatAvail == 1) {
                    data.put("hukam", card.split("-")[0]);
                } else {
                    data.put("hukam", "N");
                }
            } else {
                data.put("hs", 0);
                data.put("hukam", "N");
            }

            // A lead sets cs to the card's own suit; leading "F-9-1" makes cs "F". onCardReceived
            // then stores it as currentSuit.
            if (gameState.currentSuit.equals("N")) {
                data.put("cs", card.split("-")[0]);
            } else {
                data.put("cs", gameState.currentSuit);
            }
            JSONObject event = new JSONObject();
            event.put("data", data);
            event.put("en", "TOC");
            onCardReceived(event.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the bottom seat it closes the menu, records the seat as leadSeat and enables play before
     * redrawCards, so the redraw applies the playable tint. For any other seat it starts a turn
     * for gameState.currentSeat, which is not necessarily the seat passed in.
     */
    public final void onTimerFinished(int seat) {
        // timerFrame is re-enabled first, whichever seat is passed.
        this.timerFrame.setEnabled(true);
        if (seat == this.seatBottom) {
            if (this.backMenuFrame.getVisibility() == View.VISIBLE) {
                this.backMenuFrame.setVisibility(View.GONE);
                this.backMenuFrame.startAnimation(this.slideOutAnimation);
                this.setButtonsEnabled(true);
            }
            this.gameState.leadSeat = seat;
            this.canPlayCard = true;
            redrawCards();
        } else {
            this.sendPlayTurn(this.gameState.currentSeat);
        }
    }

    /**
     * Seats 1 and 3 score for "teama" and every other seat for "teamb", and the trick's points
     * also go to the winner's own counter. A trick worth 4 won by seat 3 adds 4 to teamAPoints and
     * to topPoints, which is reported as "s3_cnt". Totals only grow here.
     */
    public final void sendWinOfRound(int winningSeat) {
        try {
            JSONObject data = new JSONObject();
            data.put("w", winningSeat);
            if (winningSeat == seatBottom || winningSeat == seatTop) {
                // countCardPoints reads gameState.trickCards, so this must run before
                // handleWinOfRound clears the trick. It is recomputed for each total and gives the
                // same value each time.
                this.teamAPoints += this.countCardPoints();

                if (winningSeat == seatBottom) {
                    this.bottomPoints += this.countCardPoints();
                } else {
                    this.topPoints += this.countCardPoints();
                }
            } else {
                this.teamBPoints += this.countCardPoints();
                if (winningSeat == seatLeft) {
                    this.leftPoints += this.countCardPoints();
                } else {
                    this.rightPoints += this.countCardPoints();
                }
            }
            // The event carries running totals, not the trick's own points, so handleWinOfRound
            // can write them straight into the score views.
            data.put("s1_cnt", this.bottomPoints);
            data.put("s2_cnt", this.leftPoints);
            data.put("s3_cnt", this.topPoints);
            data.put("s4_cnt", this.rightPoints);
            data.put("teama", this.teamAPoints);
            data.put("teamb", this.teamBPoints);

            JSONObject event = new JSONObject();
            event.put("data", data);
            event.put("en", "WOR");
            handleWinOfRound(event.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the table after a trick or before a lead. It stops every animation on the played and
     * flying cards, hides those cards, and resets the hand tint.
     */
    public final void resetPlayViews() {
        this.canPlayCard = false;
        this.bottomCardPlayed = false;
        if (this.leftFlyingCard.getAnimation() != null) {
            this.leftFlyingCard.clearAnimation();
        }
        if (this.topFlyingCard.getAnimation() != null) {
            this.topFlyingCard.clearAnimation();
        }
        if (this.rightFlyingCard.getAnimation() != null) {
            this.rightFlyingCard.clearAnimation();
        }
        if (this.bottomCard.getAnimation() != null) {
            this.bottomCard.clearAnimation();
        }
        if (this.leftPlayedCard.getAnimation() != null) {
            this.leftPlayedCard.clearAnimation();
        }
        if (this.topPlayedCard.getAnimation() != null) {
            this.topPlayedCard.clearAnimation();
        }
        if (this.rightPlayedCard.getAnimation() != null) {
            this.rightPlayedCard.clearAnimation();
        }
        // Flying cards become GONE, but the resting played cards become INVISIBLE, so they keep
        // their place in the layout for the next trick's animations.
        this.leftFlyingCard.setVisibility(View.GONE);
        this.topFlyingCard.setVisibility(View.GONE);
        this.rightFlyingCard.setVisibility(View.GONE);
        this.bottomCard.setVisibility(View.INVISIBLE);
        this.leftPlayedCard.setVisibility(View.INVISIBLE);
        this.topPlayedCard.setVisibility(View.INVISIBLE);
        this.rightPlayedCard.setVisibility(View.INVISIBLE);
        // cardImages holds only eight slots, so this loop needs a hand of eight cards or fewer
        // even though its bound is 13.
        for (int i = 0; i < this.gameState.handCards.size(); i++) {
            if (i < 13) {
                this.cardImages[i].setColorFilter(this.highlightColor);
            }
        }
        // During an active round, cards containing the led suit stay highlighted. The others are
        // dimmed only when handHasCurrentSuit is true, and since that test does not depend on
        // the card, either all off-suit cards dim or none do.
        if (this.isRoundActive) {
            this.canPlayCard = true;
            for (int i2 = 0; i2 < this.gameState.handCards.size(); i2++) {
                if (this.gameState.handCards.get(i2).contains(this.gameState.currentSuit)) {
                    if (i2 < 13) {
                        this.cardImages[i2].setColorFilter(this.highlightColor);
                    }
                } else if (i2 < 13) {
                    if (handHasCurrentSuit()) {
                        this.cardImages[i2].setColorFilter(this.dimColor);
                    } else {
                        this.cardImages[i2].setColorFilter(this.highlightColor);
                    }
                }
            }
        }
    }

    /**
     * Locks or unlocks the back button and every avatar and gift icon together. Callers pass false
     * when the in-game menu slides in and true when it slides out, so seat taps are off while the
     * menu is showing.
     */
    public final void setButtonsEnabled(boolean enabled) {
        this.backButton.setEnabled(enabled);
        this.rightAvatar.setEnabled(enabled);
        this.bottomUserGiftIcon.setEnabled(enabled);
        this.leftAvatar.setEnabled(enabled);
        this.topGiftIcon.setEnabled(enabled);
        this.avatarTop.setEnabled(enabled);
        this.rightGiftIcon.setEnabled(enabled);
        this.avatarBottom.setEnabled(enabled);
        this.leftGiftIcon.setEnabled(enabled);
    }

    // Shows only the dealer icon of the given seat
    public final void showDealerIcon(int seat) {
        this.dealerIconBottom.setVisibility(View.GONE);
        this.dealerIconTop.setVisibility(View.GONE);
        this.dealerIconLeft.setVisibility(View.GONE);
        this.dealerIconRight.setVisibility(View.GONE);
        if (seat == this.seatBottom) {
            this.dealerIconBottom.setVisibility(View.VISIBLE);
        } else if (seat == this.seatLeft) {
            this.dealerIconLeft.setVisibility(View.VISIBLE);
        } else if (seat == this.seatRight) {
            this.dealerIconRight.setVisibility(View.VISIBLE);
        } else if (seat == this.seatTop) {
            this.dealerIconTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the bonus timer views. onCreate calls it after the fonts are loaded, because the
     * typefaces are applied here.
     */
    public final void bindViews() {
        // Clicks on timerFrame go to MagicBoxClickListener, and onTimerFinished enables the frame
        // again.
        timerFrame = findViewById(com.welritia.twentyeightcardgameoffline.R.id.frm_timer);
        timerFrame.setOnClickListener(new MagicBoxClickListener(this));

        textBonusTimer = findViewById(com.welritia.twentyeightcardgameoffline.R.id.tv_bonus_timer);
        // GameDialogs.scaleWidthF computes each size, and the size is applied as raw pixels.
        textBonusTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(24.0F));
        textBonusTimer.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);

        timeListLayout = findViewById(R.id.frm_time_list);
        // Starts hidden and on top of the other views. A tap on tableLayout in onClick hides it
        // again with the reverse scale animation.
        timeListLayout.setVisibility(View.INVISIBLE);
        timeListLayout.bringToFront();
        timeListLayout.invalidate();

        // Index k uses ids with suffix k + 1 (frm_time_1, tv_timer_1, tv_chips_1 and so on). The
        // name arrays, bonusChipAmounts and delayValues must be at least as long as bonusTimeFrames,
        // and each suffix needs a layout id, since a missing id yields 0 and a null view.
        for (int index = 0; index < bonusTimeFrames.length; index++) {
            int i = index + 1;
            bonusTimeFrames[index] = findViewById(getResources().getIdentifier("frm_time_" + i, "id", getPackageName()));
            bonusTimeTexts[index] = findViewById(getResources().getIdentifier("tv_timer_" + i, "id", getPackageName()));
            bonusChipTexts[index] = findViewById(getResources().getIdentifier("tv_chips_" + i, "id", getPackageName()));
            bonusTimeTexts[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(20.0F));
            bonusTimeTexts[index].setTypeface(FontLoader.poetsenFont, Typeface.BOLD);
            bonusChipTexts[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(20.0F));
            bonusChipTexts[index].setTypeface(FontLoader.poetsenFont, Typeface.BOLD);

            // tv_chips_ views show bonusChipAmounts values as chip amounts, and tv_timer_ views show
            // delayValues formatted as time.
            bonusChipTexts[index].setText(bonusChipAmounts[index] + " Chips");
            TextView textView = bonusTimeTexts[index];
            // For example, index 3 reads 300000 ms and shows "05:00".
            textView.setText("" + formatElapsedTime(delayValues[index]));
            bonusTimeFrames[index].setBackgroundResource(R.drawable.bgtimer);
        }
    }

    public ImageView topTurnIndicator;
    public ImageView rightTurnIndicator;
    public ImageView bottomTurnIndicator;
    public ImageView leftTurnIndicator;
    public TextView bottomChatBox;
    public ImageView topTurnHighlight;
    public ImageView rightTurnHighlight;
    public ImageView bottomTurnHighlight;
    public ImageView leftTurnHighlight;
    public ImageView leftTrumpSlot;
    public ImageView topTrumpSlot;
    public ImageView rightTrumpSlot;
    public Animation pulseAnimation;
    public TextView targetScoreText;
    /**
     * Vertical distance from a hand slot to the table centre. redrawCards sets it to a third of
     * bottomCard's bottom edge plus 25sdp, and animateHukam and animateBottomPlay negate it.
     */
    public int cardOffsetY;
    /**
     * The last card placed on each seat's resting view. The animate*Play methods set these,
     * handleWinOfRound empties them, and updateCardBackgrounds reads them when trump opens. They
     * start as null.
     */
    public String bottomCardCode;
    public String leftCardCode;
    public String rightCardCode;
    /**
     * True while the bid panel waits for the bottom seat. showBidSelection sets it;
     * showTrumpPrompt and updateLayoutForPhase clear it.
     */
    public boolean awaitingInput;

    /**
     * Moves the trump card towards the seat that chose it.
     */
    public final void animateHukam(final int seat, final int trumpIndex) {

        // Any running deck animation is cleared first, so the new set starts from the deck's
        // laid-out position.
        if (deckImage.getAnimation() != null)
            deckImage.clearAnimation();
        deckImage.setAnimation(null);
        if (seat == seatLeft) {
            AnimationSet animSet = new AnimationSet(true);
            // Moves 240sdp to the left, cut to whole pixels, while the 0.6 scale shrinks the card;
            // the move takes 300 ms (animDuration minus 100).
            float xTrans = -(int) (getResources().getDimension(R.dimen._240sdp));
            float yTrans = 0;
            Log.e(logTag, "ShowHukumAnimation: left x " + xTrans + " y " + yTrans);
            Animation translate = new TranslateAnimation(0, xTrans, 0, yTrans);
            translate.setDuration(animDuration - 100);
            animSet.addAnimation(translate);

            Animation scale = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(animDuration - 100);
            animSet.addAnimation(scale);

            animSet.setFillAfter(false);
            tableLayout.invalidate();
            refreshLayout();
            deckImage.setVisibility(View.VISIBLE);
            deckImage.startAnimation(animSet);
            // Each seat's set gets its own listener code: 1 left, 2 top, 3 right, 4 bottom.
            animSet.setAnimationListener(new PlayingAnimationListener3(this, 1));

        } else if (seat == seatTop) {
            AnimationSet animSet = new AnimationSet(true);
            float xTrans = 0;
            // Moves up by 115sdp toward the top seat.
            float yTrans = -(int) (getResources().getDimension(R.dimen._115sdp));
            Log.e(logTag, "ShowHukumAnimation: top x " + xTrans + " y " + yTrans);
            Animation translate = new TranslateAnimation(0, xTrans, 0, yTrans);
            translate.setDuration(animDuration - 100);
            animSet.addAnimation(translate);

            Animation scale = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(animDuration - 100);
            animSet.addAnimation(scale);

            animSet.setFillAfter(false);
            tableLayout.invalidate();
            refreshLayout();
            deckImage.setVisibility(View.VISIBLE);
            deckImage.startAnimation(animSet);
            animSet.setAnimationListener(new PlayingAnimationListener3(this, 2));

        } else if (seat == seatRight) {
            AnimationSet animSet = new AnimationSet(true);
            // Mirror of the left move: 240sdp to the right.
            float xTrans = (int) (getResources().getDimension(R.dimen._240sdp));
            float yTrans = 0;
            Log.e(logTag, "ShowHukumAnimation: x " + xTrans + " y " + yTrans);
            Animation translate = new TranslateAnimation(0, xTrans, 0, yTrans);
            translate.setDuration(animDuration - 100);
            animSet.addAnimation(translate);

            Animation scale = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(animDuration - 100);
            animSet.addAnimation(scale);

            animSet.setFillAfter(false);
            tableLayout.invalidate();
            deckImage.setVisibility(View.VISIBLE);
            deckImage.startAnimation(animSet);
            animSet.setAnimationListener(new PlayingAnimationListener3(this, 3));
        } else if (seat == seatBottom) {

            // Only this branch reads trumpIndex, so it must lie in 0..7 (cardImages and cardOffsetsX
            // both hold 8 entries), and cardImages[trumpIndex] must already be set. The card first
            // slides by its stored offsets over a fixed 500 ms. animSet is not started here; it is
            // handed to CardAnimationListener along with trumpIndex.
            if (cardImages[trumpIndex].getAnimation() != null)
                cardImages[trumpIndex].clearAnimation();

            // cardOffsetsX gives the x offset and cardOffsetY the y offset, both negated; e.g.
            // cardOffsetsX[2] = 120 and cardOffsetY = 300 move the card by (-120, -300) px.
            float xTrans = 0 - cardOffsetsX[trumpIndex];
            float yTrans = 0 - cardOffsetY;

            Animation translate = new TranslateAnimation(0, xTrans, 0, yTrans);
            translate.setDuration(500);
            translate.setFillAfter(false);
            cardImages[trumpIndex].startAnimation(translate);

            AnimationSet animSet = new AnimationSet(true);
            // bottomCardHide's left and bottom edges serve directly as the translation deltas of
            // the second stage.
            float x11 = bottomCardHide.getLeft();
            float y11 = bottomCardHide.getBottom();
            Animation translate1 = new TranslateAnimation(0, x11, 0, y11);
            translate1.setDuration(animDuration - 100);
            animSet.addAnimation(translate1);

            Animation scale = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(animDuration - 100);
            animSet.addAnimation(scale);

            animSet.setFillAfter(false);
            translate.setAnimationListener(new CardAnimationListener(trumpIndex, animSet, this));

            animSet.setAnimationListener(new PlayingAnimationListener3(this, 4));
        }

    }

    /**
     * bid must be "Pass" or a decimal integer; any other text makes parseInt throw
     * NumberFormatException. A numeric bid that does not beat currentBid counts as a pass. E.g.
     * with currentBid 16, "16" shows "Pass" and adds 1 to consecutivePasses, while "17" sets currentBid
     * to 17, makes the bottom seat the bidder and resets consecutivePasses to 0.
     */
    public final void handleBid(String bid) {
        soundManager.playTapSound();
        String bidValue;
        // "Pass" counts as a pass without parsing. The pass button itself sends "0", which reaches
        // the next test; since currentBid is never below 0, it is shown as "Pass" too.
        if (bid.equals("Pass")) {
            consecutivePasses++;
            bidValue = bid;
        } else if (currentBid >= Integer.parseInt(bid)) {
            consecutivePasses++;
            bidValue = "Pass";
        } else {
            consecutivePasses = 0;
            bidderSeat = seatBottom;
            currentBid = Integer.parseInt(bid);
            bidValue = bid;
        }

        // Index 0 of bidResults belongs to the bottom seat.
        bidResults[0] = bidValue;
        int[] bottomNameLocation = new int[2];
        bottomBidLabel.getLocationOnScreen(bottomNameLocation);

        int[] avatarLocation = new int[2];
        avatarBottom.getLocationOnScreen(avatarLocation);
        // The bid text flies from the avatar's screen position to the bid label's screen position.
        animateBidText(avatarLocation[0], avatarLocation[1], bottomNameLocation[0], bottomNameLocation[1], seatBottom, bidValue);
        // handler is static, so it is shared by every instance and outlives this one. It is
        // created lazily on the looper of the first calling thread; a thread without a looper
        // makes new Handler() throw.
        if (handler == null)
            handler = new Handler();
        // PlayingDelayedTask code 1 runs after 1.5 s, after the 400 ms bid flight and the label
        // update at 400 ms.
        handler.postDelayed(new PlayingDelayedTask(this, seatBottom, 1), 1500);
    }

    /**
     * Clears every pulse ring and star, then pulses the ring of the given seat only. Seat 0, or
     * any value that is not a seat, also hides all four turn timers and sets them to zero;
     * handleWinOfRound and showRoundResult call it that way.
     */
    public final void showTurnIndicator(final int seat) {


        if (topTurnIndicator.getAnimation() != null)
            topTurnIndicator.clearAnimation();
        if (bottomTurnIndicator.getAnimation() != null)
            bottomTurnIndicator.clearAnimation();
        if (leftTurnIndicator.getAnimation() != null)
            leftTurnIndicator.clearAnimation();
        if (rightTurnIndicator.getAnimation() != null)
            rightTurnIndicator.clearAnimation();

        if (bottomTurnHighlight.getAnimation() != null)
            bottomTurnHighlight.clearAnimation();
        if (topTurnHighlight.getAnimation() != null)
            topTurnHighlight.clearAnimation();
        if (rightTurnHighlight.getAnimation() != null)
            rightTurnHighlight.clearAnimation();
        if (leftTurnHighlight.getAnimation() != null)
            leftTurnHighlight.clearAnimation();

        topTurnIndicator.setVisibility(View.GONE);
        bottomTurnIndicator.setVisibility(View.GONE);
        leftTurnIndicator.setVisibility(View.GONE);
        rightTurnIndicator.setVisibility(View.GONE);

        bottomTurnHighlight.setVisibility(View.GONE);
        topTurnHighlight.setVisibility(View.GONE);
        rightTurnHighlight.setVisibility(View.GONE);
        leftTurnHighlight.setVisibility(View.GONE);

        // pulseAnimation repeats without end (onCreate sets its repeat count to -1), so the ring
        // pulses until the next call clears it.
        if (seat == seatBottom) {
            bottomTurnIndicator.setVisibility(View.VISIBLE);
            bottomTurnIndicator.startAnimation(pulseAnimation);
        } else if (seat == seatLeft) {
            leftTurnIndicator.setVisibility(View.VISIBLE);
            leftTurnIndicator.startAnimation(pulseAnimation);
        } else if (seat == seatTop) {
            topTurnIndicator.setVisibility(View.VISIBLE);
            topTurnIndicator.startAnimation(pulseAnimation);
        } else if (seat == seatRight) {
            rightTurnIndicator.setVisibility(View.VISIBLE);
            rightTurnIndicator.startAnimation(pulseAnimation);
        } else {

            if (topTurnIndicator.getAnimation() != null)
                topTurnIndicator.clearAnimation();
            if (bottomTurnIndicator.getAnimation() != null)
                bottomTurnIndicator.clearAnimation();
            if (leftTurnIndicator.getAnimation() != null)
                leftTurnIndicator.clearAnimation();
            if (rightTurnIndicator.getAnimation() != null)
                rightTurnIndicator.clearAnimation();

            if (bottomTurnHighlight.getAnimation() != null)
                bottomTurnHighlight.clearAnimation();
            if (topTurnHighlight.getAnimation() != null)
                topTurnHighlight.clearAnimation();
            if (rightTurnHighlight.getAnimation() != null)
                rightTurnHighlight.clearAnimation();
            if (leftTurnHighlight.getAnimation() != null)
                leftTurnHighlight.clearAnimation();

            topTurnIndicator.setVisibility(View.GONE);
            bottomTurnIndicator.setVisibility(View.GONE);
            leftTurnIndicator.setVisibility(View.GONE);
            rightTurnIndicator.setVisibility(View.GONE);

            bottomTurnHighlight.setVisibility(View.GONE);
            topTurnHighlight.setVisibility(View.GONE);
            rightTurnHighlight.setVisibility(View.GONE);
            leftTurnHighlight.setVisibility(View.GONE);

            // Only this branch touches the timers. A real seat leaves them for startTurnTimer to
            // manage.
            bottomTimer.setVisibility(View.GONE);
            leftTimer.setVisibility(View.GONE);
            rightTimer.setVisibility(View.GONE);
            topTimer.setVisibility(View.GONE);

            rightTimer.setValue(0);
            topTimer.setValue(0);
            bottomTimer.setValue(0);
            leftTimer.setValue(0);

            topHandView.invalidate();
            rightHandView.invalidate();
            leftHandView.invalidate();
            rightHandView.invalidate();
        }

    }

    /**
     * Only step 1 acts. The bottom seat gets the trump panel and a re-enabled back button, while
     * other seats only show their chat box. For any seat, even an unmatched one,
     * PlayingDelayedTask with code 5 runs 4000 ms later.
     */
    public final void showTrumpPrompt(final int step, final int seat) {
        if (step == 1) {


            if (seat == seatBottom) {
                actionPanel.setVisibility(View.VISIBLE);
                hukumCardPanel.setVisibility(View.GONE);
                bidLayout.setVisibility(View.GONE);
                awaitingInput = false;
                backButton.setEnabled(true);
                backButton.setBackgroundResource(R.drawable.back_playing);
                // While openHukumPanel is visible, onMyCardClicked ignores card taps. Its yes
                // button reveals trump through sendOhcMessage, and its no button calls
                // updateLayoutForPhase(2).
                openHukumPanel.setVisibility(View.VISIBLE);
                bottomChatBox.setVisibility(View.VISIBLE);
                bottomChatBox.setText("It's time for Trump");

            } else if (seat == seatLeft) {
                chatBoxLeft.setVisibility(View.VISIBLE);
            } else if (seat == seatTop) {
                chatBoxTop.setVisibility(View.VISIBLE);
            } else if (seat == seatRight) {
                chatBoxRight.setVisibility(View.VISIBLE);
            }
            tableLayout.invalidate();
            if (handler == null)
                handler = new Handler();
            handler.postDelayed(new PlayingDelayedTask(this, seat, 5), 4000);

        }

    }

    /**
     * If cardCode occurs in gameState.handCards, its last index is used; if it is absent,
     * targetIndex stays 0 and slot 0 is animated.
     */
    public final void animateBottomPlay(String cardCode) {

        int[] frontLowArtwork = cardBackgroundRes;
        int[] backHighArtwork = cardDrawables;

        // Kept so that updateCardBackgrounds can switch this card to trump artwork if trump opens
        // while the card lies on the table.
        bottomCardCode = cardCode;

        bottomPlayPending = true;
        bottomCard.setVisibility(View.INVISIBLE);
        int targetIndex = 0;
        for (int i = 0; i < gameState.handCards.size(); i++) {
            if (cardCode.equals(gameState.handCards.get(i)))
                targetIndex = i;
        }
        // Looks up the card's code to pick its artwork. The same image goes on the hand slot that
        // will fly and on bottomCard, where the card will rest.
        for (int i = 0; i < cardCodes.length; i++) {
            try {
                if (gameState.handCards.get(targetIndex).contains(cardCodes[i])) {
                    // Cards of the trump suit use cardBackgroundRes and the others use
                    // cardDrawables. With trumpSuit "N" no card matches, so every card uses
                    // cardDrawables.
                    if (gameState.handCards.get(targetIndex).contains(gameState.trumpSuit)) {
                        cardImages[targetIndex].setImageResource(frontLowArtwork[i]);
                        bottomCard.setBackgroundResource(frontLowArtwork[i]);
                    } else {
                        cardImages[targetIndex].setImageResource(backHighArtwork[i]);
                        bottomCard.setBackgroundResource(backHighArtwork[i]);

                    }
                    // For a lead, sendBottomCard sends cs "N", so the lead suit is set here from
                    // the card: leading "K-11-1" makes it "K".
                    if (gameState.currentSuit.equals("N")) {
                        String[] split = cardCodes[i].split("-");
                        gameState.currentSuit = split[0];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The card turns 180 degrees, starting 50 ms in and finishing with the 400 ms move.
        AnimationSet animSet = new AnimationSet(true);
        Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDuration - 50);
        animSet.addAnimation(rotate);

        // The negated stored offsets take the slot to the table centre; an offset of -400 moves
        // the slot 400 px to the right. targetIndex must lie inside cardOffsetsX, which
        // redrawCards sized to the hand.
        float xTranslation = 0 - cardOffsetsX[targetIndex];
        float yTranslation = 0 - cardOffsetY;
        // Called before pickHighestCard, the same order the other seats' play methods use.
        handleCardPlayed(cardCode);
        long animationDelay = animDuration;
        // When pickHighestCard reports a new best card, the card also grows to 1.1 over 400 ms and
        // shrinks back between 600 and 700 ms.
        if (pickHighestCard("bottom_user_id")) {
            cardImages[targetIndex].bringToFront();

            Animation translate = new TranslateAnimation(0, xTranslation, 0, yTranslation);
            translate.setDuration(animationDelay);
            translate.setFillAfter(true);
            animSet.addAnimation(translate);

            Animation scaleUp = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(400);
            scaleUp.setFillAfter(true);
            animSet.addAnimation(scaleUp);

            Animation scaleDown = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(100);
            scaleDown.setStartOffset(600);
            scaleDown.setFillAfter(true);
            animSet.addAnimation(scaleDown);
            // In that case the follow-up tasks wait 200 ms longer: 400 + 200 = 600 ms.
            animationDelay += 200;
        } else {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, yTranslation);
            translate.setDuration(animationDelay);
            animSet.addAnimation(translate);
        }

        animSet.setFillAfter(false);
        // On the animated path, PlayingHideTask code 0 runs when the move ends. Otherwise the card
        // appears on the table at once and leaves handCards here, and bottomPlayPending keeps this
        // from happening twice.
        if (isGameStarted) {
            cardImages[targetIndex].startAnimation(animSet);
            new Handler().postDelayed(new PlayingHideTask(0, this, cardCode), animationDelay);
        } else {
            if (bottomPlayPending) {
                bottomPlayPending = false;
                bottomCard.setVisibility(View.VISIBLE);
                refreshLayout();
                gameState.handCards.remove(cardCode);
                redrawCards();
            }
        }

        // Task 2 runs on both paths once the delay has passed.
        new Handler().postDelayed(new PlayingActivityTask(this, 2), animationDelay);
        invalidateTable();
    }

    /**
     * Shows a left-seat card flying to the table. leftFlyingCard carries the animation, while
     * leftPlayedCard gets the same artwork and is where the card ends up.
     */
    public final void animateLeftPlay(String cardCode) {
        leftCardCode = cardCode;

        if (leftPlayedCard.getAnimation() != null)
            leftPlayedCard.clearAnimation();


        leftPlayedCard.setVisibility(View.INVISIBLE);
        // Same artwork rule as the bottom seat: cards of the trump suit use cardBackgroundRes.
        for (int i = 0; i < cardCodes.length; i++) {
            if (cardCode.contains(cardCodes[i])) {
                if (cardCode.contains(gameState.trumpSuit)) {
                    leftFlyingCard.setBackgroundResource(this.cardBackgroundRes[i]);
                    leftPlayedCard.setBackgroundResource(this.cardBackgroundRes[i]);
                } else {
                    leftFlyingCard.setBackgroundResource(this.cardDrawables[i]);
                    leftPlayedCard.setBackgroundResource(this.cardDrawables[i]);
                }
            }
        }

        AnimationSet animSet = new AnimationSet(true);
        Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDuration - 50);
        animSet.addAnimation(rotate);

        // Distance from leftPlayedCard's left edge to the horizontal centre of the screen. A
        // screenWidth of 1080 and a left edge of 100 give 440 px.
        float xTranslation = GameDialogs.screenWidth / 2.0f - leftPlayedCard.getLeft();
        handleCardPlayed(cardCode);
        long animationDelay = animDuration;
        if (pickHighestCard("left_user_id")) {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, 0);
            translate.setDuration(animationDelay);
            translate.setFillAfter(true);
            animSet.addAnimation(translate);

            Animation scaleUp = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(400);
            scaleUp.setFillAfter(true);
            animSet.addAnimation(scaleUp);

            Animation scaleDown = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(100);
            scaleDown.setStartOffset(600);
            scaleDown.setFillAfter(true);
            animSet.addAnimation(scaleDown);
        } else {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, 0);
            translate.setDuration(animationDelay);
            animSet.addAnimation(translate);
        }

        animSet.setFillAfter(false);

        tableLayout.invalidate();
        leftFlyingCard.bringToFront();
        leftFlyingCard.setVisibility(View.VISIBLE);
        // leftFlyingCard flies while leftPlayedCard stays invisible. Before the game starts, leftFlyingCard is
        // hidden and leftPlayedCard shown at once.
        if (isGameStarted) {
            leftFlyingCard.startAnimation(animSet);
        } else {
            leftFlyingCard.setVisibility(View.GONE);
            leftPlayedCard.setVisibility(View.VISIBLE);
            cardContainer.invalidate();
            invalidateTable();
        }

        // The card leaves leftCards at once, while its flight is still running.
        removeCard(cardCode, seatLeft);
        refreshLayout();
        // Listener code 5 gets the end of the left flight; the top seat uses 6 and the right seat
        // 7.
        animSet.setAnimationListener(new PlayingAnimationListener3(this, 5));
    }

    /**
     * Same flow as animateLeftPlay, for the right seat with rightFlyingCard and rightPlayedCard.
     */
    public final void animateRightPlay(String cardCode) {
        rightCardCode = cardCode;

        if (rightPlayedCard.getAnimation() != null)
            rightPlayedCard.clearAnimation();


        rightPlayedCard.setVisibility(View.INVISIBLE);
        for (int i = 0; i < cardCodes.length; i++) {
            if (cardCode.contains(cardCodes[i])) {
                if (cardCode.contains(gameState.trumpSuit)) {
                    rightFlyingCard.setBackgroundResource(this.cardBackgroundRes[i]);
                    rightPlayedCard.setBackgroundResource(this.cardBackgroundRes[i]);
                } else {
                    rightFlyingCard.setBackgroundResource(this.cardDrawables[i]);
                    rightPlayedCard.setBackgroundResource(this.cardDrawables[i]);
                }
            }
        }

        AnimationSet animSet = new AnimationSet(true);
        Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDuration - 50);
        animSet.addAnimation(rotate);

        // Moves left by half the screen width minus 40 % of the view's right edge. A screenWidth
        // of 1080 and a right edge of 1000 give -(540 - 400) = -140 px.
        float xTranslation = -(GameDialogs.screenWidth / 2.0f - rightPlayedCard.getRight() * 0.4f);
        handleCardPlayed(cardCode);
        long animationDelay = animDuration;
        if (pickHighestCard("right_user_id")) {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, 0);
            translate.setDuration(animationDelay);
            translate.setFillAfter(true);
            animSet.addAnimation(translate);

            Animation scaleUp = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(400);
            scaleUp.setFillAfter(true);
            animSet.addAnimation(scaleUp);

            Animation scaleDown = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(100);
            scaleDown.setStartOffset(600);
            scaleDown.setFillAfter(true);
            animSet.addAnimation(scaleDown);
        } else {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, 0);
            translate.setDuration(animationDelay);
            animSet.addAnimation(translate);
        }

        animSet.setFillAfter(false);

        tableLayout.invalidate();
        rightFlyingCard.setVisibility(View.VISIBLE);
        if (isGameStarted)
            rightFlyingCard.startAnimation(animSet);
        else {
            rightFlyingCard.setVisibility(View.GONE);
            rightPlayedCard.setVisibility(View.VISIBLE);
            tableLayout.invalidate();
            invalidateTable();
        }

        removeCard(cardCode, seatRight);
        refreshLayout();

        animSet.setAnimationListener(new PlayingAnimationListener3(this, 7));
    }

    public TextView bottomUserScore;
    public TextView highestBidTitle, bidAnimation, leftUserScore, topUserScore;
    public TextView countSeat1, infoText;
    public TextView rightUserScore, leftUserName, rightUserName, topUserName;
    public ImageView cardAnimImage;
    public ImageView resultImage;
    public View winnerFrame;
    public int cardCountNorth;
    public int partnerIndex, secondOpponentIndex;
    /**
     * Set by showRoundResult when it runs while the screen is paused. onResume clears it and posts
     * the deferred task 1.
     */
    public boolean isShowingTrick;
    public String topCardCode;

    /**
     * Plays a card from the top seat.
     *
     * @param card the card identifier string
     */
    public final void animateTopPlay(String card) {
        topCardCode = card;
        if (topPlayedCard.getAnimation() != null) topPlayedCard.clearAnimation();
        topPlayedCard.setVisibility(View.INVISIBLE);
        for (int i = 0; i < cardCodes.length; i++) {
            if (card.contains(cardCodes[i])) {
                if (card.contains(gameState.trumpSuit)) {
                    topFlyingCard.setBackgroundResource(cardBackgroundRes[i]);
                    topPlayedCard.setBackgroundResource(cardBackgroundRes[i]);
                } else {
                    topFlyingCard.setBackgroundResource(cardDrawables[i]);
                    topPlayedCard.setBackgroundResource(cardDrawables[i]);
                }
            }
        }

        AnimationSet animationSet = new AnimationSet(true);
        // The drop is a third of the screen height: half the height times 0.67, so a height of
        // 1920 gives 643.2 px.
        float endLeft = GameDialogs.screenHeight / 2.f * 0.67f;
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        rotateAnim.setStartOffset(50L);
        rotateAnim.setDuration(animDuration - 50L);
        animationSet.addAnimation(rotateAnim);

        handleCardPlayed(card);
        if (pickHighestCard("top_user_id")) {
            TranslateAnimation translateAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, endLeft);
            translateAnim.setDuration(animDuration);
            translateAnim.setFillAfter(true);
            animationSet.addAnimation(translateAnim);

            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400L);
            scaleAnim.setFillAfter(true);
            animationSet.addAnimation(scaleAnim);

            scaleAnim = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(100L);
            scaleAnim.setStartOffset(600L);
            scaleAnim.setFillAfter(true);
            animationSet.addAnimation(scaleAnim);

        } else {
            TranslateAnimation fallbackAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, endLeft);
            fallbackAnim.setDuration(animDuration);
            animationSet.addAnimation(fallbackAnim);
        }

        animationSet.setFillAfter(false);
        tableLayout.invalidate();
        topFlyingCard.setVisibility(View.VISIBLE);

        if (isGameStarted) {
            topFlyingCard.startAnimation(animationSet);
        } else {
            topFlyingCard.setVisibility(View.GONE);
            topPlayedCard.setVisibility(View.VISIBLE);
            cardContainer.invalidate();
            invalidateTable();
        }

        // removeCard takes the card out of topCards at once.
        removeCard(card, seatTop);
        refreshLayout();

        animationSet.setAnimationListener(new PlayingAnimationListener3(this, 6));
    }

    /**
     * Picks a random player other than firstOpponentIndex and shows their name and avatar at the
     * top seat.
     */
    public final void pickPartner() {
        do {
            // playerCount must be at least 2, or this loop never ends when its only index equals
            // firstOpponentIndex. If firstOpponentIndex lies outside 0..playerCount-1, the first draw is
            // always accepted.
            partnerIndex = random.nextInt(playerCount);
        } while (partnerIndex == firstOpponentIndex);

        try {
            // The name and avatar come from GameDialogs arrays at the chosen index. An index
            // beyond those arrays throws inside the try, and the top seat keeps the name it had.
            topUserName.setText("" + GameDialogs.playerNames[partnerIndex]);
            this.avatarTop.setImageResource(GameDialogs.avatarIds[partnerIndex]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles when a card is received
     *
     * @param arg the received card data
     */
    public final void onCardReceived(String arg) {
        int seat = 0;
        String card = null;
        try {
            // A led suit of "N" means a new trick, so the table is cleared before the first card
            // is drawn.
            if (gameState.currentSuit.equals("N")) {
                resetPlayViews();
            }
            JSONObject json = (new JSONObject(arg)).getJSONObject("data");
            seat = json.getInt("seat");
            card = json.getString("card");
            // currentSuit is taken from the event before any animation, so the play methods
            // already see the led suit.
            gameState.currentSuit = json.getString("cs");
            if (seat == seatBottom) {
                // The bottom seat's card is handled only once per trick. bottomCardPlayed blocks repeats
                // until handleWinOfRound clears it, and a repeat is not added to trickCards.
                if (!bottomCardPlayed) {
                    int a = 0;
                    while (a < gameState.seat1Cards.size()) {
                        if (card.equals(gameState.seat1Cards.get(a))) {
                            break;
                        }
                        a++;
                    }
                    bottomCardPlayed = true;
                    bottomPlayPending = true;
                    animateBottomPlay(card);
                    gameState.trickCards.add(card);
                }
            } else if (seat == seatLeft) {
                animateLeftPlay(card);
                gameState.trickCards.add(card);
            } else if (seat == seatRight) {
                animateRightPlay(card);
                gameState.trickCards.add(card);
            } else if (seat == seatTop) {
                animateTopPlay(card);
                gameState.trickCards.add(card);
            }
            // When the activity is finishing, the sound, the playedCards entry and the follow-up
            // task are all skipped.
            if (isFinishing()) {
                return;
            }
            if (isGameStarted) {
                // A card whose code contains "10" plays tenSoundId when sound is loaded and
                // switched on; every other card plays the normal card sound.
                if (card.contains("10")) {
                    try {
                        if (SoundManager.isLoaded() && PreferenceManager.isSoundOn()) {
                            SoundManager.soundPool.play(SoundManager.tenSoundId, SoundManager.volume, SoundManager.volume, 1, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SoundManager.playCardSound();
                }
            }
            // playedCards gets the card even from a repeated bottom event that was not animated or
            // added to trickCards.
            gameState.playedCards.add(card);
            if (!card.equals("N")) {
                // PlayingDelayedTask code 0 runs one second later for every real card. It is
                // posted on a fresh Handler, so cancelPendingTasks and onDestroy do not remove it.
                new Handler().postDelayed(new PlayingDelayedTask(this, seat, 0), 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the trick state, shows the updated card counts and team scores
     * and schedules the next step.
     *
     * @param jsonString the trick result data as JSON string
     */
    public final void handleWinOfRound(String jsonString) {
        // The trick state is cleared before the event is parsed, so even a malformed event leaves
        // the next trick starting clean with currentSuit "N".
        trickLeadSeat = 0;
        this.gameState.trickCards.clear();
        canPlayCard = false;
        bottomCardPlayed = false;
        this.gameState.currentSuit = "N";
        isRoundActive = false;
        bottomCardCode = "";
        leftCardCode = "";
        topCardCode = "";
        rightCardCode = "";
        SoundManager.onTrickComplete();

        try {
            JSONObject data = (new JSONObject(jsonString)).getJSONObject("data");
            int w = data.getInt("w");
            int s1 = data.getInt("s1_cnt");
            int s2 = data.getInt("s2_cnt");
            int s3 = data.getInt("s3_cnt");
            int s4 = data.getInt("s4_cnt");
            int teamA = data.getInt("teama");
            int teamB = data.getInt("teamb");

            // The scores come from the event's running totals, so the views always show cumulative
            // points for the round.
            this.bottomUserScore.setText("" + s1);
            this.leftUserScore.setText("" + s2);
            this.topUserScore.setText("" + s3);
            this.rightUserScore.setText("" + s4);
            this.teamAScoreText.setText("Team A: " + teamA);
            this.teamBScoreText.setText("Team B: " + teamB);

            showTurnIndicator(0);

            // With animations on, the four played cards slide to the winner's side. Otherwise the
            // table is simply cleared.
            if (isGameStarted) {
                animateTrickCards(w);
            } else {
                resetPlayViews();
            }

            try {
                if (SoundManager.isLoaded() && PreferenceManager.isSoundOn()) {
                    SoundManager.soundPool.play(SoundManager.trickWinSoundId, SoundManager.volume, SoundManager.volume, 1, 0, 1.0f);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            topTimer.setVisibility(View.GONE);
            bottomTimer.setVisibility(View.GONE);
            leftTimer.setVisibility(View.GONE);
            rightTimer.setVisibility(View.GONE);

            // isRoundOver also sets playerTeamWon as it decides. A settled round runs task 5 after
            // 2 s; otherwise task 6 runs after 1 s and play goes on.
            if (isRoundOver()) {
                new Handler().postDelayed(new PlayingActivityTask(this, 5), 2000L);
            } else {
                new Handler().postDelayed(new PlayingActivityTask(this, 6), 1000L);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Settles the round. It records stats and chips for the bottom player's result, builds
     * resultJson with each seat's dealt hand plus a winners list and a losers list, passes it to
     * Navigator.refresh, clears the table and schedules the next steps.
     */
    public final void showRoundResult() {
        this.winnerFrame.setVisibility(View.INVISIBLE);
        JSONObject data = new JSONObject();
        this.resultJson = new JSONObject();
        JSONObject hands = new JSONObject();
        JSONObject winners = new JSONObject();
        JSONObject losers = new JSONObject();
        JSONObject loser1 = new JSONObject();
        JSONObject loser2 = new JSONObject();
        JSONObject winner1 = new JSONObject();
        JSONObject winner2 = new JSONObject();
        JSONArray seat1Hand = new JSONArray();
        JSONArray seat2Hand = new JSONArray();
        JSONArray seat3Hand = new JSONArray();
        JSONArray seat4Hand = new JSONArray();
        JSONArray loserList = new JSONArray();
        JSONArray winnerList = new JSONArray();

        try {
            // Index a of all four seat lists goes into the arrays together. If a list is shorter,
            // the put for that seat throws inside the inner try, and the entries for that seat and
            // the seats after it are skipped at that index.
            for (int a = 0; a < gameState.seat1Cards.size(); ++a) {
                try {
                    seat1Hand.put(gameState.seat1Cards.get(a));
                    seat2Hand.put(gameState.seat2Cards.get(a));
                    seat3Hand.put(gameState.seat3Cards.get(a));
                    seat4Hand.put(gameState.seat4Cards.get(a));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            hands.put("s1", seat1Hand);
            hands.put("s2", seat2Hand);
            hands.put("s3", seat3Hand);
            hands.put("s4", seat4Hand);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the bidder's bid field gets currentBid. The other three keep the 0 that resetGame
        // set.
        if (bidderSeat == seatBottom) {
            bidSouth = currentBid;
        } else if (bidderSeat == seatLeft) {
            bidWest = currentBid;
        } else if (bidderSeat == seatTop) {
            bidNorth = currentBid;
        } else if (bidderSeat == seatRight) {
            bidEast = currentBid;
        }

        this.winnerFrame.setVisibility(View.VISIBLE);
        this.resultImage.setVisibility(View.VISIBLE);

        // 1 and 2 are the winning team, 3 and 4 the losing team
        String u1, u2, u3, u4;
        boolean isRobot1, isRobot3;
        int cnt1, cnt2, cnt3, cnt4;
        int bid1, bid2, bid3, bid4;
        int pp1, pp2, pp3, pp4;
        int t1, t2, t3, t4;

        // A win resets looseCount, counts the win in three counters, and pays twice the stake.
        if (playerTeamWon) {
            PrefUtils.saveInt(PreferenceManager.prefs, "looseCount", 0);
            this.resultImage.setBackgroundResource(R.drawable.you_are_winner);
            PreferenceManager.recordGameWon(PreferenceManager.getGameWon() + 1);
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_wongame", PreferenceManager.prefs.getInt("quest_wongame", 0) + 1);
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_won_today", PreferenceManager.prefs.getInt("quest_won_today", 0) + 1);
            // The record for the biggest win compares four times the stake: a stake of 1000 stores
            // 4000 when the stored value is lower.
            if (bidChips * 4 > PreferenceManager.prefs.getInt("BiggestChipWon", 0)) {
                PrefUtils.saveInt(PreferenceManager.prefs, "BiggestChipWon", (int) (bidChips * 4));
            }
            // gameConfig.totalWon goes down by the payout while the stored chips go up by it; a
            // stake of 1000 adds 2000 chips.
            gameConfig.totalWon -= bidChips * 2;
            PreferenceManager.setChips(PreferenceManager.getChips() + (int) (bidChips * 2));

            // Team mapping for winner
            u1 = this.bottomUserName.getText().toString();
            u2 = this.topUserName.getText().toString();
            u3 = this.leftUserName.getText().toString();
            u4 = this.rightUserName.getText().toString();

            bid1 = this.bidSouth;
            bid2 = this.bidNorth;
            bid3 = this.bidWest;
            bid4 = this.bidEast;

            cnt1 = this.bottomPoints;
            cnt2 = this.topPoints;
            cnt3 = this.leftPoints;
            cnt4 = this.rightPoints;

            // pp is -1 only for the bottom user's entry. The other seats carry partnerIndex,
            // firstOpponentIndex and secondOpponentIndex.
            pp1 = -1;
            pp2 = this.partnerIndex;
            pp3 = this.firstOpponentIndex;
            pp4 = this.secondOpponentIndex;

            // Only the bottom seat is marked as not a robot. t1 to t4 become the final s_no values
            // below.
            isRobot1 = false; isRobot3 = true;
            t1 = 1; t2 = 3; t3 = 2; t4 = 4;

        } else {
            // A loss resets GameWon_continue and adds one to looseCount. No chips change here.
            PrefUtils.saveInt(PreferenceManager.prefs, "GameWon_continue", 0);
            PrefUtils.saveInt(PreferenceManager.prefs, "looseCount", PreferenceManager.prefs.getInt("looseCount", 0) + 1);
            this.resultImage.setBackgroundResource(R.drawable.you_lost);

            // Team mapping for loser
            u1 = this.leftUserName.getText().toString();
            u2 = this.rightUserName.getText().toString();
            u3 = this.bottomUserName.getText().toString();
            u4 = this.topUserName.getText().toString();

            bid1 = this.bidWest;
            bid2 = this.bidEast;
            bid3 = this.bidSouth;
            bid4 = this.bidNorth;

            cnt1 = this.leftPoints;
            cnt2 = this.rightPoints;
            cnt3 = this.bottomPoints;
            cnt4 = this.topPoints;

            pp1 = this.firstOpponentIndex;
            pp2 = this.secondOpponentIndex;
            pp3 = -1;
            pp4 = this.partnerIndex;

            isRobot1 = true; isRobot3 = false;
            t1 = 2; t2 = 4; t3 = 1; t4 = 3;
        }

        try {
            // Each winner is listed at twice the stake and each loser at minus the stake: 2000 and
            // -1000 for a stake of 1000.
            winner1.put("chips", bidChips * 2);
            winner1.put("isComp", 0);
            winner1.put("cnt", cnt1);
            winner1.put("s_no", 1);
            winner1.put("name", u1);
            winner1.put("pp", pp1);
            winner1.put("isRobot", isRobot1);
            winner1.put("bid", bid1);
            // JSONObject.put replaces the earlier s_no of 1, so the object keeps t1.
            winner1.put("s_no", t1);

            winner2.put("chips", bidChips * 2);
            winner2.put("isComp", 0);
            winner2.put("cnt", cnt2);
            winner2.put("s_no", 1);
            winner2.put("name", u2);
            winner2.put("pp", pp2);
            winner2.put("isRobot", true);
            winner2.put("bid", bid2);
            winner2.put("s_no", t2);

            loser1.put("chips", -bidChips);
            loser1.put("isComp", 0);
            loser1.put("cnt", cnt3);
            loser1.put("s_no", 1);
            loser1.put("name", u3);
            loser1.put("pp", pp3);
            loser1.put("isRobot", isRobot3);
            loser1.put("bid", bid3);
            loser1.put("s_no", t3);

            loser2.put("chips", -bidChips);
            loser2.put("isComp", 0);
            loser2.put("cnt", cnt4);
            loser2.put("s_no", 1);
            loser2.put("name", u4);
            loser2.put("pp", pp4);
            loser2.put("isRobot", true);
            loser2.put("bid", bid4);
            loser2.put("s_no", t4);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        loserList.put(loser1);
        loserList.put(loser2);
        winnerList.put(winner1);
        winnerList.put(winner2);

        try {
            losers.put("users", loserList);
            winners.put("users", winnerList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // bidder is the bidder's seat number, and lw repeats the bid. C, L and W hold the
            // hands, the losers and the winners.
            data.put("time", 10000);
            data.put("bidder", this.bidderSeat);
            data.put("bid", this.currentBid);
            data.put("lw", this.currentBid);
            data.put("C", hands);
            data.put("L", losers);
            data.put("W", winners);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.resultJson.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // resultJson is fully built before this call receives the activity.
        Navigator.refresh(this);

        JSONArray s1Array, s2Array, s3Array, s4Array;
        String input = this.resultJson.toString();
        try {
            JSONObject dataObj = new JSONObject(input).getJSONObject("data");
            JSONObject cObj = dataObj.getJSONObject("C");
            s1Array = cObj.getJSONArray("s1");
            s2Array = cObj.getJSONArray("s2");
            s3Array = cObj.getJSONArray("s3");
            s4Array = cObj.getJSONArray("s4");

            ArrayList<String> s1Cards = new ArrayList<>();
            ArrayList<String> s2Cards = new ArrayList<>();
            ArrayList<String> s3Cards = new ArrayList<>();
            ArrayList<String> s4Cards = new ArrayList<>();

            for (int i = 0; i < s1Array.length(); i++) {
                s1Cards.add(s1Array.getString(i));
            }

            for (int j = 0; j < s2Array.length(); j++) {
                s2Cards.add(s2Array.getString(j));
            }

            for (int k = 0; k < s3Array.length(); k++) {
                s3Cards.add(s3Array.getString(k));
            }

            for (int l = 0; l < s4Array.length(); l++) {
                s4Cards.add(s4Array.getString(l));
            }

            this.tableLayout.invalidate();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.showTurnIndicator(0);

        if (leftFlyingCard.getAnimation() != null) leftFlyingCard.clearAnimation();
        if (topFlyingCard.getAnimation() != null) topFlyingCard.clearAnimation();
        if (rightFlyingCard.getAnimation() != null) rightFlyingCard.clearAnimation();
        if (bottomCard.getAnimation() != null) bottomCard.clearAnimation();
        if (leftPlayedCard.getAnimation() != null) leftPlayedCard.clearAnimation();
        if (topPlayedCard.getAnimation() != null) topPlayedCard.clearAnimation();
        if (rightPlayedCard.getAnimation() != null) rightPlayedCard.clearAnimation();

        leftFlyingCard.setVisibility(View.GONE);
        this.topFlyingCard.setVisibility(View.GONE);
        this.rightFlyingCard.setVisibility(View.GONE);

        this.bottomCard.setVisibility(View.INVISIBLE);
        this.leftPlayedCard.setVisibility(View.INVISIBLE);
        this.topPlayedCard.setVisibility(View.INVISIBLE);
        this.rightPlayedCard.setVisibility(View.INVISIBLE);

        // From here on, backButton no longer opens the in-game menu. Only the field initializer
        // sets this flag to true.
        this.awaitingRound = false;
        if (handler != null) {
            // Both posts are skipped if onDestroy has already set the handler to null.
            handler.postDelayed(new PlayingAnimationRunnable(this, 0), 1000);
        }
        // Without wasPaused, task 1 runs after 3 s. Otherwise only isShowingTrick is set and
        // nothing further is scheduled here.
        if (!wasPaused) {
            if (handler != null) {
                handler.postDelayed(new PlayingActivityTask(this, 1), 3000);
            }
        } else {
            isShowingTrick = true;
        }
    }

    public LinearLayout bottomBar;
    public ImageView hukumCard1;
    public ImageView hukumCard2;
    public ImageView hukumCard3;

    public final void showBidSelection(int seatPos) {
        int mappedSeat = seatPos;
        // Seat numbers above 4 wrap round, so 5 becomes 1, the bottom seat.
        if (mappedSeat > 4) {
            mappedSeat -= 4;
        }

        showTurnIndicator(mappedSeat);
        Log.e(this.logTag, "bidSelection: open ");

        // For the bottom seat: refresh the buttons for the current bid, vibrate if allowed, and
        // send a reminder when the app is behind another task or the screen is locked.
        if (mappedSeat == seatBottom || mappedSeat == 5) {
            updateBidButtons(currentBid);
            Vibrator vibrator;
            KeyguardManager keyguardManager;
            if (PreferenceManager.isVibrateOn()) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500L);
            }
            if (isAppInForeground()) {
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                Objects.requireNonNull(keyguardManager);
                if (keyguardManager.isKeyguardLocked())
                    showPushNotification();
            } else {
                showPushNotification();
            }

            actionPanel.setVisibility(View.VISIBLE);
            actionPanel.bringToFront();
            bidLayout.setVisibility(View.VISIBLE);
            awaitingInput = true;
            // Back stays locked while the bid panel waits. showTrumpPrompt and
            // updateLayoutForPhase unlock it.
            backButton.setEnabled(false);
            backButton.setBackgroundResource(R.drawable.playingback_btn2);

            if (backMenuFrame.getVisibility() == View.VISIBLE) {
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(this.slideOutAnimation);
                setButtonsEnabled(true);
            }
        } else {
            if (mappedSeat == seatLeft) {
                int[] labelLoc = new int[2];
                int[] avatarLoc = new int[2];
                leftBidLabel.getLocationOnScreen(labelLoc);
                leftAvatar.getLocationOnScreen(avatarLoc);
                // evaluateBid records the computer's bid at once, updating currentBid and
                // bidderSeat. PlayingMoveTask runs the bid text animation 1.5 s later.
                bidResults[1] = evaluateBid(seatLeft, gameState.leftCards);
                if (handler == null)
                    handler = new Handler();
                handler.postDelayed(new PlayingMoveTask(this, avatarLoc, labelLoc, 0), 1500L);

            } else if (mappedSeat == seatTop) {
                int[] labelLoc = new int[2];
                int[] avatarLoc = new int[2];
                topBidLabel.getLocationOnScreen(labelLoc);
                avatarTop.getLocationOnScreen(avatarLoc);
                bidResults[2] = evaluateBid(seatTop, gameState.topCards);
                if (handler == null)
                    handler = new Handler();
                handler.postDelayed(new PlayingMoveTask(this, avatarLoc, labelLoc, 1), 1500L);

            } else if (mappedSeat == seatRight) {
                int[] labelLoc = new int[2];
                int[] avatarLoc = new int[2];
                rightBidLabel.getLocationOnScreen(labelLoc);
                rightAvatar.getLocationOnScreen(avatarLoc);
                bidResults[3] = evaluateBid(seatRight, gameState.rightCards);
                if (handler == null)
                    handler = new Handler();
                handler.postDelayed(new PlayingMoveTask(this, avatarLoc, labelLoc, 2), 1500L);

            }
            if (handler == null)
                handler = new Handler();
            // Every non-bottom seat, matched or not, then gets PlayingDelayedTask code 3 after 2.5
            // s, one second after its bid animation starts.
            handler.postDelayed(new PlayingDelayedTask(this, mappedSeat, 3), 2500L);
        }
    }

    /**
     * True when every hand card's suit equals hukam. An empty hand also gives true, since 0
     * matches equal its size of 0.
     */
    public final boolean isAllSameHukam(String hukam) {
        boolean allMatch = false;
        int matchCount = 0;
        for (int i = 0; i < gameState.handCards.size(); i++) {
            if (getCardSuit(gameState.handCards.get(i)).equals(hukam)) {
                matchCount++;
            }
        }
        if (matchCount == gameState.handCards.size()) {
            allMatch = true;
        }
        return allMatch;
    }

    public final void endBidding() {
        this.targetPoints = currentBid;
        // The deck's point cards add up to 28 (see countCardPoints), so a bid of 17 leaves the
        // other side 11.
        remainingPoints = 28 - targetPoints;
        // The bottom and top seats play as partners
        this.isPartnerBid = bidderSeat == seatBottom || bidderSeat == seatTop;
        // Uses the handler with no null check, so it needs onCreate to have created it and
        // onDestroy not to have cleared it yet.
        handler.postDelayed(new PlayingActivityTask(this, 22), 1500L);

        if (bidderSeat == seatBottom) {
            // A bottom-seat bidder picks trump from the first four hand cards, so the hand must
            // hold at least four cards or get() throws. Each view shows its card's normal artwork.
            if (Arrays.asList(cardCodes).contains(gameState.handCards.get(0))) {
                int cardIndex = Arrays.asList(cardCodes).indexOf(gameState.handCards.get(0));
                hukumCard1.setBackgroundResource(cardDrawables[cardIndex]);
            }

            if (Arrays.asList(cardCodes).contains(gameState.handCards.get(1))) {
                int cardIndex = Arrays.asList(cardCodes).indexOf(gameState.handCards.get(1));
                hukumCard2.setBackgroundResource(cardDrawables[cardIndex]);
            }

            if (Arrays.asList(cardCodes).contains(gameState.handCards.get(2))) {
                int cardIndex = Arrays.asList(cardCodes).indexOf(gameState.handCards.get(2));
                hukumCard3.setBackgroundResource(cardDrawables[cardIndex]);
            }

            if (Arrays.asList(cardCodes).contains(gameState.handCards.get(3))) {
                int cardIndex = Arrays.asList(cardCodes).indexOf(gameState.handCards.get(3));
                hukumCard4.setBackgroundResource(cardDrawables[cardIndex]);
            }

            if (handler == null)
                handler = new Handler();
            // The bottom bidder gets task 29 after 2.5 s. Computer bidders get tasks 23, 24 and 25
            // at 3, 4 and 6 s instead.
            handler.postDelayed(new PlayingActivityTask(this, 29), 2500L);
        } else {
            if (handler == null)
                handler = new Handler();
            handler.postDelayed(new PlayingActivityTask(this, 23), 3000L);
            handler.postDelayed(new PlayingActivityTask(this, 24), 4000L);

            if (handler == null)
                handler = new Handler();
            handler.postDelayed(new PlayingActivityTask(this, 25), 6000L);
        }
    }

    public final void animateBidText(int startX, int startY, int endX, int endY, int playerIndex, String bidText) {
        Log.e(this.logTag, "BidTransleteAnimation: ");
        this.bidAnimation.setVisibility(View.VISIBLE);
        this.bidAnimation.setText("" + bidText);
        if (bidText.equals("Pass")) {
            this.bidAnimation.setText("Pass");
        } else {
            this.bidAnimation.setText(bidText);
        }

        // TranslateAnimation takes fromX, toX, fromY, toY, so the coordinates go in that order.
        // They are screen positions applied as offsets from bidAnimation's laid-out position.
        Animation anim = new TranslateAnimation(startX, endX, startY, endY);
        anim.setDuration(400L);
        this.bidAnimation.startAnimation(anim);
        anim.setAnimationListener(new PlayingAnimationListener3(this, 0));

        if (handler == null)
            handler = new Handler();
        // PlayerMessageUpdater fires at 400 ms, when the 400 ms flight ends.
        handler.postDelayed(new PlayerMessageUpdater(playerIndex, this, bidText), 400L);
    }

    /**
     * Scans the current trick and returns the largest number after the
     * first dash among cards containing the trump suit, or 0 when trump is "N" or no such card is
     * on the table.
     */
    public final int highestTrumpRank() {
        int maxBid = 0;
        for (int i = 0; i < gameState.trickCards.size(); i++) {
            if (!gameState.trumpSuit.equals("N")) {
                // The comparison is numeric, not the strength order of rankOrder. With trump K and
                // both K-9-1 and K-13-1 on the table, the result is 13.
                if (gameState.trickCards.get(i).contains(gameState.trumpSuit) && Integer.parseInt(gameState.trickCards.get(i).split("-")[1]) >= maxBid) {
                    maxBid = Integer.parseInt(gameState.trickCards.get(i).split("-")[1]);
                }
            }
        }
        return maxBid;
    }

    /**
     * The timer is only cancelled while gameConfig.bonusTimerRunning is true; otherwise it keeps running.
     * startTimer sets that flag back to true.
     */
    public final void cancelTimer() {
        if (this.bonusCountDown != null) {
            if (this.gameConfig.bonusTimerRunning) {
                this.bonusCountDown.cancel();
                this.bonusCountDown = null;
            }
        }
    }

    /**
     * The bonus collect count indexes bonusChipAmounts, bonusChipTexts and bonusTimeFrames, so it
     * must stay below each array's length.
     */
    public final void startTimer(long timerDuration) {
        long bonusChips = bonusChipAmounts[PreferenceManager.getPlayingBonusCollectCount()];
        this.gameConfig.bonusTimerRunning = true;
        this.isBonusReady = false;
        if (timerFrame.getAnimation() != null) {
            timerFrame.clearAnimation();
        }
        this.timerFrame.setBackgroundResource(R.drawable.bgtimer);
        // ActionCountdownTimer with code 1 runs the countdown. The reference is kept so that
        // cancelTimer can stop it.
        this.bonusCountDown = new ActionCountdownTimer(this, timerDuration, 1).start();
        // Entries below the collect count show "Collected" on a glowing frame. A count of 2 marks
        // entries 0 and 1, the 100 and 200 chip rewards.
        for (int i = 0; i < PreferenceManager.getPlayingBonusCollectCount(); i++) {
            this.bonusChipTexts[i].setText("Collected");
            this.bonusTimeFrames[i].setBackgroundResource(R.drawable.bgtimernew_glow);
            String logMsg = "SetNewTimerScreenId: collected " + i;
            Log.e(this.logTag, logMsg);
        }
    }

    /**
     * dealStage 0 deals the first 4 cards; any other value deals 8, and a bottom-seat bidder then
     * has removeIndex taken out. Exceptions are only printed, so a short dealt list leaves a
     * partial hand instead of failing.
     */
    public final void distributeCards(int startSeat, int dealStage) {
        gameState.handCards.clear();

        if (dealStage == 0) {
            for (int j = 0; j < 4; j++) {
                try {
                    gameState.handCards.add(gameState.dealtCards.get(j));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                for (int j = 0; j < 8; j++) {
                    gameState.handCards.add(gameState.dealtCards.get(j));
                }
                // remove(Object) drops the first copy of trumpCard. A card that is not in the list
                // leaves the list unchanged.
                if (bidderSeat == seatBottom) {
                    gameState.handCards.remove(gameState.trumpCard);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        float bottomX = bottomHandView.getLeft();
        // The bottom drop goes halfway from the screen's vertical centre to bottomHandView's
        // bottom plus its left edge, then adds 30sdp. A bottom of 1900, a left of 0 and a
        // screenHeight of 1920 give (1900 - 960) / 2 = 470 px before the 30sdp.
        float targetY = (bottomHandView.getBottom() + bottomX - (GameDialogs.screenHeight / 2.0f)) / 2.0f;
        targetY += getResources().getDimension(R.dimen._30sdp);
        String logMsg = "CardDistribute: bottom x " + bottomX + " / y " + targetY;
        Log.e(logTag, logMsg);
        TranslateAnimation animBottom = new TranslateAnimation(0.0f, 0.0f, 0.0f, targetY);
        animBottom.setDuration(100L);
        animBottom.setFillAfter(false);

        float tempLeftX = -topHandView.getLeft();
        float targetY2 = topHandView.getBottom();
        targetY2 += getResources().getDimension(R.dimen._35sdp);
        String msgTop = "CardDistribute: top x " + tempLeftX + " / y " + targetY2;
        Log.e(logTag, msgTop);
        // Negated, because the top seat sits above the deck.
        TranslateAnimation animTopRev = new TranslateAnimation(0.0f, 0.0f, 0.0f, -targetY2);
        animTopRev.setDuration(100L);
        animTopRev.setFillAfter(false);


        AnimationSet animLeft;
        animLeft = new AnimationSet(true);
        // Side throws turn the card 90 degrees (-90 for left, +90 for right) between 30 and 100 ms
        // while it slides.
        Animation rotateLeft = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
        rotateLeft.setStartOffset(30L);
        rotateLeft.setDuration(70L);
        animLeft.addAnimation(rotateLeft);

        float leftX = leftHandView.getLeft();
        float leftMoveY = leftHandView.getBottom();
        leftMoveY += getResources().getDimension(R.dimen._35sdp);
        String msgLeft = "CardDistribute: left x " + leftX + " / y " + leftMoveY;
        Log.e(logTag, msgLeft);
        // The left throw distance is leftHandView's bottom edge plus 35sdp, applied toward the
        // left.
        Animation translateLeft = new TranslateAnimation(0.0f, -leftMoveY, 0.0f, 0.0f);
        translateLeft.setDuration(100L);
        animLeft.addAnimation(translateLeft);
        animLeft.setFillAfter(false);

        AnimationSet animRight;
        animRight = new AnimationSet(true);
        Animation rotateRight = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
        rotateRight.setStartOffset(30L);
        rotateRight.setDuration(70L);
        animRight.addAnimation(rotateRight);

        float rightY = rightHandView.getTop();
        // The right throw uses the same halving as the bottom one, measured from the horizontal
        // centre, plus 42sdp.
        float rightX = (rightHandView.getRight() - (GameDialogs.screenWidth / 2.0f)) / 2.0f;
        rightX += getResources().getDimension(R.dimen._42sdp);
        Log.e(logTag, "CardDistribute: right x " + rightX + " / y " + rightY);
        Animation translateRight = new TranslateAnimation(0.0f, rightX, 0.0f, 0.0f);
        translateRight.setDuration(100L);
        animRight.addAnimation(translateRight);
        animRight.setFillAfter(false);

        this.tableLayout.invalidate();
        this.refreshLayout();

        if (deckImage.getAnimation() != null) {
            deckImage.clearAnimation();
        }

        deckImage.setVisibility(View.VISIBLE);
        cardBack.setVisibility(View.VISIBLE);
        countdownText.setText("Dealing cards");
        countdownText.setVisibility(View.VISIBLE);
        deckImage.setVisibility(View.VISIBLE);

        // startSeat picks the seat whose throw starts the deal. A value matching no seat starts
        // no animation, so the chain below never runs.
        if (startSeat == seatBottom) {
            SoundManager.playDealSound();
            deckImage.startAnimation(animBottom);
        } else if (startSeat == seatLeft) {
            SoundManager.playDealSound();
            deckImage.startAnimation(animLeft);
        } else if (startSeat == seatTop) {
            SoundManager.playDealSound();
            deckImage.startAnimation(animTopRev);
        } else if (startSeat == seatRight) {
            SoundManager.playDealSound();
            deckImage.startAnimation(animRight);
        }

        // Each seat's animation starts the next one, going round the table
        animBottom.setAnimationListener(new PlayingAnimationListener2(0, animLeft, this));
        animLeft.setAnimationListener(new TranslateAnimationListener(this, animTopRev, 0));
        animTopRev.setAnimationListener(new PlayingAnimationListener2(1, animRight, this));
        animRight.setAnimationListener(new TranslateAnimationListener(this, animBottom, 1));
    }

    public final void invalidateTable() {
        this.cardContainer.invalidate();
    }

    /**
     * Returns the seat whose card wins when only trick cards containing the given suit compete,
     * ranked the same way as in findTrickWinner.
     */
    public final int getWinnerSeat(String trumpSuit) {
        int resultSeat = 1;
        String strongestCard = "N";

        ArrayList<String> cardsToCompare = new ArrayList<>();

        // Collect the trick's cards of the given suit
        for (int i = 0; i < gameState.trickCards.size(); i++) {
            if (gameState.trickCards.get(i).contains(trumpSuit)) {
                cardsToCompare.add(gameState.trickCards.get(i));
            }
        }

        // At least one trick card must contain the suit, or get(0) throws.
        int maxRank = getCardRank(cardsToCompare.get(0));

        // Check special cards first (JACK, 9, ACE, 10)
        if (hasCardWithRank(11, cardsToCompare)) {  // JACK
            strongestCard = findCardWithRank(11, cardsToCompare);
        } else if (hasCardWithRank(9, cardsToCompare)) {  // 9
            strongestCard = findCardWithRank(9, cardsToCompare);
        } else if (hasCardWithRank(14, cardsToCompare)) {  // Ace
            strongestCard = findCardWithRank(14, cardsToCompare);
        } else if (hasCardWithRank(10, cardsToCompare)) {  // 10
            strongestCard = findCardWithRank(10, cardsToCompare);
        } else {
            // Check for highest rank in remaining cards
            for (int r = 0; r < cardsToCompare.size(); r++) {
                if (getCardRank(cardsToCompare.get(r)) >= maxRank) {
                    maxRank = getCardRank(cardsToCompare.get(r));
                    strongestCard = cardsToCompare.get(r);
                }
            }
        }

        // Determine which seat won based on lead seat and winning card position
        if (gameState.leadSeat == this.seatBottom) {
            if (gameState.trickCards.get(3).equals(strongestCard)) {
                resultSeat = this.seatRight;
            } else if (gameState.trickCards.get(2).equals(strongestCard)) {
                resultSeat = this.seatTop;
            } else if (gameState.trickCards.get(1).equals(strongestCard)) {
                resultSeat = this.seatLeft;
            } else if (gameState.trickCards.get(0).equals(strongestCard)) {
                resultSeat = this.seatBottom;
            }
        } else if (gameState.leadSeat == this.seatLeft) {
            if (gameState.trickCards.get(3).equals(strongestCard)) {
                resultSeat = this.seatBottom;
            } else if (gameState.trickCards.get(2).equals(strongestCard)) {
                resultSeat = this.seatRight;
            } else if (gameState.trickCards.get(1).equals(strongestCard)) {
                resultSeat = this.seatTop;
            } else if (gameState.trickCards.get(0).equals(strongestCard)) {
                resultSeat = this.seatLeft;
            }
        } else if (gameState.leadSeat == this.seatTop) {
            if (gameState.trickCards.get(3).equals(strongestCard)) {
                resultSeat = this.seatLeft;
            } else if (gameState.trickCards.get(2).equals(strongestCard)) {
                resultSeat = this.seatBottom;
            } else if (gameState.trickCards.get(1).equals(strongestCard)) {
                resultSeat = this.seatRight;
            } else if (gameState.trickCards.get(0).equals(strongestCard)) {
                resultSeat = this.seatTop;
            }
        } else if (gameState.leadSeat == this.seatRight) {
            if (gameState.trickCards.get(3).equals(strongestCard)) {
                resultSeat = this.seatTop;
            } else if (gameState.trickCards.get(2).equals(strongestCard)) {
                resultSeat = this.seatLeft;
            } else if (gameState.trickCards.get(1).equals(strongestCard)) {
                resultSeat = this.seatBottom;
            } else if (gameState.trickCards.get(0).equals(strongestCard)) {
                resultSeat = this.seatRight;
            }
        }

        // The answer is also 1, the bottom seat, when leadSeat matches no seat.
        return resultSeat;
    }


    public final void sendBottomCard(int handIndex) {
        this.bottomPlayPending = true;
        this.canPlayCard = false;
        String selectedCard = "";
        // selectedCard stays "" when handIndex is past the end of the hand or the code is unknown,
        // and "" is still sent.
        for (int i = 0; i < cardCodes.length; i++) {
            if (handIndex < gameState.handCards.size() && gameState.handCards.get(handIndex).contains(cardCodes[i])) {
                selectedCard = gameState.handCards.get(handIndex);
            }
        }
        GameState.isSending = false;
        try {
            JSONObject dataPayload = new JSONObject();
            dataPayload.put("seat", seatBottom);
            dataPayload.put("card", selectedCard);
            // A suit is declared only in mode "K", while trump is still "N" and lacksCurrentSuit
            // returns 1. Every other case sends "hs" 0 and "hukam" "N".
            if (gameMode.equals("K") && gameState.trumpSuit.equals("N")) {
                dataPayload.put("hs", lacksCurrentSuit(seatBottom));

                if (lacksCurrentSuit(seatBottom) == 1) {
                    String hukam = getCardSuit(selectedCard);
                    dataPayload.put("hukam", hukam);
                } else {
                    dataPayload.put("hukam", "N");
                }
            } else {
                dataPayload.put("hs", 0);
                dataPayload.put("hukam", "N");
            }
            // An empty trick sends cs "N", and animateBottomPlay then sets the lead suit from the
            // card.
            if (gameState.trickCards.size() == 0) {
                dataPayload.put("cs", "N");
            } else {
                dataPayload.put("cs", gameState.currentSuit);
            }
            JSONObject dataSetPayload = new JSONObject();
            dataSetPayload.put("data", dataPayload);
            dataSetPayload.put("en", "TOC");
            // Dispatched synchronously, so the card is already being handled before the sound
            // below plays.
            onCardReceived(dataSetPayload.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoundManager.playCardSound();
    }


    /**
     * Adds getLeft of the view and of each ancestor until the parent is the root view, which gives
     * the left edge in root coordinates; 20 inside a parent at 100 gives 120. Passing the root
     * view itself reaches a parent that is not a View, and the cast throws.
     */
    public final int getAbsoluteLeft(View disView) {
        if (disView.getParent() == disView.getRootView())
            return disView.getLeft();
        else
            return disView.getLeft() + getAbsoluteLeft((View) disView.getParent());
    }

    public ImageView infoImage;
    public ImageView topCardHide;
    public CircularImageView profileImage;
    public int currentTurn;
    public TextView statusText;
    public TextView titleText;
    public ImageView iconImage;
    public ImageView toggleIcon;
    public ImageView overlayImage;
    public ImageView cornerImage;
    public FrameLayout rootFrame;
    public int countdownSeconds;
    /**
     * Reset to 0 by animateTrickCards.
     */
    public int trickCardCount;
    public boolean pendingAction;

    /**
     * Hides the bid and trump panels and unlocks back. Phase 1 stops there. Phase 2, sent by the
     * no button, also re-enables the hand when every card in it has the trump card's suit.
     */
    public final void updateLayoutForPhase(int phase) {
        if (soundManager != null) {
            SoundManager.stopAll();
        }

        actionPanel.setVisibility(View.GONE);
        hukumPanel.setVisibility(View.GONE);
        bidLayout.setVisibility(View.GONE);
        hukumCardPanel.setVisibility(View.GONE);
        bidLayout.setVisibility(View.GONE);


        openHukumPanel.setVisibility(View.GONE);
        awaitingInput = false;
        backButton.setEnabled(true);
        backButton.setBackgroundResource(R.drawable.back_playing);
        if (phase != 2) return;
        String trumpSuit = GameState.suitOf(gameState.trumpCard);
        // With an empty hand, no trump yet and the bottom seat as bidder, the trump is revealed at
        // once.
        if (gameState.handCards.size() == 0 && gameState.trumpSuit.equals("N") && seatBottom == bidderSeat) {
            sendOhcMessage(seatBottom);
        }
        int count = 0;
        for (int i = 0; i < gameState.handCards.size(); i++) {
            String cardSuit = GameState.suitOf(gameState.handCards.get(i));
            if (trumpSuit.equals(cardSuit)) {
                count++;
            }
        }

        int size = gameState.handCards.size();
        // Every card in hand shares the trump card's suit: all of them become playable
        if (count == size) {
            int i2 = 0;
            while (i2 < gameState.handCards.size()) {
                this.cardImages[i2].setEnabled(true);
                this.cardImages[i2].setColorFilter(this.highlightColor);
                i2++;
            }
        }
    }

    /**
     * Same climb as getAbsoluteLeft, adding up getTop values instead.
     */
    public final int getAbsoluteTop(View view) {
        // it is the last layer
        if (view.getParent() == view.getRootView())
            return view.getTop();
            // parent is not the root of this View so we need its position too
        else
            return getAbsoluteTop((View) view.getParent()) + view.getTop();
    }

    public final void animateTrickCards(int trickWinner) {
        // The map is cleared at the start of each collection, so pickHighestCard starts the next
        // trick with no entries.
        cardMap.clear();
        trickCardCount = 0;
        final long duration = animDuration;

        float targetX = 0, targetY = 0;

        Animation anim1 = null, anim2 = null, anim3 = null, anim4 = null;

        if (trickWinner == seatBottom || trickWinner == seatTop) {
            if (trickWinner == seatBottom) {
                // Center to bottom
                targetY = (float) bottomHandView.getLeft() + bottomHandView.getBottom();
                targetY = (targetY - (GameDialogs.screenHeight / 2.0F)) / 2.0F + getResources().getDimension(R.dimen._30sdp);
                anim1 = new TranslateAnimation(0, 0, 0, targetY);
                anim2 = new TranslateAnimation(0, 0, 0, targetY);
                anim3 = new TranslateAnimation(0, 0, 0, targetY);
                anim4 = new TranslateAnimation(0, 0, 0, targetY);
            } else {
                // Center to top
                targetY = topHandView.getBottom() + getResources().getDimension(R.dimen._35sdp);

                anim1 = new TranslateAnimation(0, 0, 0, -targetY);  // from center to top
                anim2 = new TranslateAnimation(0, 0, 0, -targetY);  // from center to top
                anim3 = new TranslateAnimation(0, 0, 0, -targetY);  // from center to top
                anim4 = new TranslateAnimation(0, 0, 0, -targetY);  // from center to top
            }
        } else if (trickWinner == seatLeft || trickWinner == seatRight) {
            if (trickWinner == seatLeft) {
                // Center to left
                targetX = leftHandView.getBottom() + getResources().getDimension(R.dimen._35sdp);

                anim1 = new TranslateAnimation(0, -targetX, 0, 0);
                anim2 = new TranslateAnimation(0, -targetX, 0, 0);
                anim3 = new TranslateAnimation(0, -targetX, 0, 0);
                anim4 = new TranslateAnimation(0, -targetX, 0, 0);
            } else {
                // Center to right
                // Same halving as the bottom case, measured from the horizontal centre; e.g. right
                // 900, screenWidth 1000 gives (900 - 500) / 2 = 200 px plus 42sdp.
                targetX = (rightHandView.getRight() - GameDialogs.screenWidth / 2.0F) / 2.0F
                        + getResources().getDimension(R.dimen._42sdp);
                anim1 = new TranslateAnimation(0, targetX, 0, 0);
                anim2 = new TranslateAnimation(0, targetX, 0, 0);
                anim3 = new TranslateAnimation(0, targetX, 0, 0);
                anim4 = new TranslateAnimation(0, targetX, 0, 0);
            }
        }

        // anim1 to anim4 stay null for any other trickWinner, so trickWinner must be 1 to 4 or
        // setDuration throws.
        anim1.setDuration(duration);
        anim2.setDuration(duration);
        anim3.setDuration(duration);
        anim4.setDuration(duration);
        anim3.setFillAfter(false);

        bottomCard.startAnimation(anim1);
        leftPlayedCard.startAnimation(anim2);
        topPlayedCard.startAnimation(anim3);
        rightPlayedCard.startAnimation(anim4);

        // Task 15 runs 50 ms before the 400 ms slide ends.
        new Handler().postDelayed(new PlayingActivityTask(this, 15),  duration - 50L);
    }

    /**
     * Computer bid from hand strength, with the same bookkeeping as handleBid: a raise sets
     * bidderSeat and currentBid and resets consecutivePasses, and a pass adds one.
     */
    public final String evaluateBid(int seat, ArrayList<String> hand) {
        int aces = 0, tens = 0, jacks = 0,nines = 0;
        String action = "Pass";
        for (int i = 0; i < hand.size(); i++) {
            // Substring counts. In these codes only rank 14 contains "14", only rank 10 contains
            // "10", only rank 9 contains "9" and only rank 11 contains "11", so each counter
            // counts exactly its rank.
            if(hand.get(i).contains("14"))
                aces++;
            if(hand.get(i).contains("10"))
                tens++;
            if(hand.get(i).contains("9"))
                nines++;
            if(hand.get(i).contains("11"))
                jacks++;
        }
        // Weights are 10, 10, 20 and 30. One 11, one 9 and one 14 give 60, which bids 16.
        int total = aces * 10 + tens * 10 + nines * 20 + jacks * 30;
        if (total > 60) {
            action = "17";
        } else if (total > 50) {
            action = "16";
        } else if (total > 40) {
            action = "15";
        } else if (total > 30) {
            action = "14";
        } else if (this.currentBid == 0) {
            action = "14";
        }
        // A bid that does not beat currentBid becomes a pass: a hand worth 17 facing a current bid
        // of 17 passes.
        if (!action.equals("Pass")) {
            if (this.currentBid >= Integer.parseInt(action)) {
                this.consecutivePasses++;
                action = "Pass";
            } else {
                this.bidderSeat = seat;
                this.currentBid = Integer.parseInt(action);
                this.consecutivePasses = 0;
            }
        } else {
            this.consecutivePasses++;
        }
        return action;
    }
    /**
     * Enables every button, then disables each bid at or below highestBid; e.g. 16 leaves 17 to
     * 28 open.
     */
    public final void updateBidButtons(int highestBid) {
        this.bidButton14.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton14.setClickable(true);
        this.bidButton15.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton15.setClickable(true);
        this.bidButton16.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton16.setClickable(true);
        this.bidButton17.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton17.setClickable(true);
        this.bidButton18.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton18.setClickable(true);
        this.bidButton19.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton19.setClickable(true);
        this.bidButton20.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton20.setClickable(true);
        this.bidButton21.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton21.setClickable(true);
        this.bidButton22.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton22.setClickable(true);
        this.bidButton23.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton23.setClickable(true);
        this.bidButton24.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton24.setClickable(true);
        this.bidButton25.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton25.setClickable(true);
        this.bidButton26.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton26.setClickable(true);
        this.bidButton27.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton27.setClickable(true);
        this.bidButton28.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton28.setClickable(true);
        this.passButton.setBackgroundResource(R.drawable.passbutton);
        this.passButton.setClickable(true);
        if (highestBid >= 14) {
            this.bidButton14.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton14.setClickable(false);
        }
        if (highestBid >= 15) {
            this.bidButton15.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton15.setClickable(false);
        }
        if (highestBid >= 16) {
            this.bidButton16.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton16.setClickable(false);
        }
        if (highestBid >= 17) {
            this.bidButton17.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton17.setClickable(false);
        }
        if (highestBid >= 18) {
            this.bidButton18.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton18.setClickable(false);
        }
        if (highestBid >= 19) {
            this.bidButton19.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton19.setClickable(false);
        }
        if (highestBid >= 20) {
            this.bidButton20.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton20.setClickable(false);
        }
        if (highestBid >= 21) {
            this.bidButton21.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton21.setClickable(false);
        }
        if (highestBid >= 22) {
            this.bidButton22.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton22.setClickable(false);
        }
        if (highestBid >= 23) {
            this.bidButton23.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton23.setClickable(false);
        }
        if (highestBid >= 24) {
            this.bidButton24.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton24.setClickable(false);
        }
        if (highestBid >= 25) {
            this.bidButton25.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton25.setClickable(false);
        }
        if (highestBid >= 26) {
            this.bidButton26.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton26.setClickable(false);
        }
        if (highestBid >= 27) {
            this.bidButton27.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton27.setClickable(false);
        }
        if (highestBid >= 28) {
            this.bidButton28.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton28.setClickable(false);
        }
        // With no bid yet the pass button is locked, so the first bidder must bid at least 14.
        if (highestBid == 0) {
            this.passButton.setBackgroundResource(R.drawable.passbutton1);
            this.passButton.setClickable(false);
        }
    }

    /**
     * Whole seconds as mm:ss: 125000 ms is 125 s, shown as "02:05". Minutes are not capped at 59.
     */
    public final String formatElapsedTime(long duration) {
        long totalSeconds = duration / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    /**
     * Three staged tasks run at 100, 300 and 900 ms. The 900 ms one goes through the static
     * handler, created on first use with the calling thread's looper and shared by every
     * instance afterwards.
     */
    public final void showBackCards() {
        this.tableLayout.invalidate();
        this.deckFlipImage.setVisibility(View.VISIBLE);
        this.deckFlipImage.setImageResource(R.drawable.back_card);
        refreshLayout();
        new Handler().postDelayed(new PlayingActivityTask(this, 19),  100L);
        new Handler().postDelayed(new PlayingActivityTask(this, 20),  300L);
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new PlayingActivityTask(this, 21), 900L);
    }

    public final void checkUserNameKeys() {
        this.userInfoMap.containsKey("left_user_name");
        this.userInfoMap.containsKey("top_user_name");
        this.userInfoMap.containsKey("right_user_name");
    }

    /**
     * Clears the table for a new game. It hides the card views built without a layout, empties
     * every card list, resets the round and starts the new-game countdown.
     */
    public final void resetTable() {
        int i = 0;
        while (true) {
            ImageView[] imageViews = this.cardFaceViews;
            if (i >= imageViews.length) {
                break;
            }
            imageViews[i].setVisibility(View.GONE);
            this.cardShadowViews[i].setVisibility(View.GONE);
            this.cardBackViews[i].setVisibility(View.GONE);
            i++;
        }

        winnerFrame.setVisibility(View.INVISIBLE);
        activeCardList.clear();
        countdownSeconds = Math.round(countdownSeconds);

        // distributeCards() appends to these lists, so they must be empty before the next deal.
        gameState.deck.clear();
        gameState.dealtCards.clear();
        gameState.handCards.clear();
        gameState.leftCards.clear();
        gameState.topCards.clear();
        gameState.rightCards.clear();
        gameState.playedCards.clear();
        gameState.trickCards.clear();

        // resetGame cancels countdownTimer, so it must run before startNewGameCountdown starts the
        // new one.
        resetGame();
        cancelTimer();
        redrawCards();
        showTurnIndicator(0);
        startNewGameCountdown();

        teamBScoreText.setVisibility(View.INVISIBLE);
        bidderName.setVisibility(View.INVISIBLE);
        topBidLabel.setVisibility(View.INVISIBLE);
        bottomBidLabel.setVisibility(View.INVISIBLE);
        rightBidLabel.setVisibility(View.INVISIBLE);
        leftBidLabel.setVisibility(View.INVISIBLE);
        leftCardHide.setVisibility(View.GONE);
        bottomCardHide.setVisibility(View.GONE);
        topCardHide.setVisibility(View.GONE);
        rightCardHide.setVisibility(View.GONE);
    }

    /**
     * Returns the last matching position, or 0 when rank is absent, so an unknown rank reads the
     * same as the first entry.
     */
    public final int rankOrderIndex(int rank) {
        // For example, 11 gives 7 (the strongest), 9 gives 4 and 7 gives 0.
        int i = 0;
        int index = 0;
        while (true) {
            if (i >= rankOrder.length) {
                return index;
            }
            if (rank == rankOrder[i]) {
                index = i;
            }
            i++;
        }
    }

    /**
     * Points of the cards in the current trick: 11 scores 3, 9 scores 2, 14 and 10 score 1 each,
     * and every other rank scores 0. Over four suits that is 4 × 7 = 28, the figure endBidding
     * uses. S-11-1, S-9-1, S-7-1 and S-10-1 give 6.
     */
    public final int countCardPoints() {
        ArrayList<String> cards = this.gameState.trickCards;
        int points = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (getCardRank(cards.get(i)) == 11) {
                points += 3;
            }
            if (getCardRank(cards.get(i)) == 9) {
                points += 2;
            }
            if (getCardRank(cards.get(i)) == 14) {
                points++;
            }
            if (getCardRank(cards.get(i)) == 10) {
                points++;
            }
        }
        return points;
    }

    /**
     * Compares the package of the top activity in the first running task with this app's package,
     * ignoring case.
     */
    public final boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService("activity");
        Objects.requireNonNull(am);
        // An empty task list makes get(0) throw IndexOutOfBoundsException.
        ActivityManager.RunningTaskInfo foregroundApp = am.getRunningTasks(Integer.MAX_VALUE).get(0);
        String activityName = foregroundApp.topActivity.getPackageName();
        String targetPackage = this.getPackageName();
        return activityName.equalsIgnoreCase(targetPackage);
    }

    /**
     * Suit of the first card in the trick, or "N" when the trick is empty.
     */
    public final String getLeadSuit() {
        return gameState.trickCards.size() > 0 ? gameState.trickCards.get(0).split("-")[0] : "N";
    }
    /**
     * 5 gives "05" and 12 gives "12".
     */
    public final String padTwoDigits(long value) {
        return value < 10L ? ("0" + value) : ("" + value);
    }

    /**
     * Shuffles all 32 codes into gameState.deck and deals them round the table one at a time for
     * eight rounds, which empties the deck. The seat lists are appended to, so resetTable must
     * have cleared them first.
     */
    public final void distributeCards() {
        gameState.deck.clear();

        ArrayList<String> deck = gameState.deck;
        Collections.addAll(deck, this.cardCodes);
        Collections.shuffle(deck);

        // Deal cards in rotation
        for (int round = 0; round < 8; round++) {
            // The bottom seat's cards go to dealtCards rather than handCards and are left
            // unsorted, unlike the other three hands.
            gameState.dealtCards.add(deck.get(0));
            deck.remove(0);

            gameState.leftCards.add(deck.get(0));
            deck.remove(0);

            gameState.topCards.add(deck.get(0));
            deck.remove(0);

            gameState.rightCards.add(deck.get(0));
            deck.remove(0);
        }

        // sortCards returns new lists, and these replace the seat lists.
        gameState.leftCards = sortCards(gameState.leftCards);
        gameState.topCards = sortCards(gameState.topCards);
        gameState.rightCards = sortCards(gameState.rightCards);

        String msg1 = "GiveCardsToAllUsers: temp " + gameState.dealtCards + " len " + gameState.dealtCards.size();
        Log.e(logTag, msg1);

        String msg2 = "GiveCardsToAllUsers: left " + gameState.leftCards + " len " + gameState.leftCards.size();
        Log.e(logTag, msg2);

        String msg3 = "GiveCardsToAllUsers: top " + gameState.topCards + " len " + gameState.topCards.size();
        Log.e(logTag, msg3);

        String msg4 = "GiveCardsToAllUsers: right " + gameState.rightCards + " len " + gameState.rightCards.size();
        Log.e(logTag, msg4);
    }

    public ImageView statusImage;
    public ImageView highlightImage;
    public ImageView markerImage;
    public TextView exitLabel;
    public ImageView tableInfoIcon;
    public ImageView soundIcon;
    public ImageView vibrateIcon;
    public CircularProgress circularProgress;

    public View currentNativeAdView;
    public Dialog exitConfirmDialog;
    public boolean isExiting;

    public Button yesButton;
    public Button noButton;

    @Override
    public final void onBackPressed() {
        // back toggles the in-game menu instead of leaving the screen
        if (!isExiting && isGameStarted) {
            // The key is ignored entirely while isExiting is set or before isGameStarted is true.
            if (backMenuFrame.getVisibility() == View.GONE) {
                soundManager.playClickSound();
                backMenuFrame.setVisibility(View.VISIBLE);
                backMenuFrame.startAnimation(slideInAnimation);
                setButtonsEnabled(false);
            } else {
                soundManager.playClickSound();
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideOutAnimation);
                setButtonsEnabled(true);
            }
        }
    }

    /**
     * Handles every button on the table. The menu closes first, then a tap on tableLayout hides
     * the bonus time list; the 1000 ms repeat guard applies only after both, so those two steps
     * run even on rapid taps.
     */
    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onClick(View view) {
        // close the back menu if it is open
        if (backMenuFrame.getVisibility() == View.VISIBLE) {
            backMenuFrame.setVisibility(View.GONE);
            backMenuFrame.startAnimation(slideOutAnimation);

            setButtonsEnabled(true);
        }

        if (view == tableLayout) {

            if (timeListLayout.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.scale_line_reverse);
                if (timeListLayout.getAnimation() != null) {
                    timeListLayout.clearAnimation();
                }
                timeListLayout.startAnimation(animation);
                timeListLayout.setVisibility(View.INVISIBLE);
            }
        }

        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return; // ignore rapid multiple clicks

        }
        lastClickTime = now;

        // While actionPanel shows, only the bid, pass, hukum card, yes, no and close-menu buttons
        // act. Back, exit, info, gift and avatar taps are handled only while it is hidden.
        if (actionPanel.getVisibility() == View.VISIBLE)
        {

            if (view == bidButton14 && bidButton14.isClickable()) {
                // updateLayoutForPhase(1) hides the panel before the bid is handled, so a second
                // tap cannot land on it. isClickable follows updateBidButtons, so bids at or below
                // currentBid are ignored.
                updateLayoutForPhase(1);
                handleBid("14");


            } else if (view == bidButton15 && bidButton15.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("15");


            } else if (view == bidButton16 && bidButton16.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("16");


            } else if (view == bidButton17 && bidButton17.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("17");


            } else if (view == bidButton18 && bidButton18.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("18");


            } else if (view == bidButton19 && bidButton19.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("19");


            } else if (view == bidButton20 && bidButton20.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("20");


            } else if (view == bidButton21 && bidButton21.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("21");


            } else if (view == bidButton22 && bidButton22.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("22");


            } else if (view == bidButton23 && bidButton23.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("23");


            } else if (view == bidButton24 && bidButton24.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("24");


            } else if (view == bidButton25 && bidButton25.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("25");


            } else if (view == bidButton26 && bidButton26.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("26");


            } else if (view == bidButton27 && bidButton27.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("27");


            } else if (view == bidButton28 && bidButton28.isClickable()) {

                updateLayoutForPhase(1);
                handleBid("28");


            } else if (view == passButton && passButton.isClickable()) {

                updateLayoutForPhase(1);
                // The pass button sends "0", which handleBid shows as "Pass".
                handleBid("0");


            } else if (view == hukumCard1) {

                updateLayoutForPhase(1);
                soundManager.playClickSound();
                // Each hukum view maps to a fixed index. hukumCard4 uses index 3, so
                // handCards must hold at least four entries whenever this panel is visible, or
                // get() throws.
                String card = gameState.handCards.get(0);
                // finishTurn also gets the hand index, which becomes the trumpIndex of
                // animateHukam.
                finishTurn(card, 0);

            } else if (view == hukumCard2) {

                updateLayoutForPhase(1);
                soundManager.playClickSound();
                String card = gameState.handCards.get(1);
                finishTurn(card, 1);

            } else if (view == hukumCard3) {

                updateLayoutForPhase(1);
                soundManager.playClickSound();
                String card = gameState.handCards.get(2);
                finishTurn(card, 2);

            } else if (view == hukumCard4) {

                updateLayoutForPhase(1);
                soundManager.playClickSound();
                String card = gameState.handCards.get(3);
                finishTurn(card, 3);

            } else if (view == yesButton) {

                soundManager.playClickSound();
                updateLayoutForPhase(1);
                // Yes reveals trump for the bottom seat. No keeps it hidden and re-enables the
                // hand only when every card in it has the trump card's suit.
                sendOhcMessage(seatBottom);

            } else if (view == noButton) {

                soundManager.playClickSound();
                updateLayoutForPhase(2);

            } else if (view == closeMenuButton) {

                soundManager.playClickSound();

                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideOutAnimation);
                setButtonsEnabled(true);

            }
        }
        else
        {
            if (view == backButton) {

                // The menu opens only while awaitingRound is set, and showRoundResult clears that
                // flag.
                if (awaitingRound) {
                    soundManager.playClickSound();
                    tableLayout.invalidate();

                    backMenuFrame.setVisibility(View.VISIBLE);
                    backMenuFrame.startAnimation(slideInAnimation);
                    setButtonsEnabled(false);
                }

            } else if (view == closeMenuButton) {

                soundManager.playClickSound();
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideOutAnimation);
                setButtonsEnabled(true);

            } else if (view == exitIcon || view == exitLabel) {

                soundManager.playClickSound();
                // A fresh dialog is built on every tap, and exitConfirmDialog holds only the latest one.
                exitConfirmDialog = new Dialog(this, R.style.Theme_Transparent);
                exitConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitConfirmDialog.setContentView(R.layout.native_dialog);
                exitConfirmDialog.setCancelable(true);
                Objects.requireNonNull(exitConfirmDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                TextView title = exitConfirmDialog.findViewById(R.id.txt_title);
                TextView message = exitConfirmDialog.findViewById(R.id.txt_message);
                currentNativeAdView = exitConfirmDialog.findViewById(R.id.my_template);

                TextView btnFree = exitConfirmDialog.findViewById(R.id.btn_free);
                TextView btnBuy = exitConfirmDialog.findViewById(R.id.btn_buy);
                ImageView close = exitConfirmDialog.findViewById(R.id.img_close);

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(35f));
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30f));
                btnFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25f));
                btnBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25f));

                title.setTypeface(FontLoader.robotoFont);
                message.setTypeface(FontLoader.robotoFont);
                btnFree.setTypeface(FontLoader.robotoFont);
                btnBuy.setTypeface(FontLoader.robotoFont);

                title.setText("Exit");
                message.setText("If you leave,you lose your bet amount \n Are you sure?");
                btnFree.setText("Yes");
                btnBuy.setText("No");

                close.setVisibility(View.GONE);

                TemplateView templateView = exitConfirmDialog.findViewById(R.id.my_template);
                templateView.setVisibility(View.GONE);
                templateView.setStyles(new NativeTemplateStyle.Builder().build());

                // The buttons are relabelled: btn_buy shows "No" and dismisses, and btn_free shows
                // "Yes" and runs PlayingExitListener.
                btnBuy.setOnClickListener(new PlayingDialogDismissListener(this));

                btnFree.setOnClickListener(new PlayingExitListener(this));

                getResources().getString(R.string.native_advance_id);
                // The native ad is shown only when the ad-removal purchase is absent and
                // DashBoard_Screen.nativeAd holds a loaded ad.
                if (!PreferenceManager.isRemoveAdPurchased() && DashBoard_Screen.nativeAd != null) {
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(DashBoard_Screen.nativeAd);
                }
                GameDialogs.showDialogSafely(exitConfirmDialog);

                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideOutAnimation);
                setButtonsEnabled(true);

            } else if (view == bottomUserGiftIcon) {
                soundManager.playClickSound();
                checkUserNameKeys();

            } else if (view != null && (view == tableInfoIcon || view == tableInfoText)) {
                soundManager.playClickSound();
                // A fresh dialog is built on each tap and stored in tableInfoDialog.
                tableInfoDialog = new Dialog(this, R.style.Theme_Transparent);
                tableInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                tableInfoDialog.setContentView(R.layout.alert_dialog_small);
                tableInfoDialog.setCancelable(true);
                Objects.requireNonNull(tableInfoDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                SoundManager sound2 = SoundManager.getInstance(getApplicationContext());
                FontLoader fontLoader = new FontLoader(getAssets());

                ConstraintLayout mainFrame = tableInfoDialog.findViewById(R.id.main_parent_frame);
                TextView title = tableInfoDialog.findViewById(R.id.title);
                TextView message = tableInfoDialog.findViewById(R.id.message);
                TextView message2 = tableInfoDialog.findViewById(R.id.message2);

                Button btn1 = tableInfoDialog.findViewById(R.id.button1);
                Button btn2 = tableInfoDialog.findViewById(R.id.button2);
                Button btn4 = tableInfoDialog.findViewById(R.id.button4);
                ImageView close = tableInfoDialog.findViewById(R.id.close);

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidthF(40f));
                btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidthF(30f));
                btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidthF(30f));
                btn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameConfig.scaleWidthF(30f));

                title.setTypeface(FontLoader.poetsenFont);
                message.setTypeface(FontLoader.poetsenFont);
                message2.setTypeface(FontLoader.poetsenFont);
                btn1.setTypeface(FontLoader.poetsenFont);
                btn2.setTypeface(FontLoader.poetsenFont);
                btn4.setTypeface(FontLoader.poetsenFont);

                title.setText("Table Info");

                try {
                    message.setText(": " + gameConfig.minBet);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                message2.setText(": " + gameConfig.tableName);
                message2.setVisibility(View.VISIBLE);

                btn1.setText("OK");
                btn1.setVisibility(View.GONE);
                btn2.setText("Buy Chips");
                btn4.setText("Free Chips");


                btn2.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);

                // The close button and the dialog's frame both use ClickHandler, with codes 0 and
                // 1.
                close.setOnClickListener(new ClickHandler(this, sound2, 0));

                mainFrame.setOnClickListener(new ClickHandler(this, sound2, 1));

                GameDialogs.showDialogSafely(tableInfoDialog);

                // The menu is hidden here without the slide-out animation that the exit path
                // plays.
                backMenuFrame.setVisibility(View.GONE);
                setButtonsEnabled(true);


            } else if (view == topGiftIcon) {
                // The state key, not the view name, picks the seat: this top gift icon reads
                // the "left_user" entries, rightGiftIcon reads "top_user" and leftGiftIcon reads
                // "right_user". Both the name and the id key must be present, or the tap does
                // nothing.
                if (userInfoMap.containsKey("left_user_name") && userInfoMap.containsKey("left_user_id")) {
                    if (Objects.requireNonNull((String) userInfoMap.get("left_user_id")).equals("comp")) {
                        return;
                    }
                    soundManager.playClickSound();
                    checkUserNameKeys();
                }

            } else if (view == rightGiftIcon) {
                if (userInfoMap.containsKey("top_user_name") && userInfoMap.containsKey("top_user_id")) {
                    if (Objects.requireNonNull((String) userInfoMap.get("top_user_id")).equals("comp")) {
                        return;
                    }
                    soundManager.playClickSound();
                    checkUserNameKeys();
                }

            } else if (view == leftGiftIcon) {

                if (userInfoMap.containsKey("right_user_name") && userInfoMap.containsKey("right_user_id")) {
                    if (Objects.requireNonNull((String) userInfoMap.get("right_user_id")).equals("comp")) {
                        return;
                    }
                    soundManager.playClickSound();
                    checkUserNameKeys();
                }

            } else if (view == avatarTop) {

                if (userInfoMap.containsKey("top_user_name") && userInfoMap.containsKey("top_user_id")) {

                    if (Objects.requireNonNull((String) userInfoMap.get("top_user_id")).equals("comp")) {
                        return;
                    }

                    soundManager.playClickSound();
                    // A profile opens only when both keys exist and the id is not "comp". The id
                    // travels as the ID extra, with MyProfile set to false.
                    Intent ac = new Intent(getApplicationContext(), ProfileScreen.class);
                    ac.putExtra("MyProfile", false);
                    ac.putExtra("ID", (String) userInfoMap.get("top_user_id"));
                    startActivity(ac);
                    overridePendingTransition(R.anim.from_righttoleft, 0);

                }
            } else if (view == leftAvatar) {

                if (userInfoMap.containsKey("left_user_name") && userInfoMap.containsKey("left_user_id")) {
                    if (Objects.requireNonNull((String) userInfoMap.get("left_user_id")).equals("comp")) {
                        return;
                    }
                    soundManager.playClickSound();
                    Intent ac = new Intent(getApplicationContext(), ProfileScreen.class);
                    ac.putExtra("MyProfile", false);
                    ac.putExtra("ID", (String) userInfoMap.get("left_user_id"));
                    startActivity(ac);
                    overridePendingTransition(R.anim.from_righttoleft, 0);
                }
            } else if (view == avatarBottom) {
                // The bottom avatar always opens the user's own profile, with no state-map check and
                // no "comp" guard.
                soundManager.playClickSound();
                Intent ac = new Intent(getApplicationContext(), ProfileScreen.class);
                ac.putExtra("MyProfile", true);
                ac.putExtra("FromWhere", true);
                startActivity(ac);
                overridePendingTransition(R.anim.from_righttoleft, 0);

            } else if (view == rightAvatar) {

                if (userInfoMap.containsKey("right_user_name") && userInfoMap.containsKey("right_user_id")) {
                    if (Objects.requireNonNull((String) userInfoMap.get("right_user_id")).equals("comp")) {
                        return;
                    }
                    soundManager.playClickSound();
                    Intent ac = new Intent(getApplicationContext(), ProfileScreen.class);
                    ac.putExtra("MyProfile", false);
                    ac.putExtra("ID", (String) userInfoMap.get("right_user_id"));
                    startActivity(ac);
                    overridePendingTransition(R.anim.from_righttoleft, 0);


                }
            }


        }

    }


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean val) {
        // soundCheck drives the "SOUND" preference and vibrateCheck drives "VIBRATE". The
        // click sound plays before the new value is stored.
        if (button == soundCheck) {
            soundManager.playClickSound();
            // commit() writes synchronously, so isSoundOn() on the next line already reads the new
            // value.
            PreferenceManager.prefs.edit().putBoolean("SOUND", val).commit();
            if (PreferenceManager.isSoundOn()) {
                soundIcon.setImageResource(R.drawable.icn_sound);
            } else {
                soundIcon.setImageResource(R.drawable.icn_soundoffpng);
            }
        } else if (button == vibrateCheck) {
            soundManager.playClickSound();
            PreferenceManager.prefs.edit().putBoolean("VIBRATE", val).commit();
            if (PreferenceManager.isVibrateOn()) {
                vibrateIcon.setImageResource(R.drawable.icnvibrate);
            } else {
                vibrateIcon.setImageResource(R.drawable.icnvibrateoff);
            }
        }
    }

    public ImageView bottomUserBootAmount;
    public ImageView bottomUserJoker;
    public ImageView bottomWinnerAnim;
    public ImageView topUserBootAmount;
    public ImageView topUserJoker;
    public ImageView topWinnerAnim;
    public ImageView leftUserBootAmount;
    public ImageView leftUserJoker;
    public ImageView leftWinnerAnim;
    public ImageView rightUserBootAmount;
    public ImageView rightUserJoker;
    public ImageView rightWinnerAnim;
    public TextView scoreValueText;
    public TextView bidTitle;
    public FrameLayout hukamMiddleFrame;
    public ImageView hukamSuitPreview;
    public View hukumIconBack;
    public ObjectAnimator hukamRotateAnimator;
    public TextView vibrateText;
    public Animation mindiScaleDownAnimation;
    public Animation revealAnimation;
    /**
     * Copied from gameConfig.savedAmount in onCreate.
     */
    public long savedAmount;
    /**
     * onCreate picks an entry by the saved amount index when gameConfig.selectedAmount is 0.
     */
    public final long[] amountOptions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate main layout and keep screen on
        View rootView = getLayoutInflater().inflate(R.layout.playing_screen, null);
        // The keep-screen-on flag is set on the root view here and again on the window near the
        // end of onCreate.
        rootView.setKeepScreenOn(true);
        setContentView(rootView);

        // Install global crash handler once
        if (GameDialogs.screenHeight == 0
                && GameDialogs.screenWidth == 0) {
            // CrashRestartHandler becomes the process-wide handler for uncaught exceptions, but
            // only when GameDialogs has no screen size recorded.
            Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler(PlayingActivity.this));
        }

        // Ensure legacy merge sort behavior if needed
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        getApplicationContext().getResources().getString(R.string.app_name);

        GameDialogs config = gameConfig;

        // Load fonts
        new FontLoader(getAssets());

        // Taps on tableLayout reach onClick, which uses them to hide the bonus time list.
        tableLayout = findViewById(R.id.main_frame);
        tableLayout.setOnClickListener(this);


        cardContainer = findViewById(R.id.uttar_cards);
        topPlayedCard = findViewById(R.id.top_card);
        rightPlayedCard = findViewById(R.id.right_card);
        leftPlayedCard = findViewById(R.id.left_card);
        bottomCard = findViewById(R.id.bottom_card);
        deckImage = findViewById(R.id.middle_card);
        cardBack = findViewById(R.id.middle_card2);

        topFlyingCard = findViewById(R.id.top_card_top);
        rightFlyingCard = findViewById(R.id.right_card_right);
        leftFlyingCard = findViewById(R.id.left_card_left);

        overlayView = findViewById(R.id.bkgcardplaying);

        bottomBar = findViewById(R.id.mycards);

        topCardHide = findViewById(R.id.top_card_hide);
        leftCardHide = findViewById(R.id.left_card_hide);
        rightCardHide = findViewById(R.id.right_card_hide);
        bottomCardHide = findViewById(R.id.bottom_card_hide);

        deckFlipImage = findViewById(R.id.flip_imageview);
        // Prepare flip animation
        deckFlipImage.setDuration(400);
        deckFlipImage.setRotationYEnabled(true);
        deckFlipImage.setRotationXEnabled(false);
        deckFlipImage.setRotationZEnabled(false);
        deckFlipImage.setVisibility(View.GONE);

        // Default back card
        topCardHide.setBackgroundResource(R.drawable.back_card);
        leftCardHide.setBackgroundResource(R.drawable.back_card);
        rightCardHide.setBackgroundResource(R.drawable.back_card);
        bottomCardHide.setBackgroundResource(R.drawable.back_card);
        cardBack.setVisibility(View.GONE);
        topCardHide.setVisibility(View.GONE);
        rightCardHide.setVisibility(View.GONE);
        bottomCardHide.setVisibility(View.GONE);
        leftCardHide.setVisibility(View.GONE);
        soundIcon = findViewById(R.id.img_Sound);
        soundText = findViewById(R.id.Sound_text);
        vibrateIcon = findViewById(R.id.img_vibrate);
        vibrateText = findViewById(R.id.vibrate_text);
        soundCheck = findViewById(R.id.sound_check);
        // The check boxes start from the stored preferences. Each listener is attached after
        // setChecked, so restoring the value does not fire onCheckedChanged.
        soundCheck.setChecked(PreferenceManager.isSoundOn());
        soundCheck.setOnCheckedChangeListener(this);

        vibrateCheck = findViewById(R.id.vibrate_check);
        vibrateCheck.setChecked(PreferenceManager.isVibrateOn());
        vibrateCheck.setOnCheckedChangeListener(this);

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
        bottomHandView = findViewById(R.id.bottom_user_view);
        avatarBottom = findViewById(R.id.bottom_user_image);
        bottomUserGiftIcon = findViewById(R.id.bottom_user_gift_icon);
        bottomUserName = findViewById(R.id.bottom_user_name);
        bottomTimer = findViewById(R.id.bottom_user_prgoress);
        bottomTurnIndicator = findViewById(R.id.bottom_user_progress_ring);
        bottomTurnHighlight = findViewById(R.id.bottom_user_star);
        bottomUserBootAmount = findViewById(R.id.bottom_user_boot_amount);
        bottomUserJoker = findViewById(R.id.bottom_user_joker);
        bottomWinnerAnim = findViewById(R.id.winner_anim_bottom);
        topHandView = findViewById(R.id.top_user_view);
        avatarTop = findViewById(R.id.top_user_image);
        topGiftIcon = findViewById(R.id.top_user_gift_icon);
        topUserName = findViewById(R.id.top_user_name);
        topTimer = findViewById(R.id.top_user_progress);
        topTurnIndicator = findViewById(R.id.top_user_progress_ring);
        topTurnHighlight = findViewById(R.id.top_user_star);
        topUserBootAmount = findViewById(R.id.top_user_boot_amount);
        topUserJoker = findViewById(R.id.top_user_joker);
        topWinnerAnim = findViewById(R.id.winner_anim_top);
        leftHandView = findViewById(R.id.left_user_view);
        leftAvatar = findViewById(R.id.left_user_image);
        leftGiftIcon = findViewById(R.id.left_user_gift_icon);
        leftUserName = findViewById(R.id.left_user_name);
        leftTimer = findViewById(R.id.left_user_prgoress);
        leftTurnIndicator = findViewById(R.id.left_user_progress_ring);
        leftTurnHighlight = findViewById(R.id.left_user_star);
        leftUserBootAmount = findViewById(R.id.left_user_boot_amount);
        leftUserJoker = findViewById(R.id.left_user_joker);
        leftWinnerAnim = findViewById(R.id.winner_anim_left);
        rightHandView = findViewById(R.id.right_user_view);
        rightAvatar = findViewById(R.id.right_user_image);
        rightGiftIcon = findViewById(R.id.right_user_gift_icon);
        rightUserName = findViewById(R.id.right_user_name);
        rightTimer = findViewById(R.id.right_user_prgoress);
        rightTurnIndicator = findViewById(R.id.right_user_progress_ring);
        rightTurnHighlight = findViewById(R.id.right_user_star);
        rightUserBootAmount = findViewById(R.id.right_user_boot_amount);
        rightUserJoker = findViewById(R.id.right_user_joker);
        rightWinnerAnim = findViewById(R.id.winner_anim_right);
        dealerIconBottom = findViewById(R.id.bottom_user_deler_ic);
        dealerIconTop = findViewById(R.id.top_user_deler_ic);
        dealerIconLeft = findViewById(R.id.left_user_deler_ic);
        dealerIconRight = findViewById(R.id.right_user_deler_ic);
        bottomHandView.setVisibility(View.VISIBLE);
        topHandView.setVisibility(View.VISIBLE);
        leftHandView.setVisibility(View.VISIBLE);
        rightHandView.setVisibility(View.VISIBLE);
        bottomWinnerAnim.setVisibility(View.INVISIBLE);
        topWinnerAnim.setVisibility(View.INVISIBLE);
        leftWinnerAnim.setVisibility(View.INVISIBLE);
        rightWinnerAnim.setVisibility(View.INVISIBLE);
        bottomChatBox = findViewById(R.id.chat_box);
        bottomChatBox.setVisibility(View.INVISIBLE);
        chatBoxLeft = findViewById(R.id.chat_boxleft);
        chatBoxLeft.setVisibility(View.INVISIBLE);
        chatBoxRight = findViewById(R.id.chat_boxright);
        chatBoxRight.setVisibility(View.INVISIBLE);
        chatBoxTop = findViewById(R.id.chat_boxtop);
        chatBoxTop.setVisibility(View.INVISIBLE);
        hukamMiddleFrame = findViewById(R.id.hukam_middle_back);
        hukamSuitPreview = findViewById(R.id.hukum_middle_icon);
        winnerFrame = findViewById(R.id.winner_frame);
        resultImage = findViewById(R.id.winner_text);
        overlayImage = findViewById(R.id.mindi_image);
        overlayImage.setVisibility(View.GONE);
        backButton = findViewById(R.id.back_btn);
        // Back stays locked until a bid or trump step unlocks it.
        backButton.setEnabled(false);
        backButton.setBackgroundResource(R.drawable.playingback_btn2);
        hukumIconBack = findViewById(R.id.hukum_back);
        hukumIcon = findViewById(R.id.hukum_icon);
        hukumIcon.setVisibility(View.INVISIBLE);
        countdownText = findViewById(R.id.message_text);
        countdownText.setVisibility(View.GONE);
        backMenuFrame = findViewById(R.id.back_menu_frame);
        closeMenuButton = findViewById(R.id.close_menu);
        exitIcon = findViewById(R.id.exit_icon);
        exitLabel = findViewById(R.id.exit_text);
        tableInfoIcon = findViewById(R.id.table_info_iocn);
        tableInfoText = findViewById(R.id.table_info_text);
        backMenuFrame.setVisibility(View.GONE);
        // slideOutAnimation loads slide_in_right and slideInAnimation loads slide_in_left;
        // backMenuFrame uses these two to hide and show.
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        pulseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_progress_ring_scale);
        // The second call wins, so the pulse repeats forever.
        pulseAnimation.setRepeatCount(1);
        pulseAnimation.setRepeatCount(-1);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_scale);
        mindiScaleDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mindi_scale_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mindi_scale_up);
        revealAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_hukam_rotate);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.magic_box_shake);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_toptobottom);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.winner_user_animation);
        // Buttons btnBid0 through btnBid14 carry the bids 14 through 28.
        bidButton14 = findViewById(R.id.btnBid0);
        bidButton15 = findViewById(R.id.btnBid1);
        bidButton16 = findViewById(R.id.btnBid2);
        bidButton17 = findViewById(R.id.btnBid3);
        bidButton18 = findViewById(R.id.btnBid4);
        bidButton19 = findViewById(R.id.btnBid5);
        bidButton20 = findViewById(R.id.btnBid6);
        bidButton21 = findViewById(R.id.btnBid7);
        bidButton22 = findViewById(R.id.btnBid8);
        bidButton23 = findViewById(R.id.btnBid9);
        bidButton24 = findViewById(R.id.btnBid10);
        bidButton25 = findViewById(R.id.btnBid11);
        bidButton26 = findViewById(R.id.btnBid12);
        bidButton27 = findViewById(R.id.btnBid13);
        bidButton28 = findViewById(R.id.btnBid14);
        passButton = findViewById(R.id.btnpass);
        bidButton14.setOnClickListener(this);
        bidButton15.setOnClickListener(this);
        bidButton16.setOnClickListener(this);
        bidButton17.setOnClickListener(this);
        bidButton18.setOnClickListener(this);
        bidButton19.setOnClickListener(this);
        bidButton20.setOnClickListener(this);
        bidButton21.setOnClickListener(this);
        bidButton22.setOnClickListener(this);
        bidButton23.setOnClickListener(this);
        bidButton24.setOnClickListener(this);
        bidButton25.setOnClickListener(this);
        bidButton26.setOnClickListener(this);
        bidButton27.setOnClickListener(this);
        bidButton28.setOnClickListener(this);
        passButton.setOnClickListener(this);
        hukumTitleText = findViewById(R.id.txtSelectHukumTitle);
        hukumTitleText.setTypeface(FontLoader.poetsenFont);
        hukumTitleText.setTextSize(0, GameDialogs.scaleWidthF(35.0F));
        hukumCard1 = findViewById(R.id.hukum_card1);
        hukumCard2 = findViewById(R.id.hukum_card2);
        hukumCard3 = findViewById(R.id.hukum_card3);
        hukumCard4 = findViewById(R.id.hukum_card4);
        hukumCard1.setOnClickListener(this);
        hukumCard2.setOnClickListener(this);
        hukumCard3.setOnClickListener(this);
        hukumCard4.setOnClickListener(this);
        hukumPanel = findViewById(R.id.layout_hukm);
        bidLayout = findViewById(R.id.layout_BidSelection);
        openHukumPanel = findViewById(R.id.layout_openHukum);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.No);
        // Listener code 13 is attached to the scale-down animation.
        mindiScaleDownAnimation.setAnimationListener(new PlayingAnimationListener3(this, 13));
        // Spins the hukum icon about its Y axis once every 3.6 s, forever, at constant speed.
        // handleHukamOpened starts it on its path without animation.
        hukamRotateAnimator = ObjectAnimator.ofFloat(hukumIcon, "rotationY", new float[]{0.0F, 360.0F});
        hukamRotateAnimator.setDuration(3600L);
        hukamRotateAnimator.setRepeatCount(-1);
        hukamRotateAnimator.setInterpolator(new LinearInterpolator());
        // Empty seats show an invite label
        topUserName.setText("Invite");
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
        leftGiftIcon.setVisibility(View.INVISIBLE);
        topGiftIcon.setVisibility(View.INVISIBLE);
        rightGiftIcon.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        closeMenuButton.setOnClickListener(this);
        exitIcon.setOnClickListener(this);
        exitLabel.setOnClickListener(this);
        tableInfoIcon.setOnClickListener(this);
        tableInfoText.setOnClickListener(this);
        avatarBottom.setOnClickListener(this);
        bottomUserGiftIcon.setOnClickListener(this);
        leftAvatar.setOnClickListener(this);
        leftGiftIcon.setOnClickListener(this);
        avatarTop.setOnClickListener(this);
        topGiftIcon.setOnClickListener(this);
        rightAvatar.setOnClickListener(this);
        rightGiftIcon.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        // Taps on hand slots go to cardClickListener and touches go to cardTouchListener; both
        // were built in the constructor.
        for (int j = 0; j < cardImages.length; j++) {
            cardImages[j].setOnClickListener(cardClickListener);
            cardImages[j].setOnTouchListener(cardTouchListener);
        }
        actionPanel = findViewById(R.id.bid_selection_popup);
        bootValueLayout = findViewById(R.id.LayoutBootVal);
        bootAmountTitle = findViewById(R.id.Title_Bootamount);
        scoreValueText = findViewById(R.id.txt_scoreval);
        teamAScoreText = findViewById(R.id.txt_teamascore);
        teamBScoreText = findViewById(R.id.txt_teambscore);
        bottomUserScore = findViewById(R.id.bottom_user_Score);
        topUserScore = findViewById(R.id.top_user_Score);
        leftUserScore = findViewById(R.id.left_user_Score);
        rightUserScore = findViewById(R.id.right_user_Score);
        bottomBidLabel = findViewById(R.id.bottomuser_bid);
        leftBidLabel = findViewById(R.id.leftuser_bid);
        topBidLabel = findViewById(R.id.topuser_bid);
        rightBidLabel = findViewById(R.id.rightuser_bid);
        bidAnimation = findViewById(R.id.bidanimation);
        bidTitle = findViewById(R.id.title_bid);
        highestBidTitle = findViewById(R.id.title_HeightBid);
        bidderName = findViewById(R.id.bidder_name);
        hukumCardPanel = findViewById(R.id.layout_hukm_card);
        bottomTurnHighlight.setVisibility(View.GONE);
        leftTurnHighlight.setVisibility(View.GONE);
        topTurnHighlight.setVisibility(View.GONE);
        rightTurnHighlight.setVisibility(View.GONE);
        bottomBidLabel.setVisibility(View.INVISIBLE);
        leftBidLabel.setVisibility(View.INVISIBLE);
        topBidLabel.setVisibility(View.INVISIBLE);
        rightBidLabel.setVisibility(View.INVISIBLE);
        topUserName.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        leftUserName.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        rightUserName.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        bottomUserName.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        teamAScoreText.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        teamBScoreText.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        countdownText.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        bootAmountTitle.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        exitLabel.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        tableInfoText.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        soundText.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        vibrateText.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        soundText.setTypeface(FontLoader.poetsenFont);
        vibrateText.setTypeface(FontLoader.poetsenFont);
        teamAScoreText.setTypeface(FontLoader.poetsenFont);
        teamBScoreText.setTypeface(FontLoader.poetsenFont);
        avatarTop.setBorderWidth((int) GameDialogs.scaleWidthF(4.0F));
        leftAvatar.setBorderWidth((int) GameDialogs.scaleWidthF(4.0F));
        rightAvatar.setBorderWidth((int) GameDialogs.scaleWidthF(4.0F));
        avatarBottom.setBorderWidth((int) GameDialogs.scaleWidthF(4.0F));
        bottomChatBox.setTextSize(0, GameDialogs.scaleWidthF(19.0F));
        chatBoxLeft.setTextSize(0, GameDialogs.scaleWidthF(19.0F));
        chatBoxRight.setTextSize(0, GameDialogs.scaleWidthF(19.0F));
        chatBoxTop.setTextSize(0, GameDialogs.scaleWidthF(19.0F));
        topUserName.setTypeface(FontLoader.poetsenFont);
        leftUserName.setTypeface(FontLoader.poetsenFont);
        rightUserName.setTypeface(FontLoader.poetsenFont);
        bottomUserName.setTypeface(FontLoader.poetsenFont);
        countdownText.setTypeface(FontLoader.poetsenFont);
        bootAmountTitle.setTypeface(FontLoader.poetsenFont);
        exitLabel.setTypeface(FontLoader.poetsenFont);
        tableInfoText.setTypeface(FontLoader.poetsenFont);
        bottomChatBox.setTypeface(FontLoader.poetsenFont);
        chatBoxLeft.setTypeface(FontLoader.poetsenFont);
        chatBoxRight.setTypeface(FontLoader.poetsenFont);
        chatBoxTop.setTypeface(FontLoader.poetsenFont);
        leftBidLabel.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        leftBidLabel.setTypeface(FontLoader.poetsenFont);
        rightBidLabel.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        rightBidLabel.setTypeface(FontLoader.poetsenFont);
        bottomBidLabel.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        bottomBidLabel.setTypeface(FontLoader.poetsenFont);
        topBidLabel.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        topBidLabel.setTypeface(FontLoader.poetsenFont);
        bidTitle.setTextSize(0, GameDialogs.scaleWidthF(40.0F));
        bidTitle.setTypeface(FontLoader.poetsenFont);
        highestBidTitle.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        highestBidTitle.setTypeface(FontLoader.poetsenFont);
        bidderName.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        bidderName.setTypeface(FontLoader.poetsenFont);
        float bidTextSize = 38;
        bidButton14.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton14.setTypeface(FontLoader.poetsenFont);
        bidButton15.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton15.setTypeface(FontLoader.poetsenFont);
        bidButton16.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton16.setTypeface(FontLoader.poetsenFont);
        bidButton17.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton17.setTypeface(FontLoader.poetsenFont);
        bidButton18.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton18.setTypeface(FontLoader.poetsenFont);
        bidButton19.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton19.setTypeface(FontLoader.poetsenFont);
        bidButton20.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton20.setTypeface(FontLoader.poetsenFont);
        bidButton21.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton21.setTypeface(FontLoader.poetsenFont);
        bidButton22.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton22.setTypeface(FontLoader.poetsenFont);
        bidButton23.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton23.setTypeface(FontLoader.poetsenFont);
        bidButton24.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton24.setTypeface(FontLoader.poetsenFont);
        bidButton25.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton25.setTypeface(FontLoader.poetsenFont);
        bidButton26.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton26.setTypeface(FontLoader.poetsenFont);
        bidButton27.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton27.setTypeface(FontLoader.poetsenFont);
        bidButton28.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        bidButton28.setTypeface(FontLoader.poetsenFont);
        passButton.setTextSize(0, GameDialogs.scaleWidthF(bidTextSize));
        passButton.setTypeface(FontLoader.poetsenFont);
        bottomUserScore.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        bottomUserScore.setTypeface(FontLoader.poetsenFont);
        topUserScore.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        topUserScore.setTypeface(FontLoader.poetsenFont);
        leftUserScore.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        leftUserScore.setTypeface(FontLoader.poetsenFont);
        rightUserScore.setTextSize(0, GameDialogs.scaleWidthF(25.0F));
        rightUserScore.setTypeface(FontLoader.poetsenFont);
        bindViews();
        overlayView.setVisibility(View.VISIBLE);
        bidTitle.setVisibility(View.VISIBLE);
        activeCardList.clear();
        // Teammates get a green border, opponents a red one
        avatarBottom.setBorderColor(getResources().getColor(R.color.green_border));
        avatarTop.setBorderColor(getResources().getColor(R.color.green_border));
        leftAvatar.setBorderColor(getResources().getColor(R.color.red_border));
        rightAvatar.setBorderColor(getResources().getColor(R.color.red_border));
        bottomUserScore.setVisibility(View.GONE);
        topUserScore.setVisibility(View.GONE);
        leftUserScore.setVisibility(View.GONE);
        rightUserScore.setVisibility(View.GONE);
        // All four timers draw as a pie with the same foreground colour over a fully transparent
        // background.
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
        for (int j = 0; j < cardFaceViews.length; j++) {
            // These views get a placeholder image until they are used.
            cardFaceViews[j] = new ImageView(getApplicationContext());
            cardShadowViews[j] = new ImageView(getApplicationContext());
            cardBackViews[j] = new ImageView(getApplicationContext());
            cardFaceViews[j].setBackgroundResource(R.drawable.card_c_1);
            cardShadowViews[j].setBackgroundResource(R.drawable.card_c_1);
            cardBackViews[j].setBackgroundResource(R.drawable.card_c_1);
        }
        // Coin icons for the coin collect animation
        coinCollectLayout = findViewById(R.id.coin_collect);
        for (int j = 0; j < coinImageViews.length; j++) {
            // Each coin is 20sdp square and starts GONE.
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
        // Replaces the static handler with one whose messages go to MessageDispatcher (code 6).
        // Tasks already queued on an earlier handler still run, and Runnables posted to this one
        // run directly rather than through the dispatcher.
        handler = new Handler(new MessageDispatcher(6, this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
            // An empty picture path shows the resource saved under AVATR_IMAGE, or default_avatar.
            // Otherwise the file is decoded and scaled to 256 × 256. A failed decode leaves a null
            // bitmap; scaling it throws and is caught, and setImageBitmap(null) then clears the
            // avatar.
            if (PreferenceManager.getUserPicture().equals("")) {
                avatarBottom.setImageResource(PreferenceManager.prefs.getInt("AVATR_IMAGE",
                        R.drawable.default_avatar));
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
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
        // Seats are filled left, then top, then right, and each later pick excludes the earlier
        // ones.
        initSeats();
        initBonusTimer();
        // resetGame cancels countdownTimer, so startNewGameCountdown has to come after it.
        resetGame();
        startNewGameCountdown();
        // A zero selectedAmount uses the stake at the saved index. A non-zero one applies only
        // when hasSelectedAmount is set; otherwise bidChips keeps its 100.
        if (config.selectedAmount == 0L) {
            applyAmount(amountOptions[PreferenceManager.getAmountIndex()]);
        } else if (config.hasSelectedAmount) {
            applyAmount(config.selectedAmount);
        }
        GameDialogs.playingScreenCreated = true;
        // Taps on the menu background go to PlayingPanelCloseListener.
        backMenuFrame.setOnClickListener(new PlayingPanelCloseListener(this));
    }

    // The first game starts with the flags a new game from GameStatus (message 1017) sets: the
    // redistribution dialog's close starts the first turn.
    public final void initState() {
        GameDialogs.vibrateEnabled = true;
    }

    // Random names and avatars for the computer players: left, then top, then right.
    public final void initSeats() {
        // pickPartner reads firstOpponentIndex and pickSecondOpponent reads both earlier picks, so
        // this order is required.
        pickFirstOpponent();
        pickPartner();
        pickSecondOpponent();
    }

    // The bonus timer, started as onResume restarts it.
    public final void initBonusTimer() {
        // A stored time left of 0 starts a full length from delayValues at the collect count, so a
        // count of 1 gives 120000 ms. Any other value resumes from the stored time.
        startTimer(gameConfig.bonusTimeLeft == 0 ? delayValues[PreferenceManager.getPlayingBonusCollectCount()] : gameConfig.bonusTimeLeft);
    }

    public final void applyAmount(long amount) {
        bidChips = amount;
    }

    // Drops every task queued on the table's handler.
    public final void cancelPendingTasks() {
        if (handler != null) {
            // Only the shared handler is cleared. Tasks posted on fresh Handler objects still run.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * java.util.Timer for the new-game countdown. startNewGameCountdown replaces it, and resetGame
     * and onDestroy cancel it.
     */
    public Timer countdownTimer;
    public String messageText;
    /**
     * onResume checks it before redrawing the hand during dealing.
     */
    public boolean isHukamOpened;
    public View playerHandView;
    public View partnerHandView;

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Sound is released before the views are cleared.
        soundManager.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The new-game countdown stops with the table, so no tick charges the stake afterwards.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        try {

            try {
                rightAvatar.setImageBitmap(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting image and background resources to 0 lets the views drop their drawables. The
            // whole pass sits in one try, so a failure stops the clears that come after it.
            for (int i = 0; i < cardImages.length; i++) {
                cardImages[i].setImageResource(0);
            }

            if (topPlayedCard.getAnimation() != null) {
                topPlayedCard.clearAnimation();
            }

            if (rightPlayedCard.getAnimation() != null) {
                rightPlayedCard.clearAnimation();
            }

            if (leftPlayedCard.getAnimation() != null) {
                leftPlayedCard.clearAnimation();
            }

            if (bottomCard.getAnimation() != null) {
                bottomCard.clearAnimation();
            }

            topPlayedCard.setBackgroundResource(0);
            rightPlayedCard.setBackgroundResource(0);
            leftPlayedCard.setBackgroundResource(0);
            bottomCard.setBackgroundResource(0);

            if (topFlyingCard.getAnimation() != null) {
                topFlyingCard.clearAnimation();
            }

            if (leftFlyingCard.getAnimation() != null) {
                leftFlyingCard.clearAnimation();
            }

            if (rightFlyingCard.getAnimation() != null) {
                rightFlyingCard.clearAnimation();
            }

            topFlyingCard.setBackgroundResource(0);
            leftFlyingCard.setBackgroundResource(0);
            rightFlyingCard.setBackgroundResource(0);

            if (deckImage.getAnimation() != null) {
                deckImage.clearAnimation();
            }


            deckImage.setImageResource(0);
            cardBack.setImageResource(0);

            if (bottomCardHide.getAnimation() != null) {
                bottomCardHide.clearAnimation();
            }

            if (leftCardHide.getAnimation() != null) {
                leftCardHide.clearAnimation();
            }

            if (topCardHide.getAnimation() != null) {
                topCardHide.clearAnimation();
            }

            if (rightCardHide.getAnimation() != null) {
                rightCardHide.clearAnimation();
            }

            topCardHide.setBackgroundResource(0);
            leftCardHide.setBackgroundResource(0);
            rightCardHide.setBackgroundResource(0);
            bottomCardHide.setBackgroundResource(0);

            try {
                rightAvatar.setImageResource(0);
                avatarTop.setImageResource(0);
                leftAvatar.setImageResource(0);
                avatarBottom.setImageResource(0);

                rightAvatar.setImageDrawable(null);

            } catch (Exception e) {
                e.printStackTrace();
            }

            leftTurnIndicator.setImageResource(0);
            topTurnIndicator.setImageResource(0);
            bottomTurnIndicator.setImageResource(0);
            rightTurnIndicator.setImageResource(0);
            bottomTurnHighlight.setBackgroundResource(0);
            leftTurnHighlight.setBackgroundResource(0);
            topTurnHighlight.setBackgroundResource(0);
            rightTurnHighlight.setBackgroundResource(0);

            if (bottomUserBootAmount.getAnimation() != null) {
                bottomUserBootAmount.clearAnimation();
            }

            if (leftUserBootAmount.getAnimation() != null) {
                leftUserBootAmount.clearAnimation();
            }

            if (topUserBootAmount.getAnimation() != null) {
                topUserBootAmount.clearAnimation();
            }

            if (rightUserBootAmount.getAnimation() != null) {
                rightUserBootAmount.clearAnimation();
            }

            bottomUserBootAmount.setBackgroundResource(0);
            leftUserBootAmount.setBackgroundResource(0);
            topUserBootAmount.setBackgroundResource(0);
            rightUserBootAmount.setBackgroundResource(0);

            if (bottomUserJoker.getAnimation() != null) {
                bottomUserJoker.clearAnimation();
            }

            if (leftUserJoker.getAnimation() != null) {
                leftUserJoker.clearAnimation();
            }

            if (topUserJoker.getAnimation() != null) {
                topUserJoker.clearAnimation();
            }

            if (rightUserJoker.getAnimation() != null) {
                rightUserJoker.clearAnimation();
            }

            bottomUserJoker.setBackgroundResource(0);
            leftUserJoker.setBackgroundResource(0);
            topUserJoker.setBackgroundResource(0);
            rightUserJoker.setBackgroundResource(0);

            if (bottomWinnerAnim.getAnimation() != null) {
                bottomWinnerAnim.clearAnimation();
            }

            if (leftWinnerAnim.getAnimation() != null) {
                leftWinnerAnim.clearAnimation();
            }

            if (topWinnerAnim.getAnimation() != null) {
                topWinnerAnim.clearAnimation();
            }

            if (rightWinnerAnim.getAnimation() != null) {
                rightWinnerAnim.clearAnimation();
            }

            bottomWinnerAnim.setBackgroundResource(0);
            leftWinnerAnim.setBackgroundResource(0);
            topWinnerAnim.setBackgroundResource(0);
            rightWinnerAnim.setBackgroundResource(0);

            if (deckFlipImage.getAnimation() != null) {
                deckFlipImage.clearAnimation();
            }

            deckFlipImage.setImageResource(0);
            backButton.setImageResource(0);
            hukumIcon.setImageResource(0);

            hukamRotateAnimator = null;
            backMenuFrame.setBackgroundResource(0);


            closeMenuButton.setImageResource(0);
            exitIcon.setImageResource(0);

            tableInfoIcon.setImageResource(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onPause and onStop both set wasPaused, and onResume is the only place that clears it.
        wasPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // Removes every notification of this app, including the turn reminders from
            // showPushNotification.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Objects.requireNonNull(manager);
            manager.cancelAll();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        if (wasPaused) {
            wasPaused = false;
            // Resumes the round result that showRoundResult deferred while paused: task 1 runs 3 s
            // after the screen returns.
            if (isShowingTrick) {
                isShowingTrick = false;
                if (handler != null) {
                    handler.postDelayed(new PlayingActivityTask(this, 1), 3000);
                }
            }
            // A bonusTimeLeft of 0 means the delay comes from delayValues. It is indexed by the
            // bonus-collect count, which must stay within that array's bounds. A non-zero
            // bonusTimeLeft is reused only while gameConfig.bonusTimerRunning is set.
            if (gameConfig.bonusTimeLeft == 0) {
                startTimer(delayValues[PreferenceManager.getPlayingBonusCollectCount()]);
            } else if (gameConfig.bonusTimerRunning) {
                startTimer(gameConfig.bonusTimeLeft);
            }
        }

        isGameStarted = true;

        PreferenceManager.getChips();

        // During dealing, before trump is opened, the hand is redrawn on return only when isActive
        // is set.
        if (isDealing && !isHukamOpened) {
            if (isActive) {
                redrawCards();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        wasPaused = true;
    }

    /**
     * With currentSuit "N" no code contains "N", so the result is false.
     */
    public final boolean handHasCurrentSuit() {
        for (int i = 0; i < gameState.handCards.size(); i++) {
            if (gameState.handCards.get(i).contains(gameState.currentSuit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any trick card contains the trump suit. It is always false while trump is "N".
     */
    public final boolean hasHukamSuitCards() {
        boolean found = false;
        for (int i = 0; i < gameState.trickCards.size(); i++) {
            if (!gameState.trumpSuit.equals("N") && gameState.trickCards.get(i).contains(gameState.trumpSuit)) {
                found = true;
            }
        }
        return found;
    }

    // Returns 0 when the seat holds a card of the current suit (or no suit is set), 1 otherwise.
    public final int lacksCurrentSuit(int seat) {
        // For example, with F led and no F card in the left hand, the result stays 1. A seat
        // number that matches no seat also gives 1 once a suit is led.
        int result = 1;
        if (gameState.currentSuit.equals("N")) {
            result = 0;
        } else if (seat == seatBottom) {
            for (int i = 0; i < gameState.handCards.size(); i++) {
                if (gameState.handCards.get(i).contains(gameState.currentSuit)) {
                    result = 0;
                }
            }
        } else if (seat == seatLeft) {
            for (int i = 0; i < gameState.leftCards.size(); i++) {
                if (gameState.leftCards.get(i).contains(gameState.currentSuit)) {
                    result = 0;
                }
            }
        } else if (seat == seatTop) {
            for (int i = 0; i < gameState.topCards.size(); i++) {
                if (gameState.topCards.get(i).contains(gameState.currentSuit)) {
                    result = 0;
                }
            }
        } else if (seat == seatRight) {
            for (int i = 0; i < gameState.rightCards.size(); i++) {
                if (gameState.rightCards.get(i).contains(gameState.currentSuit)) {
                    result = 0;
                }
            }
        }
        return result;
    }

    public final void pickFirstOpponent() {
        // Any index below playerCount. The later picks avoid it.
        firstOpponentIndex = random.nextInt(playerCount);

        try {
            leftUserName.setText("" + GameDialogs.playerNames[firstOpponentIndex]);
            leftAvatar.setImageResource(GameDialogs.avatarIds[firstOpponentIndex]);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Decides whether the round is settled and records which side took it.
    public final boolean isRoundOver() {
        boolean result = false;
        // Team A bidding: A reaching the bid wins, and B going above the remainder wins for B.
        // With a bid of 17 from seat 1, A at 17 wins for the player, while B at 12 (more than 11)
        // loses it. The else branches mirror this for a B bidder. While neither condition holds,
        // playerTeamWon keeps its value.
        if (isPartnerBid) {
            if (teamAPoints >= targetPoints) {
                playerTeamWon = true;
                result = true;
            } else if (teamBPoints > remainingPoints) {
                playerTeamWon = false;
                result = true;
            }
        } else if (teamBPoints >= targetPoints) {
            playerTeamWon = false;
            result = true;
        } else if (teamAPoints > remainingPoints) {
            playerTeamWon = true;
            result = true;
        }
        return result;
    }

    public final void startNewGameCountdown() {
        // Any earlier countdown is cancelled, so only one Timer ticks.
        Timer timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
            countdownTimer = null;
        }

        backButton.setBackgroundResource(R.drawable.playingback_btn2);
        backButton.setEnabled(false);
        tableLayout.invalidate();

        countdownText.setVisibility(View.VISIBLE);
        // Shows countdownSeconds as it currently stands.
        countdownText.setText("New game starts in " + countdownSeconds + " sec");

        try {
            countdownTimer = new Timer();
            CountdownTimerTask task = new CountdownTimerTask(this);
            // Ticks start at once and repeat every second on the Timer's own background thread,
            // not on the UI thread.
            countdownTimer.scheduleAtFixedRate(task, 0, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleCardPlayed(String cardCode) {
        if (cardCode.contains(gameState.trumpSuit)) {
            if (hasHukamSuitCards() && hasHukamSuitCards()) {
                getCardRank(cardCode);
                highestTrumpRank();
            }
        } else {
            ArrayList<String> trickCards = gameState.trickCards;
            // Off-suit cards are checked only when two or three cards are in trickCards. Any other
            // count does nothing.
            if (trickCards.size() == 2) {
                isWinningCard(0);
            } else if (trickCards.size() == 3) {
                isWinningCard(1);
            }
        }
    }


    /**
     * Applies a trump reveal event. It stores the revealed card and suit, shows the trump icon and
     * the chooser's chat box, switches artwork to trump where needed, then animates the trump card
     * from the bidder's seat.
     */
    public final void handleHukamOpened(String message) {
        GameState.isHukamOpen = true;
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONObject dataObj = jsonObj.getJSONObject("data");
            // hseat decides which seat's hidden card animates below; seat decides which chat box
            // shows.
            hukamSeat = dataObj.getInt("hseat");
            this.hukamCardCode = dataObj.getString("card");
            gameState.trumpSuit = dataObj.getString("hukam");
            int seat = dataObj.getInt("seat");
            // The icon changes only when trumpSuit is one of suitCodes.
            for (int i = 0; i < suitCodes.length; i++) {
                if (gameState.trumpSuit.equals(suitCodes[i])) {
                    hukumIcon.setImageResource(hukumIconIds[i]);
                    hukamSuitPreview.setImageResource(hukumIconIds[i]);
                }
            }
            hukamMiddleFrame.setVisibility(View.INVISIBLE);
            if (seat == seatBottom) {
                bottomChatBox.setVisibility(View.VISIBLE);
            } else if (seat == seatLeft) {
                chatBoxLeft.setVisibility(View.VISIBLE);
            } else if (seat == seatTop) {
                chatBoxTop.setVisibility(View.VISIBLE);
            } else if (seat == seatRight) {
                chatBoxRight.setVisibility(View.VISIBLE);
            }

            // Posted on the table's shared handler, so onDestroy drops it with the other tasks.
            handler.postDelayed(new PlayingDelayedTask(this, seat, 4), 2000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (bottomCardHide.getAnimation() != null) {
            bottomCardHide.clearAnimation();
        }

        if (leftCardHide.getAnimation() != null) {
            leftCardHide.clearAnimation();
        }

        if (topCardHide.getAnimation() != null) {
            topCardHide.clearAnimation();
        }

        if (rightCardHide.getAnimation() != null) {
            rightCardHide.clearAnimation();
        }

        try {
            if (SoundManager.isLoaded() && PreferenceManager.isSoundOn()) {
                SoundManager.soundPool.play(SoundManager.cardOpenSoundId, SoundManager.volume, SoundManager.volume, 1, 0, 1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without animations, the deck and face-down cards are hidden at once and the hand is
        // redrawn with trump artwork, and the rotating icon starts here. With animations, only the
        // played cards' artwork is updated.
        if (!isGameStarted) {
            deckFlipImage.setVisibility(View.GONE);
            deckImage.setVisibility(View.GONE);
            deckImage.setImageResource(R.drawable.back_card);
            hukumIcon.setVisibility(View.VISIBLE);

            hukamRotateAnimator.start();
            hukumIconBack.setVisibility(View.VISIBLE);

            leftCardHide.setVisibility(View.GONE);
            topCardHide.setVisibility(View.GONE);
            rightCardHide.setVisibility(View.GONE);
            bottomCardHide.setVisibility(View.GONE);


            updateCardBackgrounds();
            redrawCards();
            if (canPlayCard) {
                updateCardImages();
            }

        } else {
            updateCardBackgrounds();
        }

        if (hukamSeat == seatLeft) {
            AnimationSet animationSet = new AnimationSet(true);
            // Left seat: the card slides 245sdp to the right, toward the table, over 400 ms.
            float dimen = (float) ((int) getResources().getDimension(R.dimen._245sdp));
            float toYDelta = 0;
            Log.e(logTag, "OpenHukamAnimation: left x " + dimen + " y " + toYDelta);
            Animation translateAnim = new TranslateAnimation(0, dimen, 0, toYDelta);
            translateAnim.setDuration(400);
            Animation scaleAnim = new ScaleAnimation(1.0f, dimen, 1.0f, 0, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(translateAnim);
            animationSet.setFillAfter(false);

            tableLayout.invalidate();
            refreshLayout();
            leftCardHide.setVisibility(View.VISIBLE);
            leftCardHide.startAnimation(animationSet);
            animationSet.setAnimationListener(new PlayingAnimationListener3(this, 8));
            if (handler == null) {
                handler = new Handler();
            }

            // Task 7 (left), 8 (right), 9 (top) or 10 (bottom) runs at 400 ms as the slide ends.
            // The listener codes are 8 to 11 in the same order.
            handler.postDelayed(new PlayingActivityTask(this, 7), 400);

        } else if (hukamSeat == seatRight) {
            AnimationSet animationSet = new AnimationSet(true);
            float dimen = (float) ((int) getResources().getDimension(R.dimen._245sdp));
            float toYDelta = 0;
            Log.e(logTag, "OpenHukamAnimation: right x " + (-dimen) + " y " + toYDelta);
            Animation translateAnim = new TranslateAnimation(0, -dimen, 0, toYDelta);
            translateAnim.setDuration(400);
            Animation scaleAnim = new ScaleAnimation(1.0f, dimen, 1.0f, 0, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(translateAnim);
            animationSet.setFillAfter(false);

            tableLayout.invalidate();
            refreshLayout();
            rightCardHide.setVisibility(View.VISIBLE);
            rightCardHide.startAnimation(animationSet);
            animationSet.setAnimationListener(new PlayingAnimationListener3(this, 9));

            if (handler == null) {
                handler = new Handler();
            }

            handler.postDelayed(new PlayingActivityTask(this, 8), 400);

        } else if (hukamSeat == seatTop) {
            AnimationSet animationSet = new AnimationSet(true);
            // Top seat: the card moves down by 110sdp.
            float dimen = (float) ((int) getResources().getDimension(R.dimen._110sdp));
            float toYDelta = 0;
            Log.e(logTag, "OpenHukamAnimation: top x " + 0.0f + " y " + dimen);
            Animation translateAnim = new TranslateAnimation(0, 0, 0, dimen);
            translateAnim.setDuration(400);
            Animation scaleAnim = new ScaleAnimation(1.0f, toYDelta / 0.0f, 1.0f, toYDelta / 0.0f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(translateAnim);
            animationSet.setFillAfter(false);

            tableLayout.invalidate();
            refreshLayout();
            topCardHide.setVisibility(View.VISIBLE);
            topCardHide.startAnimation(animationSet);
            animationSet.setAnimationListener(new PlayingAnimationListener3(this, 10));
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new PlayingActivityTask(this, 9), 400);

        } else if (hukamSeat == seatBottom) {
            AnimationSet animationSet = new AnimationSet(true);
            // Bottom seat: 70 % of half the screen in each direction, right and up, with integer
            // division. A 1080 × 1920 screen gives (378, -672).
            float dimen = (float) (((GameDialogs.screenWidth / 2) * 70) / 100);
            float toYDelta = (float) (-(((GameDialogs.screenHeight / 2) * 70) / 100));
            Log.e(logTag, "OpenHukamAnimation: bottom x " + dimen + " y " + toYDelta);
            Animation translateAnim = new TranslateAnimation(0, dimen, 0, toYDelta);
            translateAnim.setDuration(400);
            Animation scaleAnim = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(translateAnim);
            animationSet.setFillAfter(false);

            tableLayout.invalidate();
            refreshLayout();
            bottomCardHide.setVisibility(View.VISIBLE);
            bottomCardHide.startAnimation(animationSet);
            animationSet.setAnimationListener(new PlayingAnimationListener3(this, 11));
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new PlayingActivityTask(this, 10), 400);
        }
    }

    public View leftSeatView;
    public View topSeatView;
    public View rightSeatView;
    public int roundNumber;
    public View bottomSeatView;
    public TextView roundText;

    /**
     * Tells whether the card at index of trickCards beats everything played so far in this trick.
     * With nothing played the loop never runs and the result is false. Every pass of the loop
     * evaluates the same card, so the result only depends on the final state.
     */
    public final boolean isWinningCard(int index) {
        boolean winning = false;
        for (int i = 0; i < gameState.trickCards.size(); i++) {
            ArrayList<String> played = gameState.trickCards;
            // When the lead card is trump, the card must follow that suit and reach the highest
            // trump rank on the table, compared numerically.
            if (played.size() > 0 && played.get(0).contains(gameState.trumpSuit)) {
                if (played.get(index).contains(getLeadSuit()) && getCardRank(played.get(index)) >= highestTrumpRank()) {
                    winning = true;
                }
            } else if (played.get(index).contains(getLeadSuit())) {
                if (!hasHukamSuitCards()) {
                    int rank = getCardRank(played.get(index));
                    String leadSuit;
                    int highestRank;
                    if (played.size() >= 1) {
                        String[] parts = played.get(0).split("-");
                        leadSuit = parts[0];
                        highestRank = Integer.parseInt(parts[1]);
                    } else {
                        leadSuit = "N";
                        highestRank = 0;
                    }
                    // highest rank played so far in the lead suit
                    for (int j = 1; j < played.size(); j++) {
                        if (played.get(j).contains(leadSuit)) {
                            int otherRank = Integer.parseInt(played.get(j).split("-")[1]);
                            if (otherRank >= highestRank) {
                                highestRank = otherRank;
                            }
                        }
                    }
                    if (rank >= highestRank) {
                        winning = true;
                    }
                }
            } else if (played.get(index).contains(gameState.trumpSuit)
                    && (!hasHukamSuitCards() || getCardRank(played.get(index)) >= highestTrumpRank())) {
                // A trump on a non-trump lead wins when it reaches the highest trump rank. The
                // card itself is in the trick, so hasHukamSuitCards is true for it.
                winning = true;
            }
        }
        return winning;
    }

    /**
     * Starts a seat's turn from a "PT" event. On the first turn of a trick it clears the table and
     * records the lead. It then routes a trump reveal (hs 1), queues a computer play, or unlocks
     * the bottom hand, and finally starts the seat's timer.
     */
    public final void handleTurnUpdate(String message) {
        try {
            if (soundManager != null)
                SoundManager.stopAllSounds();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            bottomTimer.setVisibility(View.GONE);
            topTimer.setVisibility(View.GONE);
            leftTimer.setVisibility(View.GONE);
            rightTimer.setVisibility(View.GONE);


            JSONObject root = new JSONObject(message);
            JSONObject data = root.getJSONObject("data");

            final int seat = data.getInt("seat");
            data.getLong("time");

            // A leadSuit of "N" starts a new trick. The table is cleared and trickLeadSeat takes the
            // seat whose turn it is.
            if (gameState.currentSuit.equals("N")) {
                resetPlayViews();
                trickLeadSeat = gameState.leadSeat = seat;
            }

           // Play is locked for every seat until the bottom-seat branch below unlocks it.
           canPlayCard =false;
           isRoundActive = false;

            int h = 0;
            if (data.has("hs")) {
                h = data.getInt("hs");

            }
            // hs 1 means the seat cannot follow and trump is unset. Unless the mode is "K", the
            // bottom seat gets the trump prompt and a computer seat reveals at once; neither gets
            // task 2 here.
            if (h == 1) {
                if(!gameMode.equals("K")) {

                    currentSeat = seat;
                    if (seat == seatBottom) {

                        showTrumpPrompt(h, seat);
                    } else {

                        sendOhcMessage(seat);
                    }
                }
            } else {
                if (seat != seatBottom)
                {
                    // Computer seat: PlayingDelayedTask code 2 after 200 ms, on a fresh Handler.
                    new Handler().postDelayed(new PlayingDelayedTask(this, seat, 2), 200);

                }
            }

            if(seat == seatBottom)
            {
                Log.e("PlayerTurn: ", "______RUSH_________");
                try {
                    if (SoundManager.isLoaded() && PreferenceManager.isSoundOn()) {
                        SoundManager.soundPool.play(SoundManager.turnSoundId, SoundManager.volume,
                                SoundManager.volume, 1, 0, 1.0f);
                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                }


                if(backMenuFrame.getVisibility() == View.VISIBLE)
                {
                    backMenuFrame.setVisibility(View.GONE);
                    backMenuFrame.startAnimation(slideOutAnimation);
                    setButtonsEnabled(true);
                }

                // Set before redrawCards, so the redraw applies the playable tint.
                isRoundActive = true;
                canPlayCard =true;
                redrawCards();
                if (PreferenceManager.isVibrateOn()) {
                    Vibrator v = (Vibrator) this
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                }

                // Sends a reminder when the app is behind another task or the screen is locked.
                if (isAppInForeground())


                {
                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    if (keyguardManager.isKeyguardLocked()) {
                        showPushNotification();
                    }
                }
                else
                {
                    showPushNotification();
                }

            }

            // The timer starts for every seat, computer seats included.
            startTurnTimer(seat);

            if (seat == seatBottom) {
                // One card left: if trump is unset and the bottom seat is the bidder, the card
                // stays enabled. Otherwise it is played automatically through sendBottomCard.
                if (gameState.handCards.size() == 1) {
                    if (gameState.trumpSuit.equals("N") && seat == bidderSeat) {
                        for (int i = 0; i < gameState.handCards.size(); i++) {
                            cardImages[i].setEnabled(true);
                            cardImages[i].setColorFilter(highlightColor);
                        }
                    } else {
                        sendBottomCard(gameState.handCards.size() - 1);
                    }

                } else {
                    // No cards left with trump unset: the bidder is asked for trump.
                    if (gameState.handCards.size() == 0) {
                        if (gameState.trumpSuit.equals("N")) {
                            if (seat == bidderSeat) {
                                showTrumpPrompt(1, seat);
                            }
                        }
                    } else {
                        // While trump is unset, a hand made only of the trump card's suit also
                        // brings up the trump prompt for the bidder.
                        String suits = getCardSuit(gameState.trumpCard);
                        boolean isTrumpSuits = isAllSameHukam(suits);

                        if (gameState.trumpSuit.equals("N")) {
                            if (seat == bidderSeat) {
                                if (isTrumpSuits) {
                                    showTrumpPrompt(1, seat);
                                }

                            }
                        }

                    }

                }

                tableLayout.invalidate();

            } else {
                // A turn for another seat only removes the tint from the bottom hand.
                for (int i = 0; i < gameState.handCards.size(); i++) {
                    cardImages[i].setColorFilter(highlightColor);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the turn indicator and the timer of the seat to play; the timer fills over the 12 s
     * turn.
     */
    public final void startTurnTimer(int seat) {
        showTurnIndicator(seat);
        // Any value other than 1, 2 or 3 uses rightTimer.
        CircularProgress timer = seat == seatBottom ? bottomTimer : seat == seatLeft ? leftTimer : seat == seatTop ? topTimer : rightTimer;
        if (turnTimer != null) {
            turnTimer.cancel();
        }
        timer.setValue(0);
        timer.setVisibility(View.VISIBLE);
        turnTimer = ObjectAnimator.ofInt(timer, "value", 0, 100).setDuration(12000L);
        turnTimer.start();
    }

    public final Notification buildTurnNotification(Context context, PendingIntent pendingIntent){


        Notification notification;
        // when is set one second ahead of now.
        long when = System.currentTimeMillis() + 1000L;

        Notification.Builder builder = new Notification.Builder(context);

        // The large icon is set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon))
                    .setContentTitle("28 Card Game")
                    .setContentText("Take your turn...")
                    .setContentIntent(pendingIntent)
                    .setWhen(when);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("28 Card Game")
                    .setContentText("Take your turn...")
                    .setContentIntent(pendingIntent)
                    .setWhen(when);
        }


        notification = builder.build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    /**
     * After trump opens, switches each visible played card of the trump suit to its
     * cardBackgroundRes artwork. A null code throws and the catch skips the remaining seats; an
     * empty code matches no suit.
     */
    public final void updateCardBackgrounds() {
        try {
            if (bottomCard.getVisibility() == View.VISIBLE) {
                if (bottomCardCode.contains(gameState.trumpSuit)) {
                    for (int i = 0; i < cardCodes.length; i++) {

                        if (bottomCardCode.contains(cardCodes[i])) {

                            bottomCard.setBackgroundResource(cardBackgroundRes[i]);

                        }

                    }
                }
            }
            if (leftPlayedCard.getVisibility() == View.VISIBLE) {
                if (leftCardCode.contains(gameState.trumpSuit)) {

                    for (int i = 0; i < cardCodes.length; i++) {

                        if (leftCardCode.contains(cardCodes[i])) {

                            leftPlayedCard.setBackgroundResource(cardBackgroundRes[i]);

                        }

                    }

                }
            }
            if (topPlayedCard.getVisibility() == View.VISIBLE) {
                if (topCardCode.contains(gameState.trumpSuit)) {
                    for (int i = 0; i < cardCodes.length; i++) {

                        if (topCardCode.contains(cardCodes[i])) {

                            topPlayedCard.setBackgroundResource(cardBackgroundRes[i]);

                        }

                    }

                }

            }
            if (rightPlayedCard.getVisibility() == View.VISIBLE) {
                if (rightCardCode.contains(gameState.trumpSuit)) {

                    for (int i = 0; i < cardCodes.length; i++) {

                        if (rightCardCode.contains(cardCodes[i])) {

                            rightPlayedCard.setBackgroundResource(cardBackgroundRes[i]);

                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first equal entry from the left, top or right list. The bottom seat is not
     * handled here, and any other handType does nothing.
     */
    public final void removeCard(String card, int handType) {
        if (handType == seatLeft) {
            for (int i = 0; i < gameState.leftCards.size(); i++) {
                if (card.equals(gameState.leftCards.get(i))) {
                     gameState.leftCards.remove(i);
                    break;
                }
            }

        } else if (handType == seatTop) {
            for (int i = 0; i < gameState.topCards.size(); i++) {
                if (card.equals(gameState.topCards.get(i))) {
                    gameState.topCards.remove(i);
                     break;
                }
            }

        } else if (handType == seatRight) {
            for (int i = 0; i < gameState.rightCards.size(); i++) {
                if (card.equals(gameState.rightCards.get(i))) {

                    gameState.rightCards.remove(i);

                    break;
                }
            }
        }


    }

    /**
     * Rebuilds the bottom hand from gameState.handCards: layout, images, trump backgrounds, then
     * enabled state and tint.
     */
    public final void redrawCards() {
        for (int i = 0; i < cardImages.length; i++) {
            cardImages[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < cardImages.length; i++) {
            if (cardImages[i].getAnimation() != null) {
                cardImages[i].clearAnimation();
            }
            tableLayout.invalidate();
            cardImages[i].setVisibility(View.GONE);
        }


        refreshLayout();

        for (int i = 0; i < gameState.handCards.size(); i++) {

            try {
                cardImages[i].setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // handCards is replaced by its sorted copy, so indices used afterwards, by the hukum
        // buttons and by sendBottomCard, follow the sorted order.
        gameState.handCards = sortCards(gameState.handCards);

        // The negative left margin makes neighbouring cards overlap by 16sdp.
        int margin = (int)getResources().getDimension(R.dimen._minus16sdp);

        for (int i = 0; i < gameState.handCards.size(); i++) {
            for (int j = 0; j < cardCodes.length; j++) {
                try {

                    if (gameState.handCards.get(i).contains(cardCodes[j])) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT

                        );

                        layoutParams.topMargin =0;
                        layoutParams.leftMargin = margin;
                        cardImages[i].setLayoutParams(layoutParams);
                        cardImages[i].setImageResource(cardDrawables[j]);



                        cardImages[i].setColorFilter(highlightColor);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (gameState.handCards.size() > 0) {
            // Offsets are rebuilt only for a hand that is not empty; an empty hand keeps the old
            // array.
            cardOffsetsX = new int[gameState.handCards.size()];

            cardOffsetY = bottomCard.getBottom() / 3 + (int) getResources().getDimension(R.dimen._25sdp);
            // Offsets start at minus half of bottomBar's width and shrink toward the middle. Eight
            // cards and a width of 800 give [-400, -200, -133, -100, -80, 66, 80, 200] with
            // integer division.
            cardOffsetsX[0] = -(bottomBar.getWidth()/2);
            int x = cardOffsetsX[0];
            Log.e(logTag, "RedrawCards: w "+ bottomBar.getWidth() + " h "+bottomBar.getHeight() + " l-r "+bottomBar.getLeft()+"-"+bottomBar.getRight());

            Log.e(logTag, "RedrawCards: middle "+((cardOffsetsX.length / 2) + 1));

            // offsets shrink towards the middle card, then grow again mirrored on the other side
            for (int i = 1, j = 2; i < cardOffsetsX.length; i++) {
                cardOffsetsX[i] = x / j;
                if (j == (cardOffsetsX.length / 2) + 1) {
                    x = -cardOffsetsX[0];
                }
                if (i < (cardOffsetsX.length / 2) + 1) {
                    j++;
                } else {
                    if (j == (cardOffsetsX.length / 2) + 1) {
                        j -= 2;
                    }
                    j--;
                }

            }
            Log.e(logTag, "RedrawCards: x "+Arrays.toString(cardOffsetsX)+" y "+cardOffsetY );

        }




        // Cards of the trump suit switch to cardBackgroundRes once trump is set.
        if (!gameState.trumpSuit.equals("N")) {
            for (int i = 0; i < gameState.handCards.size(); i++) {
                for (int k = 0; k < cardCodes.length; k++) {
                    if (gameState.handCards.get(i).contains(gameState.trumpSuit)) {
                        if (gameState.handCards.get(i).contains(cardCodes[k])) {
                            try {
                                cardImages[i].setImageResource(cardBackgroundRes[k]);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        if (canPlayCard) {
            for (int i = 0; i < gameState.handCards.size(); i++) {

                try {
                    if (gameState.trickCards.size() == 0) {
                        String activeHukam = gameState.trumpCard;

                        // Leading with trump unset: the bottom bidder cannot lead a card of the
                        // hidden trump card's suit, so those slots are dimmed and disabled. Any
                        // other leader may lead any card.
                        if(bidderSeat == seatBottom )
                        {

                            String type = getCardSuit(activeHukam);

                            if(gameState.trumpSuit.equals("N"))
                            {

                                if(gameState.handCards.get(i).contains(type))
                                {

                                    cardImages[i].setColorFilter(dimColor);
                                    cardImages[i].setEnabled(false);
                                }
                                else
                                {
                                    cardImages[i].setEnabled(true);
                                    cardImages[i].setColorFilter(highlightColor);

                                }
                            }
                            else
                            {
                                cardImages[i].setEnabled(true);
                                cardImages[i].setColorFilter(highlightColor);
                            }
                        }
                        else{
                            cardImages[i].setEnabled(true);
                            cardImages[i].setColorFilter(highlightColor);

                        }

                    } else {
                        // When handHasCurrentSuit() is true, only cards containing the lead
                        // suit stay enabled.
                        if (handHasCurrentSuit()) {

                            if (gameState.handCards.get(i).contains(gameState.currentSuit)) {
                                cardImages[i].setEnabled(true);
                                cardImages[i].setColorFilter(highlightColor);

                            } else {
                                cardImages[i].setEnabled(false);
                                cardImages[i].setColorFilter(dimColor);

                                }
                        } else {
                            cardImages[i].setEnabled(true);
                            cardImages[i].setColorFilter(highlightColor);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // When play is locked, only the tint is cleared; enabled states stay as they were.
            try {

                for (int i = 0; i < gameState.handCards.size(); i++) {
                    cardImages[i].setColorFilter(highlightColor);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        for (int i = 0; i < gameState.handCards.size(); i++) {
            try {
                cardImages[i].setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates bestCard with the card stored under key in cardMap. Returns true only when
     * bestCard changed. A missing key or a null bestCard throws inside the try and returns false.
     */
    public final boolean pickHighestCard(String key) {

        try {
            boolean canPlay = true;

            // Needs at least two entries in cardMap to compare. With exactly one entry, the value
            // under key becomes bestCard and the result is false.
            if (cardMap.size() > 1) {

                if (cardMap.get(key).contains(gameState.currentSuit) && bestCard.contains(gameState.currentSuit)) {
                    String cardNumber = cardMap.get(key);
                    // Ranks are compared through rankOrderIndex, not by their numeric value. A tie
                    // keeps the earlier card.
                    if (rankOrderIndex(Integer.parseInt(cardNumber.split("-")[1])) > rankOrderIndex(Integer.parseInt(bestCard.split("-")[1]))) {
                        bestCard = cardNumber;
                        return canPlay;
                    }
                } else {
                    String cardNumber = cardMap.get(key);
                    // An off-suit card counts only if it is trump. A trump beats a non-trump best
                    // card outright, and two trumps are compared through rankOrderIndex.
                    if (cardNumber.contains(gameState.trumpSuit)) {
                        String trumpCardNumber = cardMap.get(key);
                        if (!bestCard.contains(gameState.trumpSuit)) {
                            bestCard = trumpCardNumber;
                            return canPlay;
                        } else {
                            if (rankOrderIndex(Integer.parseInt(trumpCardNumber.split("-")[1])) > rankOrderIndex(Integer.parseInt(bestCard.split("-")[1]))) {
                                bestCard = trumpCardNumber;
                                return canPlay;
                            }

                        }
                    }
                }

            } else if (cardMap.size() == 1) {

                bestCard = cardMap.get(key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public CircularProgress progressFirst;
    public CircularProgress progressSecond;
    public int currentIndex;
    public CircularProgress progressThird;
    public int baseCount;
    /**
     * The revealed trump card from the last reveal event. resetGame empties it.
     */
    public String hukamCardCode;
    public boolean startGameEnabled;
    public int iCardCount;

    /**
     * Puts the round back to its empty starting state. The timer is cancelled first so that no
     * pending tick can act on state that is being cleared. Afterwards playerTeamWon is true and
     * isActive is false.
     */
    public final void resetGame() {

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        cardMap.clear();
        canPlayCard = false;
        startGameEnabled = false;
        isActive = false;
        iCardCount = 0;
        gameState.turnCount = 0;
        currentBid = 0;
        consecutivePasses = 0;
        isPartnerBid = false;
        // playerTeamWon starts as true, and isRoundOver changes it only when a round is settled.
        playerTeamWon = true;
        bottomPoints = 0;
        bidSouth = 0;
        bidWest = 0;
        bidNorth = 0;
        bidEast = 0;
        topPoints = 0;
        rightPoints = 0;
        leftPoints = 0;
        teamAPoints = 0;
        teamBPoints = 0;
        gameState.trickCards.clear();
        gameState.wonCards.clear();
        gameState.playedCards.clear();
        gameState.southCards.clear();
        gameState.westCards.clear();
        gameState.northCards.clear();
        gameState.eastCards.clear();
        gameState.allCards.clear();

        dealerIconBottom.setVisibility(View.GONE);
        dealerIconLeft.setVisibility(View.GONE);
        dealerIconTop.setVisibility(View.GONE);
        dealerIconRight.setVisibility(View.GONE);
        hukumIcon.setVisibility(View.GONE);
        hukumIconBack.setVisibility(View.INVISIBLE);

        if (bottomCardHide.getAnimation() != null)
        {
            bottomCardHide.clearAnimation();
        }

        if (leftCardHide.getAnimation() != null)
        {
            leftCardHide.clearAnimation();
        }

        if (topCardHide.getAnimation() != null)
        {
            topCardHide.clearAnimation();
        }

        if (rightCardHide.getAnimation() != null)
        {
            rightCardHide.clearAnimation();
        }

        bottomCardHide.setVisibility(View.GONE);
        leftCardHide.setVisibility(View.GONE);
        topCardHide.setVisibility(View.GONE);
        rightCardHide.setVisibility(View.GONE);

        // Both suits go back to "N", the unset marker that every suit test uses.
        gameState.currentSuit = "N";
        hukamCardCode = "";
        gameState.trumpSuit = "N";
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }


        bottomBidLabel.setText("");
        leftBidLabel.setText("");
        topBidLabel.setText("");
        rightBidLabel.setText("");

        teamAScoreText.setText("Team A: " + "0" + " ");
        teamBScoreText.setText("Team B: " + "0" + " ");


        bottomUserScore.setText("" + "0");
        leftUserScore.setText("" + "0");
        rightUserScore.setText("" + "0");
        topUserScore.setText("" + "0");

        bottomUserScore.setVisibility(View.GONE);
        leftUserScore.setVisibility(View.GONE);
        rightUserScore.setVisibility(View.GONE);
        topUserScore.setVisibility(View.GONE);

        bidTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40));
        bidTitle.setText("Bid");

        bidTitle.setTextColor(getResources().getColor(R.color.black_back));
        bidTitle.setVisibility(View.INVISIBLE);


        highestBidTitle.setVisibility(View.GONE);

        bidderName.setVisibility(View.GONE);

        bootValueLayout.setVisibility(View.GONE);
        scoreValueText.setVisibility(View.GONE);
        bootAmountTitle.setVisibility(View.GONE);

        leftBidLabel.setVisibility(View.INVISIBLE);
        topBidLabel.setVisibility(View.INVISIBLE);
        rightBidLabel.setVisibility(View.INVISIBLE);
        bottomBidLabel.setVisibility(View.INVISIBLE);


        // Zero opens bids 14 to 28 and locks the pass button.
        updateBidButtons(0);
    }

    /**
     * Takes the chosen trump card out of handCards, then queues three steps at 1.5 s, 2.5 s and 4 s.
     * The gaps keep each step from starting before the previous one has had its time.
     */
    public final void finishTurn(String card, int pos) {
        gameState.trumpCard = card;
        // The card leaves handCards now, but cardImages[pos] still shows it until the next redraw,
        // and that slot is what animateHukam moves.
        gameState.handCards.remove(card);

        if (handler == null)
            handler = new Handler();
        handler.postDelayed(() -> animateHukam(seatBottom, pos), 1500);

        if (handler == null)
            handler = new Handler();
        handler.postDelayed(new PlayingActivityTask(this, 11), 2500);

        if (handler == null)
            handler = new Handler();
        handler.postDelayed(new PlayingActivityTask(this, 12), 4000);


    }

    /**
     * Picks a random player for the right seat that is neither partnerIndex nor firstOpponentIndex.
     * If every index below playerCount is one of those two, the loop never ends. For example, with
     * playerCount 2 and the two indices different, no index qualifies.
     */
    public final void pickSecondOpponent() {

        do {
            secondOpponentIndex = random.nextInt(playerCount);
        } while (partnerIndex == secondOpponentIndex || secondOpponentIndex == firstOpponentIndex);
        try {
            rightUserName.setText("" + GameDialogs.playerNames[secondOpponentIndex]);
            rightAvatar.setImageResource(GameDialogs.avatarIds[secondOpponentIndex]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets one flag per suit: K at index 0, L at 1, F at 2, S at 3. Any other text, such as "N",
     * changes nothing. The array must hold at least four flags.
     */
    public final void markSuit(boolean[] s, String suit) {
        switch (suit) {
            case "L":
                s[1] = true;
                break;
            case "S":
                s[3] = true;
                break;
            case "F":
                s[2] = true;
                break;
            case "K":
                s[0] = true;
                break;
        }
    }

    /**
     * Hand card i is drawn in cardImages[i], so at most 8 cards can be shown.
     */
    public final void updateCardImages() {
        try {
            for (int i = 0; i < gameState.handCards.size(); i++) {
                for (int j = 0; j < cardCodes.length; j++) {
                    if (gameState.handCards.get(i).contains(cardCodes[j])) {
                        cardImages[i].setImageResource(cardDrawables[j]);
                    }
                }
            }

            // This pass must run after the face pass. Cards of the trump suit then end with the
            // image from cardBackgroundRes in place of their face.
            if (!gameState.trumpSuit.equals("N")) {
                for (int i = 0; i < gameState.handCards.size(); i++) {
                    for (int j = 0; j < cardCodes.length; j++) {
                        if (gameState.handCards.get(i).contains(gameState.trumpSuit) && gameState.handCards.get(i).contains(cardCodes[j])) {
                            cardImages[i].setImageResource(cardBackgroundRes[j]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tint the cards once a suit has been led
        if (!gameState.currentSuit.equals("N")) {
            for (int i = 0; i < gameState.handCards.size(); i++) {
                if (gameState.handCards.get(i).contains(gameState.currentSuit)) {
                    cardImages[i].setColorFilter(highlightColor);
                } else {
                    if (handHasCurrentSuit()) {
                        cardImages[i].setColorFilter(dimColor);
                    } else {
                        cardImages[i].setColorFilter(highlightColor);
                    }
                }
            }
        }
    }


    public final void showRedistributionDialog() {
        // Any earlier dialog is dismissed first, so only one is open.
        if (redistributionDialog != null) {
            redistributionDialog.dismiss();
            redistributionDialog = null;
        }
        redistributionDialog = new PlayingBackDialog(this);
        redistributionDialog.setContentView(R.layout.card_redistribution_dialog);
        redistributionDialog.getWindow().setBackgroundDrawableResource(R.color.colorBalckTrans);
        redistributionDialog.setCancelable(true);

        ImageView btn_watch_ad = redistributionDialog.findViewById(R.id.watch_video);
        ImageView btnClose = redistributionDialog.findViewById(R.id.btn_close);
        ImageView imgSelectRendistribution = redistributionDialog.findViewById(R.id.imgSelectRedistribution);


        // The select image toggles through CheckToggleListener; watch_video and btn_close use the
        // video listener and the dismiss listener.
        imgSelectRendistribution.setOnClickListener(new CheckToggleListener(this, imgSelectRendistribution));

        btn_watch_ad.setOnClickListener(new PlayingVideoAdClickListener(this));

        btnClose.setOnClickListener(new PlayingDismissClickListener(this));

        // Shown only while the activity is neither destroyed nor finishing.
        if (!this.isDestroyed() && !this.isFinishing()) {
            if (redistributionDialog != null && !redistributionDialog.isShowing()) {
                // The window is unfocusable while it is shown and while the activity's system UI
                // flags are copied onto it. It is made focusable again afterwards.
                Objects.requireNonNull(redistributionDialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                redistributionDialog.show();
                redistributionDialog.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility());
                redistributionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }


    }

    /**
     * Invalidates tableLayout only; no new layout pass is requested.
     */
    public final void refreshLayout() {
        tableLayout.invalidate();
    }
}
