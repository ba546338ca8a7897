/*
 * Hosts ClockSettingsFragment in a plain container. When the back key is pressed, it shows a long
 * toast if that fragment reports it was restored. Back handling always falls through to the
 * superclass, so the toast never stops the user from leaving.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import preference.PreferenceChangeListener;

import app.setting.ClockSettingsFragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.BackStackRecord;
import androidx.preference.Preference;

import compat.CompatActivity;

import java.io.Serializable;

import jp.co.evbelio.android.widget.dressup.clock.R;

public class SettingMenuActivity extends CompatActivity implements PreferenceChangeListener{

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Display the fragment as the main content.
		setContentView(R.layout.custom_layout);
		// On recreation the fragment manager brings back the existing fragment, so adding it only
		// on a fresh start avoids a second copy in the container.
		if (savedInstanceState == null){
			FragmentManager frmManager = mFragments.getSupportFragmentManager();
			BackStackRecord transaction = new BackStackRecord(frmManager);
			transaction.doAddOp(R.id.simple_fragment, new ClockSettingsFragment(), null, 2);

			transaction.commitInternal(false, true);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK){
			FragmentManager frmManager = mFragments.getSupportFragmentManager();
			// The cast relies on ClockSettingsFragment being the only fragment this activity adds
			// to this container.
			ClockSettingsFragment cssFragment = (ClockSettingsFragment)frmManager.findFragmentById(R.id.simple_fragment);
			if (cssFragment != null && cssFragment.wasRestored){
				Toast.makeText(this.getApplicationContext(), R.string.system_preference_change_message,
						Toast.LENGTH_LONG).show();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onPreferenceChange(final Preference pref, final Serializable newValue){
		return false;
	}

}
