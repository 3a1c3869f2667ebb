/*
 * Subclasses GcmListenerService without overriding anything, so incoming messages get only the
 * base class behaviour.
 */
package com.brarirel.patnanews;

import com.google.android.gms.gcm.GcmListenerService;

public class NotificationsListenerService extends GcmListenerService {

}
