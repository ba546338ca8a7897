/*
 * Base context wrapper built with no base context. Its static check touches ResourceSupport
 * whenever a context's resources are not WrappedResources.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourceContextWrapper extends ContextWrapper {
    public static final Object lock = new Object();

    protected ResourceContextWrapper() {
        super(null);
    }

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof WrappedResources)) {
            context.getResources();
            // Reading the field makes sure its class is initialized.
            int level = ResourceSupport.level;
        }
    }
}
