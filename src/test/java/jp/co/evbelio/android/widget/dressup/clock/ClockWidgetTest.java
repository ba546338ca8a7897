/*
 * Drives the two clock widget providers through Robolectric and checks what they draw and where
 * their taps lead. Each test sets the local clock with at and places widgets with place, which
 * also sends the first update broadcast. It then reads the drawn image resource names back through
 * images and compares them with strings built by expect and digits. Two preference stores steer
 * the drawing: the package-named store holds display switches, and the default store holds
 * per-widget theme numbers and tap targets. Later redraws come from the UPDATE broadcast, a fired
 * alarm or a time tick, and the main looper is idled after each so receivers have run before any
 * assertion.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.Predicate;

import jp.co.evbelio.android.widget.dressup.clock.setting.SettingFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    /**
     * Action the providers answer by redrawing; the repeating alarm set up at placement carries
     * this same action, as the lifecycle test checks.
     */
    private static final String UPDATE = "ACTION_UPDATE_CLOCK";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * Package-named store, read for display switches such as switch_display_time and
     * toggle_display_search_icon.
     */
    private final SharedPreferences settings = app.getSharedPreferences(app.getPackageName(), 0);
    /**
     * Default store holding per-widget theme numbers under dressup.theme.number.<id> and the tap
     * target keys.
     */
    private final SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Installs a fixed zone offset so the local time reads hour:07 right now. The offset is the
     * wanted time of day minus the current UTC time of day: with UTC at 10:00 (36000000 ms into
     * the day) and hour 13 it is 47220000 - 36000000 = 11220000 ms, three hours seven minutes,
     * giving 13:07. The offset may come out negative, which SimpleTimeZone accepts.
     */
    private Calendar at(int hour) {
        ShadowAlarmManager.reset(); // it saves the default zone once and restores it after each test
        long now = Calendar.getInstance().getTimeInMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + 7) * 60000L - now % 86400000L), "test"));
        return Calendar.getInstance();
    }

    /**
     * Registers a widget of the given provider and layout and attaches provider info so lookups by
     * id resolve to that provider and layout. It then sends APPWIDGET_UPDATE for just this id, so
     * the provider has drawn the widget before the id is returned.
     */
    private int place(Class<? extends AppWidgetProvider> provider, int layout) {
        int id = widgets.createWidget(provider, layout);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        info.initialLayout = layout;
        widgets.putWidgetInfo(id, info);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        return id;
    }

    /**
     * Receivers run on the main looper, so idling it lets every receiver finish before the caller
     * asserts.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Describes each listed image view as the entry name of the resource its drawable came from,
     * or "-" when it has none. When the view is not visible, ":hidden" takes the place of the
     * separating space. The trailing space is trimmed, so results look like "clock_01_link:hidden"
     * or "-:hidden clock_01_time_1".
     */
    private String images(int widget, int... ids) {
        StringBuilder names = new StringBuilder();
        for (int id : ids) {
            ImageView view = widgets.getViewFor(widget).findViewById(id);
            names.append(view.getDrawable() == null ? "-"
                    : app.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId()));
            names.append(view.getVisibility() == View.VISIBLE ? " " : ":hidden ");
        }
        return names.toString().trim();
    }

    /**
     * Prefixes every whitespace-separated token with clock_<theme>_, so expect("00", "pm time_1")
     * gives "clock_00_pm clock_00_time_1".
     */
    private static String expect(String theme, String suffixes) {
        return suffixes.replaceAll("(\\S+)", "clock_" + theme + "_$1");
    }

    /**
     * Turns each character into its own kind_<char> token, so digits("time", "0107") gives "time_0
     * time_1 time_0 time_7".
     */
    private static String digits(String kind, String number) {
        return number.replaceAll("(.)", " " + kind + "_$1").trim();
    }

    /**
     * Clicks a view inside the widget's rendered views and returns the activity intent that the
     * click started, or null if it started none.
     */
    private Intent click(int widget, int id) {
        widgets.getViewFor(widget).findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void placedWidgetsShowTheTimeDateAndRouteTaps() {
        // At 13:07 the default hour mode shows pm with hour 01, so the time digits are 0107.
        Calendar now = at(13);
        int four = place(ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        int eight = place(ClockWidget4x2Provider.class, R.layout.eightgoogleclock);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one.
        String weekday = new String[] {"sun", "mon", "tue", "wed", "thu", "fri", "sat"}[now.get(Calendar.DAY_OF_WEEK) - 1];
        // Month and day as four digits, for example "0309" for 9 March.
        String date = String.format("%1$tm%1$td", now);
        assertEquals(expect("00", "4x1_back pm " + digits("time", "0107") + " colon " + digits("day", date)
                + " slash " + weekday + " link setting"),
                images(four, R.id.clock_back, R.id.clock_ampm, R.id.clock_hour_1, R.id.clock_hour_2,
                        R.id.clock_minute_1, R.id.clock_minute_2, R.id.clock_colon, R.id.clock_month_1,
                        R.id.clock_month_2, R.id.clock_day_1, R.id.clock_day_2, R.id.clock_slash,
                        R.id.clock_weekday, R.id.clock_link_image, R.id.clock_setting_image));
        // The 4x2 layout puts the four year digits before month and day and has a second slash; no
        // colon view is checked for it.
        assertEquals(expect("00", "4x2_back pm " + digits("time", "0107") + " "
                + digits("day", String.format("%1$tY", now) + date) + " slash slash " + weekday),
                images(eight, R.id.clock_back, R.id.clock_ampm, R.id.clock_hour_1, R.id.clock_hour_2,
                        R.id.clock_minute_1, R.id.clock_minute_2, R.id.clock_year_1, R.id.clock_year_2,
                        R.id.clock_year_3, R.id.clock_year_4, R.id.clock_month_1, R.id.clock_month_2,
                        R.id.clock_day_1, R.id.clock_day_2, R.id.clock_slash_1, R.id.clock_slash_2,
                        R.id.clock_weekday));

        // The settings tap goes through the redirect activity and carries the widget id.
        Intent setting = click(four, R.id.clock_setting);
        assertEquals(RedirectSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(four, setting.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(RedirectLinkActivity.class.getName(), click(eight, R.id.clock_link).getComponent().getClassName());
        // With no alarm target stored, the alarm tap opens the first settings screen and passes
        // the key clockwidget_action_alarm in the action extra.
        Intent alarm = click(four, R.id.clock_alarm);
        assertEquals(SettingFirstActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("clockwidget_action_alarm", alarm.getStringExtra("action"));

        // Tap targets are stored as package/class; the calendar key points at an activity of this
        // app, and the alarm key points at a component nothing here provides.
        store.edit().putString("clockwidget_action_calender", app.getPackageName() + "/" + HelpActivity.class.getName())
                .putString("clockwidget_action_alarm", "gone.app/gone.app.Clock").commit();
        // The update redraws the widget, which applies the stored tap targets.
        send(new Intent(UPDATE).setClass(app, ClockWidget4x1Provider.class));
        assertEquals(HelpActivity.class.getName(), click(four, R.id.clock_calendar).getComponent().getClassName());
        // An alarm target that cannot be resolved falls back to the settings screen, as before.
        assertEquals("clockwidget_action_alarm", click(four, R.id.clock_alarm).getStringExtra("action"));
    }

    @Test
    public void hourModesThemesAndBrokenTheme() {
        // Local time 00:07.
        at(0);
        // With switch_display_time at 121, midnight shows am and hour 12.
        settings.edit().putInt("switch_display_time", 121).commit();
        int other = place(ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        int id = place(ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        assertEquals(expect("00", "am time_1 time_2"), images(id, R.id.clock_ampm, R.id.clock_hour_1, R.id.clock_hour_2));

        // With 12, the same midnight hour reads 00 instead.
        settings.edit().putInt("switch_display_time", 12).commit();
        // One UPDATE broadcast redraws every placed widget of the provider, as the other widget's
        // hour shows.
        send(new Intent(UPDATE).setClass(app, ClockWidget4x1Provider.class));
        assertEquals(expect("00", "am time_0 time_0"), images(id, R.id.clock_ampm, R.id.clock_hour_1, R.id.clock_hour_2));
        assertEquals(expect("00", "time_0"), images(other, R.id.clock_hour_2));

        // At 13:07 in 24-hour mode with theme 01, the am/pm view has no image and is hidden, and
        // the hour reads 13.
        at(13);
        settings.edit().putInt("switch_display_time", 24).commit();
        store.edit().putString("dressup.theme.number." + id, "01").commit();
        send(new Intent(UPDATE).setClass(app, ClockWidget4x1Provider.class));
        assertEquals("-:hidden " + expect("01", "time_1 time_3"), images(id, R.id.clock_ampm, R.id.clock_hour_1, R.id.clock_hour_2));

        // An unknown theme number such as x falls back to theme 00 images.
        store.edit().putString("dressup.theme.number." + id, "x").commit();
        send(new Intent(UPDATE).setClass(app, ClockWidget4x1Provider.class));
        assertTrue(images(id, R.id.clock_hour_1).startsWith("clock_00_time_"));
    }

    @Test
    public void alarmReceiverAndLinkToggleFollowTheProviderLifecycle() {
        App application = (App) app;
        ComponentName provider = new ComponentName(app, ClockWidget4x1Provider.class);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // A stale value under the widget preference key is removed when the provider is enabled.
        store.edit().putString(app.getString(R.string.widget_preference_key), "old").commit();
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        assertFalse(store.contains(app.getString(R.string.widget_preference_key)));
        // before and after bound the moment the repeating alarm is scheduled during placement.
        long before = Calendar.getInstance().getTimeInMillis();
        int id = place(ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        long after = Calendar.getInstance().getTimeInMillis();

        // Picks out alarms whose pending intent targets the 4x1 provider.
        Predicate<ShadowAlarmManager.ScheduledAlarm> mine =
                a -> provider.equals(shadowOf(a.operation).getSavedIntent().getComponent());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().stream().filter(mine).findFirst().get();
        // The first trigger lands on a whole minute after placement began and at most one minute
        // after it ended, then repeats every 60000 ms; placement at 12:34:20 gives a first trigger
        // at 12:35:00.
        assertTrue(alarm.triggerAtTime % 60000 == 0 && alarm.triggerAtTime > before
                && alarm.triggerAtTime <= after + 60000 && alarm.interval == 60000);
        assertEquals(UPDATE, shadowOf(alarm.operation).getSavedIntent().getAction());

        store.edit().putString("dressup.theme.number." + id, "01").commit();
        // Firing the alarm sends UPDATE to the provider, which redraws using the theme stored just
        // before.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clock_01_link", images(id, R.id.clock_link_image));

        // A time tick reaches a dynamically registered receiver that redraws the widget, which now
        // hides the link image.
        settings.edit().putBoolean("toggle_display_search_icon", false).commit();
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("clock_01_link:hidden", images(id, R.id.clock_link_image));

        // Disabling the provider cancels its alarm and unregisters the application's
        // clockReceiver.
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider));
        assertTrue(alarms.getScheduledAlarms().stream().noneMatch(mine));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver == application.clockReceiver));
    }
}
