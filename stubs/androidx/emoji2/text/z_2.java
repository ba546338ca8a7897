// Stand-in for FirebaseRemoteConfigSettings (scrambled name z_2).
package androidx.emoji2.text;

public final class z_2 {
    /** Fetch timeout, in seconds. */
    public long a;
    /** Minimum fetch interval, in seconds. */
    public long b;
}
