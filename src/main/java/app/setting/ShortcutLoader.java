/*
 * Background loader that queries activities, builds a named shortcut list from them, then passes
 * both to PreferenceHelper. loadInBackground delegates to loadShortcuts, which raises thread
 * priority, keeps the query result in the results field and builds the list. onLoadFinished reads
 * that field afterwards, so it depends on loadShortcuts having run first. Mode 0 reports through
 * onListLoaded; other modes report through onShortcutListLoaded.
 */
package app.setting;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import helper.PreferenceHelper;
import loader.AsyncListLoader;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutLoader extends AsyncListLoader {

    public final Context appContext;
    public final PackageManager packageManager;
    public final String shortcutName;
    public final Activity activity;
    public final int mode;
    /**
     * Written by loadShortcuts and read later in onLoadFinished. It stays null until a load has
     * run, and while it is null the result is not reported.
     */
    public List results = null;

    public ShortcutLoader(
      Context context,
      PackageManager packageManager,
      Context appContext,
      String shortcutName,
      Activity activity,
      int mode
    ) {
        super(context);
        this.mode = mode;
        this.packageManager = packageManager;
        this.appContext = appContext;
        this.shortcutName = shortcutName;
        this.activity = activity;
    }

    @Override
    public final void onLoadFinished(final Object data) {
        ArrayList tmpList = (ArrayList) data;
        switch (mode) {
            default -> {
                // Both the built list and the query result must be non-null; if either is missing,
                // nothing is reported.
                if (tmpList != null && results != null) {
                    PreferenceHelper.onShortcutListLoaded(activity, shortcutName, tmpList, results);
                }
            }
            case 0 -> {
                if (tmpList != null && results != null) {
                    PreferenceHelper.onListLoaded(activity, shortcutName, tmpList, results);
                }
            }
        }
    }

    @Override
    public final ArrayList loadInBackground() {
        return switch (mode) {
            default -> loadShortcuts();
            case 0 -> loadShortcuts();
        };
    }

    /**
     * Loads the activities and builds the shortcut list from them.
     *
     * @return the shortcut list.
     */
    public final ArrayList loadShortcuts() {
        switch (mode) {
            default -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                // Kept in the field so onLoadFinished can pass the raw query result alongside the
                // list built from it.
                results = PreferenceHelper.queryActivities(packageManager);
                return PreferenceHelper.buildShortcutList(appContext, packageManager, shortcutName, results);
            }
            case 0 -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                results = PreferenceHelper.queryActivities(packageManager);
                return PreferenceHelper.buildShortcutList(appContext, packageManager, shortcutName, results);
            }
        }
    }
}
