// Stand-in for a string-concatenation helper (scrambled name wo).
package com.google.android.gms.internal.ads;

public final class wo {
    /** The prefix followed by the number. */
    public static String n(String prefix, int number) {
        return prefix + number;
    }
}
