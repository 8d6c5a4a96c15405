/*
 * Shows the end-of-round result table as a full-screen activity, using two teams of seats marked W
 * and L. onCreate reads the intent extras, finds and sizes the views, and then builds four
 * WinnerCard seats. It fills the seats either with fixed tutorial values or from the JSON string
 * in the "DATA" extra, through updateFromJson. Sizes and positions are scaled from a 1280x720
 * reference layout using GameDialogs.screenWidth and screenHeight. The static messageHandler lets
 * other code reach this screen while it lives. Button presses leave the screen by sending Message
 * codes to the static handlers of PlayingActivity and DashBoard_Screen before finishing.
 */
package com.welritia.twentyeightcardgameoffline;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.ui.MessageDispatcher;
import app.ui.GameStatusUpdater;
import app.ui.GameStatusDialogClickListener;
import app.ui.GameStatusExitClickListener;
import app.ui.WinnerCard;

import strings.ResourceNames;


import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.GameDialogs;
import app.ui2.FontLoader;
import app.ui2.SoundManager;

import utils.CircularImageView;
import utils.PreferenceManager;

/**
 * The activity is its own click listener, so every button registered in onCreate arrives at the
 * single onClick below and is told apart there by reference comparison.
 */
public class GameStatus extends BaseActivity implements View.OnClickListener {

	/**
	 * Stays null until onCreate has built the MessageDispatcher, and is set back to null in
	 * onDestroy, so anything posting to it must check for null first.
	 */
	public static Handler messageHandler;
	/**
	 * Created only in the free-chip branch of onClick when no rewarded ad is ready; on every other
	 * path it stays null.
	 */
	public Dialog videoDialog;

	public SoundManager soundManager;

	/**
	 * Set to true whenever the intent carries a "Tutorial" extra, whatever its value. It makes
	 * onCreate fill the screen with fixed sample values instead of parsing "DATA".
	 */
	public boolean isTutorial = false;
	public FrameLayout mainFrame, mainBgFrame, titleBg;
	public ImageView imgDoublePay, imgLine;
	public TextView txtTitle, txtWinnerHands;
	/**
	 * A shared singleton that supplies minBet, adShown, rewarded and gamesSinceRatePrompt,
	 * together with the dialog and event-logging helpers used here.
	 */
	public final GameDialogs gameConfig = GameDialogs.getInstance();

	public TextView txtWinner, txtLosser;
	public TextView txtTitleScore, txtTitleBid, txtTitleHands;
	public Button btnContinue, btnExit;
	public LinearLayout requestLayout;
	public ImageView acceptImg, closeRequestImg;
	public TextView requestText;
	public ImageView videoWin;
	public TextView videoText;

	/**
	 * Overwritten by the "Player" extra when present. layoutViews only checks whether it equals 4;
	 * any other value takes the wider title layout.
	 */
	public int playerCountValue = 4;
	/**
	 * Read from the "isMeWinner" extra and used only to decide whether the rate dialog may appear.
	 */
	public boolean meWinner;

	public ImageView imgLine1, imgLine2, imgLine3, imgLine4, imgLine5, imgLine6, imgLine7;

	public ImageView imgCap1, imgCap2, imgCap3;
	public LinearLayout freeChipBg;
	public ImageView cameraImg;
	public boolean isContinueRequested = false;

	/**
	 * Built in onCreate from the six drawables chip_1 to chip_6 at 250 ms each. It loops, so one
	 * full cycle takes 6 x 250 = 1500 ms.
	 */
	public AnimationDrawable chipAnimation;

	/**
	 * Index i is bound to the layout id with suffix i+1. layoutViews places indexes 0 to 2 in a
	 * left group at reference y 193, and indexes 3 to 5 in a right group at y 203.
	 */
	public final LinearLayout[] userLayouts = new LinearLayout[6];  // user containers

	public final CircularImageView[] userAvatars = new CircularImageView[6];  // avatar images

	public final TextView[] userNameViews = new TextView[6];  // player names

	/**
	 * Every entry is made INVISIBLE in onCreate. Only the tutorial path turns one back on, at
	 * index 1.
	 */
	public final ImageView[] tagYou = new ImageView[6];   // "You" tag for current player

	/**
	 * Four entries, arranged by layoutViews in a 2x2 grid: columns at reference x 237 and 686,
	 * rows at y 413 and 472.
	 */
	public final TextView[] handCounts = new TextView[4];

	public final TextView[] dots = new TextView[4];

	/**
	 * Each frame holds winnerCards[i] with winnerCounters[i] underneath it. The counter's top
	 * margin equals the card height, so the text starts just below the card.
	 */
	public final FrameLayout[] winnerFrames = new FrameLayout[4];

	public final ImageView[] winnerCards = new ImageView[4];

	public final TextView[] winnerCounters = new TextView[4];

	public final FrameLayout[] losserFrames = new FrameLayout[4];

	public final ImageView[] losserCards = new ImageView[4];

	public final TextView[] losserCounters = new TextView[4];

	/**
	 * The four seats are created in onCreate and added to mainBgFrame. updateFromJson feeds
	 * seatOne and seatTwo from W users 0 and 1, and seatThree and seatFour from L users 0 and 1.
	 */
	public WinnerCard seatOne;

	public WinnerCard seatTwo;

	public WinnerCard seatThree;

	public WinnerCard seatFour;

	/**
	 * Taken from the "isShowDoublePay" extra. onCreate uses it to choose whether imgDoublePay is
	 * VISIBLE or GONE.
	 */
	public boolean isShowDoublePay;

	public LinearLayout lnr_winner;

	public TextView txtLosserHands;

	public TextView txtWinnerMindi;

	public TextView txtLosserMindi;

	public LinearLayout lnr_losser;

	/**
	 * Pinned to the bottom centre at 941/1280 of the screen width. It is made visible explicitly
	 * only on the tutorial path.
	 */
	public TextView mTxtTimer;

	public ImageView winnerAnim1;

	public ImageView winnerAnim2;

	public ImageView winnerAnim3;

	public ImageView winnerShadow1;

	public ImageView winnerShadow2;

	public ImageView winnerShadow3;

	/**
	 * One Animation instance is started on all three winnerAnim views, so they run in step.
	 */
	public Animation winnerUserAnimation;


	/**
	 * An empty stored path falls back to the avatar resource saved under AVATR_IMAGE, or
	 * default_avatar. Otherwise the file is decoded and scaled to 256x256 without filtering, inside
	 * the try: a missing or unreadable file leaves the image as it was.
	 */
	public static void loadAvatar(CircularImageView userImage) {
		if(PreferenceManager.getUserPicture().equals("")){
			// AVATR_IMAGE stores a drawable resource id, which is passed straight to
			// setImageResource.
			userImage.setImageResource(PreferenceManager.prefs.getInt("AVATR_IMAGE",R.drawable.default_avatar));
		}
		else{
			try{
				Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
				// Scaling is forced to 256x256 whatever the source proportions, so a non-square
				// photo is stretched.
				Bitmap bMapScaled = Bitmap.createScaledBitmap(bitmap, 256,256, false);
				userImage.setImageBitmap(bMapScaled);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every x value is screenWidth*n/1280 and every y value screenHeight*n/720, written inline or
	 * through scaleWidth and scaleHeight. For example, on a 1920x1080 screen userLayouts[1] gets
	 * leftMargin 1920*247/1280 = 370 and topMargin 1080*193/720 = 289, because integer division
	 * drops the fractions. The method must run after the views are found, because it dereferences
	 * each of them.
	 */
	public final void layoutViews() {
		Log.e("winnerscreen", ">>>>DrawScreen>>>>>");

		int size = GameDialogs.screenWidth*84/1280;
		int height = size*83/84;

		Log.e("GameStatus", "DrawScreen:  "+ 4 +"  ");

		// imgLine is 350/720 of the screen height, and its width is that height scaled by 2/350.
		// On a 1080-high screen this gives hHeight 525 and hWidth 525*2/350 = 3 px.
		int hHeight = GameDialogs.screenHeight*350/720;
		int hWidth = hHeight*2/350;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(hWidth,hHeight,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = GameDialogs.screenHeight * 190 / 720;
		imgLine.setLayoutParams(layoutParams);


		// The title gets a fixed scaled height of 85 and sits 20 scaled units below the top.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, GameDialogs.scaleHeight(85) ,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = GameDialogs.scaleHeight(20);
		txtTitle.setLayoutParams(layoutParams);

		// imgLine1 to imgLine5 are full-width rows at scaled y 75, 370, 430, 490 and 550. Each
		// needs its own params object because each has a different topMargin.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = GameDialogs.scaleHeight(75);
		imgLine1.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = GameDialogs.scaleHeight(370);

		imgLine2.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = GameDialogs.scaleHeight(430);
		imgLine3.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = GameDialogs.scaleHeight(490);
		imgLine4.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = GameDialogs.scaleHeight(550);
		imgLine5.setLayoutParams(layoutParams);

		// The two vertical lines are 418 scaled units tall, and their top margin is 550 minus 418
		// scaled. Their lower end therefore lines up with the last horizontal row at 550. They sit
		// at x 600 and 730.
		hHeight = GameDialogs.scaleHeight(418);
		hWidth = hHeight*2/418;
		layoutParams = new FrameLayout.LayoutParams(hWidth, hHeight);
		layoutParams.leftMargin = GameDialogs.scaleWidth(600);
		layoutParams.topMargin = GameDialogs.scaleHeight(550) - GameDialogs.scaleHeight(418);
		imgLine6.setLayoutParams(layoutParams);


		layoutParams = new FrameLayout.LayoutParams(hWidth,hHeight);
		layoutParams.topMargin = GameDialogs.scaleHeight(550) - GameDialogs.scaleHeight(418);
		layoutParams.leftMargin = GameDialogs.scaleWidth(730);
		imgLine7.setLayoutParams(layoutParams);


		// The three column headings go at y 380, 440 and 500, each 10 scaled units below the rows
		// at 370, 430 and 490.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = GameDialogs.scaleHeight(380);
		layoutParams.leftMargin = GameDialogs.scaleWidth(625);


		txtTitleScore.setTypeface(FontLoader.poetsenFont);
		txtTitleScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameDialogs.scaleHeight(30));

		txtTitleScore.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = GameDialogs.scaleHeight(440);
		layoutParams.leftMargin = GameDialogs.scaleWidth(630);



		txtTitleBid.setTypeface(FontLoader.poetsenFont);
		txtTitleBid.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameDialogs.scaleHeight(30));

		txtTitleBid.setLayoutParams(layoutParams);



		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = GameDialogs.scaleHeight(500);
		layoutParams.leftMargin = GameDialogs.scaleWidth(625);
		txtTitleHands.setTypeface(FontLoader.poetsenFont);
		txtTitleHands.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameDialogs.scaleHeight(30));

		txtTitleHands.setLayoutParams(layoutParams);

			// The title strip is always full width; only its height changes. The height is hWidth,
			// which still divides by 857 in both branches. On a 1280-wide screen the 4-player case
			// gives 857*63/857 = 63, and any other count gives 940*63/857 = 69.
			if(playerCountValue == 4){
				hHeight = GameDialogs.screenWidth*857/1280;
				hWidth = hHeight*63/857;
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,hWidth,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				layoutParams.topMargin = GameDialogs.screenHeight*41/720;
				titleBg.setLayoutParams(layoutParams);

				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL | Gravity.LEFT);
				layoutParams.leftMargin = GameDialogs.screenWidth*350/1280;
				txtWinner.setLayoutParams(layoutParams);

				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				layoutParams.rightMargin = GameDialogs.screenWidth*341/1280;
				txtLosser.setLayoutParams(layoutParams);

			}else{
				hHeight = GameDialogs.screenWidth*940/1280;
				hWidth = hHeight*63/857;
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,hWidth,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				layoutParams.topMargin = GameDialogs.screenHeight*41/720;
				titleBg.setLayoutParams(layoutParams);

				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL | Gravity.LEFT);
				layoutParams.leftMargin = GameDialogs.screenWidth*250/1280;
				txtWinner.setLayoutParams(layoutParams);

				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				layoutParams.rightMargin = GameDialogs.screenWidth*265/1280;
				txtLosser.setLayoutParams(layoutParams);
			}

		// These params replace the ones set for txtWinner and txtLosser in the branch above. Their
		// final positions are scaled (300,105) and (880,105) for every player count.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = GameDialogs.scaleWidth(300);
		layoutParams.topMargin = GameDialogs.scaleHeight(105);
		txtWinner.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = GameDialogs.scaleWidth(880);
		layoutParams.topMargin = GameDialogs.scaleHeight(105);

		txtLosser.setLayoutParams(layoutParams);

		// Each seat's tagYou shares its container's top-left margins, so the tag overlays that
		// corner at 118 wide by 118*117/118 high. Only seats 0 to 2 also get a 280-square shadow
		// and a 240-square winner frame.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*63/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*193/720;
		userLayouts[0].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*118/1280;
		height = size*117/118;
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*63/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*193/720;
		tagYou[0].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*280/1280;
		layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*24/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*142/720;
		winnerShadow1.setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*240/1280;
		layoutParams = new FrameLayout.LayoutParams(size,size, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*27/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*162/720;
		winnerAnim1.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*247/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*193/720;
		userLayouts[1].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*118/1280;
		height = size*117/118;
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*247/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*193/720;
		tagYou[1].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*280/1280;
		layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*185/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*142/720;
		winnerShadow2.setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*240/1280;
		layoutParams = new FrameLayout.LayoutParams(size,size, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*210/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*162/720;
		winnerAnim2.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*430/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*193/720;
		userLayouts[2].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*118/1280;
		height = size*117/118;
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*430/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*193/720;
		tagYou[2].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*280/1280;
		layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*368/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*142/720;
		winnerShadow3.setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*240/1280;
		layoutParams = new FrameLayout.LayoutParams(size,size, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*393/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*162/720;
		winnerAnim3.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*707/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*203/720;
		userLayouts[3].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*118/1280;
		height = size*117/118;
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*707/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*203/720;
		tagYou[3].setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*880/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*203/720;
		userLayouts[4].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*118/1280;
		height = size*117/118;
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*880/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*203/720;
		tagYou[4].setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*1053/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*203/720;
		userLayouts[5].setLayoutParams(layoutParams);
		size = GameDialogs.screenWidth*118/1280;
		height = size*117/118;
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*1053/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*203/720;
		tagYou[5].setLayoutParams(layoutParams);




		// One LayoutParams object is shared by three avatars each: 165/1280 wide for indexes 0 to
		// 2 and 155/1280 for indexes 3 to 5.
		size = GameDialogs.screenWidth*165/1280;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(size, size);
		userAvatars[0].setLayoutParams(llp);
		userAvatars[1].setLayoutParams(llp);
		userAvatars[2].setLayoutParams(llp);

		size = GameDialogs.screenWidth*155/1280;
		llp = new LinearLayout.LayoutParams(size, size);
		userAvatars[3].setLayoutParams(llp);
		userAvatars[4].setLayoutParams(llp);
		userAvatars[5].setLayoutParams(llp);

		// The width reuses size from the 155/1280 step, so all six name views are that width, even
		// those under the larger left avatars. The top margin is scaled by width, not height.
		llp = new LinearLayout.LayoutParams(size,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.topMargin = GameDialogs.scaleWidth(10);
		userNameViews[0].setLayoutParams(llp);
		userNameViews[1].setLayoutParams(llp);
		userNameViews[2].setLayoutParams(llp);
		userNameViews[3].setLayoutParams(llp);
		userNameViews[4].setLayoutParams(llp);
		userNameViews[5].setLayoutParams(llp);






		// handCounts and dots share the two stat rows at y 413 and 472. The left pair uses x 237
		// and 357, and the right pair uses x 686 and 805.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*237/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*413/720;
		handCounts[0].setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*237/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*472/720;
		handCounts[1].setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*686/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*413/720;
		handCounts[2].setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*686/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*472/720;
		handCounts[3].setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*357/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*413/720;
		dots[0].setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*357/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*472/720;
		dots[1].setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*805/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*413/720;
		dots[2].setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*805/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*472/720;
		dots[3].setLayoutParams(layoutParams);





		// The winner totals sit at x 393 and the loser totals at x 839, on the same two rows:
		// hands at 413 and mindi at 472.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*393/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*413/720;
		txtWinnerHands.setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*839/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*413/720;
		txtLosserHands.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*393/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*472/720;
		txtWinnerMindi.setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*839/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*472/720;
		txtLosserMindi.setLayoutParams(layoutParams);



		// The two card strips go below both stat rows, at reference y 510.
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*393/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*510/720;
		lnr_winner.setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*839/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*510/720;
		lnr_losser.setLayoutParams(layoutParams);

		// Cards are 43/1280 of the screen width, with height 47/43 of that, so 43x47 on a
		// 1280-wide screen. The first frame has no left margin and the next three have 7, so a
		// strip of four measures 4*43 + 3*7 = 193 px there.
		size = GameDialogs.screenWidth*43/1280;
		height = size*47/43;
		llp = new LinearLayout.LayoutParams(size,LinearLayout.LayoutParams.WRAP_CONTENT);
		winnerFrames[0].setLayoutParams(llp);
		losserFrames[0].setLayoutParams(llp);

		llp = new LinearLayout.LayoutParams(size,LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = GameDialogs.screenWidth*7/1280;
		winnerFrames[1].setLayoutParams(llp);
		winnerFrames[2].setLayoutParams(llp);
		winnerFrames[3].setLayoutParams(llp);

		losserFrames[1].setLayoutParams(llp);
		losserFrames[2].setLayoutParams(llp);
		losserFrames[3].setLayoutParams(llp);

		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP);
		winnerCards[0].setLayoutParams(layoutParams);
		winnerCards[1].setLayoutParams(layoutParams);
		winnerCards[2].setLayoutParams(layoutParams);
		winnerCards[3].setLayoutParams(layoutParams);
		losserCards[0].setLayoutParams(layoutParams);
		losserCards[1].setLayoutParams(layoutParams);
		losserCards[2].setLayoutParams(layoutParams);
		losserCards[3].setLayoutParams(layoutParams);


		// The top margin equals the card height, which places each counter directly below its card
		// inside the shared frame.
		layoutParams = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		layoutParams.topMargin = height;
		winnerCounters[0].setLayoutParams(layoutParams);
		winnerCounters[1].setLayoutParams(layoutParams);
		winnerCounters[2].setLayoutParams(layoutParams);
		winnerCounters[3].setLayoutParams(layoutParams);
		losserCounters[0].setLayoutParams(layoutParams);
		losserCounters[1].setLayoutParams(layoutParams);
		losserCounters[2].setLayoutParams(layoutParams);
		losserCounters[3].setLayoutParams(layoutParams);

		// On a 1280-wide screen this gives a 941x99 timer strip.
		size = GameDialogs.screenWidth*941/1280;
		height = size*99/941;

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(size,
				height,Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		mTxtTimer.setLayoutParams(fp);

		// The caps are 79 wide with height 114/79 of that. Their x positions of 106, 289 and 472
		// follow the 183-unit spacing of seats 0 to 2, and at y 114 they sit above those seats at
		// 193.
		size = GameDialogs.screenWidth*79/1280;
		height = size*114/79;
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*106/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*114/720;		imgCap1.setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*289/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*114/720;		imgCap2.setLayoutParams(layoutParams);
		layoutParams = new FrameLayout.LayoutParams(size, height, Gravity.TOP | Gravity.LEFT);
		layoutParams.leftMargin = GameDialogs.screenWidth*472/1280;
		layoutParams.topMargin = GameDialogs.screenHeight*114/720;		imgCap3.setLayoutParams(layoutParams);


		// The camera icon hangs from the top-right corner at 88x89 on the reference layout.
		int camera_size = GameDialogs.screenWidth * 88 / 1280;
		int camera_height = camera_size * 89 / 88;

		FrameLayout.LayoutParams camera_fp = new FrameLayout.LayoutParams(camera_size, camera_height, Gravity.TOP | Gravity.RIGHT);
		camera_fp.topMargin = GameDialogs.screenHeight * 14 / 720;

		camera_fp.rightMargin = GameDialogs.screenWidth * 18 / 1280;
		cameraImg.setLayoutParams(camera_fp);

	}

	/**
	 * Expects a root object with "data" holding bidder, bid, time and two teams, "W" and "L", each
	 * with a "users" array. Each user has s_no, chips as a numeric string, cnt, and optional name,
	 * pp and isRobot. Only JSONException is caught, and it stops the update at the failing key,
	 * leaving the views set so far in place. A bad chips string or an out-of-range pp index throws
	 * other exceptions that reach the caller.
	 */
	public final void updateFromJson(String gameValues) {
		try {

			// The scale runs from 0.7 to 1.01 around the centre for 700 ms. REVERSE with
			// repeatCount 2 plays grow, shrink, grow, 2100 ms in total. Because fillAfter is
			// false, the ring returns to its normal size at the end. It starts before parsing, so
			// the rings pulse even when the JSON is bad.
			Animation pulseAnimation = new ScaleAnimation(0.7f, 1.01f, 0.7f, 1.01f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			pulseAnimation.setDuration(700);
			pulseAnimation.setFillAfter(false);
			pulseAnimation.setRepeatMode(Animation.REVERSE);
			pulseAnimation.setRepeatCount(2);

			seatOne.progressRing.startAnimation(pulseAnimation);
			seatTwo.progressRing.startAnimation(pulseAnimation);

			JSONObject root = new JSONObject(gameValues);
			JSONObject data = root.getJSONObject("data");
			// The value is discarded, but a missing or non-numeric "time" still throws here and
			// stops every update below.
			data.getInt("time");

			// The bidder is compared with the s_no of W user 0, W user 1, L user 0 and L user 1,
			// in that order. The first match shows the bid and the other three seats show "0". For
			// example, with bidder 3 and W users having s_no 1 and 3, seatTwo shows the bid. If
			// nothing matches, the bid texts are left unchanged.
			if(data.getInt("bidder")== data.getJSONObject("W").getJSONArray("users").getJSONObject(0).getInt("s_no"))
			{
				seatOne.bidText.setText(""+ data.getInt("bid"));
				seatTwo.bidText.setText("0");
				seatThree.bidText.setText("0");
				seatFour.bidText.setText("0");
			}else if(data.getInt("bidder")== data.getJSONObject("W").getJSONArray("users").getJSONObject(1).getInt("s_no"))
			{
				seatTwo.bidText.setText(""+ data.getInt("bid"));
				seatOne.bidText.setText("0");
				seatThree.bidText.setText("0");
				seatFour.bidText.setText("0");
			}else if(data.getInt("bidder")== data.getJSONObject("L").getJSONArray("users").getJSONObject(0).getInt("s_no"))
			{
				seatThree.bidText.setText(""+ data.getInt("bid"));
				seatOne.bidText.setText("0");
				seatTwo.bidText.setText("0");
				seatFour.bidText.setText("0");
			}else if(data.getInt("bidder")== data.getJSONObject("L").getJSONArray("users").getJSONObject(1).getInt("s_no"))
			{
				seatFour.bidText.setText(""+ data.getInt("bid"));
				seatOne.bidText.setText("0");
				seatTwo.bidText.setText("0");
				seatThree.bidText.setText("0");
			}

			// A user without a "name" key is shown as "Comp"; otherwise the name goes through
			// formatDisplayName.
			if( !data.getJSONObject("W").getJSONArray("users").getJSONObject(0).has("name")){
				seatOne.nameText.setText("Comp");
			}else{
				seatOne.nameText.setText(""+ PreferenceManager.formatDisplayName(data.getJSONObject("W").getJSONArray("users").getJSONObject(0).getString("name")));
			}
			// When "pp" exists, "isRobot" must exist too, or getBoolean throws. For a robot, pp
			// indexes GameDialogs.avatarIds. For the human, the player's own avatar is loaded and
			// the W seats are painted green and the L seats red. Without "pp" the avatar and
			// backgrounds are left alone.
			if (	data.getJSONObject("W").getJSONArray("users").getJSONObject(0).has("pp")) {
				if (data.getJSONObject("W").getJSONArray("users").getJSONObject(0).getBoolean("isRobot")) {
					int index = data.getJSONObject("W").getJSONArray("users").getJSONObject(0).getInt("pp");
					seatOne.avatar.setImageResource(GameDialogs.avatarIds[index]);
				} else {
					loadAvatar(seatOne.avatar);
					seatOne.background.setImageResource(R.drawable.green);
					seatTwo.background.setImageResource(R.drawable.green);
					seatThree.background.setImageResource(R.drawable.red);
					seatFour.background.setImageResource(R.drawable.red);
				}
			}

			// Chips arrive as a string and are parsed to long before formatting, so a value like
			// "1500" works but a non-numeric string throws NumberFormatException.
			seatOne.scoreText.setText(PreferenceManager.formatAmount(Long.parseLong(data.getJSONObject("W").getJSONArray("users").getJSONObject(0).getString("chips"))));
			seatOne.handText.setText(data.getJSONObject("W").getJSONArray("users").getJSONObject(0).getString("cnt"));

			seatTwo.scoreText.setText(PreferenceManager.formatAmount(Long.parseLong(data.getJSONObject("W").getJSONArray("users").getJSONObject(1).getString("chips"))));
			seatTwo.handText.setText(data.getJSONObject("W").getJSONArray("users").getJSONObject(1).getString("cnt"));

			if( !data.getJSONObject("W").getJSONArray("users").getJSONObject(1).has("name")){
				seatTwo.nameText.setText("Comp");
			}else{
				seatTwo.nameText.setText(""+ PreferenceManager.formatDisplayName(data.getJSONObject("W").getJSONArray("users").getJSONObject(1).getString("name")));
			}
			// This is the same robot-or-human rule as seatOne, written as two conditions. The
			// else-if is reached only when pp exists and isRobot is false.
			if (data.getJSONObject("W").getJSONArray("users").getJSONObject(1).has("pp")
					&& data.getJSONObject("W").getJSONArray("users").getJSONObject(1).getBoolean("isRobot")) {
				int index = data.getJSONObject("W").getJSONArray("users").getJSONObject(1).getInt("pp");
				seatTwo.avatar.setImageResource(GameDialogs.avatarIds[index]);
			} else if (data.getJSONObject("W").getJSONArray("users").getJSONObject(1).has("pp")) {
				loadAvatar(seatTwo.avatar);
				seatOne.background.setImageResource(R.drawable.green);
				seatTwo.background.setImageResource(R.drawable.green);
				seatThree.background.setImageResource(R.drawable.red);
				seatFour.background.setImageResource(R.drawable.red);
			}
			// A W team of 3 shows the extra winner in userLayouts[0] and moves imgDoublePay to x
			// 895. Any other size hides slot 0 with its tag, frame animation, cap and shadow, and
			// puts imgDoublePay at x 806. In both cases it is 127x73 at y 128.
			int length = data.getJSONObject("W").getJSONArray("users").length();

			if (length == 3)
				userLayouts[0].setVisibility(View.VISIBLE);
			else {
				userLayouts[0].setVisibility(View.GONE);
				tagYou[0].setVisibility(View.INVISIBLE);
				if (winnerAnim1.getAnimation() != null)
					winnerAnim1.clearAnimation();
				winnerAnim1.setVisibility(View.GONE);
				imgCap1.setVisibility(View.GONE);
				winnerShadow1.setVisibility(View.GONE);

				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(GameDialogs.screenWidth*127/1280, GameDialogs.screenHeight*73/720,
						Gravity.TOP | Gravity.LEFT);
				layoutParams.leftMargin = GameDialogs.screenWidth*806/1280;
				layoutParams.topMargin = GameDialogs.screenHeight*128/720;

				imgDoublePay.setLayoutParams(layoutParams);

			}
			// The third winner only supplies a name here; no chips, hands or avatar are read for
			// it.
			if (length == 3) {
				if (!data.getJSONObject("W").getJSONArray("users").getJSONObject(2).has("name")) {
					userNameViews[0].setText("Comp");
				} else {
					userNameViews[0].setText("" + PreferenceManager.formatDisplayName(data.getJSONObject("W").getJSONArray("users").getJSONObject(2).getString("name")));

				}


				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(GameDialogs.screenWidth*127/1280, GameDialogs.screenHeight*73/720,
						Gravity.TOP | Gravity.LEFT);
				layoutParams.leftMargin = GameDialogs.screenWidth*895/1280;
				layoutParams.topMargin = GameDialogs.screenHeight*128/720;

				imgDoublePay.setLayoutParams(layoutParams);
			}

			// Chips and hand counts for the L seats are read before the names. A missing L user
			// therefore throws before any L name is written.
			seatThree.scoreText.setText(PreferenceManager.formatAmount(Long.parseLong(data.getJSONObject("L").getJSONArray("users").getJSONObject(0).getString("chips"))));
			seatThree.handText.setText(data.getJSONObject("L").getJSONArray("users").getJSONObject(0).getString("cnt"));

			seatFour.scoreText.setText(PreferenceManager.formatAmount(Long.parseLong(data.getJSONObject("L").getJSONArray("users").getJSONObject(1).getString("chips"))));
			seatFour.handText.setText(data.getJSONObject("L").getJSONArray("users").getJSONObject(1).getString("cnt"));

			if (!data.getJSONObject("L").getJSONArray("users").getJSONObject(0).has("name")) {
				seatThree.nameText.setText("Comp");
			} else {
				seatThree.nameText.setText("" + PreferenceManager.formatDisplayName(data.getJSONObject("L").getJSONArray("users").getJSONObject(0).getString("name")));
			}
			// A human on team L repaints the colours the other way round: seatOne and seatTwo red,
			// seatThree and seatFour green. Each human branch repaints all four seats, so the last
			// one reached, in the order W0, W1, L0, L1, decides the final colours.
			if (data.getJSONObject("L").getJSONArray("users").getJSONObject(0).has("pp")) {
				if (data.getJSONObject("L").getJSONArray("users").getJSONObject(0).getBoolean("isRobot")) {
					int index = data.getJSONObject("L").getJSONArray("users").getJSONObject(0).getInt("pp");
					seatThree.avatar.setImageResource(GameDialogs.avatarIds[index]);
				} else {
					loadAvatar(seatThree.avatar);
					seatOne.background.setImageResource(R.drawable.red);
					seatTwo.background.setImageResource(R.drawable.red);
					seatThree.background.setImageResource(R.drawable.green);
					seatFour.background.setImageResource(R.drawable.green);
				}
			}
			if (!data.getJSONObject("L").getJSONArray("users").getJSONObject(1).has("name")) {
				seatFour.nameText.setText("Comp");
			} else {
				seatFour.nameText.setText("" + PreferenceManager.formatDisplayName(data.getJSONObject("L").getJSONArray("users").getJSONObject(1).getString("name")));
			}
			if (data.getJSONObject("L").getJSONArray("users").getJSONObject(1).has("pp")) {
				if (data.getJSONObject("L").getJSONArray("users").getJSONObject(1).getBoolean("isRobot")) {
					int index = data.getJSONObject("L").getJSONArray("users").getJSONObject(1).getInt("pp");
					seatFour.avatar.setImageResource(GameDialogs.avatarIds[index]);
				} else {
					loadAvatar(seatFour.avatar);
					seatOne.background.setImageResource(R.drawable.red);
					seatTwo.background.setImageResource(R.drawable.red);
					seatThree.background.setImageResource(R.drawable.green);
					seatFour.background.setImageResource(R.drawable.green);
				}
			}
			// A three-user L team returns with slot 5 left as laid out. Any other size hides slot
			// 5 and its tag.
			if (data.getJSONObject("L").getJSONArray("users").length() == 3)
				return;
			else {
				userLayouts[5].setVisibility(View.GONE);
				tagYou[5].setVisibility(View.INVISIBLE);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Holds SystemClock.elapsedRealtime in ms. It starts at 0, so the first click passes unless
	 * the device booted less than a second ago.
	 */
	public long lastClickTime = 0;
	@Override
	public void onClick(View v) {
		// ignore clicks that come within a second of the previous one
		if(SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
		// The timestamp is refreshed for every click that passes the gate, including clicks on
		// registered views that have no branch below.
		lastClickTime = SystemClock.elapsedRealtime();
		JSONObject jsonObjData, jsonObjGS;
		if (v == btnContinue) {
			soundManager.playClickSound();

			// Having exactly minBet chips is enough: 500 chips with a minBet of 500 continues the
			// game.
			boolean isChipsLeft = PreferenceManager.getChips() >= gameConfig.minBet;
			if (isChipsLeft) {
				// Once set, isContinueRequested stays true in this class, so the GS message and finish
				// happen at most once even if two taps pass the debounce.
				if (!isContinueRequested) {
					isContinueRequested = true;
					try {
						// The payload sent with code 1017 is {"en":"GS","data":{"time":0}},
						// carried as the Message obj.
						jsonObjData = new JSONObject();
						jsonObjData.put("time", 0);
						jsonObjGS = new JSONObject();
						jsonObjGS.put("data", jsonObjData);
						jsonObjGS.put("en", "GS");
						Message message = new Message();
						message.what = 1017;
						message.obj = jsonObjGS;
						if (PlayingActivity.handler != null) {
							PlayingActivity.handler.sendMessage(message);
						} else {
							// When the static handler is null, a new Handler bound to the calling
							// thread's looper is stored in PlayingActivity.handler before sending.
							PlayingActivity.handler = new Handler();
							PlayingActivity.handler.sendMessage(message);
						}

						// overridePendingTransition must come right after finish to apply to this
						// exit: no enter animation, with to_top for the leaving screen.
						finish();
						overridePendingTransition(0, R.anim.to_top);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				// Without enough chips, code 2009 goes to PlayingActivity and 30083 to the
				// dashboard, and the screen finishes with the default transition. Each send has
				// its own null check and try, so a failure in the first does not stop the second.
				Message message = new Message();
				message.what = 2009;
				try {
					if (PlayingActivity.handler != null)
						PlayingActivity.handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A fresh Message is needed because one already passed to sendMessage belongs to
				// the queue and cannot be sent again.
				message = new Message();
				message.what = 30083;
				try {
					if (DashBoard_Screen.backHandler != null)
						DashBoard_Screen.backHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		} else if (v == btnExit) {
			soundManager.playClickSound();

			// The counter is incremented and saved with commit, which writes synchronously; for
			// example, 4 becomes 5 before the messages below are sent.
			int exitBannerCount = PreferenceManager.prefs.getInt("ExitBannerCount", 0);
			exitBannerCount = exitBannerCount + 1;
			PreferenceManager.prefs.edit().putInt("ExitBannerCount", exitBannerCount).commit();
			// Exit sends the same 2009 to PlayingActivity as the low-chips path, but 2509 instead
			// of 30083 to the dashboard.
			Message message = new Message();
			message.what = 2009;
			try {
				if (PlayingActivity.handler != null)
					PlayingActivity.handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
			message = new Message();
			message.what = 2509;
			try {
				if (DashBoard_Screen.backHandler != null)
					DashBoard_Screen.backHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}

			finish();
		}

		else if (v == freeChipBg) {
			soundManager.playClickSound();

			Log.e(">>>>>>VideoAds>>>"," Button Clicked ");
			// Without a network only the message dialog appears. With one, the event is logged and
			// the ad is either shown at once or a wait dialog is raised while loading starts.
			if (PreferenceManager.isNetworkConnected(GameStatus.this)) {
				gameConfig.logEvent("  Watch Video","Result Screen Video");

				if (DashBoard_Screen.rewardedAd !=null && DashBoard_Screen.rewardedAd.isLoaded()){
					Log.e(">>>>>>VideoAds>>>"," 3 ");

						// All three retry flags are cleared before showAd. rewarded is set to
						// false just before the call and to true just after it returns, so this
						// branch always leaves it true.
						GameDialogs.retryInterstitialAd = false;
						GameDialogs.retryBannerAd = false;
						GameDialogs.retryRewardedAd = false;
						gameConfig.rewarded = false;
						DashBoard_Screen.rewardedAd.showAd(this);
						gameConfig.rewarded = true;


				}else
				{
					// showWhenLoaded is raised so the ad can be shown once loadAd, called after
					// the dialog appears, has finished loading.
					GameDialogs.retryInterstitialAd = false;
					GameDialogs.retryBannerAd = false;
					GameDialogs.retryRewardedAd = false;
					GameDialogs.showWhenLoaded = true;
					videoDialog = new Dialog(GameStatus.this, R.style.Theme_Transparent);
					videoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					videoDialog.setContentView(R.layout.alert_dialog_new);
					videoDialog.setCancelable(false);
					Window window = videoDialog.getWindow();
					window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
					// The new instance is not kept; the typefaces applied below are read from the
					// static FontLoader.poetsenFont.
					new FontLoader(GameStatus.this.getAssets());
					final FrameLayout main_frm = videoDialog.findViewById(R.id.main_frm);
					final LinearLayout lnr_mainbtn = videoDialog.findViewById(R.id.lnr_btn);
					TextView txt_title = videoDialog.findViewById(R.id.txt_title);
					TextView txt_message = videoDialog.findViewById(R.id.txt_message);

					final Button btn_free = videoDialog.findViewById(R.id.btn_free);
					final Button btn_buy = videoDialog.findViewById(R.id.btn_buy);
					final ImageView img_close = videoDialog.findViewById(R.id.img_close);
					txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40));
					txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
					btn_free.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
					btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));

					txt_title.setTypeface(FontLoader.poetsenFont);
					txt_message.setTypeface(FontLoader.poetsenFont);
					btn_free.setTypeface(FontLoader.poetsenFont);
					btn_buy.setTypeface(FontLoader.poetsenFont);

					txt_title.setText("Please wait");
					txt_message.setText("Video Loading process is running...");
					btn_free.setText("Free Chips");
					btn_buy.setText("OK");


					img_close.setVisibility(View.GONE);

					// The dialog body is 700x410 on the reference layout, centred both ways.
					int width = GameDialogs.screenWidth*700/1280;
					int height =GameDialogs.screenHeight*410/720;

					FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams
							(width,height,Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

					main_frm.setLayoutParams(frameParams);

					if(txt_title.getText().toString().equalsIgnoreCase("Exit Game") ){
						btn_buy.setText("No");
						LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) btn_buy
								.getLayoutParams();
						lp.width = GameDialogs.scaleWidthPx(250);
						lp.height = GameDialogs.scaleWidthPx(85);
						lp.leftMargin = GameDialogs.scaleWidthPx(50);
					}
					else{
						btn_buy.setText("OK");
						LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) btn_buy
								.getLayoutParams();
						lp.width = GameDialogs.scaleWidthPx(250);
						lp.height = GameDialogs.scaleWidthPx(85);
					}

					// Only the OK button is visible; the free-chip button and the close icon are
					// hidden.
					btn_buy.setVisibility(View.VISIBLE);
					btn_free.setVisibility(View.GONE);

					// These params are changed in place rather than replaced, so the changes take
					// effect on the next layout pass, before the dialog is shown.
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) img_close.getLayoutParams();
					lp.width = GameDialogs.scaleWidthPx(70);
					lp.height = GameDialogs.scaleWidthPx(70);
					lp.rightMargin = GameDialogs.scaleWidthPx(5);

					lp = (FrameLayout.LayoutParams) txt_title.getLayoutParams();
					lp.height = GameDialogs.scaleWidthPx(70);
					lp.width = GameDialogs.scaleWidthPx(670);

					lp = (FrameLayout.LayoutParams) lnr_mainbtn.getLayoutParams();
					lp.bottomMargin = GameDialogs.scaleHeightPx(20);

					LinearLayout.LayoutParams btnlp = (LinearLayout.LayoutParams) btn_free.getLayoutParams();
					btnlp.width = GameDialogs.scaleWidthPx(250);
					btnlp.height = GameDialogs.scaleWidthPx(85);

					FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
					flp.leftMargin = flp.rightMargin = GameDialogs.screenHeight*10/720;
					txt_message.setLayoutParams(flp);

					// Both listeners receive this activity, so what they do on press can reach
					// back into this screen.
					btn_buy.setOnClickListener(new GameStatusDialogClickListener(GameStatus.this));
					btn_free.setOnClickListener(new GameStatusExitClickListener(GameStatus.this));
					// The dialog is shown before loadAd is called, so the wait message is already
					// up while loading runs.
					GameDialogs.showDialogSafely(videoDialog);
					if (DashBoard_Screen.rewardedAd != null)
						DashBoard_Screen.rewardedAd.loadAd();
					gameConfig.rewarded = true;

				}
			} else {
				String noNetworkText = "No network is available. Please check your \n network connections.";
				gameConfig.showMessageDialog(GameStatus.this, noNetworkText,
						"No Internet Available", false);
			}

		}

	}


	/**
	 * Order matters here. Extras are read before layoutViews because it branches on
	 * playerCountValue. Views are looked up before layoutViews, which dereferences them. The seats
	 * are built before updateFromJson, which animates seatOne.progressRing. messageHandler is only
	 * assigned near the end, so messages sent during creation find it null.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_status);
		new FontLoader(getAssets());
		soundManager = SoundManager.getInstance(getApplicationContext());

		// A "GameOn" extra of false sends the task to the back, but the screen is still built in
		// full below.
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("Tutorial"))
				isTutorial = true;
			if (getIntent().hasExtra("GameOn")){
				if(!getIntent().getExtras().getBoolean("GameOn"))
					this.moveTaskToBack(true);
			}

			// getInt reads the "Player" extra only when the key is present, so the default of 4
			// stays otherwise.
			if (getIntent().hasExtra("Player"))
				playerCountValue = getIntent().getExtras().getInt("Player");
			if(getIntent().hasExtra("isShowDoublePay")){
				isShowDoublePay  = getIntent().getExtras().getBoolean("isShowDoublePay");


			}
			if(getIntent().hasExtra("isMeWinner")){
				meWinner  = getIntent().getExtras().getBoolean("isMeWinner");
			}
		}


		Log.e("winnerscreen", ">>>>DefineIds>>>>>");

		mainFrame = findViewById(R.id.main_frame);
		titleBg = findViewById(R.id.title_bg);
		txtTitle = findViewById(R.id.title);
		txtWinner = findViewById(R.id.winner_text);
		txtLosser = findViewById(R.id.losser_text);
		txtTitleScore = findViewById(R.id.title_score);
		txtTitleBid = findViewById(R.id.title_Bid);
		txtTitleHands = findViewById(R.id.title_Hands);
		btnContinue = findViewById(R.id.continu);
		imgLine = findViewById(R.id.line_break);
		txtWinnerHands = findViewById(R.id.winner_hath_count);
		txtWinnerMindi = findViewById(R.id.winner_mindi_count);
		txtLosserHands = findViewById(R.id.losser_hath_count);
		txtLosserMindi = findViewById(R.id.losser_mindi_count);

		lnr_winner = findViewById(R.id.winner_linear);
		lnr_losser = findViewById(R.id.losser_linear);
		mTxtTimer = findViewById(R.id.timer_text);

		btnExit = findViewById(R.id.exit);
		freeChipBg = findViewById(R.id.free_chip);
		videoWin = findViewById(R.id.video_win);


		videoText =  findViewById(R.id.video_txt);
		videoText.setTypeface(FontLoader.poetsenFont);
		videoText.setText(""+PreferenceManager.getVideoChips());

		Log.e("visible", ">>>>>>>>>>myData.videoResultScreen ::" + gameConfig.adShown);
		// The free-chip panel is made visible only when adShown is true, a rewarded ad exists and
		// is loaded, and the network is up. Otherwise it keeps the visibility from the layout.
		if (gameConfig.adShown && DashBoard_Screen.rewardedAd != null && PreferenceManager.isNetworkConnected(this)) {
			if(DashBoard_Screen.rewardedAd.isLoaded()){
				freeChipBg.setVisibility(View.VISIBLE);
				Log.e("visible", ">>>>>>>>>>oncreate ::");
			}
		}

		winnerShadow1 = findViewById(R.id.winner_shadow1);
		winnerShadow2 = findViewById(R.id.winner_shadow2);
		winnerShadow3 = findViewById(R.id.winner_shadow3);
		winnerAnim1 = findViewById(R.id.winner_anim1);
		winnerAnim2 = findViewById(R.id.winner_anim2);
		winnerAnim3 = findViewById(R.id.winner_anim3);
		LinearLayout bottomFrame = findViewById(R.id.bottom_frame);
		imgDoublePay = findViewById(R.id.doublepay);
		imgLine1 = findViewById(R.id.line1);
		imgLine2 = findViewById(R.id.line2);
		imgLine3 = findViewById(R.id.line3);
		imgLine4 = findViewById(R.id.line4);
		imgLine5 = findViewById(R.id.line5);
		imgLine6 = findViewById(R.id.line6);
		imgLine7 = findViewById(R.id.line7);

		try{
			if (isShowDoublePay) {

				imgDoublePay.setVisibility(View.VISIBLE);
			}
			else
				imgDoublePay.setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}


		try{
			mainBgFrame = findViewById(R.id.mainbgfrm);
		}catch(Exception e){
			e.printStackTrace();
		}

		imgCap1 = findViewById(R.id.cap1);
		imgCap2 = findViewById(R.id.cap2);
		imgCap3 = findViewById(R.id.cap3);


		cameraImg = findViewById(R.id.camera_icon);

		// Ids are looked up by name with the suffix i+1, for example winner_card_1 for index 0.
		// The four-entry arrays are filled only while i < 4, and the six-entry arrays on every
		// pass.
		for (int i = 0; i < 6; i++) {

			if (i < 4) {
				handCounts[i] = findViewById(getResources().getIdentifier("hm" + (i + 1), "id", getPackageName()));
				dots[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("dot", i + 1), "id", getPackageName()));
				winnerFrames[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("winner_frame_", i + 1), "id", getPackageName()));
				winnerCards[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("winner_card_", i + 1), "id", getPackageName()));
				winnerCounters[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("winner_counter_", i + 1), "id", getPackageName()));
				losserFrames[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("losser_frame_", i + 1), "id", getPackageName()));
				losserCards[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("losser_card_", i + 1), "id", getPackageName()));
				losserCounters[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("losser_counter_", i + 1), "id", getPackageName()));
			}



			userLayouts[i] = findViewById(getResources().getIdentifier("user_linear" + (i + 1), "id", getPackageName()));
			userAvatars[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("user_image", i + 1), "id", getPackageName()));
			userNameViews[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("user_name", i + 1), "id", getPackageName()));
			tagYou[i] = findViewById(getResources().getIdentifier(ResourceNames.withIndex("tag_you", i + 1), "id", getPackageName()));
			// This is where all six tags start hidden; later code turns on only the ones it needs.
			tagYou[i].setVisibility(View.INVISIBLE);
		}




		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40));
		txtWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(22));
		txtLosser.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(22));
		txtWinnerHands.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25));
		txtLosserHands.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25));
		txtWinnerMindi.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25));
		txtLosserMindi.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25));
		mTxtTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(28));


		// The loop runs over six entries, and the i < handCounts.length guard keeps the four-entry
		// arrays from going out of range.
		for (int i = 0; i < userNameViews.length; i++) {
			if (i < handCounts.length) {
				handCounts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(28));
				dots[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(28));

				winnerCounters[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(24));
				losserCounters[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(24));
				handCounts[i].setTypeface(FontLoader.poetsenFont);
				dots[i].setTypeface(FontLoader.poetsenFont);
				winnerCounters[i].setTypeface(FontLoader.poetsenFont);
				losserCounters[i].setTypeface(FontLoader.poetsenFont);
			}
			userAvatars[i].setBorderWidth((int) GameDialogs.scaleWidthF(4));
			userNameViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25));
			userNameViews[i].setTypeface(FontLoader.poetsenFont);
			userAvatars[i].setBorderColor(getResources().getColor(R.color.game_status_user_border));
		}
		btnExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
		btnContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));


		txtTitle.setTypeface(FontLoader.poetsenFont);
		txtWinner.setTypeface(FontLoader.poetsenFont);
		txtLosser.setTypeface(FontLoader.poetsenFont);
		txtWinnerHands.setTypeface(FontLoader.poetsenFont);
		txtLosserHands.setTypeface(FontLoader.poetsenFont);
		mTxtTimer.setTypeface(FontLoader.poetsenFont);
		btnExit.setTypeface(FontLoader.poetsenFont);
		btnContinue.setTypeface(FontLoader.poetsenFont);
		txtWinnerMindi.setTypeface(FontLoader.poetsenFont);
		txtLosserMindi.setTypeface(FontLoader.poetsenFont);
		layoutViews();


		requestLayout = findViewById(R.id.request_frame);

		requestText = findViewById(R.id.request_text);
		closeRequestImg = findViewById(R.id.close_request);
		acceptImg = findViewById(R.id.accept_request);
		requestLayout.setVisibility(View.GONE);
		AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_right);
		AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_left);

		acceptImg.setOnClickListener(GameStatus.this);
		closeRequestImg.setOnClickListener(GameStatus.this);



		int size = GameDialogs.screenWidth*84/1280;
		int height = size*83/84;



		// The request panel is 347x66 on the reference layout, enlarged 1.2 times. On a 1280-wide
		// screen that is (int)416.4 = 416 by (int)79.2 = 79.
		size = GameDialogs.screenWidth*347/1280;
		height = size*66/347;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(size*1.2),
				(int)(height*1.2), Gravity.TOP | Gravity.LEFT);
		layoutParams.topMargin = GameDialogs.screenHeight*103/720;

		layoutParams.leftMargin = GameDialogs.screenWidth*50/1280;
		requestLayout.setLayoutParams(layoutParams);




		// The two request icons are 40-square enlarged to 48 on a 1280-wide screen. The accept
		// icon's left margin is size/4, which is 10 there.
		size = GameDialogs.screenWidth*40/1280;
		height = size*40/40;
		LinearLayout.LayoutParams  applp = new LinearLayout.LayoutParams((int)(size*1.2),(int)(height*1.2));
		closeRequestImg.setLayoutParams(applp);
		applp  = new LinearLayout.LayoutParams((int)(size*1.2),(int)(height*1.2));
		applp.leftMargin = size/4;
		acceptImg.setLayoutParams(applp);




		// The listener registrations share a try with loading the animation. If loading throws,
		// the buttons after it never get their listeners.
		try{
			winnerUserAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.winner_user_animation);
			btnContinue.setOnClickListener(this);
			btnExit.setOnClickListener(this);
			freeChipBg.setOnClickListener(this);
			cameraImg.setOnClickListener(this);

			winnerAnim1.setBackgroundResource(R.drawable.winner_frame);
			winnerAnim2.setBackgroundResource(R.drawable.winner_frame);
			winnerAnim3.setBackgroundResource(R.drawable.winner_frame);


			winnerAnim1.startAnimation(winnerUserAnimation);
			winnerAnim2.startAnimation(winnerUserAnimation);
			winnerAnim3.startAnimation(winnerUserAnimation);
		}catch(Exception e){
			e.printStackTrace();
		}

		requestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(18));
		requestText.setTypeface(FontLoader.poetsenFont);
		requestLayout.bringToFront();

		chipAnimation = new AnimationDrawable();
		for (int i = 1;i <= 6;i++) {
			chipAnimation.addFrame(getResources().getDrawable(getResources().getIdentifier(ResourceNames.withIndex("chip_", i), "drawable", getPackageName())), 250);
		}
		chipAnimation.setOneShot(false);
		videoWin.setBackground(chipAnimation);

		// Posting delays start to a later pass of the main loop, after the view has been attached
		// and laid out, rather than starting it during onCreate.
		videoWin.post(new Runnable(){

			@Override
			public void run() {
				chipAnimation.start();

			}});


		Log.e("winnerscreen", ">>>>oncreate>>>>>");

		GameDialogs.resultScreenShown = true;
		seatOne = new WinnerCard(this);
		seatTwo = new WinnerCard(this);
		seatThree = new WinnerCard(this);
		seatFour = new WinnerCard(this);

		// Only seatOne and seatTwo keep visible rings, matching the two rings that updateFromJson
		// pulses.
		seatThree.progressRing.setVisibility(View.INVISIBLE);
		seatFour.progressRing.setVisibility(View.INVISIBLE);

		// addView gives each root FrameLayout params from mainBgFrame, so the cast holds. The
		// margins are changed on that object right after adding, which places the seats at scaled
		// x 150, 362, 748 and 960, all at y 120.
		mainBgFrame.addView(seatOne.root);

		layoutParams = (FrameLayout.LayoutParams)seatOne.root.getLayoutParams();
		layoutParams.leftMargin= GameDialogs.scaleWidth(150);
		layoutParams.topMargin = GameDialogs.scaleHeight(120);
		mainBgFrame.addView(seatTwo.root);

		layoutParams = (FrameLayout.LayoutParams)seatTwo.root.getLayoutParams();
		layoutParams.leftMargin = GameDialogs.scaleWidth(362);
		layoutParams.topMargin = GameDialogs.scaleHeight(120);
		mainBgFrame.addView(seatThree.root);

		layoutParams = (FrameLayout.LayoutParams)seatThree.root.getLayoutParams();
		layoutParams.leftMargin= GameDialogs.scaleWidth(748);
		layoutParams.topMargin = GameDialogs.scaleHeight(120);
		mainBgFrame.addView(seatFour.root);

		layoutParams = (FrameLayout.LayoutParams)seatFour.root.getLayoutParams();
		layoutParams.leftMargin = GameDialogs.scaleWidth(960);
		layoutParams.topMargin = GameDialogs.scaleHeight(120);

		// Turning clipping off lets the seats' children draw beyond their parents' bounds.
		seatOne.root.setClipToPadding(false);
		seatOne.root.setClipToPadding(false);
		seatOne.cardFrame.setClipChildren(false);
		seatOne.cardFrame.setClipToPadding(false);
		seatTwo.cardFrame.setClipChildren(false);
		seatTwo.cardFrame.setClipToPadding(false);

		mainBgFrame.setClipChildren(false);
		mainBgFrame.setClipToPadding(false);

		// The updater runs on the main thread after this callback returns, once winnerShadow1 is
		// attached.
		winnerShadow1.post(new GameStatusUpdater(this, 0));



		// The handler forwards incoming messages to MessageDispatcher. It is assigned only after
		// the seats exist, so dispatched messages can use them.
		MessageDispatcher messageDispatcher = new MessageDispatcher(4, this);
		messageHandler = new Handler(messageDispatcher);

		// The tutorial hides slots 0 and 5 and marks slot 1 as the player. The sample counters add
		// up to the mindi totals shown: winners 1+1+1+2 = 5 and losers 1+1+1+0 = 3.
		if (isTutorial) {
			userLayouts[0].setVisibility(View.INVISIBLE);
			userLayouts[5].setVisibility(View.INVISIBLE);
			seatOne.nameText.setText("" + PreferenceManager.formatDisplayName(PreferenceManager.getUserName()));
			seatOne.background.setImageResource(R.drawable.green);
			seatTwo.nameText.setText("Uday");
			seatTwo.background.setImageResource(R.drawable.green);
			seatThree.nameText.setText("RDX");
			seatThree.background.setImageResource(R.drawable.red);
			seatFour.nameText.setText("Majnu");
			seatFour.background.setImageResource(R.drawable.red);

			tagYou[1].setVisibility(View.VISIBLE);
			txtWinnerHands.setText("9");
			txtLosserHands.setText("4");
			txtWinnerMindi.setText("5");
			txtLosserMindi.setText("3");

			winnerCounters[0].setText("1");
			winnerCounters[1].setText("1");
			winnerCounters[2].setText("1");
			winnerCounters[3].setText("2");

			losserCounters[0].setText("1");
			losserCounters[1].setText("1");
			losserCounters[2].setText("1");
			losserCounters[3].setText("0");
			mTxtTimer.setVisibility(View.VISIBLE);
			userAvatars[5].setVisibility(View.GONE);
			cameraImg.setVisibility(View.GONE);
			if(winnerAnim1.getAnimation()!=null)
				winnerAnim1.clearAnimation();
			winnerAnim1.setVisibility(View.INVISIBLE);
			winnerAnim2.startAnimation(winnerUserAnimation);
			winnerAnim3.startAnimation(winnerUserAnimation);
			winnerShadow1.setVisibility(View.GONE);
			imgCap1.setVisibility(View.GONE);

		} else {
			// A missing extras bundle, a null "DATA" string, or any exception that updateFromJson
			// lets through is caught here. The screen is then left partly filled.
			try {
				Bundle b = getIntent().getExtras();
				String resultJson = b.getString("DATA");
				updateFromJson(resultJson);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		PreferenceManager.isRemoveAdPurchased();
		PreferenceManager.prefs.getBoolean("GetRestoreBtnClicked", false);
		// The rate dialog appears only when gamesSinceRatePrompt is above 2, this player won, and RateUsShow is
		// true, which is its default. Showing it resets gamesSinceRatePrompt to 0.
		if(gameConfig.gamesSinceRatePrompt>2 && meWinner &&  PreferenceManager.prefs.getBoolean("RateUsShow", true)){
			gameConfig.showRateUsDialog(GameStatus.this);
			gameConfig.gamesSinceRatePrompt = 0;
			gameConfig.logEvent("Rate Us ","Result screen Rate Now");
		}

	}


	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The static handler is cleared first so senders that check for null stop reaching a
		// destroyed screen.
		messageHandler = null;
		// Image and background resources are dropped by setting resource 0. Everything shares one
		// try, so a failure on one view skips the releases after it. Only the first four avatars
		// and tags are cleared.
		try {
			mainBgFrame.setBackgroundResource(0);
			titleBg.setBackgroundResource(0);

			winnerShadow1.setImageResource(0);

			for (int i = 0; i < 4; i++) {
				userAvatars[i].setImageResource(0);
			}

			winnerAnim1.setBackgroundResource(0);
			winnerAnim2.setBackgroundResource(0);
			winnerAnim3.setBackgroundResource(0);
			winnerShadow2.setImageResource(0);
			winnerShadow3.setImageResource(0);

			requestLayout.setBackgroundResource(0);
			closeRequestImg.setImageResource(0);
			acceptImg.setImageResource(0);

			imgLine.setBackgroundResource(0);
			btnExit.setBackgroundResource(0);
			btnContinue.setBackgroundResource(0);
			mTxtTimer.setBackgroundResource(0);

			for (int i = 0; i < 4; i++) {
				tagYou[i].setImageResource(0);
			}

			imgCap1.setImageResource(0);
			imgCap2.setImageResource(0);
			cameraImg.setImageResource(0);



		} catch (Exception e) {
			e.printStackTrace();
		}

		// System.gc only requests a collection; the runtime decides whether and when one runs.
		System.gc();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public final void onBackPressed() {
	}
}
