// Stand-in for Firebase Cloud Messaging (not served): a received message, of which the app reads only the notification part.
package com.google.firebase.messaging;

public final class RemoteMessage {
    private Notification notification;

    public Notification getNotification() { return notification; }

    public static final class Notification {
    }
}
