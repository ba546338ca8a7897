// Stand-in for AndroidX's AppCompatActivity, on the platform Activity: its activity-result registry
// `k_3` and request counter `j`.
package compat;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class CompatActivity extends FragmentActivity {
    public final ActivityResultRegistry k_3 = new ActivityResultRegistry(this);
    public final AtomicInteger j = new AtomicInteger();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!k_3.dispatchResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
