// Stand-in for AndroidX's ContextCompat.checkSelfPermission.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    /**
     * Lacks the library's null check on permission, which throws.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
