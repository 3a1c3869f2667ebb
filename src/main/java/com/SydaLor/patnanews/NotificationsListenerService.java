/*
 * Extends GcmListenerService without overriding anything, so the library's default handling
 * applies.
 */
package com.SydaLor.patnanews;

import com.google.android.gms.gcm.GcmListenerService;

public class NotificationsListenerService extends GcmListenerService {
}
