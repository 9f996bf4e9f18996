/*
 * Builds and posts a system notification for a push message unless this process is in the
 * foreground or visible. A missing or empty title falls back to a fixed default, and a missing
 * message becomes empty text. Tapping the notification brings the app's launch activity to the
 * front. Any exception while building or posting is printed and swallowed, so callers see no
 * failure.
 */
package org.pelrirel.fcmdatanotificationplugin;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;

public class NotificationUtil {
    /**
     * Passed to the builder only from API 26, where a channel id is required; this class does not
     * create the channel itself.
     */
    private static String CHANNEL_ID = "channel_id";

    /**
     * Alternating durations in milliseconds: wait 500, vibrate 400, wait 300, vibrate 700.
     */
    private static long[] VIBRATION_PATTERN = {500,400,300,700};

    public static void sendNotification (String title, String message, int id, Context appContext) {
        try {
            // While the app is in view, nothing is posted and the message is dropped, not queued.
            if (isAppOnForeground()) return;
            if (title == null || title.isEmpty()) title = "SIEGE: World War II";
            if (message == null) message = "";

            Notification.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder (appContext, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(appContext);
            }

            builder.setDefaults (Notification.DEFAULT_ALL);
            builder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.large_icon));
            builder.setSmallIcon(R.drawable.small_icon);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setTicker(message);

            final Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.bigText(message);
            bigTextStyle.setBigContentTitle(title);
            builder.setStyle(bigTextStyle);

            builder.setWhen(System.currentTimeMillis());
            builder.setVibrate(VIBRATION_PATTERN);
            builder.setSound (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AudioManager.STREAM_NOTIFICATION);

            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            intent.setAction(Intent.ACTION_MAIN);
            // CLEAR_TOP with SINGLE_TOP reuses a running launch activity instead of stacking a new
            // copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The notification id is also the request code, so each id gets its own PendingIntent,
            // and FLAG_UPDATE_CURRENT refreshes it when an id repeats.
            PendingIntent contentIntent = PendingIntent.getActivity(appContext, id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);
            // Magenta light, on for 1000 ms and off for 3000 ms, where the device supports it.
            builder.setLights(Color.MAGENTA, 1000, 3000);
            builder.setAutoCancel(true);
            builder.setPriority(Notification.PRIORITY_DEFAULT);

            Notification incomingNotification = builder.build();
            NotificationManager notificationManager = (NotificationManager) appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, incomingNotification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static Boolean isAppOnForeground() {
        try {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            // Fills in the info for this process; importance FOREGROUND or VISIBLE counts as on
            // screen, and any failure reports false so the notification still posts.
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            return (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
