// Stand-in for AndroidX's ContextCompat.checkSelfPermission (scrambled name s.f_2).
package s;

import android.content.Context;

public final class f_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
