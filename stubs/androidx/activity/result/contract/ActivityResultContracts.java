// Stand-in for AndroidX's ActivityResultContracts: the RequestPermission contract.
package androidx.activity.result.contract;

import android.content.pm.PackageManager;

public final class ActivityResultContracts {
    public static final class RequestPermission {
        /** Whether the permission was granted. */
        public final Boolean parseResult(int[] grantResults) {
            return grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
}
