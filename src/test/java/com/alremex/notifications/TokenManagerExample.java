/*
 * Runs the token flow once against a local token endpoint and prints each result. It writes
 * config_json, reads the phone pair, gets the notification header, then refreshes it.
 */
package com.alremex.notifications;

import android.content.Context;

import com.alremex.backend.TokenEndpoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: run with mvn -B test -Dtest=TokenManagerExample. Robolectric hosts the library, the
 * stand-in TokenEndpoint serves /oAuth2/token on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerExample {
    @Test
    public void run() throws Exception {
        // The client ID, secret and app refresh token match the values written into config_json
        // below, so the exchange is accepted.
        TokenEndpoint endpoint = new TokenEndpoint("client", "secret", "app-refresh");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(Constants.PREF_GROUP, Context.MODE_PRIVATE).edit()
                .putString("config_json", "{\"accessToken\":\"app-access\",\"refreshToken\":\"app-refresh\",\"userId\":7,"
                        + "\"oAuthClientID\":\"client\",\"oAuthClientSecret\":\"secret\",\"endpoint\":\"" + endpoint.getBaseUrl() + "\"}")
                .commit();
        TokenManager manager = new TokenManager(context);
        // Prints the config pair app-access / app-refresh unchanged.
        TokenManager.Token phone = manager.getPhoneToken();
        System.out.println("Phone token: " + phone.accessToken + " / " + phone.refreshToken);
        System.out.println("Auth header: " + manager.getAuthHeader());
        manager.refreshToken();
        // Prints a different bearer token, because the endpoint issues a new random pair on each
        // success.
        System.out.println("After refresh: " + manager.getAuthHeader());
        endpoint.stop();
    }
}
