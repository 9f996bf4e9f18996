/*
 * Shows the in-game web view through SWW2WebViewController and finds it by the id it is given. It
 * then checks that the view's FrameLayout margins and size equal the x, y, width and height passed
 * in, and dismisses it twice.
 */
package com.io.b17.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SWW2WebViewControllerTest {
    /**
     * This must equal the id the controller assigns; otherwise findViewById returns null and the
     * test fails with a NullPointerException.
     */
    private static final int WEBVIEW_ID = 789354;

    @Test
    public void showPlacesWebViewAndDismissRemovesIt() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SWW2WebViewController.showWebView(activity, "https://news.example.com/", 10, 20, 300, 400);

        WebView webView = activity.findViewById(WEBVIEW_ID);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(400, params.height);
        assertEquals("https://news.example.com/", shadowOf(webView).getLastLoadedUrl());

        SWW2WebViewController.dismissWebView(activity);
        assertNull(activity.findViewById(WEBVIEW_ID));
        // With none shown, dismissing again does nothing.
        SWW2WebViewController.dismissWebView(activity);
    }
}
