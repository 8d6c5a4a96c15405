/*
 * Adapts a text response listener to LoginCallback. The body is parsed as JSON and passed on, and
 * any failure is forwarded, so each request reaches the callback through exactly one method.
 */
package handlers;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.LoginCallback;
import network.ResponseListener;

/**
 * Kind 25: reads the login request's answer as JSON and hands it, or the failure, to the
 * LoginCallback.
 */
public final class ResponseHandler implements ResponseListener {
    public final int kind;
    public final LoginCallback callback;

    public ResponseHandler(int kind, LoginCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        try {
            callback.onResponse(new JSONObject(response));
        } catch (JSONException e) {
            // A body that is not valid JSON takes the same path as a network failure.
            callback.onError(e);
        }
    }

    @Override
    public final void onError(Exception error) {
        callback.onError(error);
    }
}
