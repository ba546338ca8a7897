/*
 * Provides one public static array of eleven integer attribute ids, shared by every user of the
 * class rather than held per instance.
 */
package theme.attrs;

public abstract class ThemeAttributes {
    public final static int[] themeAttributeIds = new int[] {
            16842948,
            16842993,
            2130968734,
            2130968735,
            2130968736,
            2130968737,
            2130968738,
            2130968780,
            2130968855,
            2130968877,
            2130968887
    };
}
