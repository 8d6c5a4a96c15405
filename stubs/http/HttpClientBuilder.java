// Stand-in for the networking library under network/queue/http/httpcore (not served by any registry): new timeouts (ms) starting from a client's (10 s each by default).
package http;

public final class HttpClientBuilder {
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;

    public HttpClientBuilder(HttpClient base) {
        if (base != null) {
            connectTimeout = base.connectTimeout;
            readTimeout = base.readTimeout;
            writeTimeout = base.writeTimeout;
        }
    }
}
