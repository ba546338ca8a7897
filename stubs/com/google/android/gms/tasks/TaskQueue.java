// Stand-in for the Play-services task's listener queue: steps run once, in order, when the task completes.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

public final class TaskQueue {
    /** One step that waits for a task. */
    public interface Step {
        void run(Task task);
    }

    private final ArrayDeque<Step> steps = new ArrayDeque<>();

    public final synchronized void add(Step step) {
        steps.add(step);
    }

    final void flush(Task task) {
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
