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
import androidx.recyclerview.widget.q;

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

public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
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
   public ImageView hukumButton;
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
   public ImageView centerCardView;
   public SoundManager soundManager;
   public TextView chatBoxBottom;
   public ImageView winnerGlowBottom;
   public ImageView bottomCardImage;
   public TextView chatBoxLeft;
   public ImageView winnerGlowLeft;
   public ImageView avatarImage;
   public TextView chatBoxTop;
   public ImageView winnerGlowTop;
   public ImageView cardBack;
   public TextView chatBoxRight;
   public ImageView winnerGlowRight;
   public TextView bidderName;
   public CheckBox autoPlayCheck;
   public FlipImageView deckFlipImage;
   public TextView bidValueText;
   public FrameLayout bonusLayout;
   public q recyclerHelper;
   public CheckBox checkAutoPlay;
   public TextView hukumTitleText;
   public ImageView deckImage;
   public TextView bootAmountTitle;
   public View overlayView;
   public LinearLayout bidLayout;
   public ConstraintLayout actionPanel;
   public Animation slideInAnimation;
   public View boardView;
   public View dividerView;
   public Animation slideOutAnimation;
   public View leftHandView;
   public TextView tableInfoText;
   public Animation blinkAnimation;
   public PlayingBackDialog dialogHelper;
   public View topHandView;
   public TextView soundText;
   public View rightHandView;
   public Dialog settingsDialog;
   public CircularImageView avatarBottom;
   public CircularImageView avatarLeft;
   public CircularImageView avatarTop;
   public TextView bidStatusA;
   public CircularImageView avatarRight;
   public TextView bidStatusB;
   public TextView bottomPlayerName;
   public ImageView cardAnimImageLeft;
   public ConstraintLayout backMenuFrame;
   public TextView leftPlayerName;
   public ImageView cardAnimImageRight;
   public int screenWidth;
   public TextView topPlayerName;
   public View bottomCardSlot;
   public int screenHeight;
   public TextView rightPlayerName;
   public LinearLayout bidPanelBottom;
   public int cardWidth;
   public ImageView trumpIconBottom;
   public LinearLayout bidPanelLeft;
   public ImageView trumpIconLeft;
   public LinearLayout bidPanelRight;
   public FrameLayout hukumLayout;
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
   public CountDownTimer countDownTimer;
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

   // Card and game state management
   public final String logTag = getClass().getSimpleName();
   /**
    * Eight slots, the same length as cardIds2.
    */
   public final ImageView[] cardImages = new ImageView[8];
   public int[] cardIds2 = new int[8];
   /**
    * These eight values are a fixed order of their own. They are not indices into cardCodes.
    */
   public final int[] cardIds = {7, 8, 12, 13, 9, 10, 14, 11};
   public int currentCardIndex = 0;
   public final FrameLayout[] frameLayoutsSouth = new FrameLayout[4];
   public final FrameLayout[] frameLayoutsWest = new FrameLayout[4];
   public final FrameLayout[] frameLayoutsNorth = new FrameLayout[4];
   public final FrameLayout[] seatContainers = new FrameLayout[4];
   public boolean awaitingRound = true;
   /**
    * Parallel to hukumIconIds, so suitCodes[i] uses hukumIconIds[i]. Reordering one array without
    * the other shows the wrong suit icon.
    */
   public final String[] suitCodes = {"S", "F", "L", "K"};
   /**
    * The order is chircut, fully, heart, kali, matching the S, F, L and K entries of suitCodes.
    */
   public final int[] hukumIconIds = {
           R.drawable.hukum_chircut_icon,
           R.drawable.hukum_fully_icon,
           R.drawable.hukum_heart_icon,
           R.drawable.hukum_kali_icon
   };
   public boolean hasShownIntro = true;
   public boolean canPlayCard = false;
   public boolean isDealing2 = false;
   public boolean isActive = true;
   public boolean isRoundActive = false;
   public final int seatBottom;
   public final int seatLeft;
   public final int seatTop;
   public final int seatRight;
   public String bestCard;
   public String trumpSuit;
   public String lastMessage;
   public String cardCode;
   public int stepCount;
   public final long animationDuration;
   public String currentHukam;
   public int hukamSeat;
   public boolean isHukamSet;
   public HashMap cardMap;
   public final int dimColor;
   public final int clearColor;
   public final ArrayList activeCardList;
   public final ImageView[] coinImageViews;
   public boolean isGameStarted;
   public long bidChips;
   public final String gameMode;
   public boolean isBackPressed;
   public final GameDialogs gameConfig;
   public int cardsPlayedCount;
   public final ImageView[] cardFaceViews;
   public final ImageView[] cardShadowViews;
   public final ImageView[] cardBackViews;
   public boolean isHukamSet2;
   public boolean isGameOver;
   public boolean isPlaying;
   public boolean is29CardGame;
   public final String[] cardCodes;
   public final int[] cardBackgroundRes;
   public final int[] cardDrawables;
   public boolean isDealing;
   public final GameState gameState;
   public final Random random;
   public final ImageView[] playedCardViews;
   public final TextView[] playerNameViews;
   public final TextView[] playerNameViews2;
   public final long[] delayOptionsMs;
   public final long[] delayValues;
   // Bid state
   public int bidAmount;
   public int bidNorth;
   public int bidEast;
   public int bidSouth;
   public int bidWest;
   public int seat1Bids;
   public int passCount;
   public int remainingPoints;
   public int passCount2;
   public int trickCount;
   public int currentSeat;
   public String leadCard;
   public final String[] bidResults;
   public int currentBid;
   public int bidderSeat;
   public boolean isPartnerBid;
   public int dealerSeat;
   public int currentSeat2;
   public int turnIndex;
   public boolean isRoundOver;
   public boolean isGameStarted2;
   public Dialog exitDialog;
   public final int bidLimit;
   public int playerCount;
   public final HashMap cardViewMap;
   public long lastClickTime;
   public JSONObject gameConfig2;
   public final CardTouchListener cardTouchListener;
   public final PlayingActivityClickListener cardClickListener;
   public boolean isTimerPaused;

   public PlayingActivity() {
      // Seats are numbered 1 to 4 going bottom, left, top, right. Zero is used elsewhere as the
      // unset value, for example in hukamSeat and bidderSeat.
      seatBottom = 1;
      seatLeft = 2;
      seatTop = 3;
      seatRight = 4;
      bestCard = "";
      trumpSuit = "";
      lastMessage = "";
      cardCode = "";
      stepCount = 5;
      animationDuration = 400L;
      currentHukam = "";
      hukamSeat = 0;
      isHukamSet = false;
      cardMap = new HashMap<>();
      // Alpha 150 of 255 gives a grey that is about 59% opaque.
      dimColor = Color.argb(150, 77, 77, 77);
      // Fully transparent, so applying it removes the dim.
      clearColor = Color.argb(0, 0, 0, 0);
      activeCardList = new ArrayList<>();
      coinImageViews = new ImageView[10];
      isGameStarted = true;
      bidChips = 100L;
      gameMode = "N";
      isBackPressed = false;
      gameConfig = GameDialogs.getInstance();
      cardsPlayedCount = 0;
      cardFaceViews = new ImageView[13];
      cardShadowViews = new ImageView[13];
      cardBackViews = new ImageView[13];
      isHukamSet2 = false;
      isGameOver = false;
      isPlaying = false;
      is29CardGame = false;
      // This holds 32 codes, eight per suit, in suit order S, F, K, L. Each suit lists value 14
      // first, then 7 to 13. cardBackgroundRes and cardDrawables are indexed the same way, so all
      // three arrays must be reordered together.
      cardCodes = new String[]{
              "S-14-1", "S-7-1", "S-8-1", "S-9-1", "S-10-1", "S-11-1", "S-12-1", "S-13-1",
              "F-14-1", "F-7-1", "F-8-1", "F-9-1", "F-10-1", "F-11-1", "F-12-1", "F-13-1",
              "K-14-1", "K-7-1", "K-8-1", "K-9-1", "K-10-1", "K-11-1", "K-12-1", "K-13-1",
              "L-14-1", "L-7-1", "L-8-1", "L-9-1", "L-10-1", "L-11-1", "L-12-1", "L-13-1"
      };
      // Parallel to cardCodes. Index i gives the hukum-style face for cardCodes[i], and a code
      // with value 14 maps to the _1 drawable.
      cardBackgroundRes = new int[]{
              R.drawable.card_hukum_c_1, R.drawable.card_hukum_c_7, R.drawable.card_hukum_c_8, R.drawable.card_hukum_c_9, R.drawable.card_hukum_c_10, R.drawable.card_hukum_c_11, R.drawable.card_hukum_c_12, R.drawable.card_hukum_c_13,
              R.drawable.card_hukum_f_1, R.drawable.card_hukum_f_7, R.drawable.card_hukum_f_8, R.drawable.card_hukum_f_9, R.drawable.card_hukum_f_10, R.drawable.card_hukum_f_11, R.drawable.card_hukum_f_12, R.drawable.card_hukum_f_13,
              R.drawable.card_hukum_k_1, R.drawable.card_hukum_k_7, R.drawable.card_hukum_k_8, R.drawable.card_hukum_k_9, R.drawable.card_hukum_k_10, R.drawable.card_hukum_k_11, R.drawable.card_hukum_k_12, R.drawable.card_hukum_k_13,
              R.drawable.card_hukum_l_1, R.drawable.card_hukum_l_7, R.drawable.card_hukum_l_8, R.drawable.card_hukum_l_9, R.drawable.card_hukum_l_10, R.drawable.card_hukum_l_11, R.drawable.card_hukum_l_12, R.drawable.card_hukum_l_13
      };
      // Parallel to cardCodes, giving the plain face for each code. As in cardBackgroundRes, value
      // 14 maps to the _1 drawable.
      cardDrawables = new int[]{
              R.drawable.card_c_1, R.drawable.card_c_7, R.drawable.card_c_8, R.drawable.card_c_9, R.drawable.card_c_10, R.drawable.card_c_11, R.drawable.card_c_12, R.drawable.card_c_13,
              R.drawable.card_f_1, R.drawable.card_f_7, R.drawable.card_f_8, R.drawable.card_f_9, R.drawable.card_f_10, R.drawable.card_f_11, R.drawable.card_f_12, R.drawable.card_f_13,
              R.drawable.card_k_1, R.drawable.card_k_7, R.drawable.card_k_8, R.drawable.card_k_9, R.drawable.card_k_10, R.drawable.card_k_11, R.drawable.card_k_12, R.drawable.card_k_13,
              R.drawable.card_l_1, R.drawable.card_l_7, R.drawable.card_l_8, R.drawable.card_l_9, R.drawable.card_l_10, R.drawable.card_l_11, R.drawable.card_l_12, R.drawable.card_l_13
      };
      isDealing = false;
      gameState = new GameState();
      random = new Random();
      playedCardViews = new ImageView[4];
      playerNameViews = new TextView[4];
      playerNameViews2 = new TextView[4];
      // Each option doubles the one before it: 100, 200, 400 and 800 ms.
      delayOptionsMs = new long[]{100L, 200L, 400L, 800L};
      // These are 1, 2, 3 and 5 minutes in milliseconds.
      delayValues = new long[]{60000L, 120000L, 180000L, 300000L};
      bidAmount = 0;
      bidNorth = 0;
      bidEast = 0;
      bidSouth = 0;
      bidWest = 0;
      seat1Bids = 0;
      passCount = 0;
      remainingPoints = 0;
      passCount2 = 0;
      trickCount = 0;
      // The turn starts at seat 1, which is seatBottom.
      currentSeat = 1;
      leadCard = "";
      // Holds one entry per seat, all starting at "0". Entries are stored as strings, not ints.
      bidResults = new String[]{"0", "0", "0", "0"};
      currentBid = 0;
      bidderSeat = 0;
      isPartnerBid = false;
      dealerSeat = 0;
      currentSeat2 = 0;
      turnIndex = 0;
      isRoundOver = false;
      isGameStarted2 = false;
      exitDialog = null;
      bidLimit = 26;
      playerCount = 4;
      cardViewMap = new HashMap<>();
      lastClickTime = 0L;
      gameConfig2 = null;
      // The listeners get this activity during construction, which is before any view has been
      // inflated.
      cardTouchListener = new CardTouchListener(1, this);
      cardClickListener = new PlayingActivityClickListener(this);
      isTimerPaused = false;
   }

   // Groups the cards by suit in the order S, F, L, K, each suit sorted from highest to lowest value.
   public static ArrayList sortCards(ArrayList cards) {
      // An empty input yields an empty list. A null input throws at cards.size(), after the sort's
      // exception has been swallowed.
      ArrayList cardList2 = new ArrayList();

      try {
         // This sorts the caller's list in place as a side effect. The output does not depend on
         // it, because each suit list is sorted again below. A list holding non-comparable
         // elements only prints a stack trace here.
         Collections.sort(cards);
      } catch (Exception e) {
         e.printStackTrace();
      }
      //Chircut
      ArrayList cardList = new ArrayList();
      // Codes that start with none of S, F, L or K never reach the result. Duplicate codes are
      // kept.
      for (int i = 0; i < cards.size(); i++) {
         if (((String) cards.get(i)).startsWith("S")) {
            // Packs a code into one integer by dropping the dashes and the suit letter. For
            // example "S-14-1" becomes 141 and "S-7-1" becomes 71. A code whose remainder is not
            // numeric throws NumberFormatException, and nothing here catches it.
            cardList.add(Integer.valueOf(((String) cards.get(i)).replace("-", "").replace("S", "")));
         }
      }

      try {
         // Numeric order works because the single-digit suffix only breaks ties. 141 > 131 > 101 >
         // 91 > 71, so value 14 ranks above 13, and 10 ranks above 9.
         Collections.sort(cardList);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The reverse turns the ascending sort into highest-first within the suit.
      Collections.reverse(cardList);

      for (int i = 0; i < cardList.size(); i++) {
         String one = String.valueOf(cardList.get(i));
         // Rebuilds the code from the packed number by treating the last digit as the suffix. For
         // example 141 becomes "14-1" and 71 becomes "7-1". This only round-trips when the suffix
         // is one digit and the value has one or two digits.
         String cardName = (one.length() == 3 ? one.substring(0, 2) + "-" + one.charAt(2) : String.valueOf(one.charAt(0)) + "-" + one.charAt(1));
         cardList2.add("S-" + cardName);
      }

      //Fully
      cardList = new ArrayList();
      for (int i = 0; i < cards.size(); i++) {
         if (((String) cards.get(i)).startsWith("F")) {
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
         cardList2.add("F-" + cardName);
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
         cardList2.add("L-" + cardName);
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
         cardList2.add("K-" + cardName);
      }

      return cardList2;
   }

}
