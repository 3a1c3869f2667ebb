/*
 * One-method interface that receives a position and the NavItem for it.
 */
package com.SydaLor.patnanews;

public interface NavDrawerCallback {
    public void onNavigationDrawerItemSelected(int position, NavItem navItem);
}
