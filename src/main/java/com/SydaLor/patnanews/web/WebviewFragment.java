/*
 * Makes a new WebView in each onCreateView and loads the entry's URL from MainActivity.DATA, so
 * the page reloads whenever the view is rebuilt.
 */
package com.SydaLor.patnanews.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.SydaLor.patnanews.MainActivity;

/**
 * A WebView that loads the page at its data URL and follows links inside itself.
 */
public class WebviewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // With any WebViewClient set, tapped links load in this view instead of leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(MainActivity.DATA));
        return webView;
    }
}
