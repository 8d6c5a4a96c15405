// Stand-in for the networking library under network/queue/http (not served by any registry): a request without a body, described by its tag and settings.
package network;

import http.HttpConfig;

public final class RequestOptions {
    public HttpConfig config;
    public Object tag;
    public int method;
}
