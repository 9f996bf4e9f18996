/*
 * Receives push messages and turns each one into a system notification through NotificationUtil,
 * using a random id below 10000. A message with a non-empty data map uses that map's title and
 * message entries. The notification payload's title and body are used only when the data map is
 * empty or absent.
 */
package org.pelrirel.fcmdatanotificationplugin;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class NotificationDataService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("PUSH", "PUSH");
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        if (data!=null && !data.isEmpty()) {
            Log.d("PUSH", "PUSH DATA: "+data.toString());
            Random rdm = new Random ();
            // Distinct ids keep earlier notifications from being replaced; an equal draw replaces
            // the earlier one.
            int id = rdm.nextInt(10000);
            NotificationUtil.sendNotification(data.get("title"), data.get("message"), id, this);
            return;

        }
        if (notification!=null) {
            Log.d("PUSH", "PUSH NOTIFICATION: "+notification.getBody());
            Random rdm = new Random ();
            int id = rdm.nextInt(10000);
            NotificationUtil.sendNotification(notification.getTitle(), notification.getBody(), id, this);
            return;
        }
    }
}
