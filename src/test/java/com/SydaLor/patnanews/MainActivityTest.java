/*
 * Robolectric tests of MainActivity's startup and drawer, plus three static helpers that
 * AppLauncher also uses. until waits for background work, shown finds the fragment in the
 * container after running pending transactions, and view reaches the view that fragment made. The
 * tests rely on yt.Config's order, with entries at indexes 1 and 2 and a section at 4.
 */
package com.SydaLor.patnanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.SydaLor.patnanews.rss.ui.RssFragment;
import com.SydaLor.patnanews.yt.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper until done holds, while background work goes on. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Checks every 25 ms for up to 800 rounds, so about 20 seconds. Idling the main looper
        // runs posted tasks such as an AsyncTask's onPostExecute.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 800);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Fragment shown(MainActivity activity) {
        // commit only schedules the replace; without this call the lookup could still see the
        // previous fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The view that the shown fragment made, inside the frame that the support library adds. */
    public static View view(MainActivity activity) {
        return ((ViewGroup) shown(activity).getView()).getChildAt(0);
    }

    @Test
    public void startShowsDrawerOpensFirstEntryAndStartsRegistration() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView drawer = activity.findViewById(R.id.drawer);
        List<NavItem> config = Config.configuration();
        // Every row, sections included, comes from Config in the same order.
        assertEquals(config.size(), drawer.getAdapter().getCount());
        for (int i = 0; i < config.size(); i++) {
            assertEquals(config.get(i).getText(), ((NavItem) drawer.getAdapter().getItem(i)).getText());
        }
        Fragment first = shown(activity);
        assertSame(RssFragment.class, first.getClass());
        // Index 1 is the first entry, so the startup loop skipped index 0.
        assertEquals(config.get(1).getData(), first.getArguments().getString(MainActivity.DATA));

        // The service is only recorded, not run.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void drawerTapOpensEntryAndSectionOpensNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView drawer = activity.findViewById(R.id.drawer);
        List<NavItem> config = Config.configuration();
        shadowOf(drawer).performItemClick(2);
        Fragment feed = shown(activity);
        assertSame(RssFragment.class, feed.getClass());
        assertEquals(config.get(2).getData(), feed.getArguments().getString(MainActivity.DATA));

        shadowOf(drawer).performItemClick(4);
        // The same instance means the section tap replaced nothing.
        assertSame(feed, shown(activity));
    }
}
