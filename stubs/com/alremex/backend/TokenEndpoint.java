// Stand-in for the back end's OAuth2 token endpoint, which can't be had here: a small HTTP server on
// 127.0.0.1 that answers POST /oAuth2/token with new random token pairs.
package com.alremex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class TokenEndpoint {
    private final String clientId;
    private final String clientSecret;
    private final String appRefreshToken;
    private final Set<String> issuedRefreshTokens = Collections.synchronizedSet(new HashSet<>());
    private final HttpServer server;

    /**
     * Starts on a free port, accepting this client and exchanging the app's refresh token.
     */
    public TokenEndpoint(String clientId, String clientSecret, String appRefreshToken) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.appRefreshToken = appRefreshToken;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oAuth2/token", this::token);
        server.start();
    }

    /**
     * The value for config_json's endpoint.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String refreshToken = text(request, "refresh_token");
        int status = 401;
        JsonObject answer = new JsonObject();
        if (clientId.equals(text(request, "client_id")) && clientSecret.equals(text(request, "client_secret"))
                && (appRefreshToken.equals(refreshToken) && "notification".equals(text(request, "scope"))
                || issuedRefreshTokens.remove(refreshToken))) {
            String newRefreshToken = UUID.randomUUID().toString();
            issuedRefreshTokens.add(newRefreshToken);
            answer.addProperty("access_token", UUID.randomUUID().toString());
            answer.addProperty("refresh_token", newRefreshToken);
            status = 200;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
