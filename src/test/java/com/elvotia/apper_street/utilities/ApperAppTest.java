/*
 * Checks what ApperApp's onCreate leaves in place, then how the client-id and base-URL getters
 * choose between a stored setting and their defaults.
 */
package com.elvotia.apper_street.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.apperstreet.lamudita.R;
import com.elvotia.apper_street.services.android.RegistrationPushNotificationsIntentService_;
import com.elvotia.apper_street.services.api.Endpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApperAppTest {

    private final ApperApp app = (ApperApp) RuntimeEnvironment.getApplication();

    @Test
    public void startSetsUpTheApp() {
        assertSame(app, ApperApp_.getInstance());
        assertSame(app, ApperApp.getContext());
        assertNotNull(ApperApp.getAnalytics());
        // onCreate queued the push service with type if_needed, so only a token not yet accepted
        // gets sent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationPushNotificationsIntentService_.class.getName(), service.getComponent().getClassName());
        assertEquals("if_needed", service.getStringExtra("type"));
        assertEquals(app.getString(R.string.client_id), app.getClientId());
    }

    @Test
    public void storedSettingsWinAndEmptyOnesFallBack() {
        assertEquals("https://webservice.example/app/", app.getBaseUrl());
        // A non-empty stored value wins over the default for both settings.
        app.preferencesPutClientId("other-site");
        app.preferencesPutBaseUrl("http://127.0.0.1:1/app/");
        assertEquals("other-site", app.getClientId());
        assertEquals("http://127.0.0.1:1/app/", app.getBaseUrl());
        // Storing an empty string counts as unset: both getters fall back to the resource client
        // id and Endpoints.BASE_URL.
        app.preferencesPutClientId("");
        app.preferencesPutBaseUrl("");
        assertEquals(app.getString(R.string.client_id), app.getClientId());
        assertEquals(Endpoints.BASE_URL, app.getBaseUrl());
    }
}
