/*
 * Robolectric tests of ProfileScreen opened as the player's own profile: renaming, the chip shop
 * link, a picture from the gallery or the camera, and avatars unlocked after a video. own builds
 * the intent for the own-profile mode. The picture tests supply image bytes through the content
 * resolver and answer the intent the screen sent out with host.answer, so the screen's own result
 * handling crops and stores the picture. photo and assertCroppedPictureShown share a known image,
 * so both picture sources are checked against the same crop.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class ProfileTest {

    static Intent own() {
        return new Intent().putExtra("MyProfile", true).putExtra("FromWhere", false);
    }

    @Test
    public void nameIsSavedAndBlankNameRefused() {
        AppHost host = new AppHost();
        host.start(ProfileScreen.class, own());
        host.run(1000); // a device has been up for longer than the screen's 1 s tap guard
        EditText field = (EditText) host.find("edtname");

        host.tap("change_name");
        assertEquals(View.VISIBLE, field.getVisibility());
        // Spaces around the name are trimmed before saving, and the title shows the saved name.
        field.setText("  Ravi ");
        host.tap("change_name");
        assertEquals("Ravi", PreferenceManager.getUserName());
        assertEquals("Ravi", host.text("title"));

        host.tap("change_name");
        // A blank name is refused: the stored name and the title keep the old value and the title
        // is shown again.
        field.setText("   ");
        host.tap("change_name");
        assertEquals("Ravi", PreferenceManager.getUserName());
        assertEquals("Ravi", host.text("title"));
        assertEquals(View.VISIBLE, host.find("title").getVisibility());

        host.tap("change_name");
        field.setText("Mira");
        // The keyboard's Done action saves the same way as the button; the 100 ms run lets the
        // screen handle it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.run(100);
        assertEquals("Mira", PreferenceManager.getUserName());
        assertEquals("Mira", host.text("title"));
    }

    @Test
    public void chipsOnTheOwnProfileOpenTheChipShop() {
        AppHost host = new AppHost();
        host.start(ProfileScreen.class, own());
        host.run(1000); // a device has been up for longer than the screen's 1 s tap guard
        host.tap("mychips_text");
        assertTrue(host.front() instanceof BuyChips);
    }

    @Test
    public void galleryPictureIsCroppedIntoTheProfilePicture() {
        AppHost host = new AppHost();
        ProfileScreen screen = host.start(ProfileScreen.class, own());
        host.run(1000); // a device has been up for longer than the screen's 1 s tap guard
        // btn_free in the picture dialog chooses the gallery; the intent the screen sent is the
        // last one recorded in host.external.
        host.tap("change_profile").tap("btn_free");
        Intent pick = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the picked URI serve the JPEG bytes when the screen opens
        // it.
        shadowOf(host.app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo()));
        host.answer(pick, Activity.RESULT_OK, new Intent().setData(uri));

        assertCroppedPictureShown(host, screen);
    }

    @Test
    public void cameraPictureIsCroppedIntoTheProfilePicture() throws Exception {
        AppHost host = new AppHost();
        ProfileScreen screen = host.start(ProfileScreen.class, own());
        host.run(1000);
        // btn_buy in the same dialog chooses the camera.
        host.tap("change_profile").tap("btn_buy");
        Intent capture = host.external.get(host.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The camera intent carries the URI the picture should be written to; the test writes the
        // photo there and answers RESULT_OK with no data, as a camera app does.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = host.app.getContentResolver().openOutputStream(output)) {
            out.write(photo());
        }
        host.answer(capture, Activity.RESULT_OK, null);

        assertCroppedPictureShown(host, screen);
    }

    /** A 60x40 JPEG: a blue strip on the left, red elsewhere; the square crop keeps the red middle. */
    static byte[] photo() {
        // A centred 40x40 square spans x 10 to 49, so the blue columns 0 to 9 fall outside it.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG artefacts small enough for the colour check on the shown pixel.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return jpeg.toByteArray();
    }

    static void assertCroppedPictureShown(AppHost host, ProfileScreen screen) {
        assertTrue(host.front() instanceof ProfileScreen);
        String path = PreferenceManager.getUserPicture();
        // The crop is written under the screen's files directory as temp_photo1.jpg and that path
        // is stored as the user picture.
        assertEquals(new File(screen.getFilesDir(), "temp_photo1.jpg").getPath(), path);
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // The square's side is the shorter side of the 60x40 photo, 40.
        assertEquals(40, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        Bitmap shown = ((BitmapDrawable) screen.userImage.getDrawable()).getBitmap();
        // The shown bitmap is 256 wide; pixel (2, 2) being red shows the blue strip was cut away.
        assertEquals(256, shown.getWidth());
        int corner = shown.getPixel(2, 2);
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) < 60);
    }

    @Test
    public void avatarTapWithNoVideoManagerOnlyWaits() {
        // With rewardedAd cleared, tapping the avatar at position 3 only leaves the Please wait
        // dialog up after 1.5 s.
        DashBoard_Screen.rewardedAd = null;
        AppHost host = new AppHost();
        host.start(ProfileScreen.class, own());
        host.run(1000);
        host.tap("change_profile").tap("btn_avatar");
        RecyclerView grid = (RecyclerView) host.find("avatr_recycler");
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.profile_avatar).performClick();
        host.run(1500);
        assertEquals("Please wait", host.text("txt_title"));
    }

    @Test
    public void avatarIsUnlockedAfterTheVideo() {
        AppHost host = new AppHost();
        host.start(DashBoard_Screen.class, new Intent());
        host.run(1000);
        host.tap("btn_buy").tap("Top_Menu").tap("change_profile").tap("btn_avatar");
        RecyclerView grid = (RecyclerView) host.find("avatr_recycler");
        View chosen = grid.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 carries the confirm mark as the current avatar, so tapping it only shows the
        // already-selected message, closed with btn_buy.
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.profile_confirm).getVisibility());

        chosen.findViewById(R.id.profile_avatar).performClick();
        host.run(200);
        assertEquals("Profile already selected.", host.text("txt_message"));
        host.tap("btn_buy");

        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.profile_avatar).performClick();
        host.run(1500);
        // After the video the drawable id and index 3 are stored, and user_image shows the same
        // bitmap as that drawable.
        assertEquals(R.drawable.help_avatar4, PreferenceManager.prefs.getInt("AVATR_IMAGE", 0));
        assertEquals(3, PreferenceManager.prefs.getInt("AVATAR_INDEX", 0));
        ImageView image = (ImageView) host.find("user_image");
        Bitmap avatar = ((BitmapDrawable) host.app.getDrawable(R.drawable.help_avatar4)).getBitmap();
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(avatar));

        host.tap("change_profile").tap("btn_avatar");
        grid = (RecyclerView) host.find("avatr_recycler");
        // Reopening the grid moves the confirm mark from position 0 to position 3.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.profile_confirm).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.profile_confirm).getVisibility());
    }
}
