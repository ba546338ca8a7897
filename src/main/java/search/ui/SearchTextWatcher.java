/*
 * Debounces typing in the search field. After each edit the trimmed text is compared with the
 * previous one: an empty text refreshes the history instead of searching, and a new non-empty text
 * starts a 300 ms daemon timer that runs SearchTimerTask, unless a timer is already waiting. The
 * task reads lastText when it fires, so edits made within the window fold into one fetch.
 * searching and pendingSearch are set by that task under this object's lock.
 */
package search.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import java.util.Timer;

import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final WSLSearchActivity activity;
    public String lastText = null;
    public boolean pendingSearch = false;
    public boolean searching = false;
    public Timer timer = null;

    public SearchTextWatcher(WSLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Edits that leave the trimmed text unchanged, such as adding a trailing space, do
        // nothing.
        if (!text.equals(this.lastText)) {
            this.lastText = text;
            Log.d("SearchActivity", "text:" + this.lastText);
            if (TextUtils.isEmpty(this.lastText)) {
                this.activity.refreshHistory();
                return;
            }
            // While a timer is waiting, no new one is made; its run picks up the newer lastText.
            if (this.timer == null) {
                this.timer = new Timer(true);
                this.timer.schedule(new SearchTimerTask(this), 300);
            }
        }
    }
}
