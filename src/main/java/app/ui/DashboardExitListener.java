/*
 * Exits the whole app from the dashboard: plays a click and dismisses the native dialog first,
 * then finishes the activity and ends the process.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

public final class DashboardExitListener implements View.OnClickListener {
    private final DashBoard_Screen screen;

    public DashboardExitListener(DashBoard_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playClick();
        GameDialogs.dismissDialogSafely(screen.nativeDialog);
        // finishAndRemoveTask also drops the recents entry; it needs API 21, so older versions
        // only finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            screen. finishAndRemoveTask();
        } else {
            screen.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
