/*
 * Stand-in for AdMob's AdView (Google Play services' ads are not served here). No ad server is
 * reached, so a load shows no ad and the view stays out of the layout.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }
}
