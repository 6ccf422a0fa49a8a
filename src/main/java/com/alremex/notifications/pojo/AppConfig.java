/*
 * Plain holder for the app's config_json settings: both app tokens, user ID, OAuth client
 * credentials and server endpoint.
 */
package com.alremex.notifications.pojo;

/**
 * The app's settings as stored in the config_json preference.
 */
public class AppConfig {
    public String accessToken;
    public String refreshToken;
    public Integer userId;
    public String oAuthClientID;
    public String oAuthClientSecret;
    public String endpoint;
}
