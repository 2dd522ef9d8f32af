// Stand-in for Firebase Cloud Messaging (not served): a received message and its notification part.
package com.google.firebase.messaging;

public final class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Notification notification) { this.notification = notification; }

    public Notification getNotification() { return notification; }

    public static final class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }

        public String getBody() { return body; }
    }
}
