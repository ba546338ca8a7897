/*
 * Shows a short toast over a transparent layout, then starts a ShortcutLoader with the application
 * context, the package manager, the intent's "action" extra and this activity.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import app.setting.ShortcutLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import jp.co.evbelio.android.widget.dressup.clock.R;

public class SettingFirstActivity extends Activity{

	@Override
	public final void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transparent);

		final Intent intent = getIntent();
		// getStringExtra yields null when the extra is absent, and that value is passed to the
		// loader unchanged.
		final String action = intent.getStringExtra("action");

		final Context context = this.getApplicationContext();
		final PackageManager pm = context.getPackageManager();

		Toast.makeText(context, R.string.setting_open_first_message, Toast.LENGTH_SHORT).show();

		ShortcutLoader loader = new ShortcutLoader(context, pm, context, action, this, 0);
		loader.start();

	}

	@Override
	public final void onStart(){
		super.onStart();
	}

	@Override
	public final void onStop(){
		super.onStop();
	}

}
