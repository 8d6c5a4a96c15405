package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import app.billing.ErrorMapper;
import app.billing.StoreTask;
import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import events.EventContext;
import store.EventStore;
import store.SqlEventStore;
import sync.LockGuard;
import timing.TimeSource;
import upload.RetryScheduler;
import upload.UploadRunner;

/**
 * Runnable with two roles chosen by kind. Every field is read through a cast, so the constructor
 * arguments must match kind.
 */
public final class AnimationOrSyncRunnable implements Runnable {

    /** 0 runs the magic box animation, any other value the upload step. */
    private final int kind;

    /** MagicBoxCollector for kind 0, otherwise the UploadRunner. */
    private final Object context;

    /** ValueAnimator for kind 0, otherwise the event context. */
    private final Object worker;

    /** Item index for kind 0, otherwise the count handed to the upload or reschedule. */
    private final int pos;

    /** Point[] path for kind 0, otherwise the Runnable run when done. */
    private final Object extra;

    public AnimationOrSyncRunnable(Object context, Object worker, int pos, Object extra,
                                   int kind) {
        this.kind = kind;
        this.context = context;
        this.worker = worker;
        this.pos = pos;
        this.extra = extra;
    }

    @Override
    public void run() {

        switch (kind) {

            case 0:  runAnim();                  break;

            default:       runSync();                  break;
        }
    }


    /**
     * Moves the item at pos along points while anim runs, then hands the end to the listener.
     */
    private void runAnim() {
        MagicBoxCollector bigBox = (MagicBoxCollector) context;
        ValueAnimator anim = (ValueAnimator) worker;
        final Point[] points = (Point[]) extra;

        // 1. Attach update listener that moves the item along the path
        anim.addUpdateListener(new MagicBoxPathUpdateListener(bigBox, pos, points));

        // 2. Start the animation
        anim.start();

        // 3. Handle the animation end
        anim.addListener(new MagicBoxAnimatorListener(bigBox, pos));
    }

    /**
     * Stores under the lock, then uploads if online or reschedules with pos + 1 if offline.
     * pulseTask runs in every case.
     */
    private void runSync() {
        UploadRunner pipeline = (UploadRunner) context;

        final EventContext tableItem = (EventContext)      worker;
        final Runnable    pulseTask = (Runnable)    extra;

        RetryScheduler transferManager =
                pipeline.retryScheduler;
        LockGuard guard = pipeline.guard;

        try {
            EventStore store = pipeline.eventStore;
            // The store task runs under the guard's lock before the network is checked.
            StoreTask companion =
                    new StoreTask(3, store);
            ((SqlEventStore) guard).runLocked(companion);

            Context ctx = pipeline.context;
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network counts as offline.
            boolean canTryToSend = info != null && info.isConnected();

            if (!canTryToSend) {
                // Offline: reschedule inside a database transaction, waiting for the lock up to the timeout.
                SqlEventStore table = (SqlEventStore) guard;
                final SQLiteDatabase database = table.getDatabase();
                ErrorMapper errHandler =
                        new ErrorMapper(7);
                TimeSource clock = (TimeSource) table.clock;
                long start = clock.now();

                // Retries beginTransaction every 50 ms while the database is locked, until
                // lockTimeoutMs after start. A 2000 ms timeout allows about 40 tries.
                while (true) {
                    try {
                        database.beginTransaction();
                    } catch (SQLiteDatabaseLockedException ex) {
                        if (clock.now() < table.config.lockTimeoutMs + start) {
                            SystemClock.sleep(50);
                            continue;
                        }
                        errHandler.apply(ex);
                    }
                    try {
                        // pos + 1 counts this attempt. The schedule is committed only if it
                        // returns normally; otherwise endTransaction rolls it back.
                        transferManager.schedule(tableItem, pos + 1);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
            }
            // Online: upload with the current pos.
            pipeline.upload(tableItem, pos);

        } catch (SynchronizationException e) {
            // A sync failure also reschedules, with pos + 1.
            transferManager.schedule(tableItem, pos + 1);
        } finally {
            // Runs in finally, so it fires after an upload, a reschedule, or any exception.
            pulseTask.run();
        }

    }
}
