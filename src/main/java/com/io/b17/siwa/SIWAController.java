/*
 * Opens the sign-in dialog on the activity's UI thread, where dialogs are built; a null activity
 * does nothing.
 */
package com.io.b17.siwa;

import android.app.Activity;

public class SIWAController {
    public static void loadUrl (Activity activity, String url, String redirectURI, PluginCallback callback) {
        if (activity!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogSIWA.newInstance(activity, url, redirectURI, callback).show();
                }
            });
        }
    }
}
