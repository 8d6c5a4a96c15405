/*
 * Shows chip packs in a grid and sends purchase requests to the dashboard screen's static handler.
 * purchaseChip checks connectivity and handles the already-bought remove-ads item locally. It
 * forwards other positions only when store SKU details are loaded. Every failure is reported
 * through showAlertDialog, a single-button scaled dialog. onCreate checks whether the Play billing
 * service resolves, builds the grid and registers a static handler. finish and onDestroy both
 * clear that handler.
 */
package com.welritia.twentyeightcardgameoffline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.ui.BuyChipsAdapter;
import app.ui.BuyChipsCloseListener;
import app.ui.MessageDispatcher;

import java.util.List;
import java.util.Objects;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import utils.PreferenceManager;

public class BuyChips extends BaseActivity implements View.OnClickListener {

	/**
	 * The handler is static and set in onCreate; finish and onDestroy null it, so senders must
	 * check for null.
	 */
	public static Handler messageHandler;
	public SoundManager soundManager;
	public final GameDialogs displayHelper = GameDialogs.getInstance();
	public ImageView closeButton;
	public TextView titleView;
	public GridView chipsGrid;
	/**
	 * There are six images against five prices and labels. Position 4 is the remove-ads item with
	 * price 0, which purchaseChip handles specially. Position 5 has an image but no price or label
	 * entry.
	 */
	public final int[] chipImages = { R.drawable.icon_buy8, R.drawable.icon_buy7, R.drawable.icon_buy6, R.drawable.icon_buy5,
			R.drawable.remove_ads_chip, R.drawable.restore1};
	public final long[] chipPrices = { 750000, 250000, 100000, 25000, 0 };
	public final String[] chipPriceLabels = { "$9.99", "$4.99", "$2.99", "$0.99", "$0.99" };

	/**
	 * Static, so the activity is passed in explicitly for its helpers and dialogs.
	 */
	public static void purchaseChip(final BuyChips mBuyChips,final int position) {
		if (position != 4) {
			long chipPrice = mBuyChips.chipPrices[position];
		}
		boolean isNetworkConnected = mBuyChips.isNetworkAvailable();
		if (isNetworkConnected) {
			// When remove-ads is already owned, no billing happens. A restore flag is written with
			// commit() (a synchronous write), two quest values are set, and the user is told to
			// restore.
			if(position ==4 && PreferenceManager.isRemoveAdPurchased()){
				PreferenceManager.prefs.edit().putBoolean("GetRestoreBtnClicked", true).commit();
				PreferenceManager.setQuestRemoveAdsClaimLife(1);
				PreferenceManager.setQuestRemoveAds(0);
				
				mBuyChips.showAlertDialog(mBuyChips,"This pack has Already Purchased,Please restore it","Already Purchase");
			}else{
				// An empty storeSkuDetails is treated as billing not being ready.
				if (mBuyChips.displayHelper.storeSkuDetails.size() != 0) {
					// Let the dashboard start the billing flow for this item
					Message msg = new Message();
					// The dashboard handler receives the grid position in arg1 under message code
					// 9956.
					msg.arg1 = position;
					msg.what = 9956;
					// If the dashboard handler is null, the request is dropped with no dialog
					// shown.
					if (DashBoard_Screen.backHandler != null) {
						DashBoard_Screen.backHandler.sendMessage(msg);
					}
				} else {
					mBuyChips.showAlertDialog(mBuyChips,"There is some problem to initialize Billing process.","Purchase Error");
				}
			}
		} else {
			mBuyChips.showAlertDialog(mBuyChips,"No network is available. " + "Please check your network connections.","No Internet Available");
		}
	}
	/**
	 * Builds a one-button "OK" alert. Only btnBuy is visible, the cross is hidden, and both
	 * buttons just dismiss. Sizes are scaled from a 1280x720 design through displayHelper.
	 */
	public final void showAlertDialog(final Activity activity ,String message,String title) {

		final Dialog dialog = new Dialog(activity,
				R.style.Theme_Transparent);
				
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog_new);
		// The dialog cannot be cancelled with back or an outside tap, so OK is the only way to
		// close it.
		dialog.setCancelable(false);
		WindowManager.LayoutParams wmlp = Objects.requireNonNull(dialog.getWindow())
				.getAttributes();
		wmlp.windowAnimations = R.style.PauseDialogAnimation;

		new FontLoader(activity.getAssets());

		FrameLayout mainFrame = (FrameLayout) dialog.findViewById(R.id.main_frm);
		LinearLayout btnLayout = (LinearLayout) dialog.findViewById(R.id.lnr_btn);
		TextView title_tv = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);

		Button btnFree = (Button) dialog.findViewById(R.id.btn_free);
		Button btnBuy = (Button) dialog.findViewById(R.id.btn_buy);
		ImageView btnCross = (ImageView) dialog.findViewById(R.id.img_close);

		title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayHelper.scaleWidthF(40.0F));
		txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayHelper.scaleWidthF(30.0F));
		btnFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayHelper.scaleWidthF(30.0F));
		btnBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayHelper.scaleWidthF(30.0F));
		title_tv.setTypeface(FontLoader.poetsenFont);
		txt_message.setTypeface(FontLoader.poetsenFont);
		btnFree.setTypeface(FontLoader.poetsenFont);
		btnBuy.setTypeface(FontLoader.poetsenFont);

		title_tv.setText(""+title);
		txt_message.setText(""+message);	
		
		btnFree.setText("OK");
		btnBuy.setText("OK");
		btnCross.setVisibility(View.GONE);
		btnBuy.setVisibility(View.VISIBLE);
		btnFree.setVisibility(View.GONE);

		// The frame scales proportionally. On a 1920x1080 screen it is 1920*700/1280 = 1050 wide
		// and 1080*410/720 = 615 high. Multiplying before dividing keeps integer precision.
		mainFrame.setLayoutParams(new FrameLayout.LayoutParams(GameDialogs.screenWidth * 700 / 1280,
				GameDialogs.screenHeight * 410 / 720, Gravity.CENTER));

		FrameLayout.LayoutParams crossParams = (FrameLayout.LayoutParams) btnCross
				.getLayoutParams();
		crossParams.height = displayHelper.scaleWidth(70);
		crossParams.width = displayHelper.scaleWidth(70);
		crossParams.rightMargin = displayHelper.scaleWidth(5);

		FrameLayout.LayoutParams titleFrameParams = (FrameLayout.LayoutParams) title_tv
				.getLayoutParams();
		titleFrameParams.height = displayHelper.scaleWidth(70);
		titleFrameParams.width = displayHelper.scaleWidth(670);

		FrameLayout.LayoutParams btnLayoutParams = (FrameLayout.LayoutParams) btnLayout
				.getLayoutParams();
		btnLayoutParams.bottomMargin = displayHelper.scaleHeight(20);

		LinearLayout.LayoutParams btnFreeParams = (LinearLayout.LayoutParams) btnFree
				.getLayoutParams();
		btnFreeParams.width = displayHelper.scaleWidth(250);
		btnFreeParams.height = displayHelper.scaleWidth(85);

		LinearLayout.LayoutParams btnBuyParams = (LinearLayout.LayoutParams) btnBuy
				.getLayoutParams();
		btnBuyParams.width = displayHelper.scaleWidth(250);
		btnBuyParams.height = displayHelper.scaleWidth(85);
		FrameLayout.LayoutParams txtMsgParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		// The side margins come from screen height: 1080*10/720 = 15 px on a 1080-high screen.
		txtMsgParams.leftMargin = txtMsgParams.rightMargin = GameDialogs.screenHeight * 10 / 720;
		txt_message.setLayoutParams(txtMsgParams);

		btnBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		btnFree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The dialog is shown through the shared helper rather than dialog.show().
		GameDialogs.showDialogSafely(dialog);
	}

	/**
	 * Returns true as soon as any listed network reports CONNECTED. It returns false when there is
	 * no connectivity service, the list is null, or no entry is connected.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	@Override
	public final void finish() {
		// The handler is cleared before finishing, so nothing reaches it during teardown.
		messageHandler = null;
		super.finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.buy_chips);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		new FontLoader(getAssets());

		soundManager = SoundManager.getInstance(this
				.getApplicationContext());
		final PackageManager packageManager = getPackageManager();
		// Asks the package manager whether the Play Store's in-app billing bind intent resolves to
		// any service. If none resolves, the error dialog below is shown after the views are set
		// up.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		List<ResolveInfo> intentServices = packageManager
				.queryIntentServices(serviceIntent, 0);
		boolean isIabServiceAvailable = false;
		if (intentServices != null && intentServices.size() > 0) {
			isIabServiceAvailable = true;
		}

		titleView = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.close);

		chipsGrid = (GridView) findViewById(R.id.chips_list);

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayHelper.scaleWidthF(50.0F));
		titleView.setTypeface(FontLoader.poetsenFont);

		closeButton.setOnClickListener(new BuyChipsCloseListener(this));

		chipsGrid.setAdapter(new BuyChipsAdapter(this));

		if (!isIabServiceAvailable) {
			showAlertDialog(BuyChips.this,"There is no support for billing in your device","Error");
		}
		// This screen's dispatcher is built with mode 1, where the quest screen uses 0.
		messageHandler = new Handler(new MessageDispatcher(1, this));
		chipsGrid.setHorizontalSpacing(displayHelper.scaleWidth(20));
		chipsGrid.setVerticalSpacing(displayHelper.scaleHeight(20));
	}
	
	/**
	 * The close button has its own listener, so this method does nothing.
	 */
	@Override
	public void onClick(View v) {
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

		try {
			messageHandler = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onBackPressed() {
		// Back skips super and finishes with the slide-out animation used elsewhere.
		finish();
		overridePendingTransition(0, R.anim.to_lefttoright);
	}
}
