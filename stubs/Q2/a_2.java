// Stand-in for the remote config's activation step (scrambled name Q2.a_2): the fetched container
// becomes the active one; the result tells whether anything was activated.
package Q2;

import R2.d_2;
import l2.SuccessContinuation;
import l2.o_2;

public final class a_2 implements SuccessContinuation {
    public final b_2 remoteConfig;

    public a_2(b_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final o_2 then(Object unused) {
        d_2 fetched = remoteConfig.g.e.c();
        o_2 result = new o_2();
        boolean activated = fetched != null && fetched != remoteConfig.h.c.c();
        if (activated) {
            remoteConfig.h.c.e(fetched);
        }
        result.setResult(activated);
        return result;
    }
}
