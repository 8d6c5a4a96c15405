/*
 * Stands in for the device's activity manager in Robolectric tests. start builds each activity of
 * the app on a stack of ActivityControllers, whose last entry is the front screen. run advances
 * the main looper in 50 ms steps and calls follow after each step, which grants permission
 * requests, records starts made for a result, starts the activities the app asked for, destroys
 * finished ones and resumes whichever is left on top. reportTasks copies the stack into the
 * ActivityManager shadow after each change. find, tap and text look in the topmost showing dialog
 * before the screen.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import server.LoginServer;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Plays the part of Android's activity manager in Robolectric runs: starts the launcher, builds every activity
 * of the app that the app starts, pauses the one below, destroys finished ones, lets the app's delays and
 * timers run, and reports the running task as a device would (getRunningTasks is empty otherwise).
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index 0 is the activity the task started with; the last entry is the one in front.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app sent outside itself (share chooser, store page, e-mail ...). */
    public final List<Intent> external = new ArrayList<>();
    /** Java timers run on real threads: when set, run() also lets real time pass. */
    public boolean realTime;
    /** Intents the app started for a result, until the started activity finishes. */
    final List<Intent> forResult = new ArrayList<>();
    /**
     * The last permission request already granted, kept so the same request is not answered again
     * on every follow.
     */
    ShadowActivity.PermissionsRequest answered;
    /**
     * Captured when the class loads, before any test has replaced the default handler.
     */
    static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    public AppHost() {
        // A new process: the crash handler an earlier test's table installed (it ends the process) is gone.
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        // The game's server is not on this machine unless a test starts its stand-in: the login then fails here.
        if (System.getProperty(LoginServer.URL_PROPERTY) == null) {
            // Set only when the property is absent, so a URL that a test set before building the
            // host is kept.
            System.setProperty(LoginServer.URL_PROPERTY, "http://127.0.0.1:9/login");
        }
    }

    public AppHost launch() {
        // The launch intent comes from the package manager, so the launcher activity is whatever
        // the manifest names.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        // The launcher's login answer (or its failure) comes from a worker thread in real time: wait for it.
        for (long end = System.currentTimeMillis() + 20000; front() instanceof LoginActivity
                && !((LoginActivity) front()).initDone && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return run(200);
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass changes the caller's intent in place, and the result is cast to cls, so it is
        // the new activity only if nothing replaced it on top during setup.
        start(intent.setClass(app, cls));
        return cls.cast(front());
    }

    void start(Intent intent) {
        ComponentName name = intent.getComponent();
        // Intents with no component or with another package are recorded in external and start
        // nothing.
        if (name == null || !name.getPackageName().equals(app.getPackageName())) {
            external.add(intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The screen below is paused and stopped only if it is not finishing; a finishing one is
        // left for follow to destroy.
        if (!stack.isEmpty() && !front().isFinishing()) {
            top().pause().stop();
        }
        // The new controller is pushed before reportTasks and setup, so the running task already
        // names the new activity while it is being created and resumed.
        stack.add(Robolectric.buildActivity(cls, intent));
        reportTasks();
        top().setup();
    }

    public Activity front() {
        return top().get();
    }

    ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Lets ms of the app's time pass, in steps, following the activities it starts and finishes. */
    public AppHost run(long ms) {
        // Time advances in 50 ms steps and rounds up, so run(120) runs three steps, or 150 ms. The
        // final idle runs whatever became due without moving the clock any further.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (realTime) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    void follow() {
        answerPermissions();
        // Drains the front activity's for-result starts, keeping only those with a non-negative
        // request code; a negative code expects no result.
        for (ShadowActivity.IntentForResult r; !stack.isEmpty()
                && (r = shadowOf(front()).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode >= 0) {
                forResult.add(r.intent);
            }
        }
        // Activities that were started while setting up another one are queued again, so this loop
        // runs until the queue is empty.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            start(next);
        }
        boolean topGone = false;
        // Walks from the top down, so removing index i does not shift the entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                topGone |= i == stack.size() - 1;
                // Only the top is paused and stopped here; lower entries were already stopped when
                // something was started over them.
                if (i == stack.size() - 1) {
                    c.pause().stop();
                }
                c.destroy();
                stack.remove(i);
                if (i > 0) {
                    // After the removal, index i - 1 is still the activity directly below the one
                    // that finished, so the result goes to it.
                    returnResult(c.get(), stack.get(i - 1).get());
                }
            }
        }
        // When the front activity was removed, the new front is restarted and resumed, as
        // returning to it on a device would do.
        if (topGone && !stack.isEmpty()) {
            reportTasks();
            top().restart().resume();
        }
    }

    /** An activity started for a result hands its result back to the one below when it finishes, as on a device. */
    void returnResult(Activity done, Activity caller) {
        // Only the first matching pending intent is consumed, so two identical requests are
        // answered one per finish. filterEquals ignores extras.
        for (int k = 0; k < forResult.size(); k++) {
            if (forResult.get(k).filterEquals(done.getIntent())) {
                forResult.remove(k);
                ShadowActivity s = shadowOf(done);
                shadowOf(caller).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
                return;
            }
        }
    }

    /** An app outside this one (gallery, camera ...) answers the front activity's request with a result. */
    public AppHost answer(Intent request, int resultCode, Intent data) {
        shadowOf(front()).receiveResult(request, resultCode, data);
        return run(500);
    }

    /** The user leaves the front screen for another app (share sheet, store ...) and comes back after ms. */
    public AppHost away(long ms) {
        // The front goes through pause and stop, the given time passes, and then the same activity
        // restarts and resumes.
        top().pause().stop();
        run(ms);
        top().restart().resume();
        return run(100);
    }

    /** The user leaves and the system ends the app's screens: none is left and no task runs. */
    public AppHost close() {
        // Each pass finishes the front and lets follow pop it; any activity that is uncovered is
        // resumed before it too is finished.
        while (!stack.isEmpty()) {
            front().finish();
            follow();
        }
        // Once the stack is empty, the reported task list is empty as well.
        reportTasks();
        return run(100);
    }

    /** The system starts one of the app's services with this intent (a push message, a tapped notification). */
    public AppHost startService(Intent intent) throws ClassNotFoundException {
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        if (IntentService.class.isAssignableFrom(cls)) {
            // An IntentService is run synchronously through handleIntent. Other services receive
            // one startCommand with flags 0 and start id 1. Both kinds are destroyed straight
            // afterwards.
            Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
        } else {
            Robolectric.buildService(cls, intent).create().startCommand(0, 1).destroy();
        }
        return run(200);
    }

    /** The user taps a posted notification. */
    public AppHost tap(Notification n) throws Exception {
        ShadowPendingIntent p = shadowOf(n.contentIntent);
        // A pending intent for a service is routed to startService. Any other kind is sent, and
        // run then follows whatever it starts.
        if (p.isServiceIntent()) {
            return startService(p.getSavedIntent());
        }
        n.contentIntent.send();
        return run(200);
    }

    /** The user allows what the front activity asks for, as on a device's permission dialog. */
    void answerPermissions() {
        if (stack.isEmpty()) {
            return;
        }
        Activity a = front();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Every requested permission is granted and reported as granted to the activity, in the
        // order it asked for them.
        if (request != null && request != answered) {
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    void reportTasks() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!stack.isEmpty()) {
            ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
            // The one reported task has the front activity on top and the first activity on the
            // stack at its base.
            info.topActivity = new ComponentName(app, top().get().getClass());
            info.baseActivity = new ComponentName(app, stack.get(0).get().getClass());
            tasks.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The dialog shown on top, if any. */
    public Dialog dialog() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        // Shown dialogs are listed in the order they appeared. Reversing the list returns the
        // latest one that is still showing.
        Collections.reverse(shown);
        for (Dialog d : shown) {
            if (d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    public View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : front().getWindow().getDecorView();
    }

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // getIdentifier returns 0 for an unknown name, which leads straight to the error below.
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null && id != 0) {
            // A view the dialog lacks is looked up again on the front screen.
            v = front().findViewById(id);
        }
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + describe());
        }
        return v;
    }

    /** Taps the view with that id name (dialog first, then the screen) and lets 1.5 s pass. */
    public AppHost tap(String idName) {
        View v = find(idName);
        // A disabled view, or one whose performClick returns false because no click listener is
        // set, fails the test instead of being tapped.
        if (!v.isEnabled() || !v.performClick()) {
            throw new AssertionError(idName + " is not clickable");
        }
        return run(1500);
    }

    /** Presses the device's back key on the front screen (no time passes). */
    public AppHost back() {
        front().onBackPressed();
        return this;
    }

    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    public String describe() {
        Dialog d = dialog();
        StringBuilder sb = new StringBuilder(front().getClass().getSimpleName());
        if (d != null) {
            sb.append(" + dialog");
        }
        sb.append('\n');
        dump(root(), sb);
        return sb.toString();
    }

    void dump(View v, StringBuilder sb) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        String id = "";
        // Views without an id (zero or negative) get none; an id with no resource name is printed
        // as a hex number after "#".
        if (v.getId() > 0) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // A view is printed only if it has an id or non-empty text, as a line such as "  Button
        // btn_close "Close" [x,y wxh]".
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            sb.append("  ").append(v.getClass().getSimpleName()).append(' ').append(id);
            if (text != null) {
                sb.append(" \"").append(text).append('"');
            }
            if (!v.isEnabled()) {
                sb.append(" (disabled)");
            }
            sb.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                    .append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb);
            }
        }
    }

    /** Draws the screen (and the dialog on top) into a PNG. */
    public void png(String path) throws Exception {
        View screen = front().getWindow().getDecorView();
        // Both sides are at least 1 because createBitmap rejects a zero size, which a screen that
        // has not been laid out would have.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        screen.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            int[] at = new int[2];
            dv.getLocationOnScreen(at);
            // The dialog is drawn at its own position on screen, on top of the activity's picture.
            canvas.translate(at[0], at[1]);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 does not affect the file.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
