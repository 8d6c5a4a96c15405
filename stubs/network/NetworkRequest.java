// Stand-in for the networking library under network/queue/http (not served by any registry): one request, sent through OkHttp.
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import http.HttpConfig;

/**
 * Run by the RequestQueue off the main thread, it POSTs its body (JSON) when it has one and GETs
 * otherwise, then hands the answer of a 2xx reply, or the failure, to its listener and callback on
 * the main thread.
 */
public final class NetworkRequest {
    public Object tag;
    public volatile boolean active;
    public int priority;
    public ResponseListener listener;
    public ResponseListener callback;
    public final int method;
    private final String url;
    private final String body;
    private final HttpConfig config;
    private final OkHttpClient client;

    public NetworkRequest(RequestOptions options) {
        this(null, null, options.tag, options.config, null, options.method);
    }

    public NetworkRequest(UrlRequestBuilder builder) {
        this(builder.url, builder.body, builder.label, builder.httpConfig, builder.client, builder.method);
    }

    private NetworkRequest(String url, String body, Object tag, HttpConfig config, OkHttpClient client, int method) {
        this.url = url;
        this.body = body;
        this.tag = tag;
        this.config = config;
        this.client = client != null ? client : new OkHttpClient();
        this.method = method;
    }

    /** Sends the request (once more after a failure when the config says so) and reports. */
    public void execute() {
        String answer = null;
        Exception failure = null;
        int tries = config != null && config.retryOnFailure ? 2 : 1;
        for (int i = 0; i < tries && answer == null; i++) {
            try {
                answer = send();
                failure = null;
            } catch (IOException e) {
                failure = e;
            }
        }
        final String response = answer;
        final Exception error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ResponseListener each : new ResponseListener[] {listener, callback}) {
                if (each == null) {
                    continue;
                }
                if (error == null) {
                    each.onResponse(response);
                } else {
                    each.onError(error);
                }
            }
        });
    }

    private String send() throws IOException {
        if (url == null) {
            throw new IOException("the request has no address");
        }
        Request.Builder request = new Request.Builder().url(url);
        if (body != null) {
            request.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return response.body().string();
        }
    }
}
