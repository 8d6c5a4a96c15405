/*
 * Handles an uncaught exception by printing the stack trace, launching LoginActivity as the root
 * of a fresh task and then ending the process.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;

import com.welritia.twentyeightcardgameoffline.LoginActivity;

public final class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
    public final Activity activity;

    public CrashRestartHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();

        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so the login screen starts
        // alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
       activity.startActivity(intent);

        // The launch request is already with the system, so it must be made before this kill.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
