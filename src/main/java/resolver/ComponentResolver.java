package resolver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import helper.PreferenceHelper;

/**
 * The app chosen for a widget action, stored as "package/activity" under the action key.
 */
public final class ComponentResolver {
    public final Context context;

    public ComponentResolver(Context context) {
        this.context = context;
    }

    public static ComponentResolver getInstance(Context context) {
        return new ComponentResolver(context.getApplicationContext());
    }

    public final void store(String actionKey, String componentName) {
        PreferenceHelper.putValue(context, actionKey, componentName);
    }

    /**
     * The stored component, or null when none is stored.
     */
    public final ComponentName resolve(String actionKey) {
        String stored = PreferenceHelper.getPreferences(context).getString(actionKey, null);
        return stored == null ? null : ComponentName.unflattenFromString(stored);
    }

    /**
     * A launch intent for the stored app, or null when none is stored or it is no longer installed.
     */
    public final Intent findIntent(String actionKey) {
        ComponentName component = resolve(actionKey);
        if (component == null) {
            return null;
        }
        try {
            context.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
    }
}
