// Stand-in for AndroidX's FragmentController.
package androidx.fragment.app;

public final class FragmentController {
    public final FragmentHostCallback host;

    public FragmentController(FragmentHostCallback host) {
        this.host = host;
    }

    public final FragmentManager getSupportFragmentManager() {
        return host.manager;
    }
}
