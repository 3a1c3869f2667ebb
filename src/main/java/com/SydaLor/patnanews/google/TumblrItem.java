/*
 * Immutable result value held by ImageAdapter and handed to the Google pager through an Intent.
 * Only url has a getter; id and link just travel along in the parcel.
 */
package com.SydaLor.patnanews.google;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image result: its id, the image's URL and the link it came from. Parcelable, so that a list
 * of them travels to the pager.
 */
public class TumblrItem implements Parcelable {
    private final String id;
    private final String url;
    private final String link;

    public TumblrItem(String id, String url, String link) {
        this.id = id;
        this.url = url;
        this.link = link;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, url, link must match the read order in createFromParcel.
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(link);
    }

    public static final Parcelable.Creator<TumblrItem> CREATOR = new Parcelable.Creator<TumblrItem>() {
        @Override
        public TumblrItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads come back as id, url,
            // link.
            return new TumblrItem(in.readString(), in.readString(), in.readString());
        }

        @Override
        public TumblrItem[] newArray(int size) {
            return new TumblrItem[size];
        }
    };
}
