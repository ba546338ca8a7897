// Stand-in for AndroidX's FragmentManager: the fragments shown, by container.
package androidx.fragment.app;

import android.util.SparseArray;

public final class FragmentManager {
    public final FragmentHostCallback host;
    final SparseArray<Fragment> shown = new SparseArray<>();

    public FragmentManager(FragmentHostCallback host) {
        this.host = host;
    }

    public final Fragment findFragmentById(int containerId) {
        return shown.get(containerId);
    }
}
