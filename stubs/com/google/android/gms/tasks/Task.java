// Stand-in for the Play-services Task: completes once and runs what is queued on it, each step on
// its own executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class Task {
    /** The steps waiting for this task to complete. */
    public final TaskQueue listenerQueue = new TaskQueue();
    private boolean complete;
    private Object result;
    private Exception exception;

    public final synchronized boolean isComplete() { return complete; }
    public final synchronized boolean isSuccessful() { return complete && exception == null; }
    public final synchronized Object getResult() { return result; }
    public final synchronized Exception getException() { return exception; }

    public final void setResult(Object value) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        flushIfComplete();
    }

    public final void setException(Exception e) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        flushIfComplete();
    }

    /** Runs the queued steps once the task is complete. */
    public final void flushIfComplete() {
        if (isComplete()) listenerQueue.flush(this);
    }

    /** A failure passes on; a success runs the continuation and takes its task's outcome. */
    public final Task onSuccessTask(Executor executor, SuccessContinuation continuation) {
        Task next = new Task();
        listenerQueue.add(new OnSuccessTaskStep(executor, continuation, next));
        flushIfComplete();
        return next;
    }

    /** The continuation gets this task, whatever its outcome. */
    public final Task continueWithTask(Executor executor, Continuation continuation) {
        Task next = new Task();
        listenerQueue.add(task -> executor.execute(() -> {
            try {
                continuation.then(task).passTo(next);
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        flushIfComplete();
        return next;
    }

    /** The listener runs on the main thread. */
    public final Task addOnCompleteListener(OnCompleteListener listener) {
        listenerQueue.add(task -> TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(task)));
        flushIfComplete();
        return this;
    }

    /** Completes the other task with this one's outcome once this one completes. */
    final void passTo(Task other) {
        listenerQueue.add(task -> {
            if (task.getException() != null) other.setException(task.getException());
            else other.setResult(task.getResult());
        });
        flushIfComplete();
    }
}
