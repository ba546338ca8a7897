/*
 * Cancels once. Under the object's lock it sets both flags and snapshots the listener and signal,
 * then runs their cancel calls outside the lock. Finally it clears cancelInProgress and wakes any
 * threads waiting on this object.
 */
package app.ui;

import android.os.CancellationSignal;

import com.google.android.gms.internal.measurement.W1_2;

import task.Operation;

public final class CancelSignal {
    public boolean canceled;
    public boolean cancelInProgress;
    public Object listener;
    public CancellationSignal signal;

    public final void cancel() {
        W1_2 callback;
        CancellationSignal cancellation;

        synchronized (this) {
            // A second call returns at once, so each target is cancelled at most once.
            if (canceled)
                return;
            this.canceled = true;
            this.cancelInProgress = true;
            callback = (W1_2) listener;
            cancellation = signal;
        }

        try {
            if (callback != null) ((Operation) callback.b).cancel();
            if (cancellation != null) cancellation.cancel();
        } finally {
            synchronized (this){
                this.cancelInProgress = false;
                this.notifyAll();
            }
        }
    }
}
