/*
 * Failure listener for a messaging token fetch. onFailure does nothing, and kind is stored but
 * never consulted.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A messaging token that could not be fetched changes nothing; fcm_token keeps its old value.
 */
public final class TokenFailureListener implements OnFailureListener {
    public final int kind;

    public TokenFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
