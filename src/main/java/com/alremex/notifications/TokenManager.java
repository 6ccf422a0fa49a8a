/*
 * Obtains and refreshes OAuth bearer tokens for notification network requests. The constructor
 * loads an AppConfig from JSON stored under "config_json" in the PREF_GROUP preferences. Tokens
 * are cached under two preference keys. getAuthHeader uses that cached pair, or, if either is
 * missing or blank, first exchanges the config's refresh token at endpoint + "/oAuth2/token" and
 * caches the reply. refreshToken sends the cached refresh token instead, and clears the cache when
 * the server rejects it. Every network call runs synchronously through execute, so these methods
 * block the calling thread.
 */
package com.alremex.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alremex.notifications.pojo.AppConfig;
import com.alremex.notifications.pojo.TokenRequest;
import com.alremex.notifications.pojo.TokenResponse;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class TokenManager {

    private static final String TAG = "TokenManager";
    private static String NOTIFICATION_ACCESS_TOKEN = "notification_access_token";
    private static String NOTIFICATION_REFRESH_TOKEN = "notification_refresh_token";

    private final SharedPreferences prefs;

    private final OkHttpClient client;
    private final Gson gson;
    final AppConfig config;

    TokenManager(Context context) {
        prefs = context.getSharedPreferences(Constants.PREF_GROUP, Context.MODE_PRIVATE);
        client = new OkHttpClient();
        gson = new GsonBuilder().create();
        // With the "{}" default, a missing config still yields an AppConfig object whose fields
        // are null, so the token methods throw NoTokenException instead of failing on a null
        // config.
        config = gson.fromJson(prefs.getString("config_json", "{}"), AppConfig.class);
    }


    /**
     * A key that is present but holds null or only whitespace counts as unavailable, so it
     * triggers a fresh exchange in getToken.
     */
    private boolean isAvailable(String key) {
        if (!prefs.contains(key)) {
            return false;
        }
        String value = prefs.getString(key, null);
        return !(value == null || value.trim().isEmpty());
    }

    Token getPhoneToken() throws NoTokenException {
        // The config holds the token values themselves, not preference keys
        if (!TextUtils.isEmpty(config.accessToken) && !TextUtils.isEmpty(config.refreshToken)) {
            return new Token(config.accessToken, config.refreshToken);
        } else {
            throw new NoTokenException();
        }
    }

    /**
     * Returns the cached pair when both keys are usable. Otherwise it fetches new tokens and reads
     * the preferences again. This works because apply() updates the in-memory preferences at once.
     * If the reply lacked a field, the returned Token can hold null.
     */
    private Token getToken() throws NoTokenException {
        if (isAvailable(NOTIFICATION_ACCESS_TOKEN) && isAvailable(NOTIFICATION_REFRESH_TOKEN)) {
            return new Token(prefs.getString(NOTIFICATION_ACCESS_TOKEN, null), prefs.getString(NOTIFICATION_REFRESH_TOKEN, null));
        } else {
            getNewSetOfTokens();
            return new Token(prefs.getString(NOTIFICATION_ACCESS_TOKEN, null), prefs.getString(NOTIFICATION_REFRESH_TOKEN, null));
        }
    }

    /**
     * The first exchange is built from the config's own refresh token via getTokenRequest, not
     * from the cache. Both config tokens must be non-empty before any request is made.
     */
    private void getNewSetOfTokens() throws NoTokenException {
        if (TextUtils.isEmpty(config.accessToken) || TextUtils.isEmpty(config.refreshToken)) {
            throw new NoTokenException();
        }
        TokenRequest tokenRequest = TokenRequest.getTokenRequest(config.refreshToken, config.userId, config.oAuthClientID, config.oAuthClientSecret);

        String requestBodyData = gson.toJson(tokenRequest);

        Request refreshRequest = new Request.Builder()
                .url(config.endpoint + "/oAuth2/token")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyData))
                .build();

        try {
            Response tokenResponse = FirebasePerfOkHttpClient.execute(client.newCall(refreshRequest));
            // Only an exact 200 is accepted here, while refreshToken accepts any 2xx through
            // isSuccessful().
            if (tokenResponse.code() == 200 && tokenResponse.body() != null) {
                String tokenBody = tokenResponse.body().string();
                TokenResponse tokenInfo = gson.fromJson(tokenBody, TokenResponse.class);
                saveNewToken(tokenInfo);
            } else {
                tokenResponse.close();
                throw new NoTokenException();
            }
        } catch (IOException e) {
            // Failures in the network call or in reading the body surface to callers only as
            // NoTokenException; the cause is logged without its details.
            Log.e(TAG, "Can't get new set of tokens");
            throw new NoTokenException();
        }
    }

    /**
     * Both keys go in one editor, so they are applied together.
     */
    private void saveNewToken(TokenResponse tokenInfo) {
        prefs.edit()
                .putString(NOTIFICATION_ACCESS_TOKEN, tokenInfo.accessToken)
                .putString(NOTIFICATION_REFRESH_TOKEN, tokenInfo.refreshToken)
                .apply();
    }

    /**
     * Uses the cached refresh token rather than the config's, so it needs a prior successful
     * exchange.
     */
    void refreshToken() throws NoTokenException {
        if (!isAvailable(NOTIFICATION_REFRESH_TOKEN)) {
            throw new NoTokenException();
        }
        String refreshToken = prefs.getString(NOTIFICATION_REFRESH_TOKEN, null);
        TokenRequest tokenRequest = TokenRequest.getRefreshRequest(refreshToken, config.userId, config.oAuthClientID, config.oAuthClientSecret);

        String requestBodyData = gson.toJson(tokenRequest);

        Request refreshRequest = new Request.Builder()
                .url(config.endpoint + "/oAuth2/token")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyData))
                .build();

        try {
            Response tokenResponse = FirebasePerfOkHttpClient.execute(client.newCall(refreshRequest));
            if (tokenResponse.isSuccessful() && tokenResponse.body() != null) {
                String tokenBody = tokenResponse.body().string();
                TokenResponse tokenInfo = gson.fromJson(tokenBody, TokenResponse.class);
                saveNewToken(tokenInfo);
            } else {
                // Clearing both keys makes the next getToken fall back to a fresh exchange from
                // the config tokens.
                invalidateNotificationToken();
                tokenResponse.close();
                throw new NoTokenException();
            }
        } catch (IOException e) {
            Log.e(TAG, "Can't get new set of tokens");
            throw new NoTokenException();
        }
    }

    private void invalidateNotificationToken() {
        prefs.edit()
                .remove(NOTIFICATION_REFRESH_TOKEN)
                .remove(NOTIFICATION_ACCESS_TOKEN)
                .apply();
    }

    /**
     * For example, an access token "abc" gives "Bearer abc". This may trigger a network exchange
     * through getToken.
     */
    String getAuthHeader() throws NoTokenException {
        return "Bearer " + getToken().accessToken;
    }

    public static class Token {
        final String accessToken;
        final String refreshToken;

        Token(String accessToken, String refreshToken) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }
    }
}
