package com.io.b17.webview;

public final class R {
    private R() { } // prevent instantiation
}
