/*
 * Hosts the shortcut preference fragment: onCreate inflates a container, adds a
 * ShortcutPreferenceFragment to it through a fragment transaction, and on API 35 and above
 * attaches an insets listener to that same container.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import app.widget.clock.InsetsListener;

import app.setting.ShortcutPreferenceFragment;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.BackStackRecord;

import compat.CompatActivity;

import jp.co.evbelio.android.widget.dressup.clock.R;

public class SettingActionActivity extends CompatActivity{

	public static final int NONE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Display the fragment as the main content.
		setContentView(R.layout.custom_layout);
		FragmentManager manager = mFragments.getSupportFragmentManager();
		// The transaction runs on this activity's support fragment manager and targets the
		// simple_fragment container, so setContentView must run before it.
		BackStackRecord transaction = new BackStackRecord(manager);
		transaction.doAddOp(R.id.simple_fragment, new ShortcutPreferenceFragment(), null, 2);

		transaction.commitInternal(false, true);

		// Android 15 以降ではウィンドウのインセットを適用する。
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
			findViewById(R.id.simple_fragment).setOnApplyWindowInsetsListener(new InsetsListener(1));

		}
	}
}
