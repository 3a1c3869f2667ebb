/*
 * An Activity whose whole content is a ViewPager built in code. The pager's adapter makes one
 * ImageView per image on demand, and the pager then jumps to the passed position. The list and the
 * position arrive as Intent extras under the two keys read here, and the sender must use the same
 * keys.
 */
package com.SydaLor.patnanews.google.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SydaLor.patnanews.Helper;
import com.SydaLor.patnanews.google.TumblrItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through the images that GoogleFragment hands it, opened at the tapped one.
 */
public class Google extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<TumblrItem> images = getIntent().getParcelableArrayListExtra("com.nostra13.example.universalimageloader.IMAGES");
        // This activity may be the loader's first user, so the singleton is set up here before any
        // page loads.
        final ImageLoader imageLoader = Helper.initializeImageLoader(this);

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(Google.this);
                imageLoader.displayImage(images.get(position).getUrl(), imageView, GoogleFragment.options);
                // The pager keeps only nearby pages and removes the others through destroyItem.
                // Each return value is the view itself, which isViewFromObject relies on.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // This is set after the adapter, so the position is in range. A tap on the third cell
        // passes 2 and opens image 3; if the extra is missing, the first image opens.
        pager.setCurrentItem(getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
        setContentView(pager);
    }
}
