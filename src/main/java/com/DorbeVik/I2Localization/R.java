package com.DorbeVik.I2Localization;

public final class R {
    private R() { } // prevent instantiation

    public static final class string {
        private string() { } // prevent instantiation

        public static final int t = 2131492978;
    }
}
