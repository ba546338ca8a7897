// Stand-in for the Play-services onSuccessTask step: on success runs the continuation on its
// executor and completes the result task with the continuation's task.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class OnSuccessTaskStep implements TaskQueue.Step {
    public final Executor executor;
    public final SuccessContinuation continuation;
    public final Task result;

    public OnSuccessTaskStep(Executor executor, SuccessContinuation continuation, Task result) {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public final void run(Task task) {
        if (task.getException() != null) {
            result.setException(task.getException());
            return;
        }
        executor.execute(() -> {
            try {
                continuation.then(task.getResult()).passTo(result);
            } catch (Exception e) {
                result.setException(e);
            }
        });
    }
}
