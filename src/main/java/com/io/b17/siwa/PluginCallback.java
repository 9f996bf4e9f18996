/*
 * Receives sign-in results; canceled is true when the user backed out.
 */
package com.io.b17.siwa;

public interface PluginCallback {
    void OnResult (String state, String authorization_code, String id_token, boolean canceled);
}
