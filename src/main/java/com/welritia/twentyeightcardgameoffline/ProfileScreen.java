/*
 * Shows a player profile: chips, games played, games won, a derived third count, a UID line and,
 * for the player's own profile, the name and picture, all read from PreferenceManager prefs. The
 * picture changes through a chain of activity results. The gallery (request 1) copies the chosen
 * image into tempPhotoFile, and the camera (request 2) writes there itself. Both then start
 * CropImage (request 3), whose returned path is stored as USER_PICTURE and shown at 256x256. The
 * name is edited in place by swapping the name text for an edit field, and saveName stores the
 * result. Clicks go through one debounced onClick, and the static profileHandler lives from
 * onCreate to onDestroy.
 */
package com.welritia.twentyeightcardgameoffline;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.ui.AvatarDialogListener;
import app.ui.BaseActivity;
import app.ui.MessageDispatcher;
import app.ui.ProfileAdapter;
import app.ui.ProfileConfirmListener;
import app.ui.ProfileDialogListener;
import app.ui.ProfileDismissListener;
import app.ui.ProfileDismissListener2;
import app.ui.ProfileExitListener;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import listeners.DelayedUiTask;
import listeners.EditorActionListener;

import app.navigation.Navigator;

import utils.CircularImageView;
import utils.PreferenceManager;

/**
 * Acts as its own click listener for the close, change-picture, change-name and chips views, and
 * onClick tells them apart by comparing the view reference.
 */
public class ProfileScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Built in onCreate over a MessageDispatcher given code 7 and this screen, and set back to
     * null in onDestroy, so code reading the static field after the screen is gone finds no
     * handler.
     */
    public static Handler profileHandler = null;
    public final GameDialogs scaleHelper = GameDialogs.getInstance();
    public final ArrayList avatarSelected = new ArrayList<>();
    public ImageView changeNameButton;
    public ImageView closeButton;
    public Button changeProfileButton;
    public SoundManager soundManager;
    public CircularImageView userImage;
    public TextView titleText;
    public TextView chipsText;
    public TextView youHaveText;
    public TextView gamesWonValue;
    public TextView gamesWonLabel;
    public TextView uniqueIdText;
    public TextView gamesPlayedValue;
    public TextView gamesPlayedLabel;
    public TextView bigWonValue;
    public TextView bigWonLabel;
    public TextView userNameText;
    public TextView userStatisticsText;
    public LinearLayout userStatisticsFrame;
    public ProfileAdapter profileAdapter;
    public Dialog profileDialog;
    public FrameLayout userFrame;
    public Dialog alertDialog;
    public EditText nameEdit;
    /**
     * Fixed file in getFilesDir that receives the gallery copy or the camera output and is handed
     * to the cropper as image-path; each new pick overwrites it.
     */
    public File tempPhotoFile;
    /**
     * Second fixed file in getFilesDir, passed to the cropper as image-path1.
     */
    public File croppedPhotoFile;
    public int chosenAvatarIndex;
    /**
     * Taken from the MyProfile extra in onCreate; when false the picture and name buttons are
     * hidden, the chips text does nothing on click, and refreshProfileViews leaves name and
     * picture alone.
     */
    public boolean isOwnProfile = true;
    public FrameLayout adTemplateFrame;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; a click at 5400 after one
     * accepted at 5000 is dropped and this stays 5000.
     */
    public long lastClickTime = 0;
    public ArrayList avatarImages = new ArrayList<>();

    /**
     * Static entry that starts either the gallery picker as request 1 or the camera as request 2;
     * both results come back to onActivityResult, which moves on to cropping.
     */
    public static void pickProfileImage(ProfileScreen screen, boolean fromGallery) {
        if (fromGallery) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            screen.startActivityForResult(gallery, 1);
            return;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            camera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(screen, screen.getPackageName() + ".provider", screen.tempPhotoFile)
                            : Uri.fromFile(screen.tempPhotoFile));
            camera.putExtra("return-data", true);
            screen.startActivityForResult(camera, 2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the stat views from PreferenceManager on every call, and for the player's own
     * profile also the name and picture; onCreate calls it once the third stat has been set.
     */
    public final void refreshProfileViews() {
        // An empty or absent unique_id hides the UID line completely instead of showing a bare
        // "UID:- ".
        if (PreferenceManager.prefs.getString("unique_id", "").length() > 0) {
            uniqueIdText.setText("UID:- " + PreferenceManager.prefs.getString("unique_id", ""));
            uniqueIdText.setVisibility(View.VISIBLE);
        } else {
            uniqueIdText.setVisibility(View.GONE);
        }

        int won = PreferenceManager.getGameWon();

        chipsText.setText("" + PreferenceManager.formatNumber("" + PreferenceManager.getChips()));
        gamesPlayedValue.setText("" + PreferenceManager.getGamePlayed());
        gamesWonValue.setText("" + won);

        try {
            if (isOwnProfile) {
                userNameText.setText("" + PreferenceManager.getUserName());
                // An empty USER_PICTURE means no cropped photo was ever saved, so the drawable id
                // stored under AVATR_IMAGE is shown, or default_avatar when that key is absent.
                if (PreferenceManager.getUserPicture().equals("")) {
                    int avatar = PreferenceManager.prefs.getInt("AVATR_IMAGE", R.drawable.default_avatar);
                    userImage.setImageResource(avatar);
                } else {
                    // decodeFile returns null for a missing or unreadable file; createScaledBitmap
                    // then throws, and the outer catch only logs it, leaving whatever image was
                    // shown before.
                    Bitmap bmp = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                    Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, 256, 256, false);
                    try {
                        userImage.setImageBitmap(scaledBmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable message dialog with a single visible button wired to
     * ProfileDismissListener; the Free Chips button is configured and wired but hidden.
     */
    public final void showAlertDialog(Activity activity, boolean isFromConstructor, String message, String title) {
        alertDialog = new Dialog(activity, R.style.Theme_Transparent);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_new);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        new FontLoader(activity.getAssets());
        FrameLayout mainFrame = (FrameLayout) alertDialog.findViewById(R.id.main_frm);
        LinearLayout btnLinear = (LinearLayout) alertDialog.findViewById(R.id.lnr_btn);
        TextView txt_title = (TextView) alertDialog.findViewById(R.id.txt_title);
        TextView txt_msg = (TextView) alertDialog.findViewById(R.id.txt_message);
        Button btnFree = (Button) alertDialog.findViewById(R.id.btn_free);
        Button btnBuy = (Button) alertDialog.findViewById(R.id.btn_buy);
        ImageView img_cancel = (ImageView) alertDialog.findViewById(R.id.img_close);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40));
        txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
        btnFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
        btnBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));
        txt_title.setTypeface(FontLoader.poetsenFont);
        txt_msg.setTypeface(FontLoader.poetsenFont);
        btnFree.setTypeface(FontLoader.poetsenFont);
        btnBuy.setTypeface(FontLoader.poetsenFont);
        txt_title.setText(title);
        txt_msg.setText(message);
        btnFree.setText("Free Chips");
        btnBuy.setText("OK");
        img_cancel.setVisibility(View.GONE);
        // The frame takes 700/1280 of screen width and 410/720 of screen height, so a 1920x1080
        // screen gives 1050 x 615 px; onResume keeps these screen sizes current.
        int w = (GameDialogs.screenWidth * 700) / 1280;
        int h = (GameDialogs.screenHeight * 410) / 720;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
        mainFrame.setLayoutParams(layoutParams);
        // A title equal to "Exit Game" in any case relabels the button "No" and adds a left
        // margin; any other title keeps "OK" with no margin.
        if (txt_title.getText().toString().equalsIgnoreCase("Exit Game")) {
            btnBuy.setText("No");
            LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) btnBuy.getLayoutParams();
            buyParams.width = GameDialogs.scaleWidthPx(250);
            buyParams.height = GameDialogs.scaleWidthPx(85);
            buyParams.leftMargin = GameDialogs.scaleWidthPx(50);
        } else {
            btnBuy.setText("OK");
            LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) btnBuy.getLayoutParams();
            buyParams.width = GameDialogs.scaleWidthPx(250);
            buyParams.height = GameDialogs.scaleWidthPx(85);
        }
        btnBuy.setVisibility(View.VISIBLE);
        btnFree.setVisibility(View.GONE);
        FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) img_cancel.getLayoutParams();
        imgParams.width = GameDialogs.scaleWidthPx(70);
        imgParams.height = GameDialogs.scaleWidthPx(70);
        imgParams.rightMargin = GameDialogs.scaleWidthPx(5);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) txt_title.getLayoutParams();
        titleParams.width = GameDialogs.scaleWidthPx(670);
        titleParams.height = GameDialogs.scaleWidthPx(70);
        FrameLayout.LayoutParams linParams = (FrameLayout.LayoutParams) btnLinear.getLayoutParams();
        linParams.bottomMargin = GameDialogs.scaleHeightPx(20);
        LinearLayout.LayoutParams freeParams = (LinearLayout.LayoutParams) btnFree.getLayoutParams();
        freeParams.width = GameDialogs.scaleWidthPx(250);
        freeParams.height = GameDialogs.scaleWidthPx(85);
        // The message is centered with side margins of 10/720 of screen height, e.g. 15 px each on
        // a 1080 px tall screen.
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        msgParams.leftMargin = (GameDialogs.screenHeight * 10) / 720;
        msgParams.rightMargin = (GameDialogs.screenHeight * 10) / 720;
        txt_msg.setLayoutParams(msgParams);
        btnBuy.setOnClickListener(new ProfileDismissListener(this));
        btnFree.setOnClickListener(new ProfileExitListener(this));
        GameDialogs.showDialogSafely(alertDialog);
    }

    /**
     * Opens CropImage on tempPhotoFile with croppedPhotoFile as the second path; equal aspectX and
     * aspectY extras ask for a square crop, and the result comes back as request 3. A launch
     * failure is only logged, which ends the picture chain.
     */
    public final void startImageCrop() {
        try {
            Intent cropIntent = new Intent(this.getApplicationContext(), CropImage.class);
            cropIntent.putExtra("image-path", this.tempPhotoFile.getPath());
            cropIntent.putExtra("image-path1", this.croppedPhotoFile.getPath());
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("aspectX", 6);
            cropIntent.putExtra("aspectY", 6);
            startActivityForResult(cropIntent, 3);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, capture or crop ends the chain here with nothing stored.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == 1) {
                try {
                    Log.e("TAG", "onActivityResult: " + data.getData() + " | " + tempPhotoFile);
                    ContentResolver contentResolver = this.getContentResolver();
                    Uri imageUri = data.getData();
                    // A pick that returns no Uri throws a NullPointerException here; the catch
                    // below only logs it, so nothing is copied and no crop starts.
                    Objects.requireNonNull(imageUri);
                    InputStream inputStream = contentResolver.openInputStream(imageUri);
                    FileOutputStream fileOutputStream = new FileOutputStream(this.tempPhotoFile);
                    // Copies the picked image in 1 KB chunks into tempPhotoFile. read returns
                    // -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read;
                        if ((read = inputStream.read(buffer)) == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    // Cropping starts only after both streams are closed, so the cropper reads the
                    // complete copied file.
                    startImageCrop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                this.startImageCrop();
            } else if (requestCode == 3) {
                Bitmap rawBitmap;
                // The cropper reports the saved file under image-path; without it nothing is
                // stored and the old picture stays.
                String photoPath = data.getStringExtra("image-path");
                if (photoPath == null) {
                    return;
                }
                // commit writes the new path to disk before returning; refreshProfileViews decodes
                // this same path on later calls.
                PreferenceManager.prefs.edit().putString("USER_PICTURE", photoPath).commit();
                try {
                    rawBitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(rawBitmap, 256, 256, false);
                    this.userImage.setImageBitmap(scaledBitmap);
                } catch (Exception e) {
                }
                return;
            }
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public final void onBackPressed() {
        // Skips the default back handling so closing plays the same to_lefttoright exit animation
        // as the close button.
        finish();
        overridePendingTransition(0, R.anim.to_lefttoright);
    }

    @Override
    public void onClick(View view) {
        // Any click within 1000 ms of the last accepted one is ignored for every button, which
        // stops double taps from opening two dialogs or two screens.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (view == closeButton) {
            SoundManager.playClick();
            finish();
            overridePendingTransition(0, R.anim.to_lefttoright);
        } else if (view == changeProfileButton) {
            SoundManager.playClick();
            // Only the player's own profile gets the picture-source dialog; each of the Gallery,
            // Camera, Avatar and close listeners receives this screen and the dialog.
            if (isOwnProfile) {
                Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cons_alert_dialog);
                dialog.setCancelable(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                TextView titleText = (TextView) dialog.findViewById(R.id.txt_title);
                TextView messageText = (TextView) dialog.findViewById(R.id.txt_message);
                Button galleryBtn = (Button) dialog.findViewById(R.id.btn_free);
                Button cameraBtn = (Button) dialog.findViewById(R.id.btn_buy);
                Button avatarBtn = (Button) dialog.findViewById(R.id.btn_avatar);
                ImageView closeBtn = (ImageView) dialog.findViewById(R.id.img_close);
                titleText.setTypeface(FontLoader.poetsenFont);
                messageText.setTypeface(FontLoader.poetsenFont);
                cameraBtn.setTypeface(FontLoader.poetsenFont);
                galleryBtn.setTypeface(FontLoader.poetsenFont);
                avatarBtn.setTypeface(FontLoader.poetsenFont);
                avatarBtn.setText("Avatar");
                galleryBtn.setText("Gallery");
                cameraBtn.setText("Camera");
                titleText.setText("Profile Pic!");
                messageText.setText("Select Avatar from");
                avatarBtn.setVisibility(View.VISIBLE);
                galleryBtn.setVisibility(View.VISIBLE);
                cameraBtn.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);

                galleryBtn.setOnClickListener(new ProfileConfirmListener(this, dialog));
                cameraBtn.setOnClickListener(new ProfileDialogListener(this, dialog));
                avatarBtn.setOnClickListener(new AvatarDialogListener(this, dialog));
                closeBtn.setOnClickListener(new ProfileDismissListener2(this, dialog));
                // The dialog is not shown while the activity is finishing, since its window is
                // going away.
                if (!isFinishing()) {
                    GameDialogs.showDialogSafely(dialog);
                }

            }

        } else if (view == chipsText) {
            // Another player's chips are shown but lead nowhere; the player's own chips open
            // BuyChips.
            if (isOwnProfile) {
                SoundManager.playClick();
                Intent intent = new Intent(getApplicationContext(), BuyChips.class);
                startActivity(intent);
                overridePendingTransition(R.anim.from_righttoleft, 0);
            }
        } else if (view == changeNameButton) {
            SoundManager.playClick();
            // The name text's visibility is the edit-mode flag: visible means not editing, so the
            // first tap opens the field filled with the stored name and the second tap goes to
            // saveName.
            if (userNameText.getVisibility() == TextView.VISIBLE) {
                nameEdit.setText(PreferenceManager.getUserName());
                nameEdit.setVisibility(EditText.VISIBLE);
                userNameText.setVisibility(TextView.INVISIBLE);
                changeNameButton.setBackgroundResource(R.drawable.name_done);
                nameEdit.requestFocus();
                nameEdit.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                Objects.requireNonNull(inputMethodManager);
                // SHOW_FORCED raises the keyboard even though the field got focus from code rather
                // than a touch.
                inputMethodManager.showSoftInput(nameEdit, InputMethodManager.SHOW_FORCED);
            } else {
                saveName();
            }
        }
    }

    /**
     * Second tap on the edit button, or the keyboard's done action: closes the field and stores a
     * non-blank new name.
     */
    public final void saveName() {
        nameEdit.setVisibility(EditText.GONE);
        // Trimmed input that is blank, or equal to the stored name with the same case, stores
        // nothing; "  Bob " becomes "Bob" and is skipped if "Bob" is already stored.
        String newName = nameEdit.getText().toString().trim();
        // The field is cleared on every save, so the next edit always starts from the stored name
        // set in onClick.
        nameEdit.setText("");
        if (!newName.equalsIgnoreCase("") && !newName.equals(PreferenceManager.getUserName())) {
            userNameText.setText(newName);
            PreferenceManager.prefs.edit().putString("USER_NAME", newName).commit();
            Navigator.refresh(this);
        }
        // Leaving edit mode restores the name text and the edit icon whether or not a new name was
        // stored.
        userNameText.setVisibility(TextView.VISIBLE);
        changeNameButton.setBackgroundResource(R.drawable.btn_edit);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_screen);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        new FontLoader(this.getAssets());
        soundManager = SoundManager.create(getApplicationContext());
        profileHandler = new Handler(new MessageDispatcher(7, this));

        Bundle bundle = getIntent().getExtras();
        // Extras are required: without them requireNonNull throws and the screen fails to open,
        // while a missing MyProfile key reads as false.
        Objects.requireNonNull(bundle);
        isOwnProfile = bundle.getBoolean("MyProfile");

        uniqueIdText = findViewById(R.id.tvUniqueId);

        titleText = findViewById(R.id.title_txt);
        chipsText = findViewById(R.id.mychips_text);

        youHaveText = findViewById(R.id.you_have);

        userFrame = findViewById(R.id.user_frame);
        userStatisticsFrame = findViewById(R.id.user_statistics_frame);
        userNameText = findViewById(R.id.title);

        nameEdit = findViewById(R.id.edtname);

        userStatisticsText = findViewById(R.id.user_statistics_text);
        closeButton = findViewById(R.id.close);
        changeProfileButton = findViewById(R.id.change_profile);
        adTemplateFrame = findViewById(R.id.templateDashboard);
        try {
            userImage = findViewById(R.id.user_image);
        } catch (Exception e) {
        }

        changeNameButton = findViewById(R.id.change_name);
        gamesWonLabel = findViewById(R.id.games_won_txt);
        gamesWonValue = findViewById(R.id.games_won_value);
        gamesPlayedLabel = findViewById(R.id.games_played_txt);
        gamesPlayedValue = findViewById(R.id.games_played_value);
        bigWonLabel = findViewById(R.id.big_won_txt);
        bigWonValue = findViewById(R.id.big_won_value);

        gamesWonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(35));
        gamesWonValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(35));
        gamesPlayedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(35));
        gamesPlayedValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(35));
        bigWonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(35));
        bigWonValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(35));

        uniqueIdText.setTypeface(FontLoader.poetsenFont);
        gamesWonLabel.setTypeface(FontLoader.poetsenFont);
        gamesWonValue.setTypeface(FontLoader.poetsenFont);
        gamesPlayedLabel.setTypeface(FontLoader.poetsenFont);
        gamesPlayedValue.setTypeface(FontLoader.poetsenFont);
        bigWonLabel.setTypeface(FontLoader.poetsenFont);
        bigWonValue.setTypeface(FontLoader.poetsenFont);

        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(33));
        nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(35));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(42));
        chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(50));
        chipsText.setTypeface(FontLoader.poetsenFont);
        youHaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(50));
        youHaveText.setTypeface(FontLoader.poetsenFont);
        userStatisticsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHelper.scaleWidthF(40));
        try {
            // The border width is the scaled value 3 cut to an int; the try lets a missing picture
            // view only log instead of stopping setup.
            userImage.setBorderWidth((int) scaleHelper.scaleWidthF(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userNameText.setTypeface(FontLoader.poetsenFont);
        nameEdit.setTypeface(FontLoader.poetsenFont);
        titleText.setTypeface(FontLoader.poetsenFont);
        userStatisticsText.setTypeface(FontLoader.poetsenFont);
        if (!isOwnProfile) {
            changeProfileButton.setVisibility(Button.GONE);
        }
        closeButton.setOnClickListener(this);
        changeProfileButton.setOnClickListener(this);
        changeNameButton.setOnClickListener(this);
        chipsText.setOnClickListener(this);
        // The ad frame is filled only when removal of ads was not purchased and
        // DashBoard_Screen.nativeAd is already loaded; without an ad the frame keeps its layout
        // visibility.
        if (!PreferenceManager.isRemoveAdPurchased()) {
            if (DashBoard_Screen.nativeAd != null) {
                adTemplateFrame.setVisibility(FrameLayout.VISIBLE);
                NativeAdView adView = (NativeAdView) this.getLayoutInflater().inflate(R.layout.gnt_exsmall_template_view_new, null);
                GameDialogs.populateNativeAdView(DashBoard_Screen.nativeAd, adView);
                adTemplateFrame.removeAllViews();
                adTemplateFrame.addView(adView);
            }
        } else {
            adTemplateFrame.setVisibility(FrameLayout.GONE);
        }
        if (isOwnProfile) {
            // With FromWhere set, both edit buttons are hidden and the third stat is played minus
            // won minus one, floored to "0" when at most one game was played; with 10 played and 4
            // won it shows 5, and without the extra it shows 6.
            if (getIntent().getExtras().getBoolean("FromWhere")) {
                changeProfileButton.setVisibility(View.GONE);
                changeNameButton.setVisibility(View.GONE);
                if (PreferenceManager.getGamePlayed() <= 1) {
                    bigWonValue.setText("0");
                } else {
                    int newBigWon = PreferenceManager.getGamePlayed() - PreferenceManager.getGameWon() - 1;
                    bigWonValue.setText("" + newBigWon);
                }
            } else {
                int newBigWon = PreferenceManager.getGamePlayed() - PreferenceManager.getGameWon();
                bigWonValue.setText("" + newBigWon);
            }
            // Stores a fixed string under the ID key each time the player's own profile opens.
            PreferenceManager.prefs.edit().putString("ID", "ifjaffiggb7777").commit();
            refreshProfileViews();
        } else {
            changeProfileButton.setVisibility(View.GONE);
            changeNameButton.setVisibility(View.GONE);
            refreshProfileViews();
            // Here the third stat is set after refreshProfileViews, which does not touch it, so
            // the order of these two calls has no effect.
            int newBigWon = PreferenceManager.getGamePlayed() - PreferenceManager.getGameWon();
            bigWonValue.setText("" + newBigWon);
        }

        tempPhotoFile = new File(this.getFilesDir(), "temp_photo.jpg");
        croppedPhotoFile = new File(this.getFilesDir(), "temp_photo1.jpg");

        // Both listeners are given code 1 and this screen; editing in the field goes through them
        // rather than through onClick.
        nameEdit.addTextChangedListener(new DelayedUiTask(this, 1));
        nameEdit.setOnEditorActionListener(new EditorActionListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        // Clears the static handler and releases the drawables and the bitmap held by the views.
        super.onDestroy();
        profileHandler = null;
        try{
            changeNameButton.setImageResource(0);
            closeButton.setImageResource(0);
            // The inner try lets the remaining clears run if userImage was never found; a failure
            // anywhere else in the outer block skips the clears after it.
            try {
                userImage.setImageResource(0);
            } catch (Exception e) {
            }
            changeProfileButton.setBackgroundResource(0);
            userStatisticsFrame.setBackgroundResource(0);
            userImage.setImageBitmap(null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Screen size is re-read on each resume into the GameDialogs fields that
            // showAlertDialog uses for its sizes, so a size change between visits is picked up.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            GameDialogs.screenHeight = dm.heightPixels;
            GameDialogs.screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Re-shows the stored name on return, e.g. after a name changed on another screen, but
            // only for the player's own profile.
            if (isOwnProfile) {
                userNameText.setText("" + PreferenceManager.getUserName());
            }
        } catch (OutOfMemoryError e) {
        }
    }

}
