// Stand-in for the networking library under network/queue/http (not served by any registry): a request to an address, with its body, label (its tag), settings and OkHttp client.
package network;

import http.HttpConfig;

import okhttp3.OkHttpClient;

public final class UrlRequestBuilder {
    public final String url;
    public String body;
    public String label;
    public HttpConfig httpConfig;
    public OkHttpClient client;
    public int method;

    public UrlRequestBuilder(String url) {
        this.url = url;
    }
}
