/*
 * Table-selection screen. It fills a grid with one entry per rank from gameConfig and scales its
 * widgets from a 1280x720 reference to the real screen size. The static openTable takes the screen
 * and a chosen grid position. It lets the player in only with at least five times that table's
 * chip threshold, then records the bet and table name and switches to PlayingActivity. The close
 * tap and back both finish with a slide-out animation. onDestroy drops the static handler's queue
 * and strips image and background resources from the view tree.
 */
package com.welritia.twentyeightcardgameoffline;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.BackgroundTask;

import app.ui.BaseActivity;
import app.ui.ChoiceListAdapter;
import app.ui.MessageHandlerCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import utils.PreferenceManager;

public class PlayOnTable extends BaseActivity implements View.OnClickListener {
	public final int tableType = 1;
	/**
	 * Set in onCreate and nulled in onDestroy; because it is static, it is shared by every
	 * instance.
	 */
	public static Handler handler;
	public final GameDialogs gameConfig = GameDialogs.getInstance();
	/**
	 * One map per rank, holding the boot value and the rank name under the key gameConfig.code;
	 * the grid adapter reads it.
	 */
	public final ArrayList<HashMap<String, String>> tableItems = new ArrayList<>();
	public GridView tableList;
	public SoundManager soundManager;
	public ImageView closeButton;
	public TextView titleText, deckText, singleSirText;
	public TextView doubleSirText, doubleSirAceText;
	/**
	 * These two timestamps drive separate 1000 ms debounces: lastClickTime for onClick and
	 * lastEnterTime for openTable.
	 */
	public long lastClickTime = 0;
	public final AlphaAnimation pressAnimation = new AlphaAnimation(1f,
			0.5f);
	public long lastEnterTime = 0;

	/**
	 * Set in onDestroy; clearViewImages does nothing more than 8000 ms after this moment.
	 */
	public long destroyedAt = 0;

	public static void openTable(PlayOnTable screen, int selectedPosition){
		// The sound plays even when the debounce below rejects the tap.
		screen.soundManager.playButtonSound();
		// Because lastEnterTime starts at 0, the first call passes; a second call within 1000 ms
		// of an accepted one is dropped.
		if (SystemClock.elapsedRealtime() - screen.lastEnterTime < 1000)
			return;
		screen.lastEnterTime = SystemClock
				.elapsedRealtime();

		long chips = PreferenceManager.getChips();
		// For example, a threshold of 1000 needs 5000 chips; with 4999 the out-of-chips alert
		// appears instead.
		if (chips >= screen.gameConfig.chipThresholds[selectedPosition] * 5) {
			screen.gameConfig.totalWon = 0;

			screen.gameConfig.minBet = screen.gameConfig.chipThresholds[selectedPosition];
			String rankName = screen.gameConfig.rankNames[selectedPosition];
			screen.gameConfig.tableName = rankName;

			Intent i = new Intent(
					screen.getApplicationContext(),
					PlayingActivity.class);
			screen.startActivity(i);
			screen.overridePendingTransition(
					R.anim.from_righttoleft, 0);
			// Finishing here means back from the game does not return to this list.
			screen.finish();
		} else {
			screen.gameConfig.showAlertDialog(screen, true, false,
					"You don't have enough chips! Buy Now..!", "Out of Chips");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_on_table);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		new FontLoader(getAssets());

		soundManager = SoundManager.getInstance(getApplicationContext());

		titleText = findViewById(R.id.title);
		closeButton = findViewById(R.id.close);
		final LinearLayout mainLayout = findViewById(R.id.mainLayout);
		tableList = findViewById(R.id.table_list);
		final ImageView dottedLine = findViewById(R.id.horizontal_line);
		final ImageView line2 = findViewById(R.id.line2);

		closeButton.setOnClickListener(PlayOnTable.this);

		deckText = findViewById(R.id.deck);
		deckText.setTypeface(FontLoader.poetsenFont);
		singleSirText = findViewById(R.id.single_sir);
		doubleSirText = findViewById(R.id.double_sir);
		doubleSirAceText = findViewById(R.id.double_sir_w_ace);
		singleSirText.setOnClickListener(PlayOnTable.this);
		doubleSirText.setOnClickListener(PlayOnTable.this);
		doubleSirAceText.setOnClickListener(PlayOnTable.this);
		deckText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
		singleSirText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
		singleSirText.setTypeface(FontLoader.poetsenFont);
		doubleSirText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
		doubleSirText.setTypeface(FontLoader.poetsenFont);
		doubleSirAceText.setTypeface(FontLoader.poetsenFont);

		singleSirText.setBackgroundResource(R.drawable.daily_detail_selected);

		doubleSirText.setBackgroundResource(R.drawable.daily_detail);
		doubleSirAceText.setBackgroundResource(R.drawable.daily_detail);

		singleSirText.setTextColor(Color.parseColor("#FFFFFF"));
		doubleSirText.setTextColor(getResources().getColor(R.color.white_text));
		doubleSirAceText.setTextColor(getResources().getColor(R.color.white_text));

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF( 50));
		titleText.setTypeface(FontLoader.poetsenFont);

		// The close button is 84/1280 of the width, and its height is 75/84 of that. At width 1920
		// that gives 126 px, then 9450/84 = 112 px after integer division.
		FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(
				(((84 * GameDialogs.screenWidth) / 1280)),
				(((84 * GameDialogs.screenWidth) / 1280)) * 75 / 84,
				Gravity.TOP | Gravity.RIGHT);
		int closeRightMargin = ((18 * GameDialogs.screenWidth) / 1280);
		closeLp.rightMargin = closeRightMargin;
		int closeTopMargin = ((14 * GameDialogs.screenHeight) / 720);
		closeLp.topMargin = closeTopMargin;
		closeButton.setLayoutParams(closeLp);

		FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				((75 * GameDialogs.screenHeight) / 720), Gravity.TOP
				| Gravity.CENTER);

		titleLp.topMargin = ((17 * GameDialogs.screenHeight) / 720);
		titleText.setLayoutParams(titleLp);

		FrameLayout.LayoutParams mainLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP
				| Gravity.CENTER);
		mainLp.topMargin = ((85 * GameDialogs.screenHeight) / 720);

		mainLayout.setLayoutParams(mainLp);

		// The line is 770/1280 of the width and 2/770 of that in height, so 770x2 at 1280 wide.
		// The same margin is used on all four sides.
		LinearLayout.LayoutParams line = new LinearLayout.LayoutParams(
				((770 * GameDialogs.screenWidth) / 1280),
				((770 * GameDialogs.screenWidth) / 1280)*2/770);

		line.bottomMargin = line.rightMargin = line.leftMargin = line.topMargin = ((12 * GameDialogs.screenHeight) / 720);
		line2.setLayoutParams(line);


		// Weight 1 lets the grid take the space left over below the tabs and lines.
		LinearLayout.LayoutParams tableLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		tableLayoutParams.leftMargin = tableLayoutParams.rightMargin = ((40 * GameDialogs.screenHeight) / 720);
		tableLayoutParams.bottomMargin = ((20 * GameDialogs.screenHeight) / 720);
		tableList.setLayoutParams(tableLayoutParams);

		tableList.setHorizontalSpacing(((20 * GameDialogs.screenWidth) / 1280));
		tableList.setVerticalSpacing(((20 * GameDialogs.screenWidth) / 1280));

		// This cast assumes the dotted line sits in a FrameLayout, or it throws
		// ClassCastException. At 1280 wide the line is 543x4.
		FrameLayout.LayoutParams dotP = (FrameLayout.LayoutParams) dottedLine
				.getLayoutParams();
		dotP.width = ((543 * GameDialogs.screenWidth) / 1280);
		dotP.height = (((543 * GameDialogs.screenWidth) / 1280)) * 4 / 543;
		dotP.topMargin = ((74 * GameDialogs.screenHeight) / 720);

		// One LayoutParams object is shared by all three tabs, so the height set here applies to
		// each of them.
		LinearLayout.LayoutParams singleSir_p = (LinearLayout.LayoutParams) singleSirText
				.getLayoutParams();
		int single_sir_height = GameDialogs.scaleHeight(70);
		singleSir_p.height = single_sir_height;

		doubleSirText.setLayoutParams(singleSir_p);
		doubleSirAceText.setLayoutParams(singleSir_p);

		handler = new Handler(new MessageHandlerCallback(2, PlayOnTable.this));
		// runOnUiThread runs the task at once when called on the UI thread, as it is here in
		// onCreate.
		this.runOnUiThread(new BackgroundTask(3, PlayOnTable.this));
		tableItems.clear();
		// Indexes rankPoints by the same i, so rankPoints must have at least as many entries as
		// rankNames.
		for (int i = 0; i < gameConfig.rankNames.length; i++) {
			HashMap<String, String> item = new HashMap<>();
			item.put("boot_value", gameConfig.rankPoints[i]);
			String rankName = gameConfig.rankNames[i];
			item.put(gameConfig.code, rankName);
			tableItems.add(item);
		}
		tableList.setAdapter(new ChoiceListAdapter(this, tableItems));

	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onBackPressed() {
		finish();
		overridePendingTransition(0,
				R.anim.to_lefttoright);
	}

	@Override
	public void onClick(View v) {
		// The three tab views also land here, but they only update lastClickTime; only the close
		// button acts.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;
		lastClickTime = SystemClock
				.elapsedRealtime();
		if (v == closeButton) {
			v.startAnimation(pressAnimation);
			soundManager.playButtonSound();
			finish();
			overridePendingTransition(0,
					R.anim.to_lefttoright);
		}
	}



	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Removing queued messages before nulling keeps pending work on this handler from running
		// after the screen is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		try {
			// Recorded before the walk, so the 8000 ms window starts now.
			destroyedAt = SystemClock.elapsedRealtime();
			ViewGroup root = findViewById(R.id.main_frame);
			clearViewImages(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks children from last to first, recursing into groups. On each leaf it clears any
	 * ImageView drawable and the background. Group backgrounds themselves are left untouched. Each
	 * failure is printed and the walk goes on.
	 */
	public final void clearViewImages(ViewGroup root) {

		// Checked on every recursive call. With destroyedAt still 0, any call more than 8 s after
		// boot returns at once, so this only acts right after onDestroy.
		if (SystemClock.elapsedRealtime() - destroyedAt > 8000)
			return;
		if (root == null)
			return;
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			final View child = root.getChildAt(i);
			if (child instanceof ViewGroup) {
				clearViewImages((ViewGroup) child);
			} else if (child != null) {
				try {
					if (child instanceof ImageView) {
						try {
							((ImageView) child)
									.setImageResource(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					child.setBackgroundResource(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
