// Stand-in for AndroidX's FragmentActivity, on the platform Activity: `M` gives the fragment manager.
// As the library does, it keeps which fragment class is shown in which container in the saved state
// and shows a new one of each again when the activity is re-created from that state.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    private static final String FRAGMENTS = "android:support:fragments";

    public final FragmentController M = new FragmentController(new D_2(this));

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Bundle fragments = savedInstanceState == null ? null : savedInstanceState.getBundle(FRAGMENTS);
        if (fragments == null) {
            return;
        }
        V_2 manager = M.z();
        a_2 transaction = new a_2(manager);
        for (String container : fragments.keySet()) {
            int containerId = Integer.parseInt(container);
            // A container the activity's own onCreate has filled again keeps that fragment.
            if (manager.B(containerId) == null) {
                try {
                    Fragment fragment = (Fragment) Class.forName(fragments.getString(container)).getConstructor().newInstance();
                    transaction.f(containerId, fragment, null, 1);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to instantiate fragment " + fragments.getString(container), e);
                }
            }
        }
        transaction.e(false, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        V_2 manager = M.z();
        Bundle fragments = new Bundle();
        for (int i = 0; i < manager.shown.size(); i++) {
            fragments.putString(String.valueOf(manager.shown.keyAt(i)), manager.shown.valueAt(i).getClass().getName());
        }
        outState.putBundle(FRAGMENTS, fragments);
    }
}
