/*
 * Robolectric tests for SettingMenuActivity. Each test finds a preference's row on screen as the
 * view tagged with that Preference object, then reads the row's title text and switch state by
 * fixed child positions. Clicking rows drives the checks: opening other activities, values stored
 * in the private SharedPreferences named after the package, widget redraws and
 * app.firebaseMessaging topics. back() then reports whether the change toast appeared. The third
 * test places two widgets first so each change can be checked on both of them.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.setting.ClockSettingsFragment;
import jp.co.evbelio.android.widget.dressup.clock.App;
import jp.co.evbelio.android.widget.dressup.clock.ClockReceiver;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x1Provider;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x2Provider;
import jp.co.evbelio.android.widget.dressup.clock.HelpActivity;
import jp.co.evbelio.android.widget.dressup.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingMenuActivityTest {
    /**
     * Cast to App so the tests can reach subscribeTopics and the firebaseMessaging topics.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Gets the fragment in the simple_fragment container and asks its preference screen for the
     * Preference with this key. The row is the view tagged with that object, so a key without a
     * tagged row returns null and the caller then throws.
     */
    private static ViewGroup row(SettingMenuActivity activity, String key) {
        ClockSettingsFragment fragment = (ClockSettingsFragment) activity.mFragments.getSupportFragmentManager().findFragmentById(R.id.simple_fragment);
        return activity.findViewById(R.id.simple_fragment).findViewWithTag(fragment.screenHolder.screen.findPreference(key));
    }

    /**
     * Treats the row's second child as the Switch, so a different row layout makes this cast fail.
     */
    private static boolean switchOn(SettingMenuActivity activity, String key) {
        return ((Switch) row(activity, key).getChildAt(1)).isChecked();
    }

    /**
     * The title is the first child of the row's first child group.
     */
    private static String title(SettingMenuActivity activity, String key) {
        return ((TextView) ((ViewGroup) row(activity, key).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /**
     * True only when the latest toast text is the change message; with no toast the text is null
     * and the result is false.
     */
    private boolean back(SettingMenuActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return app.getString(R.string.system_preference_change_message).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuShowsThePreferencesAndOpensShortcutsAndHelp() {
        SettingMenuActivity activity = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        assertEquals(app.getString(R.string.notify_on_title), title(activity, "notify_on"));
        assertEquals(app.getString(R.string.toggle_display_search_icon_title), title(activity, "toggle_display_search_icon"));
        assertEquals(app.getString(R.string.switch_display_time_title), title(activity, "switch_display_time"));
        assertEquals(app.getString(R.string.shortcut_action_title), title(activity, "shortcut_action"));
        assertEquals(app.getString(R.string.help_title), title(activity, "help"));
        // A freshly built activity shows both of these switches on.
        assertTrue(switchOn(activity, "notify_on"));
        assertTrue(switchOn(activity, "toggle_display_search_icon"));

        row(activity, "shortcut_action").performClick();
        assertEquals(SettingActionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity, "help").performClick();
        assertEquals(HelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only navigation happened, so back shows no change toast.
        assertFalse(back(activity));
    }

    @Test
    public void menuKeepsItsPreferencesWhenRecreated() {
        // recreate() runs the activity through a destroy and create cycle. One child in the
        // container shows the fragment was not added a second time.
        SettingMenuActivity activity = Robolectric.buildActivity(SettingMenuActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.simple_fragment)).getChildCount());
        assertEquals(app.getString(R.string.notify_on_title), title(activity, "notify_on"));
        assertEquals(app.getString(R.string.help_title), title(activity, "help"));
        row(activity, "toggle_display_search_icon").performClick();
        assertFalse(switchOn(activity, "toggle_display_search_icon"));
        // The default of true here means a false result can only come from a stored value.
        assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("toggle_display_search_icon", true));
    }

    @Test
    public void changesAreKeptAppliedToEveryWidgetAndAnnouncedOnBack() {
        int[] ids = {SettingActivityTest.place(app, ClockWidget4x1Provider.class, R.layout.fourgoogleclock),
                SettingActivityTest.place(app, ClockWidget4x2Provider.class, R.layout.eightgoogleclock)};
        ClockReceiver.updateWidgets(app);
        app.subscribeTopics(true);
        // Runs queued main-looper tasks so that any queued result of subscribeTopics is applied
        // before the topic check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.firebaseMessaging.topics.contains("all"));
        // VISIBLE is 0 while INVISIBLE (4) and GONE (8) are nonzero, so OR-ing the two
        // visibilities equals VISIBLE only when both views are visible.
        for (int id : ids) assertEquals(View.VISIBLE, widgetView(id, R.id.clock_link_image) | widgetView(id, R.id.clock_ampm));
        SettingMenuActivity activity = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();

        row(activity, "toggle_display_search_icon").performClick();
        for (int id : ids) assertEquals(View.INVISIBLE, widgetView(id, R.id.clock_link_image));
        row(activity, "switch_display_time").performClick();
        // Picking item index 2 is what stores 24 under switch_display_time, as the assertion below
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        for (int id : ids) assertEquals(View.INVISIBLE, widgetView(id, R.id.clock_ampm));
        assertEquals(24, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("switch_display_time", 0));

        // The stored value is changed to 12 without going through the screen. The INVISIBLE check
        // below shows the 4x1 widget still matches the earlier 24 setting after notify_on is
        // toggled.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("switch_display_time", 12).commit();
        row(activity, "notify_on").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.firebaseMessaging.topics.isEmpty());
        assertEquals(View.INVISIBLE, widgetView(ids[0], R.id.clock_ampm));
        assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("notify_on", true));
        // Settings changed during this visit, so back now shows the change toast.
        assertTrue(back(activity));

        // A new activity reads the stored values, so both switches come back off.
        activity = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        assertFalse(switchOn(activity, "notify_on"));
        assertFalse(switchOn(activity, "toggle_display_search_icon"));
    }

    /**
     * Reads a view's visibility from the widget views the shadow AppWidgetManager holds for this
     * id.
     */
    private int widgetView(int id, int viewId) {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(viewId).getVisibility();
    }
}
