// Stand-in for the remote config's fetch step (scrambled name l1.i_2): there is no Remote Config
// server to reach, so the fetch fails and brings no values.
package l1;

import java.io.IOException;
import java.util.Map;

import R2.g_2;
import l2.Continuation;
import l2.o_2;

public final class i_2 implements Continuation {
    public final g_2 fetchHandler;
    public final long minimumFetchInterval;
    public final Map headers;

    public i_2(g_2 fetchHandler, long minimumFetchInterval, Map headers) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public final o_2 then(o_2 cachedFetch) {
        o_2 result = new o_2();
        result.setException(new IOException("No Remote Config server is reachable."));
        return result;
    }
}
