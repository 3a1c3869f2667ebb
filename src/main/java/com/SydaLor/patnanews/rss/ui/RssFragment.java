/*
 * onCreateView makes the list view, and onActivityCreated starts a LoadFeed task. The task fetches
 * the feed off the main thread into its own lists, then, on the main thread, swaps them into
 * titles and links and sets the adapter. titles and links are parallel, so one position picks the
 * same item for both the tap and the long press. Until the load finishes there is no adapter and
 * no row to tap.
 */
package com.SydaLor.patnanews.rss.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.SydaLor.patnanews.Helper;
import com.SydaLor.patnanews.MainActivity;
import com.SydaLor.patnanews.R;
import com.SydaLor.patnanews.fav.ui.FavFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the titles of the RSS feed at its data URL. A tap opens an item's link; a long press saves
 * the item to the favourites.
 */
public class RssFragment extends Fragment {
    private ListView listView;
    /**
     * Replaced together in onPostExecute and never edited in place.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> links = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FavFragment.save(getActivity(), titles.get(position), links.get(position));
                Toast.makeText(getActivity(), R.string.saved_to_favorites, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so listView exists when the task finishes. A new task starts
        // each time the activity is created.
        new LoadFeed().execute(getArguments().getString(MainActivity.DATA));
    }

    /**
     * Downloads and parses the feed in the background; a failure leaves feedTitles null.
     */
    private class LoadFeed extends AsyncTask<String, Void, Void> {
        /**
         * Filled on the worker thread. The fragment's own lists are touched only in onPostExecute.
         */
        ArrayList<String> feedTitles = new ArrayList<>();
        ArrayList<String> feedLinks = new ArrayList<>();

        @Override
        protected Void doInBackground(String... params) {
            try (InputStream in = new URL(params[0]).openStream()) {
                NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName("item");
                for (int i = 0; i < items.getLength(); i++) {
                    Element item = (Element) items.item(i);
                    // An item without a title or link element throws here, and the catch turns
                    // that into a failure of the whole feed.
                    feedTitles.add(item.getElementsByTagName("title").item(0).getTextContent().trim());
                    feedLinks.add(item.getElementsByTagName("link").item(0).getTextContent().trim());
                }
            } catch (Exception e) {
                Log.e("RssFragment", "" + e);
                // null is the failure flag. feedLinks may hold part of the feed at this point, but
                // it is then never used.
                feedTitles = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The fragment may have been detached while loading, for example after another drawer
            // pick, and then nothing is shown.
            if (getActivity() == null) {
                return;
            }
            if (feedTitles == null) {
                Helper.noConnection(getActivity(), true);
                return;
            }
            titles = feedTitles;
            links = feedLinks;
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        }
    }
}
