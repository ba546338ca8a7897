/*
 * Robolectric tests for choosing the apps that the clock widget's shortcut taps open. Setup
 * installs three launcher apps into the shadow package manager, places one 4x1 widget with its
 * provider info and renders it through ClockReceiver.updateWidgets. Tests tap the widget and drive
 * the app-picker AlertDialog shown by SettingFirstActivity or SettingActionActivity. They check
 * the stored choice through the next tap's intent or through the preference summaries. A dialog
 * may appear only after work off the main thread, so awaitDialog polls the main looper until a new
 * dialog is showing.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.setting.ShortcutPreferenceFragment;
import app.widget.AppEntry;
import resolver.ComponentResolver;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.widget.dressup.clock.ClockReceiver;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x1Provider;
import jp.co.evbelio.android.widget.dressup.clock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAppsTest {
    /**
     * Components in package/class form, parsed with ComponentName.unflattenFromString.
     */
    private static final String ALARM = "com.example.wakeup/com.example.wakeup.Main";
    private static final String CALENDAR = "com.example.calendar/com.example.calendar.Main";
    private Application app;
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void installAppsAndPlaceWidget() {
        app = RuntimeEnvironment.getApplication();
        install(ALARM, "Alarm");
        install(CALENDAR, "Days");
        install("com.example.notes/com.example.notes.Main", "Notes");
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget gives only an id; putWidgetInfo then attaches provider and layout info to
        // that id.
        widgetId = widgets.createWidget(ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, ClockWidget4x1Provider.class);
        info.initialLayout = R.layout.fourgoogleclock;
        widgets.putWidgetInfo(widgetId, info);
        // Renders the widget so getViewFor returns views whose clicks the taps below can fire.
        ClockReceiver.updateWidgets(app);
    }

    /**
     * Registers a package plus an activity with the given label and a MAIN/LAUNCHER intent filter,
     * so queries for launcher apps return it. That label is what the picker dialogs list.
     */
    private void install(String component, String label) {
        ComponentName name = ComponentName.unflattenFromString(component);
        PackageInfo info = new PackageInfo();
        info.packageName = name.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /**
     * Clicks a widget view found by a fixed numeric id. Returns the activity intent that click
     * started, or null if none was started.
     */
    private Intent alarmTap() {
        widgets.getViewFor(widgetId).findViewById(2131296361).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), for a dialog that is showing and is not
     * previous. Passing the earlier dialog lets a caller wait for its replacement, and the sleep
     * leaves time for work off the main thread before the next idle.
     */
    private static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != previous && dialog.isShowing()) return dialog;
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Casts each list item to AppEntry, so the dialog's adapter must hold AppEntry objects.
     */
    private static List<String> labels(AlertDialog dialog) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            labels.add(((AppEntry) dialog.getListView().getItemAtPosition(i)).label);
        }
        return labels;
    }

    /**
     * Builds the row view for the label's position and clicks it. A label that is not listed gives
     * position -1 and fails. Idling afterwards runs whatever the click posted.
     */
    private static void pick(AlertDialog dialog, String label) {
        ListView list = dialog.getListView();
        int position = labels(dialog).indexOf(label);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void widgetAlarmTapWithNoAppSetLetsTheUserPickTheAlarmApp() throws Exception {
        Intent tap = alarmTap();
        // With nothing stored, the tap opens SettingFirstActivity instead of an app.
        assertEquals(SettingFirstActivity.class.getName(), tap.getComponent().getClassName());
        SettingFirstActivity activity = Robolectric.buildActivity(SettingFirstActivity.class, tap).setup().get();
        assertEquals(app.getString(R.string.setting_open_first_message), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = awaitDialog(null);
        List<String> labels = labels(dialog);
        assertTrue(labels.contains("Alarm"));
        // The first list offers only apps matching this shortcut, not the Days or Notes apps.
        assertFalse(labels.contains("Days") || labels.contains("Notes"));

        pick(dialog, "Alarm");
        assertTrue(activity.isFinishing());
        // Once an app is picked, the next tap launches the chosen component directly.
        assertEquals(ComponentName.unflattenFromString(ALARM), alarmTap().getComponent());
    }

    @Test
    public void allAppsChoiceListsEveryLauncherAppAndCancelClosesTheActivity() throws Exception {
        // The action extra selects the calendar shortcut, so the first dialog lists only the Days
        // app.
        ActivityController<SettingFirstActivity> controller = Robolectric.buildActivity(SettingFirstActivity.class,
                new Intent(app, SettingFirstActivity.class).putExtra("action", "clockwidget_action_calender")).setup();
        AlertDialog first = awaitDialog(null);
        assertEquals(List.of("Days"), labels(first));
        // The neutral button replaces the dialog with a new one listing every launcher app.
        first.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AlertDialog all = awaitDialog(first);
        // Sorted so that list order is not checked. The fourth label is not one that setUp
        // installs.
        assertEquals(List.of("Alarm", "Days", "Dress-up Clock", "Notes"), labels(all).stream().sorted().toList());
        // The full list has no further neutral choice.
        assertFalse(all.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        all.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog finishes the activity.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void settingsScreenShowsNotSetUntilTheCalendarAppIsPicked() throws Exception {
        SettingActionActivity activity = Robolectric.buildActivity(SettingActionActivity.class).setup().get();
        ShortcutPreferenceFragment fragment = (ShortcutPreferenceFragment) activity.mFragments.getSupportFragmentManager().findFragmentById(R.id.simple_fragment);
        TextView calendar = summary(fragment, "shortcut_action_calendar");
        TextView alarm = summary(fragment, "shortcut_action_alarm");
        String notSet = app.getString(R.string.activity_shortcut_set_setting_summary_null);
        assertEquals(notSet, calendar.getText().toString());
        assertEquals(notSet, alarm.getText().toString());

        ((View) calendar.getParent().getParent()).performClick();
        // Clicking the calendar row (the summary's grandparent) shows this toast before the picker
        // opens.
        assertEquals(app.getString(R.string.sp_shortcut_create), ShadowToast.getTextOfLatestToast());
        pick(awaitDialog(null), "Days");
        // Unlike SettingFirstActivity, the settings screen stays open after a pick.
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.activity_shortcut_set_setting_summary_normal, "Days"),
                calendar.getText().toString());
        // Picking the calendar app leaves the alarm summary as not set.
        assertEquals(notSet, alarm.getText().toString());
    }

    /**
     * Reads summaryView straight from the Preference found by key.
     */
    private static TextView summary(ShortcutPreferenceFragment fragment, String key) {
        return fragment.screenHolder.screen.findPreference(key).summaryView;
    }

    @Test
    public void storedAppThatIsNoLongerInstalledCountsAsNotSet() {
        // Stores an alarm component whose package is then removed. The tap falls back to
        // SettingFirstActivity and the summary reads not set.
        ComponentResolver.getInstance(app).store("clockwidget_action_alarm", ALARM);
        shadowOf(app.getPackageManager()).removePackage("com.example.wakeup");
        // Renders the widgets again so their click intents reflect the removal.
        ClockReceiver.updateWidgets(app);
        assertEquals(SettingFirstActivity.class.getName(), alarmTap().getComponent().getClassName());
        SettingActionActivity activity = Robolectric.buildActivity(SettingActionActivity.class).setup().get();
        ShortcutPreferenceFragment fragment = (ShortcutPreferenceFragment) activity.mFragments.getSupportFragmentManager().findFragmentById(R.id.simple_fragment);
        assertEquals(app.getString(R.string.activity_shortcut_set_setting_summary_null),
                summary(fragment, "shortcut_action_alarm").getText().toString());
    }
}
