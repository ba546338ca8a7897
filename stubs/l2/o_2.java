// Stand-in for the Play-services Task (scrambled name o_2): completes once and runs what is queued
// on it, each step on its own executor.
package l2;

import java.util.concurrent.Executor;

public class o_2 {
    /** The steps waiting for this task to complete. */
    public final TaskQueue b = new TaskQueue();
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
        q();
    }

    public final void setException(Exception e) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        q();
    }

    /** Runs the queued steps once the task is complete. */
    public final void q() {
        if (isComplete()) b.flush(this);
    }

    /** onSuccessTask: a failure passes on; a success runs the continuation and takes its task's outcome. */
    public final o_2 l(Executor executor, SuccessContinuation continuation) {
        o_2 next = new o_2();
        b.c(new m_2(executor, continuation, next));
        q();
        return next;
    }

    /** continueWithTask: the continuation gets this task, whatever its outcome. */
    public final o_2 f(Executor executor, Continuation continuation) {
        o_2 next = new o_2();
        b.c(task -> executor.execute(() -> {
            try {
                continuation.then(task).passTo(next);
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        q();
        return next;
    }

    /** addOnCompleteListener: the listener runs on the main thread. */
    public final o_2 k(OnCompleteListener listener) {
        b.c(task -> j_2.a.execute(() -> listener.onComplete(task)));
        q();
        return this;
    }

    /** Completes the other task with this one's outcome once this one completes. */
    final void passTo(o_2 other) {
        b.c(task -> {
            if (task.getException() != null) other.setException(task.getException());
            else other.setResult(task.getResult());
        });
        q();
    }
}
