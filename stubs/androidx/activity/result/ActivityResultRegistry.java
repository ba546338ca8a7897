// Stand-in for AndroidX's ActivityResultRegistry, for the request-permission contract on the platform
// Activity: the launcher asks for the permission, and the answer goes to the callback.
package androidx.activity.result;

import android.app.Activity;
import android.util.SparseArray;

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

public final class ActivityResultRegistry {
    public final Activity activity;
    private final SparseArray<Object[]> registered = new SparseArray<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /** A launcher asking for one input through the contract. */
    public final class Launcher {
        public final int requestCode;

        Launcher(int requestCode) {
            this.requestCode = requestCode;
        }

        public final void launch(Object input) {
            activity.requestPermissions(new String[] {(String) input}, requestCode);
        }
    }

    public final Launcher register(String key, Object owner, RequestPermission contract, ActivityResultCallback callback) {
        int requestCode = (key.hashCode() & 0xffff);
        registered.put(requestCode, new Object[] {contract, callback});
        return new Launcher(requestCode);
    }

    /** Hands the answer of a request to its callback; false when the request is not one of these. */
    public final boolean dispatchResult(int requestCode, int[] grantResults) {
        Object[] entry = registered.get(requestCode);
        if (entry == null) return false;
        ((ActivityResultCallback) entry[1]).onActivityResult(((RequestPermission) entry[0]).parseResult(grantResults));
        return true;
    }
}
