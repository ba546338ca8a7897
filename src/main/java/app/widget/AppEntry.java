/*
 * Turns resolved activities into display entries, each holding an icon, a label and a
 * package/class component string. buildAppEntries loads each icon, retrying when memory runs out,
 * then crops and scales it to the system app icon size. It then loads the label and falls back to
 * the activity class name when that fails.
 */
package app.widget;

import app.core.AppLogger;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public final class AppEntry {
    public final Drawable icon;
    public final String label;
    public final String componentName;

    public AppEntry(Drawable icon, String label, String componentName) {
        this.icon = icon;
        this.label = label;
        this.componentName = componentName;
    }

    /**
     * Entries without activity info are skipped, so the result can be shorter than apps, even
     * though the list is sized for apps up front.
     */
    public static ArrayList buildAppEntries(Context context, PackageManager packageManager, List<ResolveInfo> apps) {
        ArrayList<AppEntry> entries = new ArrayList<>(apps.size());
        for (ResolveInfo resolveInfo : apps) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null) continue;

            // ICON: retried only after running out of memory
            Drawable drawable;
            int attempt = 0;
            while (true) {
                if (attempt < 3) {
                    try {
                        drawable = activityInfo.loadIcon(context.getPackageManager()); break;
                    } catch (Resources.NotFoundException exception) {
                        AppLogger.logError("BitmapEditor", exception);
                        drawable = null;
                        break;
                    } catch (OutOfMemoryError e) {
                        PreferenceHelper.releaseMemory();
                        AppLogger.logError("BitmapEditor", e);
                    }
                    attempt++;
                } else {
                    drawable = null;
                    break;
                }
            }

            Bitmap bitmap = PreferenceHelper.toBitmap(drawable);
            if (bitmap != null) {
                int dimension = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
                // Despite its name, max holds the smaller side of the bitmap. The bitmap is
                // cropped and scaled to a square only when that side differs from the icon size.
                // With a 144-pixel icon size, a 192×144 bitmap is kept as it is, while a 192×192
                // bitmap becomes 144×144.
                int width = dimension, max = Math.min(bitmap.getWidth(), bitmap.getHeight());

                if (width < max || width > max) bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, width);
            }

            // When no bitmap was produced, the loaded drawable is kept as the icon, even if it is
            // null.
            if (bitmap != null) drawable = new BitmapDrawable(context.getResources(), bitmap);

            CharSequence charSequence;
            String label;
            try {
                charSequence = activityInfo.loadLabel(packageManager);
                label = charSequence == null ? activityInfo.name : charSequence.toString();
            } catch (Throwable throwable) {
                AppLogger.logError("ApplicationLoader", throwable);
                label = activityInfo.name;
            }
            entries.add(new AppEntry(drawable, label, activityInfo.packageName + "/" + activityInfo.name));
        }
        return entries;
    }
}
