// Stand-in for Firebase Cloud Messaging (the served one needs Firebase setup and Google's servers): getToken completes later on the main thread with this install's token.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

/**
 * The token is made once per process, as the messaging server can't be had.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * A random UUID, not an FCM token; Firebase keeps its token across restarts.
     */
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        final TaskCompletionSource<String> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> result.setResult(token));
        return result.getTask();
    }
}
