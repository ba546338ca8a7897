// Stand-in for AndroidX's Preference: a plain (click), switch or list preference read from XML.
package androidx.preference;

import android.widget.TextView;

import preference.PreferenceChangeListener;

public class Preference {
    public static final int PLAIN = 0;
    public static final int SWITCH = 1;
    public static final int LIST = 2;

    public int kind = PLAIN;
    public String mKey;
    public CharSequence title;
    public CharSequence summary;
    public String defaultValue;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public PreferenceChangeListener mOnChangeListener;
    /** The summary's view while the preference is shown. */
    public TextView summaryView;

    public final void setSummary(CharSequence summary) {
        this.summary = summary;
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }
}
