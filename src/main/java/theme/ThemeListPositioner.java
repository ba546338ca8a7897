package theme;

import android.app.Activity;
import android.widget.ListView;

/**
 * Kind 0: brings the first theme just below the middle of the list, where the scroll listener looks
 * for the theme in view, then scrolls by scrollDiff so that the listener runs.
 */
public final class ThemeListPositioner implements Runnable {
    public final Activity activity;
    public final ListView list;
    public final int halfThumbnailWidth;
    public final int scrollDiff;
    public final int kind;

    public ThemeListPositioner(Activity activity, ListView list, int halfThumbnailWidth, int scrollDiff, int kind) {
        this.activity = activity;
        this.list = list;
        this.halfThumbnailWidth = halfThumbnailWidth;
        this.scrollDiff = scrollDiff;
        this.kind = kind;
    }

    @Override
    public final void run() {
        list.setSelectionFromTop(1, list.getHeight() / 2);
        list.scrollListBy(scrollDiff);
    }
}
