package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads on a worker thread, then hands the result to onLoadFinished on the main thread.
 */
public abstract class AsyncListLoader {
    public final Context context;

    public AsyncListLoader(Context context) {
        this.context = context;
    }

    public abstract Object loadInBackground();

    public abstract void onLoadFinished(Object data);

    public final void start() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Object data = loadInBackground();
            handler.post(() -> onLoadFinished(data));
        }).start();
    }
}
