/*
 * Turns a list of strings into rows built from the platform's one-line list item layout. Each
 * row's TextView is cached in a SearchResultViews tag, so recycled rows skip findViewById.
 */
package history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import search.ui.SearchResultViews;

/**
 * 検索履歴・候補の一覧: one row per text, in android.R.id.text1.
 */
public final class HistoryAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * The list is kept as given; after changing it, the owner must call notifyDataSetChanged for
     * the view to redraw.
     */
    public final List<String> items;

    public HistoryAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SearchResultViews views;
        // A null convertView means there is no row to reuse: one is inflated and its text view is
        // cached in the tag.
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
            views = new SearchResultViews();
            views.textView = row.findViewById(android.R.id.text1);
            row.setTag(views);
        } else {
            // Rows handed back for reuse came from the inflate branch of this adapter, so the tag
            // is a SearchResultViews.
            views = (SearchResultViews) row.getTag();
        }
        views.textView.setText(items.get(position));
        return row;
    }
}
