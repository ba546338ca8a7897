/*
 * Reacts to a theme picked from a list in the setting activity. The first pick shows a
 * confirmation dialog, and later picks save the theme at once.
 */
package app.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import helper.PreferenceHelper;

import jp.co.evbelio.android.widget.dressup.clock.R;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingActivity;

import theme.SettingItem;

public final class InitialDressupClickListener implements AdapterView.OnItemClickListener {
    public final SettingActivity activity;
    public InitialDressupClickListener(SettingActivity activity, int mode) {
        // The int argument is not used.
        this.activity = activity;
    }

    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingItem item = (SettingItem) parent.getItemAtPosition(position);
        // The saved value is the item's own index, not its list position, so reordering the list
        // keeps the right theme.
        final int theme = item.index;
        final Context ac = activity.getApplicationContext();
        // The flag defaults to true, so with no stored value the dialog is shown; only
        // DressupConfirmListener sets it to false.
        if (!PreferenceHelper.getPreferences(ac).getBoolean("setting.initial.dressup", true)) {
            activity.saveThemeAndFinish(theme, true);
        } else {
            // First dress-up: confirm before applying
            LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog has only a positive button; dismissing it otherwise leaves the flag set
            // and saves nothing.
            new AlertDialog.Builder(activity).setView(inflater.inflate(R.layout.dressup_confirm_msg, null))
                    .setPositiveButton(android.R.string.ok, new DressupConfirmListener(activity, ac, theme))
                    .create().show();
        }
    }
}
