/*
 * Runs on the IntentService worker thread, where blocking on the call and a synchronous commit are
 * allowed. An "if_needed" intent returns early when the stored token equals the current one;
 * otherwise token and client id are posted through Api_. The token is stored only when the reply
 * is an HTTP success with success true, so any failure leaves the next "if_needed" start to send
 * again.
 */
package com.elvotia.apper_street.services.android;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.elvotia.apper_street.services.api.Api_;
import com.elvotia.apper_street.services.api.ApperApiResponse;
import com.elvotia.apper_street.utilities.ApperApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EService;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Sends this device's push token, with the app's client id, to the web service.
 * With type "if_needed" a token that the web service already took is not sent again.
 */
@EService
public class RegistrationPushNotificationsIntentService extends IntentService {

    private static final String TAG = "PushRegistration";
    /**
     * Preference key under which the last token the web service accepted is kept.
     */
    private static final String PREF_SENT_TOKEN = "prefSentPushToken";

    @App
    protected ApperApp app;

    public RegistrationPushNotificationsIntentService() {
        super("RegistrationPushNotificationsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        // An intent with another type or none always sends, even a token already stored.
        if ("if_needed".equals(intent.getStringExtra("type")) && token.equals(shared.getString(PREF_SENT_TOKEN, null))) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("gcm_token", token);
        data.put("client_id", app.getClientId());
        try {
            // toBlocking().first() waits for the single reply; a connection failure surfaces here
            // as a RuntimeException and lands in the catch below.
            Response<ApperApiResponse> response = Api_.getInstance_(this).getEndpoints().sendTokenGcmToServer(data).toBlocking().first();
            if (response.isSuccessful() && response.body().success) {
                shared.edit().putString(PREF_SENT_TOKEN, token).commit();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Push token not sent, tried again at the next start", e);
        }
    }
}
