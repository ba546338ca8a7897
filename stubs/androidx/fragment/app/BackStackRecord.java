// Stand-in for AndroidX's BackStackRecord: a transaction that adds fragments;
// committing gives each its host, creates it and shows its view in its container.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class BackStackRecord {
    public final FragmentManager manager;
    private final List<Object[]> adds = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Tag and op are ignored here.
     */
    public final void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        adds.add(new Object[] {containerId, fragment});
    }

    /**
     * Runs the adds at once whatever now is, unlike the library, which otherwise schedules them.
     */
    public final int commitInternal(boolean allowStateLoss, boolean now) {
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
