/*
 * Loads the clock settings screen from XML, wires change handling and routes preference clicks.
 * After the XML is added, three preferences are looked up by key, and each one found gets the same
 * SettingPreferenceChangeListener. Clicks on the shortcut-action and help keys start activities
 * before falling through to the base handler. On newer platforms the created view also gets a
 * window-insets listener.
 */
package app.setting;

import app.widget.clock.InsetsListener;

import preference.PreferenceScreenHolder;
import preference.PreferenceFragmentBase;

import widget.layout.linear.SettingPreferenceChangeListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentHostCallback;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import jp.co.evbelio.android.widget.dressup.clock.HelpActivity;
import jp.co.evbelio.android.widget.dressup.clock.R;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingActionActivity;

public class ClockSettingsFragment extends PreferenceFragmentBase {
    public boolean wasRestored = false;

    @Override public final void loadPreferenceItems()
    {
        this.addPreferencesFromResource(R.xml.fragment_clock_settings);
        // Get and assign listeners
        PreferenceGroup screen;
        PreferenceScreenHolder holder = this.screenHolder;
        // Each lookup re-reads screenHolder and its screen, so a missing holder, screen or key
        // yields null instead of throwing.
        Preference notifyOn = holder != null && (screen = holder.screen) != null ? screen.findPreference("notify_on") : null;
        holder = this.screenHolder;
        Preference searchIcn = holder != null && (screen = holder.screen) != null ? screen.findPreference("toggle_display_search_icon") : null;
        holder = this.screenHolder;
        Preference timeOn = holder != null && (screen = holder.screen) != null ? screen.findPreference("switch_display_time") : null;
        // One listener instance is shared by all three preferences, and any preference not found
        // is simply left without it.
        var listener = new SettingPreferenceChangeListener(this);
        if (notifyOn != null) {
            notifyOn.mOnChangeListener = listener;
        }
        if (searchIcn != null) {
            searchIcn.mOnChangeListener = listener;
        }
        if (timeOn != null) {
            timeOn.mOnChangeListener = listener;
        }
    }
    //Handle preference click
    @Override public final boolean handlePreferenceClick(Preference pref)
    {
        // A null preference or a preference without a key is reported as unhandled without calling
        // the base class.
        var key = pref != null ? pref.mKey : null;
        if (key != null) {
            Activity activity = this.getActivity();
            if (key.equals("shortcut_action")) {
                Intent actionsIntent = new Intent(activity, SettingActionActivity.class);
                // NO_HISTORY keeps the action screen out of the back stack once the user leaves
                // it.
                actionsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(actionsIntent);
            }
            // Open help activity
            if (key.equals("help")) {
                // Help is started through the fragment host rather than the activity, so a
                // detached fragment fails with IllegalStateException.
                final Intent intent = new Intent(getActivity(), HelpActivity.class);
                FragmentHostCallback fm = this.mHost;

                if (fm == null) {
                    throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                }

                fm.onStartActivityFromFragment(this, intent, -1);
            }
            // Both handled keys still fall through here, so the base class sees every keyed click.
            return super.handlePreferenceClick(pref);
        }
        return false;
    }
    
    // Insets
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The insets listener is attached only from API level VANILLA_ICE_CREAM upward; older
        // levels get the view unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            view.setOnApplyWindowInsetsListener(new InsetsListener(2));
        }
        return view;
    }
}
