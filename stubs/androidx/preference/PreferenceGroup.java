// Stand-in for AndroidX's PreferenceGroup.
package androidx.preference;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    public final List<Preference> items = new ArrayList<>();

    /**
     * Unlike the library, skips nested groups and the group itself.
     */
    public final Preference findPreference(String key) {
        for (Preference item : items) {
            if (key.equals(item.mKey)) {
                return item;
            }
        }
        return null;
    }
}
