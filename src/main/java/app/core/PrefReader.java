/*
 * Declares reads of integer preferences by key through a Context.
 */
package app.core;

import android.content.Context;

public interface PrefReader {
    int readInt(Context ctx, String key);

    int readIntOrDefault(Context ctx, String key, boolean uses_henshin);
}
