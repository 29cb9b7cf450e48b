// Stand-in for the push service's token (Firebase Cloud Messaging), which can't be had here:
// gives one random token for this install of the app.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null; the real getToken may return null.
     */
    public String getToken() {
        return token;
    }
}
