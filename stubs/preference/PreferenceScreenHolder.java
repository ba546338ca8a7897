// Stand-in for AndroidX's PreferenceManager: holds the screen.
package preference;

import androidx.preference.PreferenceGroup;

public final class PreferenceScreenHolder {
    public PreferenceGroup screen;
}
