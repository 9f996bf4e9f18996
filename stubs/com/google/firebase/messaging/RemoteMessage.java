// Stand-in for Firebase messaging's message: built from a delivery intent's extras. The string
// extras are the data payload, except those under NOTIFICATION_TITLE and NOTIFICATION_BODY,
// which carry the notification payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final String NOTIFICATION_TITLE = "notification.title";
    public static final String NOTIFICATION_BODY = "notification.body";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        String title = null;
        String body = null;
        if (extras != null) {
            // In this stub every String extra other than the two notification keys goes into the
            // data map, whereas Firebase's getData leaves out reserved keys such as from and those
            // prefixed google.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) continue;
                if (key.equals(NOTIFICATION_TITLE)) title = (String) value;
                else if (key.equals(NOTIFICATION_BODY)) body = (String) value;
                else data.put(key, (String) value);
            }
        }
        notification = title != null || body != null ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
