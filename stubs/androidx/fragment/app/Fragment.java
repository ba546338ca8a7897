// Stand-in for AndroidX's Fragment.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public FragmentHostCallback mHost;

    public final FragmentActivity getActivity() {
        return mHost == null ? null : mHost.activity;
    }

    /**
     * Empty here, whereas AndroidX's onCreate restores child fragment state.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
