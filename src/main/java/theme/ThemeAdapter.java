/*
 * Feeds the theme ListView. Each SettingItem becomes a theme_item row with a preview twice
 * halfThumbnailWidth wide, whose image is looked up by name among the drawables. Items without a
 * name are the spacer rows at both ends; they cannot be tapped and stretch to half the list's
 * height. There is no constructor, so all four fields must be set before the list asks for rows.
 */
package theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.evbelio.android.widget.dressup.clock.R;

/**
 * テーマ一覧: a row per theme with its preview image and name.
 */
public final class ThemeAdapter extends BaseAdapter {
    public Context context;
    public List<SettingItem> items;
    public int halfThumbnailWidth;
    public int padding;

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
        return position;
    }

    // The blank rows are not picks.
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // A row can be tapped exactly when its item has a name.
        return items.get(position).name != null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old settings, so every property below is set again for each
        // position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.theme_item, parent, false);
        row.setPadding(padding, padding, padding, padding);
        // Example: in a 1200 px list the blank rows get at least 600 px, and named rows reset this
        // to 0 in case the recycled row was blank. Before layout the list's height is 0, so blank
        // rows get no extra height.
        SettingItem item = items.get(position);
        // The blank rows take half the list, so the first and the last theme can reach its middle.
        row.setMinimumHeight(item.name == null ? parent.getHeight() / 2 : 0);
        ImageView preview = row.findViewById(R.id.theme_preview);
        // Example: halfThumbnailWidth 160 gives a 320 px wide preview; with adjustViewBounds and
        // WRAP_CONTENT, the height follows the image's aspect ratio.
        preview.setLayoutParams(new LinearLayout.LayoutParams(halfThumbnailWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        preview.setAdjustViewBounds(true);
        // getIdentifier returns 0 for an unknown name, and setImageResource(0) clears the image,
        // which also wipes a recycled row's old preview.
        int imageId = item.previewKey == null ? 0
                : context.getResources().getIdentifier(item.previewKey, "drawable", context.getPackageName());
        preview.setImageResource(imageId);
        ((TextView) row.findViewById(R.id.theme_name)).setText(item.name);
        return row;
    }
}
