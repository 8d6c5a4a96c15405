// Stand-in for the networking library under network/queue/http (not served by any registry): the settings for HttpConfig.
package http;

public final class HttpConfigBuilder {
    public boolean retryOnFailure;
}
