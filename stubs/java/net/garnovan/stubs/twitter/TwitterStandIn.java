/*
 * Stand-in for the Twitter API (OAuth 1.0a sign-in and status update), for the tests and the start
 * command, since the real service cannot be reached here. It serves on loopback just the calls the
 * app's TwitterApp makes through twitter4j, and pointTwitter4j() aims twitter4j's own settings at
 * it. The login page approves at once; signatures are not checked.
 */
package net.garnovan.stubs.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TwitterStandIn {
    private static final long USER_ID = 1;
    private static final String SCREEN_NAME = "player";

    private final SecureRandom mRandom = new SecureRandom();
    // request token -> {secret, callback, verifier}
    private final Map<String, String[]> mRequestTokens = new HashMap<>();
    // access token -> secret
    private final Map<String, String> mAccessTokens = new HashMap<>();
    private final List<String> mStatuses = new ArrayList<>();
    private HttpServer mServer;
    private String mBaseUrl;

    /** Starts on the loopback port (0: a free one) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        final InetAddress loopback = InetAddress.getLoopbackAddress();
        mServer = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        mServer.createContext("/oauth/request_token", this::requestToken);
        mServer.createContext("/oauth/authorize", this::authorize);
        mServer.createContext("/oauth/access_token", this::accessToken);
        mServer.createContext("/1.1/statuses/update.json", this::updateStatus);
        mServer.start();
        mBaseUrl = "http://" + loopback.getHostAddress() + ":" + mServer.getAddress().getPort();
        return mBaseUrl;
    }

    public synchronized void stop() {
        mServer.stop(0);
    }

    /** The statuses posted so far, oldest first. */
    public synchronized List<String> getStatuses() {
        return new ArrayList<>(mStatuses);
    }

    /** Sets twitter4j's system properties so that Twitter instances built afterwards use this. */
    public void pointTwitter4j() {
        System.setProperty("twitter4j.oauth.requestTokenURL", mBaseUrl + "/oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", mBaseUrl + "/oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", mBaseUrl + "/oauth/access_token");
        System.setProperty("twitter4j.restBaseURL", mBaseUrl + "/1.1/");
    }

    private synchronized void requestToken(HttpExchange ex) throws IOException {
        final String callback = form(body(ex)).get("oauth_callback");
        if (callback == null) {
            reply(ex, 400, "oauth_callback missing");
            return;
        }
        final String token = newToken();
        final String secret = newToken();
        mRequestTokens.put(token, new String[] {secret, callback, null});
        reply(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + secret
                + "&oauth_callback_confirmed=true");
    }

    // The login page: the user approves at once, and the browser goes back to the callback.
    private synchronized void authorize(HttpExchange ex) throws IOException {
        final String token = form(ex.getRequestURI().getRawQuery()).get("oauth_token");
        final String[] request = mRequestTokens.get(token);
        if (request == null) {
            reply(ex, 401, "unknown request token");
            return;
        }
        request[2] = newToken();
        ex.getResponseHeaders().set("Location", request[1] + (request[1].contains("?") ? "&" : "?")
                + "oauth_token=" + token + "&oauth_verifier=" + request[2]);
        reply(ex, 302, "");
    }

    private synchronized void accessToken(HttpExchange ex) throws IOException {
        final String token = oauthToken(ex);
        final String[] request = mRequestTokens.get(token);
        if (request == null || request[2] == null
                || !request[2].equals(form(body(ex)).get("oauth_verifier"))) {
            reply(ex, 401, "bad request token or verifier");
            return;
        }
        mRequestTokens.remove(token);
        final String access = USER_ID + "-" + newToken();
        final String secret = newToken();
        mAccessTokens.put(access, secret);
        reply(ex, 200, "oauth_token=" + access + "&oauth_token_secret=" + secret
                + "&user_id=" + USER_ID + "&screen_name=" + SCREEN_NAME);
    }

    private synchronized void updateStatus(HttpExchange ex) throws IOException {
        final String status = form(body(ex)).get("status");
        if (!mAccessTokens.containsKey(oauthToken(ex))) {
            reply(ex, 401, "unknown access token");
            return;
        }
        if (status == null || status.isEmpty()) {
            reply(ex, 403, "missing status");
            return;
        }
        // Any non-empty status is stored, even one identical to an earlier post or of any length.
        // Twitter refuses a status that duplicates a recent one, as well as over-long text.
        mStatuses.add(status);
        final SimpleDateFormat date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The id is just the number of statuses stored so far, and the JSON holds only id,
        // created_at, text and a two-field user. Twitter returns large unique ids and a much
        // fuller status object.
        reply(ex, 200, "{\"id\":" + mStatuses.size() + ",\"created_at\":\"" + date.format(new Date())
                + "\",\"text\":\"" + jsonEscape(status) + "\",\"user\":{\"id\":" + USER_ID
                + ",\"screen_name\":\"" + SCREEN_NAME + "\"}}");
    }

    private String newToken() {
        return Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
    }

    // The oauth_token of the request's "Authorization: OAuth k="v",..." header.
    private static String oauthToken(HttpExchange ex) {
        final String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OAuth ")) return null;
        return form(auth.substring(6).replace("\"", "").replace(',', '&')).get("oauth_token");
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) {
        final Map<String, String> params = new HashMap<>();
        if (encoded == null) return params;
        for (String pair : encoded.split("&")) {
            final String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String jsonEscape(String s) {
        final StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code != 200 ? "text/plain"
                : body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
