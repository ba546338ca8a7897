package theme;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The theme whose row's centre lies between startRatio and endRatio of the list's height is the one
 * in view; fixedText shows its name.
 */
public final class ThemeScrollListener implements AbsListView.OnScrollListener {
    public float startRatio;
    public float endRatio;
    public ListView listView;
    public TextView fixedText;

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final int height = listView.getHeight();
        for (int i = 0; i < listView.getChildCount(); i++) {
            final View child = listView.getChildAt(i);
            final float centre = (child.getTop() + child.getBottom()) / 2f;
            if (centre >= height * startRatio && centre <= height * endRatio) {
                fixedText.setText(((SettingItem) listView.getItemAtPosition(firstVisibleItem + i)).name);
                return;
            }
        }
    }
}
