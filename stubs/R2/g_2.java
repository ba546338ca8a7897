// Stand-in for the remote config's ConfigFetchHandler (scrambled name R2.g_2).
package R2;

import java.util.Map;
import java.util.concurrent.Executor;

public final class g_2 {
    /** Default minimum fetch interval: 12 hours, in seconds. */
    public static final long i = 43200L;

    public final Executor c;
    /** Cache of fetched containers. */
    public final c_2 e;
    public final j_2 g;
    /** Custom HTTP headers. */
    public final Map<String, String> h;

    public g_2(Executor executor, c_2 fetchedCache, j_2 metadata, Map<String, String> headers) {
        this.c = executor;
        this.e = fetchedCache;
        this.g = metadata;
        this.h = headers;
    }
}
