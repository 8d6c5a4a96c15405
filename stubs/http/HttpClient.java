// Stand-in for the networking library under network/queue/http/httpcore (not served by any registry): the connection timeouts (ms) a request uses.
package http;

public final class HttpClient {
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public HttpClient() {
        this(new HttpClientBuilder(null));
    }

    public HttpClient(HttpClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }
}
