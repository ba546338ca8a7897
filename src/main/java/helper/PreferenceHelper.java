/*
 * Static helpers shared across the app: access to the default SharedPreferences with synchronous
 * writes, small Task builders, an analytics gate and drawable-to-bitmap conversion. They also
 * provide the picker for a widget action's app. Launcher activities from queryActivities are
 * filtered by the action's keywords into AppEntry rows. Those rows are shown in a dialog, and a
 * pick is stored through ComponentResolver before the widgets are redrawn.
 */
package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.setting.AppListLoader;
import app.setting.ShortcutPreferenceFragment;
import app.widget.AppEntry;
import app.widget.AppListAdapter;
import app.widget.ClockWidgetKeywords;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import jp.co.evbelio.android.widget.dressup.clock.ClockReceiver;
import jp.co.evbelio.android.widget.dressup.clock.R;

import com.google.android.gms.tasks.Task;

import resolver.ComponentResolver;

/**
 * 設定値・共通処理
 */
public final class PreferenceHelper {

    /**
     * Loads the store that getPreferences returns, ahead of its first read.
     */
    public static void initialize(Context context) {
        // The returned store is discarded; only the side effect of this first lookup matters.
        getPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every helper here uses this default store; SettingPreferenceChangeListener writes to
        // getSharedPreferences(packageName), which is a different file from the default one.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A null value removes the key.
     */
    public static void putValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit writes to disk synchronously on the calling thread, so the value is stored before
        // this method returns.
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Also a synchronous commit, like putValue.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A task completed on the executor with what the callable returns, or with what it throws.
     */
    public static Task call(Callable callable, Executor executor) {
        // The task is returned before the callable has run, so callers must attach listeners
        // rather than read the result at once.
        Task task = new Task();
        executor.execute(() -> {
            Object result;
            try {
                result = callable.call();
            } catch (Exception e) {
                task.setException(e);
                // Returning here keeps setResult from running after setException, so the task is
                // completed once.
                return;
            }
            task.setResult(result);
        });
        return task;
    }

    public static Task forResult(Object value) {
        Task task = new Task();
        // The task is already complete when returned; PermissionCallback uses it to end a
        // continuation with a null result.
        task.setResult(value);
        return task;
    }

    public static void logEvent(Context context, String name, Bundle params) {
        // Events are sent only when the analytics_enabled boolean resource is true, so analytics
        // can be switched off through resources alone.
        if (context.getResources().getBoolean(R.bool.analytics_enabled)) {
            FirebaseAnalytics.getInstance(context).logEvent(name, params);
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // A null drawable gives null, not a bitmap.
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own bitmap, so later drawing on the result also changes the
        // drawable's image.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and Math.max raises each side to at least
        // 1. Example: an intrinsic 48 by -1 gives a 48x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so they are set to the whole canvas; this also
        // leaves the drawable with those bounds afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void releaseMemory() {
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }

    /**
     * The launcher activities.
     */
    public static List<ResolveInfo> queryActivities(PackageManager packageManager) {
        // The MAIN plus LAUNCHER intent matches the apps a home screen lists; on newer Android
        // versions, package-visibility rules can limit what this query returns.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return packageManager.queryIntentActivities(intent, 0);
    }

    /**
     * The entries of the activities whose package name or label holds one of the action's words.
     */
    public static ArrayList buildShortcutList(Context context, PackageManager packageManager, String actionKey,
            List<ResolveInfo> activities) {
        // When the keyword table has no array for the key, words is null and every activity is
        // skipped, giving an empty list.
        String[] words = (String[]) ClockWidgetKeywords.actionKeywords.get(actionKey);
        List<ResolveInfo> matches = new ArrayList<>();
        for (ResolveInfo info : activities) {
            if (info.activityInfo == null || words == null) continue;
            // Package name and label are joined and lower-cased with Locale.ROOT, so the result
            // does not depend on the device language. The keywords are compared as stored, so a
            // keyword must itself be lower case to match. Example: package a.b.calendar with label
            // "My Cal" gives "a.b.calendar my cal", which contains "calendar".
            String name = (info.activityInfo.packageName + " " + info.loadLabel(packageManager)).toLowerCase(Locale.ROOT);
            for (String word : words) {
                if (name.contains(word)) {
                    matches.add(info);
                    // The break keeps an activity from being added once for each matching word.
                    break;
                }
            }
        }
        // The matches keep the order of the given activity list.
        return AppEntry.buildAppEntries(context, packageManager, matches);
    }

    /**
     * From the widget: a pick stores the app, redraws the widgets and closes the activity.
     */
    public static void onListLoaded(Activity activity, String actionKey, ArrayList entries, List allActivities) {
        showList(activity, actionKey, entries, allActivities, true);
    }

    /**
     * From the settings screen: a pick stores the app, redraws the widgets and refreshes the summaries.
     */
    public static void onShortcutListLoaded(Activity activity, String actionKey, ArrayList entries, List allActivities) {
        showList(activity, actionKey, entries, allActivities, false);
    }

    private static void showList(Activity activity, String actionKey, ArrayList entries, List allActivities,
            boolean finishActivity) {
        // A finishing activity cannot host a new dialog, so a list that finishes loading after the
        // user has left is dropped.
        if (activity.isFinishing()) {
            return;
        }
        // The click handlers use the application context for storing and redrawing, so that work
        // does not depend on the activity.
        final Context context = activity.getApplicationContext();
        final AppListAdapter adapter = new AppListAdapter(activity, entries);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setAdapter(adapter, (dialog, which) -> {
            // which is the tapped row's position in the adapter.
            AppEntry entry = (AppEntry) adapter.getItem(which);
            ComponentResolver.getInstance(context).store(actionKey, entry.componentName);
            // The redraw follows the store, so the widgets read the new choice.
            ClockReceiver.updateWidgets(context);
            if (finishActivity) {
                activity.finish();
            } else if (activity instanceof FragmentActivity) {
                // Only a ShortcutPreferenceFragment in R.id.simple_fragment is refreshed, and both
                // summaries are rebound whichever action was picked.
                Object fragment = ((FragmentActivity) activity).mFragments.getSupportFragmentManager().findFragmentById(R.id.simple_fragment);
                if (fragment instanceof ShortcutPreferenceFragment) {
                    ((ShortcutPreferenceFragment) fragment).bindShortcutSummary("shortcut_action_calendar", "clockwidget_action_calender");
                    ((ShortcutPreferenceFragment) fragment).bindShortcutSummary("shortcut_action_alarm", "clockwidget_action_alarm");
                }
            }
        });
        // The neutral button appears only when a full activity list was passed. It starts
        // AppListLoader with 0 for the widget flow and 1 for the settings flow.
        if (allActivities != null) {
            builder.setNeutralButton(R.string.shortcut_all_apps, (dialog, which) ->
                    new AppListLoader(context, context, allActivities, activity, actionKey, finishActivity ? 0 : 1).start());
        }
        // From the widget, cancelling also closes the activity, so nothing is left open behind the
        // dialog; the settings screen stays open.
        if (finishActivity) {
            builder.setOnCancelListener(dialog -> activity.finish());
        }
        builder.show();
    }
}
