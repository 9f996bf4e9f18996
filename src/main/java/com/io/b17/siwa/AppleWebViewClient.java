/*
 * Watches a web view's navigations and, when a URL contains the given redirect string, hands that
 * URL's fragment to a listener as query parameters instead of loading the page.
 */
package com.io.b17.siwa;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AppleWebViewClient extends WebViewClient {

    public interface IDataReceived {
        public void OnDataReceived (Uri uri);
    }

    private String redirectURI;

    private IDataReceived dataReceived;

    public AppleWebViewClient (IDataReceived dataReceived, String redirectURI) {
        this.redirectURI = redirectURI;
        this.dataReceived = dataReceived;
    }

    /**
     * String-based variant of the callback; it parses the URL and applies the same redirect check.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        return isUrlOverridden(uri);
    }

    /**
     * The request-based variant checks the URL only from API 21 up; below that, or for a null
     * request, the page loads normally.
     */
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean override = false;
        if (request!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            override = isUrlOverridden(request.getUrl());
        }
        return override;
    }

    private boolean isUrlOverridden(Uri url) {
        boolean urlOverridden = false;
        if (url != null) {
            if (url.toString().contains(redirectURI)) {
                urlOverridden =true;
                url = Uri.parse("http://localhost?"+url.getFragment());
                dataReceived.OnDataReceived(url);

            }
        }
        return urlOverridden;
    }
}
