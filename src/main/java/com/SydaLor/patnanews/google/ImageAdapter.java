/*
 * ArrayAdapter over TumblrItem whose getView ignores the resource layout. It draws each item as a
 * bare ImageView, filled by the shared image loader with GoogleFragment's display options.
 */
package com.SydaLor.patnanews.google;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.SydaLor.patnanews.google.ui.GoogleFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows each result as a square-ish cell whose image Universal Image Loader fetches.
 */
public class ImageAdapter extends ArrayAdapter<TumblrItem> {

    public ImageAdapter(Context context, int resource, List<TumblrItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only a new view gets its scale type and size, since a recycled view already has them.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Converts 150 dp to pixels: at density 2.0 this is 300 px.
            int height = (int) (150 * getContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Called on every bind, so a recycled view is given the new item's URL.
        ImageLoader.getInstance().displayImage(getItem(position).getUrl(), imageView, GoogleFragment.options);
        return imageView;
    }
}
