// Stand-in for AndroidX's PreferenceFragmentCompat: reads a preference XML, shows its preferences
// as a list (title, summary, a switch's state), and handles their clicks and changes. Values are
// saved, as AndroidX does, in the default SharedPreferences when the change listener accepts them.
package preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.io.Serializable;

public abstract class PreferenceFragmentBase extends Fragment {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public PreferenceScreenHolder screenHolder;

    /** onCreatePreferences: where a fragment adds its preferences. */
    public abstract void loadPreferenceItems();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenHolder = new PreferenceScreenHolder();
        loadPreferenceItems();
    }

    public final void addPreferencesFromResource(int xmlId) {
        Resources res = getActivity().getResources();
        PreferenceGroup screen = new PreferenceGroup();
        try (XmlResourceParser parser = res.getXml(xmlId)) {
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                // Every tag below the root becomes one flat row, so a PreferenceCategory turns
                // into a plain row with its children listed after it, where AndroidX keeps a
                // category as a group that holds its children.
                if (event != XmlResourceParser.START_TAG || parser.getDepth() == 1) continue;
                Preference pref = new Preference();
                String tag = parser.getName();
                pref.kind = tag.endsWith("SwitchPreference") ? Preference.SWITCH
                        : tag.endsWith("ListPreference") ? Preference.LIST : Preference.PLAIN;
                pref.mKey = parser.getAttributeValue(ANDROID_NS, "key");
                pref.title = text(res, parser, "title");
                pref.summary = text(res, parser, "summary");
                pref.defaultValue = parser.getAttributeValue(ANDROID_NS, "defaultValue");
                int entries = parser.getAttributeResourceValue(ANDROID_NS, "entries", 0);
                int values = parser.getAttributeResourceValue(ANDROID_NS, "entryValues", 0);
                if (entries != 0) pref.entries = res.getTextArray(entries);
                if (values != 0) pref.entryValues = res.getTextArray(values);
                screen.items.add(pref);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the preferences " + xmlId, e);
        }
        // The parsed screen replaces any earlier one, whereas AndroidX merges a second resource
        // into the existing screen.
        screenHolder.screen = screen;
    }

    private static CharSequence text(Resources res, XmlResourceParser parser, String name) {
        int id = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        return id != 0 ? res.getText(id) : parser.getAttributeValue(ANDROID_NS, name);
    }

    /** onPreferenceTreeClick: not handled here. */
    public boolean handlePreferenceClick(Preference pref) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Preference pref : screenHolder.screen.items) {
            list.addView(row(context, pref));
        }
        ScrollView view = new ScrollView(context);
        view.addView(list);
        return view;
    }

    private SharedPreferences values() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    private View row(Context context, Preference pref) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setTag(pref);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(pref.title);
        title.setTextSize(18);
        pref.summaryView = new TextView(context);
        pref.summaryView.setText(pref.summary);
        texts.addView(title);
        texts.addView(pref.summaryView);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (pref.kind == Preference.SWITCH) {
            Switch toggle = new Switch(context);
            toggle.setClickable(false);
            // The default value only sets the shown state and is never written, unlike AndroidX,
            // which saves a switch's default when the preference is attached.
            toggle.setChecked(values().getBoolean(pref.mKey, Boolean.parseBoolean(pref.defaultValue)));
            row.addView(toggle);
            row.setOnClickListener(v -> {
                if (change(pref, !toggle.isChecked())) toggle.setChecked(!toggle.isChecked());
            });
        } else if (pref.kind == Preference.LIST) {
            row.setOnClickListener(v -> {
                String current = values().getString(pref.mKey, pref.defaultValue);
                int checked = -1;
                for (int i = 0; i < pref.entryValues.length; i++) {
                    if (pref.entryValues[i].toString().equals(current)) checked = i;
                }
                new AlertDialog.Builder(context).setTitle(pref.title)
                        .setSingleChoiceItems(pref.entries, checked, (dialog, which) -> {
                            change(pref, pref.entryValues[which].toString());
                            dialog.dismiss();
                        })
                        .show();
            });
        } else {
            // Only plain rows reach handlePreferenceClick; AndroidX also passes clicks on switches
            // and lists to onPreferenceTreeClick.
            row.setOnClickListener(v -> handlePreferenceClick(pref));
        }
        return row;
    }

    /** Asks the change listener, then saves the accepted value. */
    private boolean change(Preference pref, Serializable value) {
        if (pref.mOnChangeListener != null && !pref.mOnChangeListener.onPreferenceChange(pref, value)) {
            return false;
        }
        SharedPreferences.Editor editor = values().edit();
        if (value instanceof Boolean) editor.putBoolean(pref.mKey, (Boolean) value);
        else editor.putString(pref.mKey, value.toString());
        editor.apply();
        return true;
    }
}
