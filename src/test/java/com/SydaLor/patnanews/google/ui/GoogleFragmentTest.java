/*
 * Robolectric tests of GoogleFragment's image grid, which gets its search terms through
 * MainActivity.URLS and is answered by the image search stub. A term's results arrive eight at a
 * time as the grid is scrolled to its end, and when a term runs out, the next term's results
 * follow. Refresh goes back to the first page, a failing load shows the no_connection dialog, and
 * a tap opens the Google pager at the tapped image. Tests wait through loaded, so each scroll
 * starts only after the previous page has settled.
 */
package com.SydaLor.patnanews.google.ui;

import static com.SydaLor.patnanews.MainActivityTest.until;
import static com.SydaLor.patnanews.MainActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.SydaLor.patnanews.MainActivity;
import com.SydaLor.patnanews.R;
import com.SydaLor.patnanews.google.TumblrItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoogleFragmentTest {
    private MainActivity activity;
    private GoogleFragment fragment;
    private GridView grid;

    @Before
    public void start() throws Exception {
        stubs.Servers.start();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Replaces whatever the container shows with a new fragment that holds the given terms in
     * order, then looks up its grid from the shown view.
     */
    private void host(String... terms) {
        fragment = new GoogleFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(MainActivity.URLS, new ArrayList<>(Arrays.asList(terms)));
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        grid = view(activity).findViewById(R.id.gridview);
    }

    /**
     * Cuts the image id out of the item's url: ".../images/office01.png" gives "office01", since
     * the last four characters are ".png".
     */
    private String id(int position) {
        String url = ((TumblrItem) grid.getAdapter().getItem(position)).getUrl();
        return url.substring(url.lastIndexOf('/') + 1, url.length() - 4);
    }

    /**
     * Waits for an exact count and for isLoading to clear, so a following scroll cannot run while
     * a page is still loading.
     */
    private void loaded(int count) throws InterruptedException {
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count && !fragment.isLoading);
    }

    private void scrollToEnd(int count) throws InterruptedException {
        // The grid's scroll listener is reachable only through its private field
        // mOnScrollListener. Passing first visible 0, with visible and total both equal to the
        // count, makes the last item visible, which is expected to ask for the next page.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid, "mOnScrollListener");
        listener.onScroll(grid, 0, grid.getAdapter().getCount(), grid.getAdapter().getCount());
        loaded(count);
    }

    @Test
    public void pagesThroughOneTermThenTheNext() throws Exception {
        host("christmas decorations ideas for office", "christmas decorations ideas for shop");
        loaded(8);
        assertEquals("office01", id(0));
        assertEquals("office08", id(7));
        // Eight scrolls take the count from 8 to 72. Items 0 to 63 are the first term's 64 images,
        // and item 64 starts the second term.
        for (int count = 16; count <= 72; count += 8) {
            scrollToEnd(count);
        }
        assertEquals("office64", id(63));
        assertEquals("shop01", id(64));
    }

    @Test
    public void refreshReloadsTheFirstPageAndTheNextPageStartsAtEight() throws Exception {
        host("christmas decorations ideas for office");
        loaded(8);
        scrollToEnd(16);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        loaded(8);
        assertEquals("office01", id(0));
        scrollToEnd(16);
        // With 16 loaded before the refresh, the next page still begins at office09, so refresh
        // reset the paging offset to 8 rather than keeping 16.
        assertEquals("office09", id(8));
    }

    @Test
    public void failedLoadShowsNoticeAndRefreshTriesAgain() throws Exception {
        // This term is expected to fail to load and end in the no_connection dialog.
        host("\"christmas tree\"");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.no_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        until(() -> !fragment.isLoading);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        // Retrying after a failure is expected to show no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        until(() -> !fragment.isLoading);
    }

    @Test
    public void failedLaterPageAddsNothingAndShowsNotice() throws Exception {
        host("christmas decorations ideas for office", "\"christmas tree\"");
        loaded(8);
        for (int count = 16; count <= 64; count += 8) {
            scrollToEnd(count);
        }
        // All 64 of the first term's images are loaded, so this scroll asks for the second term.
        // That load fails, the count stays at 64 and the dialog appears.
        scrollToEnd(64);
        assertEquals(activity.getString(R.string.no_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void tapOpensPagerAtThatImage() throws Exception {
        host("christmas decorations ideas for office");
        loaded(8);
        grid.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Google.class.getName(), intent.getComponent().getClassName());
        // The intent carries all eight loaded items under this extra, not only the tapped one.
        assertEquals(8, intent.getParcelableArrayListExtra("com.nostra13.example.universalimageloader.IMAGES").size());

        Google pagerActivity = Robolectric.buildActivity(Google.class, intent).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) pagerActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getCurrentItem());
        // Waits until the page lying at the pager's scroll position is laid out and shows a bitmap
        // 60 pixels wide, the size this test expects of the served image.
        until(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0
                        && ((ImageView) page).getDrawable() instanceof BitmapDrawable) {
                    return ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap().getWidth() == 60;
                }
            }
            return false;
        });
    }
}
