/*
 * On a long press of a list row, shows a dialog titled with the row's text1 label and then gives
 * haptic feedback. Delete goes to a ModeClickListener with code 5, and OK goes to a
 * TextItemClickListener holding the row's label view. Cancel has no listener, so it only closes
 * the dialog.
 */
package search.ui;

import actions.TextItemClickListener;

import android.app.AlertDialog;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import handlers.ModeClickListener;

import jp.co.evbelio.android.widget.search.lib.R;
import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final WSLSearchActivity activity;

    public ItemLongClickListener(WSLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        TextView textView = view.findViewById(android.R.id.text1);

        new AlertDialog.Builder(this.activity)
                .setMessage(R.string.search_delete_history).setTitle(textView.getText())
                .setPositiveButton(R.string.search_delete, new ModeClickListener(5, this))
                .setNegativeButton(android.R.string.cancel, null).setNeutralButton(android.R.string.ok, new TextItemClickListener(this, textView))
                .create().show();
        // FLAG_IGNORE_VIEW_SETTING makes the feedback happen even when haptic feedback is turned
        // off for this view.
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);

        // Returning true consumes the long press, so the ordinary item click does not also fire.
        return true;
    }
}
