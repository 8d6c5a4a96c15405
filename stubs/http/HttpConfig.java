// Stand-in for the networking library under network/queue/http (not served by any registry): a request's settings: with retryOnFailure a request that fails is tried once more.
package http;

public final class HttpConfig {
    public final boolean retryOnFailure;

    public HttpConfig(HttpConfigBuilder builder) {
        this.retryOnFailure = builder.retryOnFailure;
    }
}
