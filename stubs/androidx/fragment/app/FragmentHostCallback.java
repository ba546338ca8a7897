// Stand-in for AndroidX's FragmentHostCallback: the activity that hosts the fragments.
package androidx.fragment.app;

import android.content.Intent;

public final class FragmentHostCallback {
    public final FragmentActivity activity;
    public final FragmentManager manager;

    public FragmentHostCallback(FragmentActivity activity) {
        this.activity = activity;
        this.manager = new FragmentManager(this);
    }

    /**
     * Here the request's result reaches the activity, not the fragment, unlike AndroidX.
     */
    public final void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
