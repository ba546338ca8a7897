// Stand-in for the remote config's metadata client (scrambled name R2.j_2): its settings in SharedPreferences.
package R2;

import android.content.SharedPreferences;

public final class j_2 {
    public final SharedPreferences a;

    public j_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
