// Stand-in for AndroidX's FragmentActivity, on the platform Activity: `M` gives the fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public final FragmentController M = new FragmentController(new D_2(this));
}
