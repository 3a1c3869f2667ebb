/*
 * Stand-in for Google Play services' GcmPubSub, which is not served here. It keeps each topic
 * subscription, topic to token, in the app's preferences.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;

public class GcmPubSub {
    private final SharedPreferences subscriptions;

    private GcmPubSub(Context context) {
        subscriptions = context.getSharedPreferences("com.google.android.gms.gcm.pubsub", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null) {
            throw new IOException("INVALID_TOKEN");
        }
        // Any topic is kept here; Play services rejects one not of the form /topics/name.
        subscriptions.edit().putString(topic, registrationToken).commit();
    }
}
