/*
 * Opens the avatar picker from the profile screen after closing the dialog that holds this
 * listener. The picker dialog is built once and kept in screen.profileDialog. On later clicks it
 * is reused only when the activity is alive and the dialog is not already showing. The listener
 * then fills screen.avatarSelected with one flag per avatar and lists 28 drawables. It binds them
 * through a ProfileAdapter in a seven-column grid, wires the close button and shows the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;
import com.welritia.twentyeightcardgameoffline.R;

import java.util.ArrayList;
import java.util.Objects;

import utils.PreferenceManager;

public final class AvatarDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ProfileScreen screen;

    public AvatarDialogListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        // The calling dialog is closed first, so only the picker remains on screen.
        GameDialogs.dismissDialogSafely(dialog);

        // success gates everything below. It stays false if the picker is already showing, if the
        // activity is finishing or destroyed, or if building the dialog threw.
        boolean success = false;
        try {
            if (screen.profileDialog != null) {
                if (!screen.isFinishing() && !screen.isDestroyed() && !screen.profileDialog.isShowing()) {
                    success = true;
                }
            } else {
                // On first use the dialog is built and stored on the screen, so later clicks take
                // the reuse branch above.
                screen.profileDialog = new Dialog(screen, R.style.Theme_Transparent);
                screen.profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                screen.profileDialog.setContentView(R.layout.avatar_dialogue);
                screen.profileDialog.setCancelable(true);
                // requireNonNull throws when the window is missing. This happens before success is
                // set, so the catch leaves success false.
                Objects.requireNonNull(screen.profileDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                success = true;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        if (success) {
            // The views are looked up in the picker layout on every click, because the dialog
            // object may be reused.
            RecyclerView recyclerView = screen.profileDialog.findViewById(R.id.avatr_recycler);
            TextView textView = screen.profileDialog.findViewById(R.id.title);
            Button button = screen.profileDialog.findViewById(R.id.close);
            // Each of the 28 avatars gets one flag. With AVATAR_INDEX 3, index 3 gets true and the
            // other 27 get false.
            for (int i = 0; i < 28; i++) {
                if (PreferenceManager.prefs.getInt("AVATAR_INDEX", 0) == i) {
                    screen.avatarSelected.add(true);
                } else {
                    screen.avatarSelected.add(false);
                }
            }
            // The order of the drawables fixes the index each flag refers to. default_avatar is at
            // 0 and help_avatar1 is last, at 27.
            ArrayList avatarImages = new ArrayList();
            avatarImages.add(R.drawable.default_avatar);
            avatarImages.add(R.drawable.help_avatar2);
            avatarImages.add(R.drawable.help_avatar3);
            avatarImages.add(R.drawable.help_avatar4);
            avatarImages.add(R.drawable.help_avatar6);
            avatarImages.add(R.drawable.help_avatar7);
            avatarImages.add(R.drawable.help_avatar8);
            avatarImages.add(R.drawable.help_avatar9);
            avatarImages.add(R.drawable.help_avatar10);
            avatarImages.add(R.drawable.help_avatar11);
            avatarImages.add(R.drawable.help_avatar12);
            avatarImages.add(R.drawable.help_avatar13);
            avatarImages.add(R.drawable.help_avatar14);
            avatarImages.add(R.drawable.help_avatar15);
            avatarImages.add(R.drawable.help_avatar16);
            avatarImages.add(R.drawable.help_avatar17);
            avatarImages.add(R.drawable.help_avatar18);
            avatarImages.add(R.drawable.help_avatar19);
            avatarImages.add(R.drawable.help_avatar20);
            avatarImages.add(R.drawable.help_avatar21);
            avatarImages.add(R.drawable.help_avatar22);
            avatarImages.add(R.drawable.help_avatar23);
            avatarImages.add(R.drawable.help_avatar24);
            avatarImages.add(R.drawable.help_avatar25);
            avatarImages.add(R.drawable.help_avatar26);
            avatarImages.add(R.drawable.help_avatar27);
            avatarImages.add(R.drawable.help_avatar28);
            avatarImages.add(R.drawable.help_avatar1);
            // a custom picture is set, so no built-in avatar is selected
            if (!PreferenceManager.getUserPicture().equals("")) {
                for (int i = 0; i < screen.avatarSelected.size(); i++) {
                    screen.avatarSelected.set(i, false);
                }
            }
            screen.profileAdapter = new ProfileAdapter(screen, avatarImages, screen.avatarSelected);
            // Seven columns lay the 28 avatars out as four rows.
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(screen, 7);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.bringToFront();
            recyclerView.setAdapter(screen.profileAdapter);
            button.setOnClickListener(new ProfileDismissClickListener(screen));
            // Showing is skipped while the activity is finishing, but the adapter and close button
            // are still set up.
            if (!screen.isFinishing()) {
                // The dialog is shown unfocused, copies the
                // activity's system UI visibility, then becomes focusable, so the bars hidden by
                // the activity stay hidden.
                screen.profileDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                screen.profileDialog.show();
                screen.profileDialog.getWindow().getDecorView().setSystemUiVisibility(screen.getWindow().getDecorView().getSystemUiVisibility());
                screen.profileDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }
}
