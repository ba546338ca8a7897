/*
 * Completion callback for the remote-config fetch-and-activate task. It logs under the ValueStore
 * tag: the task's result at info level on success, a warning with the task's exception on failure.
 */
package events;

import android.util.Log;

import app.widget.clock.ValueStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Kind 19: logs whether the remote-config fetch and activation succeeded.
 */
public final class FetchResultListener implements OnCompleteListener {
    public final int kind;
    public final ValueStore valueStore;

    public FetchResultListener(int kind, ValueStore valueStore) {
        this.kind = kind;
        this.valueStore = valueStore;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // This branch runs only for a successful task, so getResult is read only when there is
            // a result.
            Log.i("ValueStore", "Remote Config fetched, activated: " + task.getResult());
        } else {
            Log.w("ValueStore", "Remote Config fetch failed", task.getException());
        }
    }
}
