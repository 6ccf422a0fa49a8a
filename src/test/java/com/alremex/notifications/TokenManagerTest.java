/*
 * Checks TokenManager against a live local token endpoint. config_json and the notification pair
 * share the same Robolectric SharedPreferences group. Each test starts from a config whose client,
 * secret and app refresh token the endpoint accepts, then changes the config, the stored pair or
 * the server to set up its case. Where a test builds a new TokenManager per call, it is showing
 * that the state comes from preferences and not from the instance.
 */
package com.alremex.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alremex.backend.TokenEndpoint;

import java.lang.reflect.Field;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {
    /**
     * Preference keys under which the tests expect the notification pair to be stored.
     */
    private static final String ACCESS = "notification_access_token";
    private static final String REFRESH = "notification_refresh_token";

    private TokenEndpoint endpoint;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        endpoint = new TokenEndpoint("client", "secret", "app-refresh");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF_GROUP, Context.MODE_PRIVATE);
        // The URL carries the endpoint's random port, so the config can only be written after the
        // server has started.
        writeConfig("secret", endpoint.getBaseUrl());
    }

    @After
    public void tearDown() {
        endpoint.stop();
    }

    private void writeConfig(String clientSecret, String url) {
        prefs.edit().putString("config_json", "{\"accessToken\":\"app-access\",\"refreshToken\":\"app-refresh\",\"userId\":7,"
                + "\"oAuthClientID\":\"client\",\"oAuthClientSecret\":\"" + clientSecret + "\",\"endpoint\":\"" + url + "\"}").commit();
    }

    private TokenManager manager() {
        return new TokenManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads TokenManager's private OkHttp client by reflection. Equal total and idle counts mean
     * no connection is still held by an unclosed response body.
     */
    private static void assertNoOpenResponse(TokenManager manager) throws Exception {
        Field client = TokenManager.class.getDeclaredField("client");
        client.setAccessible(true);
        ConnectionPool pool = ((OkHttpClient) client.get(manager)).connectionPool();
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }

    @Test
    public void phoneTokenIsTheConfigPair() throws Exception {
        TokenManager.Token token = manager().getPhoneToken();
        assertEquals("app-access", token.accessToken);
        assertEquals("app-refresh", token.refreshToken);
    }

    @Test
    public void phoneTokenNeedsBothConfigTokens() {
        prefs.edit().remove("config_json").commit();
        assertThrows(NoTokenException.class, () -> manager().getPhoneToken());
        // A config with an access token but no refresh token must fail as well.
        prefs.edit().putString("config_json", "{\"accessToken\":\"app-access\"}").commit();
        assertThrows(NoTokenException.class, () -> manager().getPhoneToken());
    }

    @Test
    public void authHeaderExchangesOnceThenReusesThePair() throws Exception {
        String header = manager().getAuthHeader();
        assertEquals("Bearer " + prefs.getString(ACCESS, null), header);
        assertNotEquals("Bearer app-access", header);
        assertTrue(prefs.contains(REFRESH));
        // A second instance returns the same header. A new exchange would have returned a
        // different random token, so the pair came from preferences.
        assertEquals(header, manager().getAuthHeader());
    }

    @Test
    public void refreshStoresANewPair() throws Exception {
        TokenManager manager = manager();
        String header = manager.getAuthHeader();
        String refresh = prefs.getString(REFRESH, null);
        manager.refreshToken();
        assertNotEquals(header, manager.getAuthHeader());
        assertNotEquals(refresh, prefs.getString(REFRESH, null));
    }

    @Test
    public void failedExchangeStoresNothing() throws Exception {
        // First failure case: the wrong client secret, which the endpoint answers with 401.
        writeConfig("wrong", endpoint.getBaseUrl());
        TokenManager refused = manager();
        assertThrows(NoTokenException.class, refused::getAuthHeader);
        assertNoOpenResponse(refused);
        // Second failure case: the server is stopped, so the call cannot connect.
        endpoint.stop();
        writeConfig("secret", endpoint.getBaseUrl());
        assertThrows(NoTokenException.class, () -> manager().getAuthHeader());
        // Third failure case: a config holding only the refresh token.
        prefs.edit().putString("config_json", "{\"refreshToken\":\"app-refresh\"}").commit();
        assertThrows(NoTokenException.class, () -> manager().getAuthHeader());
        assertFalse(prefs.contains(ACCESS) || prefs.contains(REFRESH));
    }

    @Test
    public void refusedRefreshClearsThePairAndTheNextHeaderExchangesAgain() throws Exception {
        prefs.edit().putString(ACCESS, "old-access").putString(REFRESH, "old-refresh").commit();
        TokenManager manager = manager();
        // This endpoint never issued old-refresh, so it answers the refresh with 401.
        assertThrows(NoTokenException.class, manager::refreshToken);
        assertNoOpenResponse(manager);
        assertFalse(prefs.contains(ACCESS) || prefs.contains(REFRESH));
        // With the pair cleared, a further refresh is also expected to fail.
        assertThrows(NoTokenException.class, manager::refreshToken);
        String header = manager.getAuthHeader();
        assertNotEquals("Bearer old-access", header);
        assertEquals("Bearer " + prefs.getString(ACCESS, null), header);
    }

    @Test
    public void unreachableRefreshKeepsThePair() throws Exception {
        TokenManager manager = manager();
        String header = manager.getAuthHeader();
        endpoint.stop();
        // A connection failure, unlike a 401, must leave the stored pair in place, so the next
        // header matches the old one.
        assertThrows(NoTokenException.class, manager::refreshToken);
        assertEquals(header, manager.getAuthHeader());
    }

    @Test
    public void whitespaceStoredTokenLeadsToANewExchange() throws Exception {
        // The stub would refuse old-refresh, so a valid header here can only come from exchanging
        // the app refresh token.
        prefs.edit().putString(ACCESS, "  ").putString(REFRESH, "old-refresh").commit();
        String header = manager().getAuthHeader();
        assertEquals("Bearer " + prefs.getString(ACCESS, null), header);
        assertFalse(prefs.getString(ACCESS, null).trim().isEmpty());
    }
}
