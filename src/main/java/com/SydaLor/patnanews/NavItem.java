/*
 * Immutable value for one drawer row, read by MainActivity's adapter and its selection handler.
 * Its type decides whether the row is a header or opens a fragment.
 */
package com.SydaLor.patnanews;

import android.support.v4.app.Fragment;

/**
 * One drawer row: a SECTION header with only a title, or an entry (ITEM or EXTRA) that opens its
 * fragment with its data string.
 */
public class NavItem {
    public static final int SECTION = 0;
    public static final int ITEM = 1;
    public static final int EXTRA = 2;

    private final String text;
    private final int drawable;
    private final int type;
    private final Class<? extends Fragment> fragment;
    private final String data;

    public NavItem(String text, int drawable, int type, Class<? extends Fragment> fragment, String data) {
        this.text = text;
        this.drawable = drawable;
        this.type = type;
        this.fragment = fragment;
        this.data = data;
    }

    /**
     * Meant for headers: it gives no icon and a null fragment class and data. An ITEM or EXTRA
     * built this way throws in MainActivity when selected.
     */
    public NavItem(String text, int type) {
        this(text, 0, type, null, null);
    }

    public String getText() {
        return text;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }

    public String getData() {
        return data;
    }

    /**
     * ArrayAdapter draws each row from toString, so this is the title shown.
     */
    @Override
    public String toString() {
        return text;
    }
}
