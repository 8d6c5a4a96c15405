/*
 * Sends a fixed IllegalStateException to the login callback's error path.
 */
package failures;

import callbacks.LoginCallback;

/**
 * Reports a login request that could not even be built as a failed login.
 */
public final class FailureReporter {

    public static void showError(LoginCallback callback) {
        callback.onError(new IllegalStateException("login request not sent"));
    }
}
