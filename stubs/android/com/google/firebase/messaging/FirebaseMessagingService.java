/*
 * Stand-in for the push service's FirebaseMessagingService (not served by any registry here): an
 * Android service whose onMessageReceived subclasses override. No push service delivers to it
 * here; its host calls onMessageReceived with a RemoteMessage.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
