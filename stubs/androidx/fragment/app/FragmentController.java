// Stand-in for AndroidX's FragmentController.
package androidx.fragment.app;

public final class FragmentController {
    public final D_2 host;

    public FragmentController(D_2 host) {
        this.host = host;
    }

    /** getSupportFragmentManager. */
    public final V_2 z() {
        return host.manager;
    }
}
