/*
 * Runs the settings screen, with sound, vibrate and notification toggles, help, feedback and share
 * actions, the app version and, when ad removal has not been bought, a native ad. onCreate binds
 * the views and sizes their text from the screen width. It paints each toggle from stored
 * preferences before attaching listeners. onClick dispatches by comparing the clicked view with
 * the stored fields, while onCheckedChanged handles only the notification box. The notification
 * state is read and written directly under the "PUSH_NOTI" key of PreferenceManager.prefs, and
 * sound and vibrate go through helper calls on the same preferences object.
 */
package com.welritia.twentyeightcardgameoffline;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.PrefUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ui.BaseActivity;
import app.ui.FreeChipsClickListener;
import app.ui.SettingClickListener;

import java.util.Objects;

import app.ui2.GameDialogs;
import app.ui2.FontLoader;
import app.ui2.SoundManager;

import utils.PreferenceManager;

public class Setting_Screen extends BaseActivity implements
View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
				/**
				 * Assigned in onCreate from GameDialogs.getInstance(); used for scaling, the
				 * version label, the message dialog and the no-internet dialog sizing.
				 */
				public GameDialogs uiHelper;
				/**
				 * Taken from the same getInstance call at construction; only used here to fill the
				 * native ad view.
				 */
				public final GameDialogs appHelper = GameDialogs.getInstance();
				/**
				 * Holds the most recent no-internet dialog built by the share action; each tap
				 * without a connection replaces it with a new Dialog.
				 */
				public Dialog dialog;
				public TextView title_text, vibrate_text ,sound_text,push_text;
				public ImageView close;
				public ImageView help_icon , feedback_icon,share_icon;
				public TextView help_text , feedback_text , share_text;
				/**
				 * Sound and vibrate are driven by click listeners that swap the background
				 * drawable, while push relies on its checked state through onCheckedChanged.
				 */
				public CheckBox sound_check , vibrate_check, push_check;
				/**
				 * Ad host view; it is either filled with the dashboard's native ad, hidden, or
				 * left as the layout defines it.
				 */
				public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_screen);
        // Setup failures here are only printed, so the rest of onCreate still runs and uses
        // whatever FontLoader.poetsenFont holds.
        try {
            uiHelper = GameDialogs.getInstance();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            new FontLoader(this.getAssets());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every view lookup must finish before the size, font and listener calls below, which
        // dereference these fields without null checks.
        sound_check = (CheckBox) this.findViewById(R.id.sound_check);
        vibrate_check = (CheckBox) this.findViewById(R.id.vibrate_check);
        push_check = (CheckBox) this.findViewById(R.id.push_check);

        help_text = (TextView) this.findViewById(R.id.help_text);
        share_text = (TextView) this.findViewById(R.id.share_text);
        feedback_text = (TextView) this.findViewById(R.id.feedback_text);
        push_text = (TextView) this.findViewById(R.id.push_text);
        vibrate_text = (TextView) this.findViewById(R.id.vibrate_text);
        sound_text = (TextView) this.findViewById(R.id.sound_text);
        title_text = (TextView) this.findViewById(R.id.txt_title);

        close = (ImageView) this.findViewById(R.id.close);
        feedback_icon = (ImageView) this.findViewById(R.id.icn_feedback);
        help_icon = (ImageView) this.findViewById(R.id.icn_help);
        share_icon = (ImageView) this.findViewById(R.id.icn_share);
        share_icon.setOnClickListener(this);
        adContainer = findViewById(R.id.templateDashboard);


        // Text sizes are in raw pixels derived from screen width, so the title stays at 40 scaled
        // units and every label at 25, whatever the device density.
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameDialogs.scaleWidthPx(40));

        sound_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameDialogs.scaleWidthPx(25));
        vibrate_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameDialogs.scaleWidthPx(25));
        push_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameDialogs.scaleWidthPx(25));
        help_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameDialogs.scaleWidthPx(25));
        feedback_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameDialogs.scaleWidthPx(25));
        share_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameDialogs.scaleWidthPx(25));
        title_text.setTypeface(FontLoader.poetsenFont,Typeface.BOLD);
        sound_text.setTypeface(FontLoader.poetsenFont,Typeface.BOLD);
        vibrate_text.setTypeface(FontLoader.poetsenFont,Typeface.BOLD);
        push_text.setTypeface(FontLoader.poetsenFont,Typeface.BOLD);
        help_text.setTypeface(FontLoader.poetsenFont,Typeface.BOLD);
        feedback_text.setTypeface(FontLoader.poetsenFont,Typeface.BOLD);
        share_text.setTypeface(FontLoader.poetsenFont,Typeface.BOLD);
        close.setOnClickListener(this);

        help_icon.setOnClickListener(this);
        feedback_icon.setOnClickListener(this);

        // Paints the sound and vibrate toggles from the saved state before their click listeners
        // are attached, so the first click flips from what is shown.
        if (PreferenceManager.isSoundOn()) {
            sound_check.setBackgroundResource(R.drawable.sound_on);
            sound_text.setText("Sound On");
        } else {
            sound_check.setBackgroundResource(R.drawable.sound_off);
            sound_text.setText("Sound Off");
        }
        if (PreferenceManager.isVibrateOn()) {
            vibrate_check.setBackgroundResource(R.drawable.vib_on);
            vibrate_text.setText("Vibrate On");
        } else {
            vibrate_check.setBackgroundResource(R.drawable.vib_off);
            vibrate_text.setText("Vibrate Off");
        }
        // The checked state is restored after painting and before the change listener is attached,
        // so this setChecked does not write the preference back or repaint a second time.
        updatePushState();
        // A missing "PUSH_NOTI" entry counts as enabled, matching the default in updatePushState.
        push_check.setChecked(PreferenceManager.prefs.getBoolean("PUSH_NOTI", true));

        sound_check.setOnClickListener(this);
        vibrate_check.setOnClickListener(this);
        push_check.setOnCheckedChangeListener(this);

        // The ad is shown only when the removal purchase is absent and the dashboard has already
        // loaded a native ad into its static field; with no ad loaded, the container keeps its
        // layout visibility.
        if (!PreferenceManager.isRemoveAdPurchased()) {
            if (DashBoard_Screen.nativeAd!=null) {
                adContainer.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.gnt_exsmall_template_view_new, null);
                NativeAd nativeAd = DashBoard_Screen.nativeAd;
                appHelper.populateNativeAdView(nativeAd, adView);
                // Clearing first keeps the container to a single inflated ad view.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        } else {
            adContainer.setVisibility(View.GONE);
        }


        ((TextView)findViewById(R.id.version)).setText(uiHelper.version);

    }
    @Override
    public final void onResume() {
        super.onResume();
    }

	/**
	 * Back behaves like the close icon: the screen finishes with the same exit animation.
	 */
	@Override
	public final void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.to_lefttoright);
	}

	/**
	 * Reads "PUSH_NOTI" with default true and sets the matching drawable and label; it changes
	 * neither the checked state nor the stored value.
	 */
	public final void updatePushState() {
        if (PreferenceManager.prefs.getBoolean("PUSH_NOTI", true)) {
            push_check.setBackgroundResource(R.drawable.notification_on);
			push_text.setText("Notification On");
		} else {
            push_check.setBackgroundResource(R.drawable.notification_off);
			push_text.setText("Notification Off");
		}
	}
	/**
	 * Only the notification box is registered here; commit writes the new value synchronously, so
	 * updatePushState reads the value just saved.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isEnable) {
		if(buttonView == push_check)
		{
            PreferenceManager.prefs.edit().putBoolean("PUSH_NOTI", isEnable).commit();
			updatePushState();
		}
	}

    /**
     * Every click first plays the click sound, then exactly one branch runs, chosen by identity
     * against the stored view fields.
     */
    @SuppressLint("SetTextI18n")
    @Override
	public void onClick(View v) {
		SoundManager.getInstance(this).playClickSound();
		if (v == close) {

			finish();
			overridePendingTransition(0, R.anim.to_lefttoright);

		}else if (v == help_icon)
		{
			// Opens the help screen with an enter animation and closes settings, so back from help
			// does not return here.
			Intent help_intent = new Intent(this,Help.class);
			startActivity(help_intent);
			overridePendingTransition(R.anim.from_righttoleft, 0);
			finish();
		}
		else if(v == feedback_icon)
		{
            // Feedback needs a connection; without one a message dialog is shown and no intent is
            // sent.
            if (PreferenceManager.isNetworkConnected(this)) {

                String appName = this.getResources().getString(R.string.app_name);
                try {
                    String versionName;
                    // If the package lookup fails the version is a single space, giving a subject
                    // like "<app name> Feedback(Android V :  )".
                    try {
                        PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                        versionName = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = " ";
                    }
                    // The mailto selector limits the chooser to apps that handle mailto, while the
                    // ACTION_SEND intent carries the recipient and subject extras.
                    Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                    selectorIntent.setData(Uri.parse("mailto:"));
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{"support@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName
                            + " Feedback(Android V : " + versionName + ")");
                    emailIntent.setSelector(selectorIntent);
                    startActivity(Intent.createChooser(emailIntent,
                            "Send email..."));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // The false argument is passed through to showMessageDialog unchanged.
                uiHelper
                        .showMessageDialog(
                                this,
                                "No network is available. Please check your \n network connections.",
                                "No Internet Available", false);
            }
		}
		else if(v == sound_check)
		{
			// Toggles against the currently saved state rather than the checkbox, then saves the
			// opposite value and updates the drawable and label to match.
			if(PreferenceManager.isSoundOn())
			{
                PrefUtils.saveBoolean(PreferenceManager.prefs, "SOUND", false);
				sound_check.setBackgroundResource(R.drawable.sound_off);
				sound_text.setText("Sound Off");
			}
			else
			{
                PrefUtils.saveBoolean(PreferenceManager.prefs, "SOUND", true);
				sound_check.setBackgroundResource(R.drawable.sound_on);
				sound_text.setText("Sound On");
			}
		}
		else if(v == vibrate_check)
		{
			// Same toggle pattern as sound, but the view is updated before the value is saved;
			// both happen in the same call, so the order has no visible effect.
			if(PreferenceManager.isVibrateOn())
			{
				vibrate_check.setBackgroundResource(R.drawable.vib_off);
				vibrate_text.setText("Vibrate Off");
                PrefUtils.saveBoolean(PreferenceManager.prefs, "VIBRATE", false);
			}
			else
			{
				vibrate_check.setBackgroundResource(R.drawable.vib_on);
				vibrate_text.setText("Vibrate On");
                PrefUtils.saveBoolean(PreferenceManager.prefs, "VIBRATE", true);
			}
		}

		else if(v == share_icon) {

			// Connectivity counts as present when any network reported by getAllNetworkInfo is
			// CONNECTED; a null manager or null array leaves it false.
			boolean connection = false;
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if(null != cm)
			{
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if(null != info)
				{
					// Stops at the first connected network, since one is enough to allow sharing.
					for(int i=0;i<info.length;i++)
					{
						if(info[i].getState()== NetworkInfo.State.CONNECTED)// check if any network is connected
						{
							connection = true;  break;                        }
					}
				}
			}
			// With a connection a plain-text share chooser opens; a failure to start it is only
			// printed.
			if (connection) {
				try
				{
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_SUBJECT,"My application name");
					share.putExtra(Intent.EXTRA_TEXT,"Join me on World's First Classic 28 Cards Game Offline https://play.google.com/store/apps/details?id=com.welritia.twentyeightcardgameoffline"); 
					startActivity(Intent.createChooser(share, "choose one"));
				}

				catch(Exception e){
					e.printStackTrace();
				}

			}else {

                // Without a connection a custom alert dialog is built inline. It cannot be
                // cancelled by back or an outside tap, so its button listener is the way out.
                dialog = new Dialog(this, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_new);
                dialog.setCancelable(false);
                // requireNonNull throws if the dialog has no window, stopping the build before any
                // view lookups.
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                new FontLoader(getAssets());
                FrameLayout main_frm = (FrameLayout) dialog.findViewById(R.id.main_frm);
                LinearLayout lnr_btn = (LinearLayout) dialog.findViewById(R.id.lnr_btn);
                TextView title = (TextView) dialog.findViewById(R.id.txt_title);
                TextView msg = (TextView) dialog.findViewById(R.id.txt_message);
                Button free_btn = (Button) dialog.findViewById(R.id.btn_free);
                Button buy_btn = (Button) dialog.findViewById(R.id.btn_buy);
                ImageView img = dialog.findViewById(R.id.img_close);


                // Dialog text is scaled from screen width like the screen labels: title at 40,
                // message and buttons at 30.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        uiHelper.scaleWidthF(40));
                msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        uiHelper.scaleWidthF(30));
                free_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        uiHelper.scaleWidthF(30));
                buy_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        uiHelper.scaleWidthF(30));
                title.setTypeface(FontLoader.poetsenFont);
                msg.setTypeface(FontLoader.poetsenFont);
                free_btn.setTypeface(FontLoader.poetsenFont);
                buy_btn.setTypeface(FontLoader.poetsenFont);

                title.setText("No Internet Available");
                msg.setText("No network is available. Please check your network connections.");
                free_btn.setText("Free Chips");
                buy_btn.setText("OK");
                img.setVisibility(View.GONE);

                // The dialog frame takes 700/1280 of the width and 410/720 of the height; on a
                // 1920 by 1080 screen that is 1050 by 615 pixels, centred.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        uiHelper.screenWidth * 700 / 1280, uiHelper.screenHeight * 410 / 720, Gravity.CENTER);
                main_frm.setLayoutParams(params);
                if (title.getText().toString().equalsIgnoreCase("Exit Game")) {
                    buy_btn.setText("No");
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) buy_btn
                            .getLayoutParams();

                    p.width = GameDialogs.scaleWidthPx(250);
                    p.height = uiHelper.scaleWidthPx(85);
                    p.leftMargin = GameDialogs.scaleWidthPx(50);

                } else {
                    // The OK button gets a scaled 250 by 85 size, with height also scaled from
                    // width to keep its proportions.
                    buy_btn.setText("OK");
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) buy_btn
                            .getLayoutParams();

                    p.width = uiHelper.scaleWidthPx(250);
                    p.height = uiHelper.scaleWidthPx(85);

                }
                // Only the OK button is shown; the free-chips button is hidden even though it
                // still gets text, sizes and a listener below.
                buy_btn.setVisibility(View.VISIBLE);

                free_btn.setVisibility(View.GONE);

                FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) img
                        .getLayoutParams();

                // Scaled sizes are still given to the close icon, even though it was set to GONE
                // above and so takes no space.
                closeParams.height = uiHelper.scaleWidthPx(70);
                closeParams.width = uiHelper.scaleWidthPx(70);
                closeParams.rightMargin = uiHelper.scaleWidthPx(5);

                FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) title
                        .getLayoutParams();
                titleLayoutParams.height = uiHelper.scaleWidthPx(70);
                titleLayoutParams.width = uiHelper.scaleWidthPx(670);

                FrameLayout.LayoutParams lnrLayoutParams = (FrameLayout.LayoutParams) lnr_btn
                        .getLayoutParams();
                lnrLayoutParams.bottomMargin = uiHelper
                        .scaleHeightPx(20);

                LinearLayout.LayoutParams freeLayoutParams = (LinearLayout.LayoutParams) free_btn
                        .getLayoutParams();
                freeLayoutParams.width = uiHelper.scaleWidthPx(250);
                freeLayoutParams.height = uiHelper.scaleWidthPx(85);

                FrameLayout.LayoutParams msgLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                // Side margins scale from screen height: 10 of 720 units, so 15 pixels on a
                // 1080-pixel-high screen.
                msgLayoutParams.leftMargin = msgLayoutParams.rightMargin = GameDialogs.screenHeight * 10 / 720;
                msg.setLayoutParams(msgLayoutParams);

                // The OK button's handling lives in SettingClickListener, which receives this
                // activity.
                buy_btn.setOnClickListener(new SettingClickListener(this));
                free_btn.setOnClickListener(new FreeChipsClickListener(this));
                // The dialog is shown through the helper rather than by calling show on it
                // directly.
                GameDialogs.showDialogSafely(dialog);
			}
		}
	}
}
