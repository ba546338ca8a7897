// Stand-in for AndroidX's AppCompatActivity, on the platform Activity: its activity-result registry
// and its request counter.
package compat;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class CompatActivity extends FragmentActivity {
    public final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry(this);
    public final AtomicInteger mNextLocalRequestCode = new AtomicInteger();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the grant results reach the registry; AndroidX also passes the permission names.
        if (!mActivityResultRegistry.dispatchResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
