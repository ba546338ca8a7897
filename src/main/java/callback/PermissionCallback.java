package callback;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import helper.PreferenceHelper;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * Kinds 22 and 23: the steps after the remote-config defaults are put and after the fetch; they
 * drop the result. Kind 24: the answer to the notification permission request.
 */
public final class PermissionCallback implements SuccessContinuation, ActivityResultCallback {
    public final int kind;

    public PermissionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Task then(Object result) {
        return PreferenceHelper.forResult(null);
    }

    @Override
    public final void onActivityResult(Object granted) {
        Log.i("MainActivity", "POST_NOTIFICATIONS granted: " + granted);
    }
}
