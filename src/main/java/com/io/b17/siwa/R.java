package com.io.b17.siwa;

public final class R {
    private R() { } // prevent instantiation

    public static final class style {
        private style() { } // prevent instantiation

        public static final int sign_in_with_apple_button_DialogTheme = 2131558773;
    }
}
