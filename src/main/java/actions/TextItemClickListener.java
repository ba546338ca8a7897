/*
 * Removes one entry from the saved search histories after a dialog click. It reads the histories
 * from the search activity reached through the long-click listener, drops the row's text, saves
 * what remains and asks the activity to redraw its history.
 */
package actions;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

import search.ui.ItemLongClickListener;

/**
 * Deletes the long-pressed row's entry from the search history.
 */
public final class TextItemClickListener implements DialogInterface.OnClickListener {
    public final ItemLongClickListener listener;
    public final TextView textView;

    public TextItemClickListener(ItemLongClickListener listener, TextView textView) {
        this.listener = listener;
        this.textView = textView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final WSLSearchActivity activity = listener.activity;
        // The array is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and would reject remove.
        final List<String> histories = new ArrayList<>(Arrays.asList(activity.getSearchHistories()));
        // remove(Object) drops only the first equal entry; a text not in the histories leaves them
        // unchanged.
        histories.remove(textView.getText().toString());
        activity.saveSearchHistories(histories.toArray(new String[0]));
        activity.refreshHistory();
    }
}
