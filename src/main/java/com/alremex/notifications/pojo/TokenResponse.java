/*
 * Holds the access and refresh tokens read from the token endpoint's JSON answer.
 */
package com.alremex.notifications.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The token pair answered by /oAuth2/token.
 */
public class TokenResponse {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
}
