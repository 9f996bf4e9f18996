/*
 * Tests the sign-in dialog that SIWAController.loadUrl opens by driving its web view client and
 * its back key directly. Before each test, loadUrl runs with a callback that appends
 * state|code|idToken|canceled to results. The main looper is then idled so work posted to the main
 * thread runs, and the latest dialog, its web view and its client are captured. Each test then
 * checks results and whether the dialog is still showing.
 */
package com.io.b17.siwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SIWAControllerTest {
    private static final String URL = "https://signin.example.com/auth?client_id=game";
    private static final String REDIRECT = "https://game.example.com/siwa/callback";

    /**
     * Holds one entry per callback, so an empty list means the callback never fired and a second
     * entry would reveal a duplicate call.
     */
    private final List<String> results = new ArrayList<>();
    private Dialog dialog;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void loadUrl() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SIWAController.loadUrl(activity, URL, REDIRECT,
                (state, code, idToken, canceled) -> results.add(state + "|" + code + "|" + idToken + "|" + canceled));
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * A minimal request for the WebResourceRequest overload of shouldOverrideUrlLoading; only
     * getUrl varies, and the rest are fixed main-frame GET values.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void showsDialogLoadingUrlUnderItsTheme() {
        assertTrue(dialog.isShowing());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Reading windowFullscreen from the dialog's own context shows which theme built it; the
        // false default makes an unset attribute fail.
        TypedArray theme = dialog.getContext().obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen});
        assertTrue(theme.getBoolean(0, false));
    }

    @Test
    public void redirectDeliversFragmentValuesAndDismisses() {
        // Uses the request overload, while otherNavigationIsNotOverridden uses the String
        // overload, so both overloads are exercised; the fragment s1, c1 and t1 becomes
        // "s1|c1|t1|false".
        assertTrue(client.shouldOverrideUrlLoading(webView, request(REDIRECT + "#state=s1&code=c1&id_token=t1")));
        assertEquals(List.of("s1|c1|t1|false"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherNavigationIsNotOverridden() {
        // The same fragment keys on an address other than REDIRECT must return false, so the web
        // view goes on navigating, and the callback must not fire.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://signin.example.com/next#state=s1"));
        assertEquals(List.of(), results);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void backKeyCancels() {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A cancel reports empty strings, not nulls, which would concatenate as
        // "null|null|null|true".
        assertEquals(List.of("|||true"), results);
        assertFalse(dialog.isShowing());
    }
}
