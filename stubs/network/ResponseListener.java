// Stand-in for the networking library under network/queue/http (not served by any registry): told on the main thread of a request's answer (the body as text) or its failure.
package network;

public interface ResponseListener {
    void onResponse(String response);

    void onError(Exception error);
}
