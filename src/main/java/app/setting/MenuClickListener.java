/*
 * Opens either the settings menu or the help screen from a clicked view, chosen by the action code
 * given at construction.
 */
package app.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import jp.co.evbelio.android.widget.dressup.clock.HelpActivity;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingMenuActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public MenuClickListener(Activity host, int action) {
        this.action = action;
        this.host = host;
    }
    public final Activity host;

    @Override public final void onClick(View v) {
        // Action 0 opens the settings menu; any other value, including negatives, opens help.
        switch(action) {
            case 0: {
                startSettingActivity(v);
                break;
            }
            default: {
                startHelpActivity(host);
            }
        }
    }
    private void startSettingActivity(View view) {
        final Context context = view.getContext();
        // The intent is built from the clicked view's context but started by the host activity.
        Intent intent = new Intent(context, SettingMenuActivity.class);
        host.startActivity(intent);
    }
    private static void startHelpActivity(Activity host) {
        // Help uses the application context only to build the intent; the host still starts it.
        Intent intent = new Intent(host.getApplicationContext(), HelpActivity.class);
        host.startActivity(intent);
    }
}
