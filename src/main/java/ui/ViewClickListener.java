/*
 * Any click finishes the activity it was given; which view was clicked does not matter.
 */
package ui;

import android.app.Activity;
import android.view.View;

/**
 * Kind 5: closes the activity.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ViewClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // finish only requests the close; the activity ends after the current callback returns.
        activity.finish();
    }
}
