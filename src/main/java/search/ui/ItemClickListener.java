/*
 * When a list row is tapped, copies the row's text1 label into the keywords field and submits that
 * text, trimmed, as a search through the activity.
 */
package search.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.evbelio.android.widget.search.lib.R;
import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final WSLSearchActivity activity;

    public ItemClickListener(WSLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        EditText searchEditText = this.activity.findViewById(R.id.keywords);
        // Precondition: each row view holds a TextView with id text1.
        searchEditText.setText(((TextView) view.findViewById(android.R.id.text1)).getText());
        // The query is read back from the field after setText, so it matches what the field now
        // shows, minus leading and trailing spaces.
        this.activity.submitSearch(searchEditText.getText().toString().trim());
    }
}
