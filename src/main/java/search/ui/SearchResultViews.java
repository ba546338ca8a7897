/*
 * Mutable holder pairing one ImageView with one TextView; both fields start null.
 */
package search.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class SearchResultViews {
    public ImageView imageView;
    public TextView textView;
}
