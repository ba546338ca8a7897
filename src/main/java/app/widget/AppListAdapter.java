/*
 * Adapter that shows AppEntry items as gray text rows, each with the app icon on the left drawn at
 * the system app icon size.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.evbelio.android.widget.dressup.clock.R;

public final class AppListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final ArrayList items;
    public final int iconSize;

    public AppListAdapter(Context context, ArrayList<AppEntry> entries) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.items = (entries != null) ? entries : new ArrayList<AppEntry>(0);
        this.iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    @Override
    public final int getCount() { return items.size(); }
    @Override
    public final Object getItem(int position) { return items.get(position); }
    @Override
    public final long getItemId(int position) { return position; }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and the row layout must inflate to a TextView or this cast
        // fails.
        TextView view = (TextView) convertView;
        if (view == null) view = (TextView) inflater.inflate(R.layout.setting_bg_transparent_text_item, parent, false);

        AppEntry entry = (AppEntry) items.get(position);
        view.setTag(entry);
        view.setText(entry.label);
        view.setTextColor(Color.GRAY);
        if (entry.icon != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // here, on the entry's own drawable object.
            entry.icon.setBounds(0, 0, iconSize, iconSize);
        }
        // A null icon is still passed in, which clears any icon left on a recycled row.
        view.setCompoundDrawables(entry.icon, null, null, null);

        return view;
    }
}
