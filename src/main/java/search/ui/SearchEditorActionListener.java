package search.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final WSLSearchActivity activity;

    public SearchEditorActionListener(WSLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_UNSPECIFIED comes with the Enter key. A hardware Enter comes with both its
        // key down and its key up, and only the key down submits. Returning true consumes every
        // action, even ignored ones.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.submitSearch(v.getText().toString().trim());
        }
        return true;
    }
}
