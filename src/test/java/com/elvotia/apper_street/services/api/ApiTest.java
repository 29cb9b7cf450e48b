/*
 * Checks Api_ against a local WebService that echoes each request's method, path, site-key header
 * and sent fields as JSON. Each test gets its own server on a free port and an Api_ rebuilt on it,
 * because the generated singleton keeps the URL it was built with. The server is shut after each
 * test.
 */
package com.elvotia.apper_street.services.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.apperstreet.lamudita.R;
import com.elvotia.apper_street.services.CurrentCustomer_;
import com.elvotia.apper_street.services.GlobalCache;
import com.elvotia.apper_street.utilities.ApperApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;
import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private final ApperApp app = (ApperApp) RuntimeEnvironment.getApplication();
    private final WebService web = new WebService();
    private Api api;

    /** Api_ anew on the given base URL: its singleton outlives each test's app. */
    public static Api freshApi(ApperApp app, String baseUrl) throws Exception {
        app.preferencesPutBaseUrl(baseUrl);
        Field instance = Api_.class.getDeclaredField("instance_");
        instance.setAccessible(true);
        instance.set(null, null);
        return Api_.getInstance_(app);
    }

    private static RequestBody text(String value) {
        // Wraps a string as a text/plain part; the WebService reads each multipart part's value
        // into the echoed data object.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Before
    public void startWebService() throws Exception {
        api = freshApi(app, web.start());
    }

    @After
    public void stopWebService() throws Exception {
        web.server.shutdown();
    }

    @Test
    public void apiIsWiredToTheApp() {
        // Rebuilt once in the before step, then reused: a second getInstance_ gives the same
        // object.
        assertSame(api, Api_.getInstance_(app));
        assertSame(app, api.app);
        assertSame(app.getShoppingCart(), api.shoppingCart);
        assertSame(CurrentCustomer_.getInstance_(app), api.currentCustomer);
        assertNotNull(api.cache);
        assertNotNull(api.appearance);
        assertNotNull(api.payPal);
        assertEquals(app.getResources().getInteger(R.integer.text_generic_error), api.text_generic_error);
    }

    @Test
    public void callsReachTheWebServiceAndTheirRepliesParse() throws Exception {
        Endpoints endpoints = api.getEndpoints();
        JsonObject login = endpoints.newLogin(text("ana@example.com"), text("secret"), text("es")).execute().body();
        assertEquals("/app/auth/login", login.get("path").getAsString());
        // No header map was passed here, yet the server saw CLIENT_ID as site-key, so the endpoint
        // supplies that header itself.
        assertEquals(Endpoints.CLIENT_ID, login.get("site-key").getAsString());
        assertEquals("ana@example.com", login.getAsJsonObject("data").get("email").getAsString());

        Map<String, String> headers = Collections.singletonMap("site-key", "other-site");
        JsonArray favorites = endpoints.getFavorite(headers).execute().body();
        // The WebService answers account/wishlist with a one-element list holding the echo, hence
        // get(0).
        assertEquals("/app/account/wishlist", favorites.get(0).getAsJsonObject().get("path").getAsString());
        assertEquals("other-site", favorites.get(0).getAsJsonObject().get("site-key").getAsString());

        // NEW_EDIT_ADDRESS + 7 resolves against the /app/ base URL to
        // /app/account/update-address/7, as the next assertion checks.
        JsonObject address = endpoints.editAddress(Endpoints.NEW_EDIT_ADDRESS + 7, headers,
                text("Madrid"), text("Home"), text("Gran Via"), text("1"), text("28013")).execute().body();
        assertEquals("/app/account/update-address/7", address.get("path").getAsString());
        assertEquals("28013", address.getAsJsonObject("data").get("postal_code_id").getAsString());
    }

    @Test
    public void observableCallsReachTheWebServiceAndTheirRepliesParse() throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("action", "load");
        // The JSON body echoes back under data; GlobalCache.Data has no fields, so Gson only
        // yields a non-null empty instance.
        Response<ApperApiResponse<GlobalCache.Data>> data = api.getEndpoints().getData(body).toBlocking().first();
        assertTrue(data.body().success);
        assertNotNull(data.body().data);
        assertEquals("/app/load/LoadController.php", web.server.takeRequest().getPath());

        api.getEndpoints().login("t", "es", "login", "ana@example.com", "secret", false, "d").toBlocking().first();
        api.getEndpoints().changePassword("t", "es", "change", "ana@example.com", "old", "secret").toBlocking().first();
        // Takes the login and changePassword requests in the order sent, checking that the
        // password travels in the body, not the URL, as its last form field.
        for (int i = 0; i < 2; i++) {
            RecordedRequest sent = web.server.takeRequest();
            assertFalse(sent.getPath().contains("secret"));
            assertTrue(sent.getBody().readUtf8().endsWith("password=secret"));
        }

        List<String> clients = api.getEndpoints().getAllClientsIds("u1").toBlocking().first().body();
        // For TokenController the server answers [method, path], so index 1 is the path with its
        // utoken query.
        assertEquals("/app/load/TokenController.php?utoken=u1", clients.get(1));
    }
}
