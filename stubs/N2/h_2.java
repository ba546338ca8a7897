// Stand-in for the remote config's setConfigSettings step (scrambled name N2.h_2, kind 1): the
// settings go into the metadata.
package N2;

import java.util.concurrent.Callable;

import Q2.b_2;
import androidx.emoji2.text.z_2;

public final class h_2 implements Callable<Object> {
    public final b_2 remoteConfig;
    public final int kind;
    public final z_2 settings;

    public h_2(b_2 remoteConfig, int kind, z_2 settings) {
        this.remoteConfig = remoteConfig;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final Object call() {
        remoteConfig.g.g.a.edit()
                .putLong("fetch_timeout_in_seconds", settings.a)
                .putLong("minimum_fetch_interval_in_seconds", settings.b)
                .commit();
        return null;
    }
}
