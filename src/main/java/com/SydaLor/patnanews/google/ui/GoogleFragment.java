/*
 * Shows image search results in a grid that loads more pages as the user scrolls. onCreateView
 * turns the URLS argument into query terms and builds the first request URL, onActivityCreated
 * starts the first InitialLoadGridView, and onScroll starts the next task when the grid's last
 * cell is visible. Each task fetches one page off the main thread, replaces tumblrItems with it
 * and moves curpage and indx forward; updateList then creates the adapter or adds to it. The
 * scroll and refresh triggers check isLoading, so they start nothing while a load is running, and
 * tapping a cell hands every loaded item to Google.
 */
package com.SydaLor.patnanews.google.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SydaLor.patnanews.Helper;
import com.SydaLor.patnanews.MainActivity;
import com.SydaLor.patnanews.R;
import com.SydaLor.patnanews.google.ImageAdapter;
import com.SydaLor.patnanews.google.TumblrItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleFragment extends Fragment {
    private GridView gridView;
    protected ImageLoader imageLoader;
    private ImageAdapter imageAdapter = null;
    private LinearLayout footerView;
    /**
     * Static, so all instances share it, and each onCreateView builds it again.
     */
    public static DisplayImageOptions options;
    Activity mAct;
    /**
     * Holds only the most recent page. Each successful load replaces it, and the adapter
     * accumulates pages.
     */
    ArrayList<TumblrItem> tumblrItems = new ArrayList<>();
    private LinearLayout ll;
    /**
     * Kept as a string because it is concatenated into the rsz parameter.
     */
    String perpage = "8";
    /**
     * Start offset for the next request. InitialLoadGridView adds 8 before each fetch and resets
     * it to 0 when paging moves on to the next term.
     */
    Integer curpage = 0;
    /**
     * True until updateList first sets an adapter, and true again after a refresh. It chooses
     * between the progress holder and the footer, and between creating an adapter and calling
     * addAll.
     */
    Boolean initialload = true;
    /**
     * Starts true, so scroll events before the first page arrives start nothing. updateList clears
     * it, and so does a failed load.
     */
    Boolean isLoading = true;
    /**
     * Looked up only by tasks that start while initialload is true.
     */
    RelativeLayout progressBarHolder;
    /**
     * Parsed from the cursor of each successful reply and null until the first one arrives.
     */
    Integer estimatedResultCount;
    private ArrayList<String> urls;
    String baseurl;
    /**
     * Index into urls of the term that is currently being paged.
     */
    private int indx = 0;
    private int loadCtr = 0;
    /**
     * Advanced only by InitialLoadGridViewsecond.
     */
    Integer cpage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ll = (LinearLayout) inflater.inflate(R.layout.fragment_tumblr, container, false);
        setHasOptionsMenu(true);

        mAct = getActivity();
        imageLoader = Helper.initializeImageLoader(mAct);

        getArguments().getString(MainActivity.DATA);
        getArguments().getString(MainActivity.DATA1);
        // Expects a non-null list with at least one entry, plus a second entry when the first is
        // null; otherwise the code below throws.
        urls = getArguments().getStringArrayList(MainActivity.URLS);
        // Rewrites each term for use in the q parameter. Null entries are left null, because
        // toQueryTerm calls trim on its input.
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i) != null) {
                urls.set(i, toQueryTerm(urls.get(i)));
            }
        }

        // The first request uses term 0, or term 1 when term 0 is null, and paging goes on from
        // that term. curpage is still 0, so it starts at offset 0.
        if (urls.get(0) != null) {
            baseurl = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q=" + urls.get(0) + "&start=" + curpage + "&rsz=" + perpage;

        } else {
            baseurl = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q=" + urls.get(1) + "&start=" + curpage + "&rsz=" + perpage;
            indx = 1;
        }

        Helper.admobLoader(ll.getContext(), getResources(), ll.findViewById(R.id.adView));

        footerView = ll.findViewById(R.id.loading);

        // RGB_565 uses half the memory per pixel of ARGB_8888, and images are cached both in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        gridView = ll.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position matches the adapter index, and startImagePagerActivity copies
                // items in that same order.
                startImagePagerActivity(position);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The adapter holds items only after a successful parse, and that parse also sets
                // estimatedResultCount, so the Integer comparison below never unboxes null.
                if (imageAdapter != null && imageAdapter.getCount() != 0) {


                    // Index one past the last visible cell. For example, first 4 plus 8 visible
                    // gives 12, which equals a totalItemCount of 12 when the final cell is on
                    // screen.
                    int lastInScreen = firstVisibleItem + visibleItemCount;

                    if (urls != null && urls.size() > 0) {
                        // Loads the next page only when all of these hold: the last cell is on
                        // screen, no load is in flight, the offset is below 64, and the offset
                        // does not exceed the estimate, estimatedResultCount.
                        if ((lastInScreen >= totalItemCount) && !(isLoading) && (curpage <= estimatedResultCount) && (curpage < 64)) {
                            // Set before the task starts, so later scroll events from the same
                            // gesture fall into the else branch.
                            isLoading = true;

                            // Uses curpage and indx as the previous task left them, so this
                            // request continues from the next offset or moves to the next term.
                            baseurl = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q=" + urls.get(indx) + "&start=" + curpage + "&rsz=" + perpage;

                            Log.e("baseurl length: ", "> " + curpage + " url  " + baseurl);
                            new InitialLoadGridView().execute(baseurl);
                        } else {
                            Log.e("okkkk ", "finished");
                        }
                    }

                }

            }
        });


        return ll;
    }

    /**
     * Trims the term and, if whitespace is left inside it, joins the words split on whitespace
     * runs with %20. For example, "  red  rose " gives "red%20rose", "rose" is returned unchanged,
     * and an all-space term gives an empty string.
     */
    private String toQueryTerm(String term) {
        String query = null;
        term = term.trim();
        Pattern p = Pattern.compile("\\s");
        Matcher m = p.matcher(term);
        if (m.find()) {
            String words[] = term.split("\\s+");
            for (int i = 0; i < words.length; i++) {
                if (query == null) {
                    query = words[i];
                } else {
                    query = query + "%20" + words[i];
                }
                query.trim();
            }
        } else {
            query = term;
        }
        return query;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read again here because onCreateView may have run against an earlier attachment.
        mAct = getActivity();
        // The first load starts here, once the activity that onPostExecute reports to is created.
        new InitialLoadGridView().execute(baseurl);

    }

    /**
     * Copies every item from every loaded page, so the tapped position points to the same item in
     * the list passed to Google.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(mAct, Google.class);
        ArrayList<TumblrItem> underlying = new ArrayList<TumblrItem>();
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            underlying.add(imageAdapter.getItem(i));
        }

        Bundle b = new Bundle();
        // Google reads the list and the position under these two exact keys.
        b.putParcelableArrayList("com.nostra13.example.universalimageloader.IMAGES", underlying);
        intent.putExtras(b);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }

    /**
     * Wraps tumblrItems in a new adapter for the first page and appends it with addAll for later
     * pages. Each task puts its own new list in tumblrItems, so the list behind an existing
     * adapter is not cleared or reused by later loads.
     */
    public void updateList() {

        if (initialload) {

            imageAdapter = new ImageAdapter(mAct, 0, tumblrItems);
            gridView.setAdapter(imageAdapter);
            initialload = false;
        } else {
            imageAdapter.addAll(tumblrItems);
            imageAdapter.notifyDataSetChanged();
        }
        // Cleared only once the grid holds the new page, which allows onScroll to start the next
        // load.
        isLoading = false;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.refresh:
                // Ignored while a load is in flight. Otherwise it clears the grid and refetches
                // the first page of the term that onCreateView started with. initialload makes
                // updateList create a fresh adapter.
                if(!isLoading) {
                    initialload = true;
                    isLoading =true;
                    curpage=0;
                    // Picks the starting term the same way onCreateView does.
                    indx = urls.get(0) != null ? 0 : 1;
                    baseurl = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&q=" + urls.get(indx) + "&start=" + curpage + "&rsz=" + perpage;
                    tumblrItems.clear();
                    // Empties the grid immediately, rather than waiting for the new page to
                    // arrive.
                    gridView.setAdapter(null);
                    new InitialLoadGridView().execute(baseurl);
                }else{
                    Toast.makeText(mAct,getString(R.string.already_loading),Toast.LENGTH_LONG).show();
                }
            default:
                break;
        }
        // The refresh case falls through to default, so both paths also reach the superclass call.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Exceptions from the request and the reading are caught and logged here, so callers get null
     * instead of an exception. The connection manager is shut down on both paths.
     */
    private String executeHttpGet(String url) throws Exception {
        String page = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient client = new DefaultHttpClient();
        try {
            // Every request is sent with the fixed user agent "android".
            client.getParams().setParameter("http.useragent", "android");
            HttpGet request = new HttpGet();
            request.setURI(new URI(url));
            HttpResponse response = client.execute(request);
            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";

            String NL = System.getProperty("line.separator");


            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }

            in.close();

            page = sb.toString();

            return page;

        } catch (Exception e) {
            Log.e("error is", "" + e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return page;

    }


    /**
     * Follows the same fetch, parse and display steps as InitialLoadGridView, except that it adds
     * 8 to cpage and leaves curpage and indx unchanged.
     */
    private class InitialLoadGridViewsecond extends AsyncTask<String, Void, Void> {


        ArrayList<TumblrItem> images = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            if (initialload) {
                progressBarHolder = ll.findViewById(R.id.progressBarHolder);

            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            String geturl = params[0];

            cpage = cpage + 8;
            try {
                String jsonStr = executeHttpGet(geturl);

                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    if (jsonObj != null) {
                        JSONObject responseData = jsonObj.getJSONObject("responseData");
                        JSONArray results = responseData.getJSONArray("results");
                        JSONObject cursor = responseData.getJSONObject("cursor");
                        estimatedResultCount = Integer.parseInt(cursor.getString("estimatedResultCount"));
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject result = results.getJSONObject(i);
                            String url = result.getString("url");
                            String imageId = result.getString("imageId");
                            if (url != null && imageId != null) {
                                TumblrItem item = new TumblrItem(imageId, url, url);

                                images.add(item);

                            }
                        }
                        tumblrItems = images;

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("e...3", "" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            //All done, now remove the label / progress bar and reveal our GridView, nice and smoothly!
            if (tumblrItems == images) {
                updateList();
            } else {
                Helper.noConnection(mAct, true);
                isLoading = false;
            }
            if (progressBarHolder.getVisibility() == View.VISIBLE) {
                progressBarHolder.setVisibility(View.GONE);
                Helper.revealView(gridView, ll);
            } else {
                footerView.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Loads one page. onPreExecute shows an indicator, doInBackground fetches and parses into this
     * task's own list, and onPostExecute passes the result to updateList or reports that there is
     * no connection. An AsyncTask can execute only once, so every load creates a new instance.
     */
    private class InitialLoadGridView extends AsyncTask<String, Void, Void> {


        /**
         * Filled only by this task, and placed in tumblrItems only after the whole page has
         * parsed.
         */
        ArrayList<TumblrItem> images = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The first page and refreshes use the progress holder; later pages show the footer
            // instead.
            if (initialload) {
                progressBarHolder = ll.findViewById(R.id.progressBarHolder);

            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            String geturl = params[0];

            // Moved forward before the fetch, so the next onScroll builds its URL from the
            // following offset. With one term, requests use start 0, 8, and so on up to 56. The
            // task that fetches 56 raises curpage to 64; if another term remains, indx moves on
            // and curpage goes back to 0. On the last term curpage stays at 64, and onScroll's
            // curpage < 64 test stops paging.
            curpage = curpage + 8;
            if (curpage >= 64 && indx < (urls.size() - 1)) {
                indx++;
                curpage = 0;
            }
            try {
                // A null body skips parsing, so tumblrItems keeps its old list and onPostExecute
                // takes the failure path.
                String jsonStr = executeHttpGet(geturl);

                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    if (jsonObj != null) {
                        // A missing key or a bad number jumps to the catch before tumblrItems is
                        // replaced, so a partly parsed page is never shown.
                        JSONObject responseData = jsonObj.getJSONObject("responseData");
                        JSONArray results = responseData.getJSONArray("results");
                        JSONObject cursor = responseData.getJSONObject("cursor");
                        // Refreshed on every page, so the limit in onScroll follows the latest
                        // reply.
                        estimatedResultCount = Integer.parseInt(cursor.getString("estimatedResultCount"));
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject result = results.getJSONObject(i);
                            String url = result.getString("url");
                            String imageId = result.getString("imageId");
                            if (url != null && imageId != null) {
                                // The same url is passed as both the second and the third
                                // constructor argument.
                                TumblrItem item = new TumblrItem(imageId, url, url);

                                images.add(item);

                            }
                        }
                        tumblrItems = images;

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("e...3", "" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            //All done, now remove the label / progress bar and reveal our GridView, nice and smoothly!
            if (tumblrItems == images) {
                // tumblrItems is this task's own list only when its page parsed successfully.
                updateList();
            } else {
                // updateList did not run, so isLoading is cleared here to let scrolling or refresh
                // try again.
                Helper.noConnection(mAct, true);
                isLoading = false;
            }
            // Checks visibility rather than initialload because updateList has already set
            // initialload to false by this point.
            if (progressBarHolder.getVisibility() == View.VISIBLE) {
                progressBarHolder.setVisibility(View.GONE);
                Helper.revealView(gridView, ll);
            } else {
                // This path is for pages after the first, where onPreExecute showed the footer.
                footerView.setVisibility(View.GONE);
            }

        }


    }

}
