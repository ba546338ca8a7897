/*
 * Handles OK in the first dress-up confirmation dialog by clearing the first-time flag, then
 * saving the chosen theme through the setting activity.
 */
package app.setting;

import android.content.Context;
import android.content.DialogInterface;

import helper.PreferenceHelper;

import jp.co.evbelio.android.widget.dressup.clock.setting.SettingActivity;

public final class DressupConfirmListener implements DialogInterface.OnClickListener {
    public final SettingActivity settingActivity;
    public final Context context;
    public final int position;

    public DressupConfirmListener(SettingActivity appLink, Context ctx, int position) {
        settingActivity = appLink;
        context = ctx;
        this.position = position;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Clearing the flag first means later picks skip the dialog; false is passed here, while
        // the direct path passes true.
        PreferenceHelper.putBoolean(context, "setting.initial.dressup", false);
        settingActivity.saveThemeAndFinish(position, false);
    }
}
