/*
 * Stand-in for GCM's client library (play-services-gcm), which no registry here serves. It does not
 * reach Google: register makes up a registration id of its own.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String senderId) throws IOException {
        // This never throws; the real register throws IOException when registration fails.
        return senderId + ":" + UUID.randomUUID();
    }
}
