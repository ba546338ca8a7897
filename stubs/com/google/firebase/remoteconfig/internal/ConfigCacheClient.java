// Stand-in for the remote config's ConfigCacheClient: one container in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

public final class ConfigCacheClient {
    private ConfigContainer container;

    /** Keeps the container; the task completes with it. */
    public final synchronized Task put(ConfigContainer value) {
        container = value;
        Task task = new Task();
        task.setResult(value);
        return task;
    }

    /** A task completed with the kept container, or null. */
    public final Task get() {
        Task task = new Task();
        task.setResult(getBlocking());
        return task;
    }

    /** The kept container, or null. */
    public final synchronized ConfigContainer getBlocking() {
        return container;
    }
}
