/*
 * Builds the JSON body sent to the token endpoint, which Gson writes under the snake_case names
 * below. Both factories fill the same four fields and differ only in scope.
 */
package com.alremex.notifications.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth2 refresh grant posted to /oAuth2/token.
 */
public class TokenRequest {
    /**
     * Every request built here keeps this default, so it is always a refresh grant.
     */
    @SerializedName("grant_type")
    public String grantType = "refresh_token";
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("client_secret")
    public String clientSecret;
    /**
     * getRefreshRequest leaves this null, and only the first exchange sets it.
     */
    public String scope;

    /**
     * Exchanges the app's refresh token for the notification-only pair.
     */
    public static TokenRequest getTokenRequest(String refreshToken, Integer userId, String clientId, String clientSecret) {
        TokenRequest request = getRefreshRequest(refreshToken, userId, clientId, clientSecret);
        // The notification scope is all that marks the first exchange apart from a renewal of the
        // pair.
        request.scope = "notification";
        return request;
    }

    /**
     * Renews the notification pair with its own refresh token.
     */
    public static TokenRequest getRefreshRequest(String refreshToken, Integer userId, String clientId, String clientSecret) {
        TokenRequest request = new TokenRequest();
        request.refreshToken = refreshToken;
        request.userId = userId;
        request.clientId = clientId;
        request.clientSecret = clientSecret;
        return request;
    }
}
