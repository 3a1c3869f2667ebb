/*
 * Robolectric tests that start the local stub servers, open MainActivity and drive it through its
 * navigation drawer. They check the feed list and favorites, the notice for a feed that cannot be
 * fetched, the web entry's loaded url and the notifications setting. Each test gets a fresh
 * activity from start. It reads whatever the drawer last put on screen through the shared view
 * helper and casts it to the widget that entry is expected to show.
 */
package com.SydaLor.patnanews;

import static com.SydaLor.patnanews.MainActivityTest.view;
import static com.SydaLor.patnanews.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.SydaLor.patnanews.rss.ui.RssFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private MainActivity activity;
    private ListView drawer;

    @Before
    public void start() throws Exception {
        stubs.Servers.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        drawer = activity.findViewById(R.id.drawer);
    }

    /**
     * Waits through until for an adapter, so callers read counts and titles only after the list
     * has content.
     */
    private ListView list() throws InterruptedException {
        ListView list = (ListView) view(activity);
        until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void feedListsTitlesAndLongPressSavesToFavorites() throws Exception {
        ListView feed = list();
        assertEquals(4, feed.getAdapter().getCount());
        assertEquals("Lucknow metro adds four new stations", feed.getAdapter().getItem(0));
        // Long-pressing position 1 saves that entry, so the favorites check below expects the
        // second feed title as the only favorite.
        feed.getOnItemLongClickListener().onItemLongClick(feed, null, 1, 1);

        shadowOf(drawer).performItemClick(5);
        ListView favorites = list();
        assertEquals(1, favorites.getAdapter().getCount());
        assertEquals("Monsoon rains lift water levels in Ganga", favorites.getAdapter().getItem(0));
        // A long press inside favorites removes the entry, so the count drops from 1 to 0.
        favorites.getOnItemLongClickListener().onItemLongClick(favorites, null, 0, 0);
        assertEquals(0, favorites.getAdapter().getCount());
    }

    @Test
    public void feedThatCannotBeHadShowsNotice() throws Exception {
        // The url names a source the feed stub does not keep, so the stub answers 404 and the
        // activity is expected to show the no_connection dialog.
        activity.onNavigationDrawerItemSelected(0, new NavItem("Unknown", 0, NavItem.ITEM, RssFragment.class,
                "http://newsfeed.example/rss/makefulltextfeed.php?url=unknown.example%2Frss.xml&max=5"));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.no_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void webEntryLoadsItsUrl() {
        shadowOf(drawer).performItemClick(3);
        WebView web = (WebView) view(activity);
        assertEquals(((NavItem) drawer.getAdapter().getItem(3)).getData(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void startWithNotificationsOffStartsNoRegistration() {
        shadowOf(drawer).performItemClick(6);
        CheckBox notifications = (CheckBox) view(activity);
        // A single click leaves the box unchecked, so the setting was on before it.
        notifications.performClick();
        assertFalse(notifications.isChecked());
        // Clears the services recorded by earlier starts, so the check below sees only what the
        // second activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
