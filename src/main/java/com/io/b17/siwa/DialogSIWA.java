/*
 * Shows a full-screen dialog whose web view loads a sign-in URL, and reports the outcome through a
 * PluginCallback. The web view's client calls back into the dialog when navigation reaches the
 * redirect URI. The dialog then reads state, code and id_token from the rewritten URI, passes them
 * on with canceled false, and closes. Pressing back instead reports three empty strings with
 * canceled true.
 */
package com.io.b17.siwa;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DialogSIWA extends Dialog implements AppleWebViewClient.IDataReceived {


    private String redirectURI;
    private String url;
    private PluginCallback callback;

    public static DialogSIWA newInstance (Context context, String url, String redirectURI, PluginCallback callback) {
        return new DialogSIWA(context, url, redirectURI, callback);
    }

    private DialogSIWA (Context context, String url, String redirectURI, PluginCallback callback) {
        super(context, R.style.sign_in_with_apple_button_DialogTheme);
        this.redirectURI = redirectURI;
        this.url = url;
        this.callback = callback;

        // The view is built only after the fields are set, because createView reads url and
        // redirectURI.
        setContentView(createView(context), new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    private View createView (Context context) {
        WebView webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AppleWebViewClient(this, redirectURI));
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically (true);
        webView.loadUrl(url);
        return webView;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (callback!=null) {
            callback.OnResult("","","", true);
        }
    }

    @Override
    public void OnDataReceived(Uri uri) {
        String state = uri.getQueryParameter("state");
        String code = uri.getQueryParameter("code");
        String id = uri.getQueryParameter("id_token");
        if (callback!=null) {
            callback.OnResult(state,code,id, false);
        }
        // Dismissal follows the callback, so the result is delivered before the dialog closes.
        dismiss();
    }
}
