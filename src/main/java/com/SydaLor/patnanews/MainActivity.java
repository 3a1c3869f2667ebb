/*
 * Hosts the app's screens. onCreate fills the drawer ListView from the NavItem list that yt.Config
 * returns. Each drawer tap, and the pick at startup, goes through onNavigationDrawerItemSelected,
 * which builds the entry's fragment by reflection, passes its data string in a Bundle and swaps
 * the fragment into R.id.container. The adapter and the click listener use the same items list, so
 * a row position is always an index into it.
 */
package com.SydaLor.patnanews;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the drawer built from yt.Config beside the content, and the chosen entry's fragment in
 * the content. The action bar's home button shows and hides the drawer.
 */
public class MainActivity extends FragmentActivity implements NavDrawerCallback {
    /**
     * Bundle key under which each fragment reads its entry's data string, for example a feed or
     * page URL.
     */
    public static final String DATA = "transaction_data";
    public static final String DATA1 = "transaction_data1";
    public static final String URLS = "transaction_urls";

    private ListView drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        final List<NavItem> items = com.SydaLor.patnanews.yt.Config.configuration();
        drawer = findViewById(R.id.drawer);
        drawer.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Each row's text comes from NavItem.toString, which is the title, and the activated
        // layout keeps the checked row highlighted.
        drawer.setAdapter(new ArrayAdapter<NavItem>(this, android.R.layout.simple_list_item_activated_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // An icon id of 0, as section headers have, sets no icon.
                row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getDrawable(), 0, 0, 0);
                return row;
            }

            @Override
            public boolean isEnabled(int position) {
                // Disabled section rows take no taps.
                return getItem(position).getType() != NavItem.SECTION;
            }
        });
        drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNavigationDrawerItemSelected(position, items.get(position));
            }
        });

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the shown fragment and a replace here would lose it. With a section at 0, entry 1 opens.
        if (savedInstanceState == null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() != NavItem.SECTION) {
                    onNavigationDrawerItemSelected(i, items.get(i));
                    break;
                }
            }
        }
        // The default is true, matching SettingsFragment, so registration runs until the user
        // turns it off. The setting is read only here.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SettingsFragment.NOTIFICATIONS, true)) {
            startService(new Intent(this, RegistrationService.class));
        }
    }

    /**
     * Opens the entry's fragment with its data string under DATA. Section rows open nothing.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, NavItem navItem) {
        if (navItem.getType() == NavItem.SECTION) {
            return;
        }
        Fragment fragment;
        try {
            // The fragment class needs a public no-argument constructor. Any failure here,
            // including a null class, becomes an unchecked crash at selection.
            fragment = navItem.getFragment().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Bundle arguments = new Bundle();
        arguments.putString(DATA, navItem.getData());
        fragment.setArguments(arguments);
        // No back stack entry is added, so Back leaves the activity instead of returning to the
        // previous entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        drawer.setItemChecked(position, true);
        setTitle(navItem.getText());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawer.setVisibility(drawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
