// Stand-in for AndroidX's FragmentHostCallback (scrambled name D_2): the activity that hosts the fragments.
package androidx.fragment.app;

import android.content.Intent;

public final class D_2 {
    public final FragmentActivity activity;
    public final V_2 manager;

    public D_2(FragmentActivity activity) {
        this.activity = activity;
        this.manager = new V_2(this);
    }

    /** onStartActivityFromFragment. */
    public final void a0(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
