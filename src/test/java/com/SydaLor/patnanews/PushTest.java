/*
 * Robolectric tests of push handling. The first starts registration through MainActivity, runs
 * RegistrationService by hand, checks the token it leaves in preference files, and checks that the
 * app's settings file is unchanged. The second delivers a message intent straight to
 * NotificationsListenerService and checks the notification it posts.
 */
package com.SydaLor.patnanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import io.michaelrocks.paranoid.Deobfuscator;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void registrationAsksTokenForSenderAndSubscribesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(MainActivity.class);
        Intent started = shadowOf(app).getNextStartedService();
        // Copied before registration runs, for the comparison at the end.
        Map<String, ?> settings = new HashMap<>(app.getSharedPreferences(Deobfuscator.getString(42), 0).getAll());

        // Runs the recorded intent synchronously on this thread.
        Robolectric.buildIntentService(RegistrationService.class, started).create().handleIntent();

        Map<String, ?> ids = app.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE).getAll();
        String token = (String) ids.get("token");
        assertNotNull(token);
        // The same token must also be stored under a key that joins token, the sender id from
        // resources and a second fetched string, with | between them.
        assertEquals(token, ids.get("token|" + app.getString(R.string.gcm_defaultSenderId) + "|" + Deobfuscator.getString(43)));
        assertEquals(token, app.getSharedPreferences("com.google.android.gms.gcm.pubsub", Context.MODE_PRIVATE)
                .getString(Deobfuscator.getString(46), null));
        // Registration must leave the settings file as it was.
        assertEquals(settings, app.getSharedPreferences(Deobfuscator.getString(42), 0).getAll());
    }

    @Test
    public void messageShowsNotificationWithTitleAndBody() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "000000000000").putExtra("title", "Flood alert").putExtra("body", "Ganga rises in Patna");
        // Flags 0 and start id 1, as for a first start.
        Robolectric.buildService(NotificationsListenerService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each test starts a fresh app, so the first notification is this message's.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Flood alert", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ganga rises in Patna", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
