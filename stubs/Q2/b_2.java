// Stand-in for FirebaseRemoteConfig (scrambled name Q2.b_2): defaults, fetched and active values in
// memory caches; the fetch reaches no server.
package Q2;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Executor;

import R2.c_2;
import R2.g_2;
import R2.h_2;
import R2.j_2;

public final class b_2 {
    public final Context a;
    /** The executor of the remote config's own work. */
    public final Executor c = x2.i_2.INSTANCE;
    /** Defaults cache. */
    public final c_2 f = new c_2();
    /** Fetch handler. */
    public final g_2 g;
    /** Get handler, reading the active values, then the defaults. */
    public final h_2 h;

    public b_2(Context context) {
        this.a = context;
        j_2 metadata = new j_2(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        this.g = new g_2(c, new c_2(), metadata, new HashMap<String, String>());
        this.h = new h_2(new c_2(), f);
    }
}
