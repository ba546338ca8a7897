// Stand-in for AndroidX's FragmentManager (scrambled name V_2): the fragments shown, by container.
package androidx.fragment.app;

import android.util.SparseArray;

public final class V_2 {
    public final D_2 host;
    final SparseArray<Fragment> shown = new SparseArray<>();

    public V_2(D_2 host) {
        this.host = host;
    }

    /** findFragmentById. */
    public final Fragment B(int containerId) {
        return shown.get(containerId);
    }
}
