/*
 * Callback receiving the position and NavItem of a selected navigation drawer entry.
 */
package com.brarirel.patnanews;

import com.SydaLor.patnanews.NavItem;

public interface NavDrawerCallback {
	void onNavigationDrawerItemSelected(int index, NavItem navItem);
}
