/*
 * Runs the push service twice per test with the intent that ApperApp's onCreate started, so its
 * type is "if_needed". The stored-token preference survives between runs within a test, and
 * FirebaseInstanceId gives the same token each time, so whether the second run sends depends only
 * on whether the first one succeeded.
 */
package com.elvotia.apper_street.services.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvotia.apper_street.services.api.ApiTest;
import com.elvotia.apper_street.utilities.ApperApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;
import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class RegistrationPushNotificationsIntentServiceTest {

    private final ApperApp app = (ApperApp) RuntimeEnvironment.getApplication();
    private final Intent started = shadowOf(app).getNextStartedService();

    private WebService startWebService() throws Exception {
        WebService web = new WebService();
        // freshApi resets Api_ so that its endpoints use this server's port rather than an earlier
        // test's.
        ApiTest.freshApi(app, web.start());
        return web;
    }

    private void runService() {
        Robolectric.buildIntentService(RegistrationPushNotificationsIntentService_.class, started).create().handleIntent();
    }

    @Test
    public void firstStartSendsTheTokenAndIfNeededSendsNothingMore() throws Exception {
        WebService web = startWebService();
        runService();
        RecordedRequest request = web.server.takeRequest();
        assertEquals("/app/notification/PushNotificationController.php", request.getPath());
        JsonObject sent = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), sent.get("gcm_token").getAsString());
        assertEquals(app.getClientId(), sent.get("client_id").getAsString());
        runService();
        // Still one request: the second run found its token stored and returned before sending.
        assertEquals(1, web.server.getRequestCount());
        web.server.shutdown();
    }

    @Test
    public void tokenThatFailedIsSentAtTheNextStart() throws Exception {
        // The server is shut before the first run, so that send fails, is caught and logged, and
        // stores nothing; the next server then gets the retry.
        startWebService().server.shutdown();
        runService();
        WebService web = startWebService();
        runService();
        assertEquals(1, web.server.getRequestCount());
        web.server.shutdown();
    }
}
