// Stand-in for AndroidX's FragmentActivity, on the platform Activity: `mFragments` gives the
// fragment manager. As the library does, it keeps which fragment class is shown in which container
// in the saved state and shows a new one of each again when the activity is re-created from that
// state.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    private static final String FRAGMENTS = "android:support:fragments";

    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(this));

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Bundle fragments = savedInstanceState == null ? null : savedInstanceState.getBundle(FRAGMENTS);
        if (fragments == null) {
            return;
        }
        FragmentManager manager = mFragments.getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(manager);
        for (String container : fragments.keySet()) {
            int containerId = Integer.parseInt(container);
            // A container the activity's own onCreate has filled again keeps that fragment.
            if (manager.findFragmentById(containerId) == null) {
                try {
                    Fragment fragment = (Fragment) Class.forName(fragments.getString(container)).getConstructor().newInstance();
                    transaction.doAddOp(containerId, fragment, null, 1);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to instantiate fragment " + fragments.getString(container), e);
                }
            }
        }
        transaction.commitInternal(false, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager manager = mFragments.getSupportFragmentManager();
        Bundle fragments = new Bundle();
        for (int i = 0; i < manager.shown.size(); i++) {
            fragments.putString(String.valueOf(manager.shown.keyAt(i)), manager.shown.valueAt(i).getClass().getName());
        }
        outState.putBundle(FRAGMENTS, fragments);
    }
}
