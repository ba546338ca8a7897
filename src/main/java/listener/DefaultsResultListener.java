/*
 * Completion callback for the task that sets the remote-config defaults. It logs under the
 * ValueStore tag: info on success, a warning on failure.
 */
package listener;

import android.util.Log;

import app.widget.clock.ValueStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Kind 14: logs whether the remote-config defaults were set.
 */
public final class DefaultsResultListener implements OnCompleteListener {
    public final int kind;
    public final ValueStore valueStore;

    public DefaultsResultListener(int kind, ValueStore valueStore) {
        this.kind = kind;
        this.valueStore = valueStore;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Log.i("ValueStore", "Remote Config defaults set");
        } else {
            // getException holds the failure cause, and passing it to Log.w puts its stack trace
            // in the log next to the message.
            Log.w("ValueStore", "Remote Config defaults not set", task.getException());
        }
    }
}
