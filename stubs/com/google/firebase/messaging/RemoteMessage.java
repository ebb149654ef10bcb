// Stand-in for Firebase Messaging (no push service here).
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) { this.data = data; }

    public String getFrom() { return data.getString("from"); }

    public Notification getNotification() {
        // Only plain "title" and "body" keys are read here, while the real class reads
        // notification fields from prefixed keys.
        if (!data.containsKey("title") && !data.containsKey("body")) return null;
        return new Notification(data.getString("title"), data.getString("body"));
    }

    public static class Notification {
        private final String title, body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }

        public String getBody() { return body; }
    }
}
