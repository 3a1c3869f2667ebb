/*
 * Static helpers shared by fragments and activities: one-time setup of the Universal Image Loader
 * singleton, an ad request, a no-connection dialog, and showing a hidden view. None of them keeps
 * state of its own, because the image loader's state lives in the library's singleton.
 */
package com.SydaLor.patnanews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Helper {

    /**
     * Sets Universal Image Loader up for the whole app on the first call, and returns it.
     */
    public static ImageLoader initializeImageLoader(Context context) {
        // getInstance returns the same loader across the app, so the isInited guard means only the
        // first caller's configuration counts.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The application context goes to the long-lived singleton so that the singleton holds
            // no Activity.
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
        return imageLoader;
    }

    /**
     * Asks the AdView in adView for an ad.
     */
    public static void admobLoader(Context context, Resources resources, View adView) {
        ((AdView) adView).loadAd(new AdRequest.Builder().build());
    }

    /**
     * Tells the user, when show is set, that the content could not be loaded.
     */
    public static void noConnection(Activity context, boolean show) {
        if (show) {
            // With a null listener, the OK button only closes the dialog.
            new AlertDialog.Builder(context)
                    .setMessage(R.string.no_connection)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Shows a view that stayed hidden while its content loaded.
     */
    public static void revealView(View toBeRevealed, View frame) {
        toBeRevealed.setVisibility(View.VISIBLE);
    }
}
