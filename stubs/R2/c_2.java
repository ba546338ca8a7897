// Stand-in for the remote config's ConfigCacheClient (scrambled name R2.c_2): one container in memory.
package R2;

import l2.o_2;

public final class c_2 {
    private d_2 container;

    /** put: keeps the container; the task completes with it. */
    public final synchronized o_2 e(d_2 value) {
        container = value;
        o_2 task = new o_2();
        task.setResult(value);
        return task;
    }

    /** get: a task completed with the kept container, or null. */
    public final o_2 b() {
        o_2 task = new o_2();
        task.setResult(c());
        return task;
    }

    /** The kept container, or null. */
    public final synchronized d_2 c() {
        return container;
    }
}
