// The start: plays the game engine's part under Robolectric, calling the three plug-ins as the
// engine's scripts and Firebase do. Run it with: mvn -B test -Dtest=HostExample
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.io.b17.siwa.PluginCallback;
import com.io.b17.siwa.SIWAController;
import com.io.b17.webview.SWW2WebViewController;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.fcmdatanotificationplugin.NotificationDataService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotification;

import java.util.List;

/**
 * The Robolectric runner supplies the Android framework and its shadows so the plug-ins run on the
 * JVM; run is a JUnit test only so the runner can host it, and it asserts nothing, printing each
 * observed effect instead.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private static final String SIGN_IN_URL = "https://signin.example.com/auth?client_id=game";
    /**
     * A navigation to this address ends the sign-in flow, while SIGN_IN_URL is only the first page
     * loaded, as SIWAControllerTest checks.
     */
    private static final String REDIRECT_URI = "https://game.example.com/siwa/callback";

    @Test
    public void run() {
        // setup() drives the activity through create, start and resume, so it has a live window
        // the overlay and the dialog can attach to.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // Sign in with Apple: the page redirects with the values after '#'.
        PluginCallback callback = (state, code, idToken, canceled) -> System.out.println(
                "sign-in callback: state=" + state + " code=" + code + " id_token=" + idToken + " canceled=" + canceled);
        Dialog dialog = showSignIn(activity, callback);
        // The dialog's content frame holds the web view as its first child; this cast and index
        // depend on that layout and throw if it changes.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("sign-in dialog loaded " + shadowOf(page).getLastLoadedUrl());
        // Calls the String overload directly, as if the page had navigated to the redirect;
        // state-42, code-7f3 and token-abc should reach the callback with canceled false, and the
        // dialog should close.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                REDIRECT_URI + "#state=state-42&code=code-7f3&id_token=token-abc");
        System.out.println("sign-in dialog showing after redirect: " + dialog.isShowing());

        // A new dialog is needed because the redirect dismissed the first one.
        dialog = showSignIn(activity, callback);
        // Both down and up are sent because a Dialog starts tracking back on key down and only
        // acts on key up; the callback should then get empty strings and canceled true.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        System.out.println("sign-in dialog showing after back: " + dialog.isShowing());

        // In-game web view over the game.
        SWW2WebViewController.showWebView(activity, "https://news.example.com/", 40, 60, 640, 360);
        // This is the id the controller gives its web view, and findViewById finds it only while
        // the view is attached to the activity.
        WebView overlay = activity.findViewById(789354);
        // The view is placed with FrameLayout params, so the margins carry x=40 and y=60 and the
        // size is 640x360.
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        System.out.println("web view at x=" + at.leftMargin + " y=" + at.topMargin + " size " + at.width + "x" + at.height
                + " loading " + shadowOf(overlay).getLastLoadedUrl());
        SWW2WebViewController.dismissWebView(activity);
        // Should print false, because dismissing detaches the view.
        System.out.println("web view found after dismiss: " + (activity.findViewById(789354) != null));

        // Push: a message arrives while the game is in the background.
        RunningAppProcessInfo process = new RunningAppProcessInfo(activity.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED makes the game look backgrounded; in the foreground the service posts
        // nothing, as NotificationDataServiceTest shows.
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replaces the shadow's process list with one entry that matches this package and pid.
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Creates the channel before any message arrives, as the service test does in its setup.
        manager.createNotificationChannel(new NotificationChannel("channel_id", "Game", NotificationManager.IMPORTANCE_DEFAULT));
        // The first push has only data keys (title, message); the second has only the notification
        // payload, which the service uses when the data carries none.
        push(manager, new Intent().putExtra("title", "Reinforcements").putExtra("message", "Your troops have arrived"));
        push(manager, new Intent().putExtra(RemoteMessage.NOTIFICATION_TITLE, "Daily reward")
                .putExtra(RemoteMessage.NOTIFICATION_BODY, "Your supply crate is ready"));
    }

    private static Dialog showSignIn(UnityPlayerActivity activity, PluginCallback callback) {
        SIWAController.loadUrl(activity, SIGN_IN_URL, REDIRECT_URI, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void push(NotificationManager manager, Intent message) {
        // Clearing the previous push's notification makes the loop print only this message's
        // result.
        manager.cancelAll();
        // Gives the intent the action Firebase delivers with; the service start here reads only
        // the extras.
        message.setAction("com.google.firebase.MESSAGING_EVENT");
        // startCommand runs onStartCommand at once, which builds a RemoteMessage from the extras
        // and passes it to onMessageReceived.
        Robolectric.buildService(NotificationDataService.class, message).create().startCommand(0, 1);
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            ShadowNotification shown = shadowOf(posted);
            // The saved intent inside the PendingIntent names the activity a tap opens; a
            // notification without a content intent would throw here.
            System.out.println("notification: title=" + shown.getContentTitle() + " text=" + shown.getContentText()
                    + " opens " + shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
