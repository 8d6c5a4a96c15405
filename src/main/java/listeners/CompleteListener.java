/*
 * Passes the result of a Boolean task to a ResultCallback when the task completes. The int kind
 * and the RemoteConfigHelper are kept in final fields, and onComplete reads neither of them.
 */
package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui2.RemoteConfigHelper;
import app.ui2.ResultCallback;

/**
 * Kind 8: hands the end of a remote-config fetch to its callback, onComplete on success and
 * onError with the task's exception otherwise.
 */
public final class CompleteListener implements OnCompleteListener<Boolean> {
    public final int kind;
    public final RemoteConfigHelper helper;
    public final ResultCallback callback;

    public CompleteListener(int kind, RemoteConfigHelper helper, ResultCallback callback) {
        this.kind = kind;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // In the Tasks API a cancelled task is also not successful, so cancellation reaches
        // onError too, and getException may then be null.
        if (task.isSuccessful()) {
            callback.onComplete();
        } else {
            callback.onError(task.getException());
        }
    }
}
