/*
 * Click handler whose fixed action code picks the activity call: 0 starts voice search, and any
 * other value opens the options menu.
 */
package search.ui;

import android.view.View;

import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set once at construction; only 0 has its own case.
     */
    public final int action;
    public final WSLSearchActivity activity;

    public ActionClickListener(WSLSearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.activity.startVoiceSearch();
                return;
            default:
                this.activity.openOptionsMenu();
                return;
        }
    }
}
