// Stand-in for the networking library under network/queue/http/httpcore (not served by any registry): one request, sent through java.net.HttpURLConnection.
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import http.HttpClient;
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
    private final HttpClient client;

    public NetworkRequest(RequestOptions options) {
        this(null, null, options.tag, options.config, null, options.method);
    }

    public NetworkRequest(UrlRequestBuilder builder) {
        this(builder.url, builder.body, builder.label, builder.httpConfig, builder.client, builder.method);
    }

    private NetworkRequest(String url, String body, Object tag, HttpConfig config, HttpClient client, int method) {
        this.url = url;
        this.body = body;
        this.tag = tag;
        this.config = config;
        this.client = client != null ? client : new HttpClient();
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
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(client.connectTimeout);
            connection.setReadTimeout(client.readTimeout);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
