// Stand-in for AndroidX's BackStackRecord (scrambled name a_2): a transaction that adds fragments;
// committing gives each its host, creates it and shows its view in its container.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final V_2 manager;
    private final List<Object[]> adds = new ArrayList<>();

    public a_2(V_2 manager) {
        this.manager = manager;
    }

    /** doAddOp. */
    public final void f(int containerId, Fragment fragment, String tag, int op) {
        adds.add(new Object[] {containerId, fragment});
    }

    /** commitInternal. */
    public final int e(boolean allowStateLoss, boolean now) {
        FragmentActivity activity = manager.host.activity;
        for (Object[] add : adds) {
            int containerId = (Integer) add[0];
            Fragment fragment = (Fragment) add[1];
            fragment.mHost = manager.host;
            fragment.onCreate(null);
            ViewGroup container = activity.findViewById(containerId);
            View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
            if (view != null) {
                container.addView(view);
            }
            manager.shown.put(containerId, fragment);
        }
        adds.clear();
        return -1;
    }
}
