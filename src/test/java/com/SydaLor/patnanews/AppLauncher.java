package com.SydaLor.patnanews;

import static com.SydaLor.patnanews.MainActivityTest.until;
import static com.SydaLor.patnanews.MainActivityTest.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric (README: mvn -q test -Dtest=AppLauncher): the stand-in servers,
 * MainActivity and the service that it starts, then prints the drawer and, entry by entry, what
 * each screen shows. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        stubs.Servers.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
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
        for (int i = 0; i < drawer.getCount(); i++) {
            NavItem item = (NavItem) drawer.getItemAtPosition(i);
            if (item.getType() == NavItem.SECTION) {
                continue;
            }
            shadowOf(drawer).performItemClick(i);
            System.out.println("\n== " + item.getText());
            View screen = view(activity);
            if (screen instanceof ListView) {
                ListView list = (ListView) screen;
                until(() -> list.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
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
                ShadowAlertDialog.reset();
            }
        }
    }
}
