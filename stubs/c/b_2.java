// Stand-in for AndroidX's RequestPermission contract (scrambled name c.b_2, kind 0).
package c;

import android.content.pm.PackageManager;

public final class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    /** Whether the permission was granted. */
    public final Boolean parseResult(int[] grantResults) {
        return grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
