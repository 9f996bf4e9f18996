/*
 * Places one web view over an activity at a given pixel rectangle and later removes it, finding it
 * again through a fixed view id. Both public entry points post their work to the UI thread, so
 * callers may be on any thread. The view fades in after loading starts; dismissal stops loading,
 * detaches the view and destroys it.
 */
package com.io.b17.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class SWW2WebViewController {

    /**
     * Lets dismissWebViewInternal find the overlay through findViewById; if it is shown twice,
     * both views share this id and each dismiss removes only the one found.
     */
    private static final int WEBVIEW_ID = 789354;


    public static void showWebView (Activity activity, final String url, final int x, final int y, final int w, final int h) {
        if (activity!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWebViewInternal(activity, url, x, y, w, h);
                }
            });
        }
    }

    public static void dismissWebView (Activity activity) {
        if (activity!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissWebViewInternal(activity);
                }
            });
        }
    }


    private static void showWebViewInternal (Activity activity, final String url, final int x, final int y, final int w, final int h) {
        WebView webView = new WebView(activity);
        webView.setId (WEBVIEW_ID);
        // Starts transparent; the animation below raises alpha to 1 after a 50 ms delay, over 200
        // ms.
        webView.setAlpha (0.0f);
        webView.setWebViewClient (new WebViewClient());
        webView.setWebChromeClient (new WebChromeClient());
        webView.setBackgroundColor (Color.TRANSPARENT);
        webView.getSettings ().setLayoutAlgorithm (WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings (). setSupportZoom (true);
        webView.getSettings ().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically (true);

        // Width and height are pixels and x, y become margins, e.g. x=10, y=40 puts the view 10 px
        // from the left and 40 px from the top of the content area.
        FrameLayout.LayoutParams prms = new FrameLayout.LayoutParams (w, h);
        prms.leftMargin = x;
        prms.topMargin = y;
        activity.addContentView(webView, prms);
        webView.requestLayout ();
        webView.loadUrl (url);

        webView.animate ()
                .alpha (1.0f)
                .setStartDelay (50)
                .setDuration (200)
                .start ();
    }


    public static void dismissWebViewInternal (Activity activity) {
        View v = activity.findViewById(WEBVIEW_ID);
        if (v!=null) {
            if (v instanceof WebView) {
                ((WebView) v).stopLoading();
            }
            // Destroy comes only after the view is removed from its parent.
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.removeView(v);
            if (v instanceof WebView) {
                ((WebView) v).destroy();
            }
        }
    }
}
