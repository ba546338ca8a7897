package search.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final WSLSearchActivity activity;

    public SearchEditorActionListener(WSLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A value of 3 is IME_ACTION_SEARCH and 0 is IME_ACTION_UNSPECIFIED, as with the Enter
        // key. A hardware Enter comes with both its key down and its key up, and only the key down
        // (action 0) submits. Returning true consumes every action, even ignored ones.
        if ((actionId == 3 || actionId == 0) && (event == null || event.getAction() == 0)) {
            activity.submitSearch(v.getText().toString().trim());
        }
        return true;
    }
}
