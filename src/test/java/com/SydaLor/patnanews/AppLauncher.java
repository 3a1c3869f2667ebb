/*
 * One JUnit test that drives the real activity and fragments and prints what they show to standard
 * output. Its only assertions are the wait timeouts inside MainActivityTest.until. It reuses
 * MainActivityTest's view helper to reach each fragment's view and its until helper to wait for
 * background loads. The steps run in a fixed order on one activity: servers, startup and
 * registration, each drawer entry, the grid with its pager, and then a push message.
 */
package com.SydaLor.patnanews;

import static com.SydaLor.patnanews.MainActivityTest.until;
import static com.SydaLor.patnanews.MainActivityTest.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.SydaLor.patnanews.google.TumblrItem;
import com.SydaLor.patnanews.google.ui.Google;
import com.SydaLor.patnanews.google.ui.GoogleFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric (README: mvn -q test -Dtest=AppLauncher): the stand-in servers,
 * MainActivity and the service that it starts, then prints the drawer and, entry by entry, what
 * each screen shows; then the image search grid and its pager, which no drawer entry opens, and a
 * push message. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started before the activity, because its first entry begins fetching at once.
        stubs.Servers.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Robolectric only records started services, so the recorded intent is built into the
        // service and run by hand. The intent is absent when notifications are off.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildIntentService(RegistrationService.class, service).create().handleIntent();
            System.out.println("Started and ran " + service.getComponent().getShortClassName());
        }
        ListView drawer = activity.findViewById(R.id.drawer);
        System.out.println("Drawer:");
        for (int i = 0; i < drawer.getCount(); i++) {
            NavItem item = (NavItem) drawer.getItemAtPosition(i);
            System.out.println(item.getType() == NavItem.SECTION ? "  " + item.getText().toUpperCase() : "    " + item.getText());
        }
        // Clicks every entry in drawer order, skipping sections because they open nothing.
        for (int i = 0; i < drawer.getCount(); i++) {
            NavItem item = (NavItem) drawer.getItemAtPosition(i);
            if (item.getType() == NavItem.SECTION) {
                continue;
            }
            shadowOf(drawer).performItemClick(i);
            System.out.println("\n== " + item.getText());
            // view runs the pending replace first, so this is the new entry's view.
            View screen = view(activity);
            if (screen instanceof ListView) {
                ListView list = (ListView) screen;
                // A list is done when it has an adapter, or when a failed feed has shown its
                // dialog. A list filled at once passes at the first check.
                until(() -> list.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
                // No adapter means the load failed, so nothing is printed here.
                for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
                    System.out.println("  " + list.getAdapter().getItem(row));
                }
                if (list.getAdapter() != null && list.getAdapter().isEmpty()) {
                    System.out.println("  (empty)");
                }
            } else if (screen instanceof WebView) {
                System.out.println("  web page " + shadowOf((WebView) screen).getLastLoadedUrl());
            } else if (screen instanceof CheckBox) {
                CheckBox box = (CheckBox) screen;
                System.out.println("  [" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                System.out.println("  notice: " + shadowOf(dialog).getMessage());
                dialog.dismiss();
                // Cleared so the next entry does not report this dialog again.
                ShadowAlertDialog.reset();
            }
        }

        System.out.println("\n== Image search (no drawer entry: hosted as its caller hosts it, with search terms)");
        GoogleFragment grid = new GoogleFragment();
        Bundle arguments = new Bundle();
        // The grid reads its search terms from the URLS argument.
        arguments.putStringArrayList(MainActivity.URLS, new ArrayList<>(Arrays.asList(
                "christmas decorations ideas for office", "christmas decorations ideas for shop")));
        grid.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, grid).commit();
        GridView images = view(activity).findViewById(R.id.gridview);
        until(() -> images.getAdapter() != null);
        for (int i = 0; i < images.getCount(); i++) {
            System.out.println("  " + ((TumblrItem) images.getItemAtPosition(i)).getUrl());
        }
        // Position 2 is the third image. The click goes to the grid's listener, which starts the
        // pager.
        images.performItemClick(null, 2, 2);
        // The started intent is only recorded, so the pager activity is built from it to see where
        // it opens.
        Google pager = Robolectric.buildActivity(Google.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The ViewPager is the first child of the content frame.
        ViewPager pages = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("  tap on image 3 opens the pager at image " + (pages.getCurrentItem() + 1) + " of " + pages.getAdapter().getCount());

        System.out.println("\n== Push message (delivered as GCM delivers one)");
        // The message carries the sender id from resources, a title and a body, under the receive
        // action.
        Robolectric.buildService(NotificationsListenerService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", activity.getString(R.string.gcm_defaultSenderId))
                .putExtra("title", "Patna News").putExtra("body", "New stories are in")).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            System.out.println("  notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + ": "
                    + shown.extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
