/*
 * Keys it does not know return false, so the preference framework keeps the old value. Known keys
 * are written with a synchronous commit and then applied. Only the handled path marks the fragment
 * as restored and returns true.
 */
package widget.layout.linear;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import app.setting.ClockSettingsFragment;

import java.io.Serializable;

import jp.co.evbelio.android.widget.dressup.clock.App;
import jp.co.evbelio.android.widget.dressup.clock.ClockReceiver;

import preference.PreferenceChangeListener;

/**
 * Keeps a changed setting where the app reads it, in getSharedPreferences(packageName), and applies it.
 */
public final class SettingPreferenceChangeListener implements PreferenceChangeListener {
    public final ClockSettingsFragment fragment;

    public SettingPreferenceChangeListener(ClockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Serializable newValue) {
        // For the notification key, the application context is cast to App, so it must be the App
        // object.
        final Context context = fragment.getActivity().getApplicationContext();
        final SharedPreferences.Editor editor =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        switch (preference.mKey) {
            case "notify_on" -> {
                // The switch value must arrive as a Boolean; any other type throws
                // ClassCastException before anything is written.
                final boolean on = (Boolean) newValue;
                editor.putBoolean("notify_on", on).commit();
                ((App) context).subscribeTopics(on);
            }
            case "toggle_display_search_icon" -> {
                // The value is committed before updateWidgets, so the redraw reads the new value.
                editor.putBoolean("toggle_display_search_icon", (Boolean) newValue).commit();
                ClockReceiver.updateWidgets(context);
            }
            case "switch_display_time" -> {
                // The value is parsed from its text form, so "5" is stored as the int 5; a
                // non-numeric value throws NumberFormatException and nothing is written.
                editor.putInt("switch_display_time", Integer.parseInt(newValue.toString())).commit();
                ClockReceiver.updateWidgets(context);
            }
            default -> {
                // The editor was never committed on this path, so nothing is stored, and false
                // rejects the change.
                return false;
            }
        }
        // Reached only after one of the three handled keys.
        fragment.wasRestored = true;
        return true;
    }
}
