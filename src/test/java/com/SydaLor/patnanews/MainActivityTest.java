package com.SydaLor.patnanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.SydaLor.patnanews.rss.ui.RssFragment;
import com.SydaLor.patnanews.web.WebviewFragment;
import com.SydaLor.patnanews.yt.Config;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Fragment shown(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsDrawerOpensFirstEntryAndStartsRegistration() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView drawer = activity.findViewById(R.id.drawer);
        List<NavItem> config = Config.configuration();
        assertEquals(config.size(), drawer.getAdapter().getCount());
        for (int i = 0; i < config.size(); i++) {
            assertEquals(config.get(i).getText(), ((NavItem) drawer.getAdapter().getItem(i)).getText());
        }
        Fragment first = shown(activity);
        assertSame(RssFragment.class, first.getClass());
        assertEquals(config.get(1).getData(), first.getArguments().getString(MainActivity.DATA));

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void drawerTapOpensEntryAndSectionOpensNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView drawer = activity.findViewById(R.id.drawer);
        List<NavItem> config = Config.configuration();
        shadowOf(drawer).performItemClick(3);
        Fragment web = shown(activity);
        assertSame(WebviewFragment.class, web.getClass());
        assertEquals(config.get(3).getData(), web.getArguments().getString(MainActivity.DATA));

        shadowOf(drawer).performItemClick(4);
        assertSame(web, shown(activity));
        assertNull(config.get(4).getFragment());
    }
}
