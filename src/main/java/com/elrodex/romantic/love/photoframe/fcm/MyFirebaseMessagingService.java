/*
 * A messaging service that writes each refreshed registration token to the debug log and, for each
 * incoming message, reads its notification part without using it; Companion is a static instance
 * of an empty nested class.
 */
package com.elrodex.romantic.love.photoframe.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getNotification();
    }
}
