// Stand-in for Firebase Remote Config (not served by any registry): a fetch that completes with no new values, as a reachable server with nothing new would.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * It completes successfully, later on the main thread; the Task's result ("values changed") is false.
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Fetches nothing; Firebase's task fails when the fetch does.
     */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> fetch = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> fetch.setResult(false));
        return fetch.getTask();
    }
}
