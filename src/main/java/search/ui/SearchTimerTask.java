package search.ui;

import android.os.Process;
import android.util.Log;
import android.view.View;

import tasks.UiRunnable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.widget.search.lib.R;
import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public final class SearchTimerTask extends TimerTask {
    public final SearchTextWatcher holder;

    public SearchTimerTask(SearchTextWatcher holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Background priority keeps fetching off the UI's priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            Timer timer = this.holder.timer;
            WSLSearchActivity activity = this.holder.activity;
            // The timer is stopped and cleared first, so typing can schedule the next search.
            timer.cancel();
            this.holder.timer = null;
            // If a search is running, this run only leaves a mark, and the running search
            // schedules a follow-up when it ends.
            // The flags are checked and set under the holder's lock, so no mark is lost.
            synchronized (this.holder) {
                if (this.holder.searching) {
                    this.holder.pendingSearch = true;
                    return;
                }
                this.holder.searching = true;
            }
            // Suggestions are fetched only while the background image is not shown.
            if (activity.findViewById(R.id.bgImageView).getVisibility() != View.VISIBLE) {
                ArrayList searchList = WSLSearchActivity.fetchSuggestions(activity, this.holder.lastText);
                // An empty result leaves the list as it is.
                if (searchList != null && searchList.size() > 0) {
                    activity.runOnUiThread(new UiRunnable(this, 21, searchList));
                }
            }
            synchronized (this.holder) {
                this.holder.searching = false;
                if (this.holder.pendingSearch) {
                    this.holder.pendingSearch = false;
                    this.holder.timer = new Timer(true);
                    // Same 300 ms delay as the text watcher, so it reads lastText as it is by then.
                    this.holder.timer.schedule(new SearchTimerTask(this.holder), 300);
                }
            }
        } catch (Throwable e) {
            // A failed run ends the search, so later runs search again.
            synchronized (this.holder) {
                this.holder.searching = false;
            }
            Log.e("SearchActivity", e.toString());
        }
    }
}
