/*
 * Listens for editor actions on a TextView and calls ProfileScreen.saveName when the keyboard's
 * done action comes from a visible field. The kind given to the constructor is stored but not
 * read.
 */
package listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

/**
 * The keyboard's done action on the profile name field saves the name, like the second tap on the
 * edit button. Returning false lets the field close the keyboard as usual.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ProfileScreen screen;
    public final int kind;

    public EditorActionListener(ProfileScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Both checks must hold: a done action from a field that is hidden or gone saves nothing,
        // and every other action id is ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE && view.getVisibility() == TextView.VISIBLE) {
            screen.saveName();
        }
        return false;
    }
}
