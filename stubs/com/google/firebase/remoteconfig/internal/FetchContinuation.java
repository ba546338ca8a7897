// Stand-in for the remote config's fetch step: there is no Remote Config server to reach, so the
// fetch fails and brings no values.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Map;

public final class FetchContinuation implements Continuation {
    public final ConfigFetchHandler fetchHandler;
    public final long minimumFetchInterval;
    public final Map headers;

    public FetchContinuation(ConfigFetchHandler fetchHandler, long minimumFetchInterval, Map headers) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public final Task then(Task cachedFetch) {
        Task result = new Task();
        result.setException(new IOException("No Remote Config server is reachable."));
        return result;
    }
}
