// Stand-in for the networking library under network/queue/http (not served by any registry): a listener that drops the answer and any error.
package http;

import network.ResponseListener;

public final class NoOpListener implements ResponseListener {
    @Override
    public void onResponse(String response) {
    }

    @Override
    public void onError(Exception error) {
    }
}
