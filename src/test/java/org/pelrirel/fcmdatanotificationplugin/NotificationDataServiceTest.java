/*
 * Tests how NotificationDataService turns a delivered message into a notification. Each test
 * starts with the process marked cached (in the background) and a channel created. deliver then
 * clears old notifications, starts the service with a messaging-event intent whose extras come
 * from key/value pairs, and returns the single notification posted. The tests cover which payload
 * wins, the default title, silence in the foreground and the manifest entry that routes the event
 * to the service.
 */
package org.pelrirel.fcmdatanotificationplugin;

import static com.google.firebase.messaging.RemoteMessage.NOTIFICATION_BODY;
import static com.google.firebase.messaging.RemoteMessage.NOTIFICATION_TITLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationDataServiceTest {
    /**
     * The action Firebase delivers messages with; manifestRoutesMessagingEventToService also
     * resolves services by it.
     */
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Before
    public void appInBackgroundWithChannel() {
        setImportance(RunningAppProcessInfo.IMPORTANCE_CACHED);
        manager.createNotificationChannel(new NotificationChannel("channel_id", "Push", NotificationManager.IMPORTANCE_DEFAULT));
    }

    /**
     * Replaces the process list with one entry for this app's pid so the service sees the app at
     * the given importance; nothingIsShownInForeground calls it again to switch to the foreground.
     */
    private void setImportance(int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        info.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
    }

    /** Delivers a message as Firebase does, then returns the one notification shown (or null). */
    private Notification deliver(String... extras) {
        manager.cancelAll();
        Intent intent = new Intent(MESSAGING_EVENT);
        // Extras are taken in pairs, with the key at an even index and its value next, so
        // deliver("title", "T", "message", "M") adds two extras; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Robolectric.buildService(NotificationDataService.class, intent).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // A single message must never post more than one notification.
        assertTrue(posted.size() <= 1);
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static void assertShown(String title, String text, Notification shown) {
        assertEquals(title, shadowOf(shown).getContentTitle());
        assertEquals(text, shadowOf(shown).getContentText());
    }

    @Test
    public void dataMessageShowsNotificationOpeningLauncher() {
        Notification shown = deliver("title", "Reinforcements", "message", "Your troops arrived");
        assertShown("Reinforcements", "Your troops arrived", shown);
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void notificationPayloadIsUsedOnlyWithoutData() {
        // With only the notification payload, its title and body are shown; when data keys are
        // present too, the data title "Data" wins over "Alert".
        assertShown("Alert", "Base attacked", deliver(NOTIFICATION_TITLE, "Alert", NOTIFICATION_BODY, "Base attacked"));
        assertShown("Data", "Data text",
                deliver("title", "Data", "message", "Data text", NOTIFICATION_TITLE, "Alert", NOTIFICATION_BODY, "Body"));
    }

    @Test
    public void emptyOrMissingTitleFallsBackToDefault() {
        // An empty title is treated like a missing one: the fallback must be non-empty and equal
        // to the title shown when the key is absent, without this test fixing its text.
        CharSequence fallback = shadowOf(deliver("title", "", "message", "m")).getContentTitle();
        assertFalse(fallback.toString().isEmpty());
        assertEquals(fallback, shadowOf(deliver("message", "m")).getContentTitle());
    }

    @Test
    public void nothingIsShownInForeground() {
        setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // A null result from deliver means nothing was posted.
        assertEquals(null, deliver("title", "t", "message", "m"));
    }

    @Test
    public void manifestRoutesMessagingEventToService() {
        // Resolves, through the merged manifest, the services in this package that answer the
        // action; exactly one is expected, the plug-in's service.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(MESSAGING_EVENT).setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        assertEquals(NotificationDataService.class.getName(), found.get(0).serviceInfo.name);
    }
}
