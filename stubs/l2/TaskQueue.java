// Stand-in for the Play-services task's listener queue: steps run once, in order, when the task completes.
package l2;

import java.util.ArrayDeque;

public final class TaskQueue {
    /** One step that waits for a task. */
    public interface Step {
        void run(o_2 task);
    }

    private final ArrayDeque<Step> steps = new ArrayDeque<>();

    public final synchronized void c(Step step) {
        steps.add(step);
    }

    final void flush(o_2 task) {
        while (true) {
            Step step;
            synchronized (this) {
                step = steps.poll();
            }
            if (step == null) return;
            step.run(task);
        }
    }
}
