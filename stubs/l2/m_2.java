// Stand-in for the Play-services success step (scrambled name m_2): on success runs the continuation
// on its executor and completes the result task with the continuation's task.
package l2;

import java.util.concurrent.Executor;

public final class m_2 implements TaskQueue.Step {
    public final Executor executor;
    public final SuccessContinuation continuation;
    public final o_2 result;

    public m_2(Executor executor, SuccessContinuation continuation, o_2 result) {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public final void run(o_2 task) {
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
