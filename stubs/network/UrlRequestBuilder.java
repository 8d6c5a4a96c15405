// Stand-in for the networking library under network/queue/http/httpcore (not served by any registry): a request to an address, with its body, label (its tag), settings and client.
package network;

import http.HttpClient;
import http.HttpConfig;

public final class UrlRequestBuilder {
    public final String url;
    public String body;
    public String label;
    public HttpConfig httpConfig;
    public HttpClient client;
    public int method;

    public UrlRequestBuilder(String url) {
        this.url = url;
    }
}
