package ads;

import android.content.Context;

import init.Initializer;

/**
 * Background start of the ad SDK: kind 15 for the application, 16 for the search screen.
 */
public final class AdInitRunnable implements Runnable {
    public final int kind;
    public final Context context;

    public AdInitRunnable(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        Initializer.initialize(context);
    }
}
