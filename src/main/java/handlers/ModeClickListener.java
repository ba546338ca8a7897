/*
 * On a dialog click, overwrites the saved search histories with an empty array and then has the
 * search activity, reached through the long-click listener, redraw its history.
 */
package handlers;

import android.content.DialogInterface;

import search.ui.ItemLongClickListener;

/**
 * Kind 5: deletes the whole search history.
 */
public final class ModeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ItemLongClickListener listener;

    public ModeClickListener(int kind, ItemLongClickListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.activity.saveSearchHistories(new String[0]);
        // The redraw comes after the save so the list shows the now empty store.
        listener.activity.refreshHistory();
    }
}
