// Stand-in for AndroidX's Preference.OnPreferenceChangeListener.
package preference;

import androidx.preference.Preference;

import java.io.Serializable;

public interface PreferenceChangeListener {
    /**
     * Takes a Serializable, where AndroidX's listener takes an Object.
     */
    boolean onPreferenceChange(Preference preference, Serializable newValue);
}
