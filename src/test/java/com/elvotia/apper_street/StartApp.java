/*
 * The intent that onCreate started is read first. The base URL is then pointed at a local
 * WebService before the service runs, so the Api_ that the service builds targets that server; the
 * request printed at the end is what the service sent.
 */
package com.elvotia.apper_street;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvotia.apper_street.services.android.RegistrationPushNotificationsIntentService_;
import com.elvotia.apper_street.utilities.ApperApp;
import com.elvotia.apper_street.utilities.ApperApp_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;
import webservice.WebService;

/**
 * Starts the app in its host: Robolectric creates ApperApp_ from the manifest and runs onCreate as Android does.
 * Prints what onCreate set up, then runs the push service that it started against the web service stand-in.
 * Left out of the normal test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApperApp app = ApperApp_.getInstance();
        // Gives the first service start that onCreate queued, or null if none was started.
        Intent service = shadowOf(app).getNextStartedService();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Client id: " + app.getClientId());
        System.out.println("Base URL: " + app.getBaseUrl());
        System.out.println("Started: " + service.getComponent().getClassName() + " type=" + service.getStringExtra("type"));

        WebService web = new WebService();
        app.preferencesPutBaseUrl(web.start());
        System.out.println("Base URL set to the web service stand-in: " + app.getBaseUrl());
        Robolectric.buildIntentService(RegistrationPushNotificationsIntentService_.class, service).create().handleIntent();
        // Waits at most five seconds and returns null if nothing arrived by then.
        RecordedRequest request = web.server.takeRequest(5, TimeUnit.SECONDS);
        System.out.println("The stand-in got: " + request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
        // Frees the local port that the server bound.
        web.server.shutdown();
    }
}
