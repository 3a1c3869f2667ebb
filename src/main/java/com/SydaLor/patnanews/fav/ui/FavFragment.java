/*
 * Keeps the favourites as one JSON string under the key items in the private preferences file
 * favorites. save, load and store each read or rewrite that whole string. The fragment loads a
 * copy into saved when its view is made, and show rebuilds the list from that copy, so list
 * positions and indexes into saved always match. RssFragment's long press is the one shown caller
 * of save.
 */
package com.SydaLor.patnanews.fav.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the saved items, kept in SharedPreferences as a JSON array of [title, link] pairs. A tap
 * opens an item's link; a long press removes the item.
 */
public class FavFragment extends Fragment {
    private ListView listView;
    /**
     * Working copy of the stored list. Each change to it is stored before the list is redrawn.
     */
    private JSONArray saved;

    /**
     * Adds an item to the end of the favourites.
     */
    public static void save(Context context, String title, String link) {
        // Reads the list, appends a [title, link] pair and writes it back, so saving the same item
        // twice gives two rows.
        store(context, load(context).put(new JSONArray().put(title).put(link)));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    private static JSONArray load(Context context) {
        try {
            return new JSONArray(preferences(context).getString("items", "[]"));
        } catch (JSONException e) {
            // An unreadable string counts as empty, so the next save overwrites it.
            return new JSONArray();
        }
    }

    private static void store(Context context, JSONArray items) {
        preferences(context).edit().putString("items", items.toString()).apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(saved.optJSONArray(position).optString(1))));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Remove, then store, then show, so the stored list, saved and the rows stay in
                // step.
                saved.remove(position);
                store(getActivity(), saved);
                show();
                return true;
            }
        });
        // Loaded on every view creation, so items saved since the last visit appear when the
        // screen is reopened.
        saved = load(getActivity());
        show();
        return listView;
    }

    private void show() {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            titles.add(saved.optJSONArray(i).optString(0));
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }
}
