/*
 * Stand-in for Google Play services' InstanceID, which is not served here. It makes one token for
 * the installation, keeps it in the app's preferences and hands it out for each sender and scope
 * asked for, recording them.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        // Every sender and scope gets this one token; Play services issues a distinct token for
        // each pair.
        String token = store.getString("token", UUID.randomUUID().toString());
        store.edit().putString("token", token).putString("token|" + authorizedEntity + "|" + scope, token).commit();
        return token;
    }
}
