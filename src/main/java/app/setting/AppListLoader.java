/*
 * Background loader that builds AppEntry items for a package list and hands them to
 * PreferenceHelper. loadInBackground raises the thread to foreground priority and builds the
 * entries using the application context's PackageManager. onLoadFinished then casts the result to
 * an ArrayList and routes it by mode: mode 0 calls onListLoaded, and only for a non-null list; any
 * other mode calls onShortcutListLoaded even when the list is null.
 */
package app.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import app.widget.AppEntry;
import helper.PreferenceHelper;
import loader.AsyncListLoader;

import java.util.ArrayList;
import java.util.List;

public final class AppListLoader extends AsyncListLoader {

    public final Context appContext;
    public final List packages;
    public final Activity activity;
    public final String shortcutName;
    public final int mode;

    public AppListLoader(
      Context context,
      Context appContext,
      List packages,
      Activity activity,
      String shortcutName,
      int mode
    ) {
        super(context);
        this.mode = mode;
        this.appContext = appContext;
        this.packages = packages;
        this.activity = activity;
        this.shortcutName = shortcutName;
    }

    @Override
    public final void onLoadFinished(final Object data) {
        var tmpList = (ArrayList) data;
        switch (mode) {
            default ->
                    PreferenceHelper.onShortcutListLoaded(activity, shortcutName, tmpList, null);
            case 0 -> {
                if (tmpList != null) {
                    PreferenceHelper.onListLoaded(activity, shortcutName, tmpList, null);
                }
            }
        }
    }

    @Override
    public final ArrayList loadInBackground() {
        // Both branches do the same work, so mode only changes how onLoadFinished reports the
        // list.
        return switch (mode) {
            default -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                yield AppEntry.buildAppEntries(appContext, appContext.getPackageManager(), packages);
            }
            case 0 -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                yield AppEntry.buildAppEntries(appContext, appContext.getPackageManager(), packages);
            }
        };
    }
}
