// Stand-in for the game's login server (it can't be had): answers the app's login on 127.0.0.1 with a unique_id.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small HTTP server that answers POST /login {"user_id": ...} with {"success":true,"unique_id":"..."},
 * the same unique_id each time for the same user_id. start() points the app at it through the system
 * property login.url (URL_PROPERTY); run main() to try it by hand.
 */
public final class LoginServer {
    public static final String URL_PROPERTY = "login.url";
    /** Requests received, newest last: the JSON body of each login. */
    public final java.util.List<String> logins = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    private final Map<String, String> uniqueIds = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(1000000);
    private final HttpServer http;

    private LoginServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/login", this::login);
    }

    /** Starts a server on the port (0: a free one) and sets login.url to its address. */
    public static LoginServer start(int port) throws IOException {
        LoginServer server = new LoginServer(port);
        server.http.start();
        System.setProperty(URL_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/login";
    }

    public void stop() {
        http.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            String body = text.toString("UTF-8");
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new JSONException("POST expected");
            }
            String userId = new JSONObject(body).getString("user_id");
            logins.add(body);
            String uniqueId = uniqueIds.computeIfAbsent(userId, id -> String.valueOf(lastId.incrementAndGet()));
            answer = new JSONObject().put("success", true).put("unique_id", uniqueId).toString();
        } catch (JSONException e) {
            status = 400;
            answer = "{\"success\":false,\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        LoginServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Login stand-in listening at " + server.url());
    }
}
