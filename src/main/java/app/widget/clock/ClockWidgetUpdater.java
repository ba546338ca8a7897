/*
 * Builds the RemoteViews for one clock widget and pushes them to AppWidgetManager. updateWidget
 * reads the widget's stored theme number and uses it as an index into one of three parallel layout
 * arrays, chosen by the widget's initial layout (2x1, 4x1 or 4x2). It then fills each background,
 * date and time image through setThemeImage, which looks up a drawable by a name built from the
 * theme text and a suffix. setThemeImage re-reads the theme text from the same preference key for
 * every image and keeps it as text, while updateWidget parses it to an index. Tap targets for
 * settings, link, alarm and calendar are attached as immutable PendingIntents before the update is
 * sent.
 */
package app.widget.clock;

import app.core.AppLogger;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import helper.PreferenceHelper;

import resolver.ComponentResolver;

import java.util.Calendar;

import jp.co.evbelio.android.widget.dressup.clock.R;
import jp.co.evbelio.android.widget.dressup.clock.RedirectLinkActivity;
import jp.co.evbelio.android.widget.dressup.clock.RedirectSettingActivity;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingFirstActivity;

/**
 * 時計ウィジェット Update処理
 * <p>
 * 時計ウィジェット専用のUpdate処理
 * </p>
 */
public abstract class ClockWidgetUpdater
{
    /** 画像リソース曜日名称 */
    public static final String[] weekdayNames = {"", "sun", "mon", "tue", "wed", "thu", "fri", "sat"};

    /** 画像リソース日数値名称 */
    public static final String[] dayDigitNames =
    {
        "day_0", "day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7", "day_8", "day_9"
    };

    /** 画像リソース時間値名称 */
    public static final String[] timeDigitNames =
    {
        "time_0", "time_1", "time_2", "time_3", "time_4", "time_5", "time_6", "time_7", "time_8", "time_9"
    };

    /** 画像リソース時刻AM/PM名称 */
    public static final String[] ampmNames = {"am", "pm"};

    /** ウィジェットリソース（ID）配列 2x1 */
    public final static int[] themeLayouts2x1 =
        {
        2131492939, 2131492942, 2131492945, 2131492948, 2131492951, 2131492954, 2131492957,
        2131492960, 2131492963, 2131492966, 2131492969, 2131492972, 2131492975, 2131492978, 2131492981, 2131492984,
        2131492987, 2131492990, 2131492993, 2131492996, 2131492999, 2131493002, 2131493005, 2131493008, 2131493011,
        2131493014, 2131493017, 2131493020, 2131493023, 2131493026
        };

    /** ウィジェットリソース（ID）配列 4x1 */
    public final static int[] themeLayouts4x1 =
        {
        2131492940, 2131492943, 2131492946, 2131492949, 2131492952, 2131492955, 2131492958,
        2131492961, 2131492964, 2131492967, 2131492970, 2131492973, 2131492976, 2131492979, 2131492982, 2131492985,
        2131492988, 2131492991, 2131492994, 2131492997, 2131493000, 2131493003, 2131493006, 2131493009, 2131493012,
        2131493015, 2131493018, 2131493021, 2131493024, 2131493027
    };

    /** ウィジェットリソース（ID）配列 4x2 */
    public final static int[] themeLayouts4x2 =
        {
        2131492941, 2131492944, 2131492947, 2131492950, 2131492953, 2131492956, 2131492959,
        2131492962, 2131492965, 2131492968, 2131492971, 2131492974, 2131492977, 2131492980, 2131492983, 2131492986,
        2131492989, 2131492992, 2131492995, 2131492998, 2131493001, 2131493004, 2131493007, 2131493010, 2131493013,
        2131493016, 2131493019, 2131493022, 2131493025, 2131493028
    };

    /**
     * 画像へサフィックス名称をセットします。
     * @param context コンテキスト
     * @param views リモートビュー
     * @param appWidgetId ウィジェットID
     * @param viewId ビューID
     * @param suffix 画像名称サフィックス
     */
    public static void setThemeImage(final Context context, final RemoteViews views, final int appWidgetId, final int viewId,
        final String suffix)
    {
        // Each widget has its own key, so widget 42 reads dressup.theme.number.42; a widget with
        // nothing stored gets "00".
        final String key = "dressup.theme.number." + appWidgetId;
        String themeNumber = PreferenceHelper.getPreferences(context).getString(key, "00");
        // Like updateWidget, a stored value that does not parse falls back to theme "00".
        try
        {
            // The parse only validates the text; the text itself, leading zeros included, goes
            // into the resource name, so "07" stays "07".
            Integer.parseInt(themeNumber);
        }
        catch (final NumberFormatException e)
        {
            themeNumber = "00";
        }
        // For example, theme "03" with suffix "colon" looks up the drawable clock_03_colon.
        final String resName = "clock_" + themeNumber + "_" + suffix;
        final String packageName = context.getPackageName();
        Resources resources = null;
        if (packageName != null)
        {
            try
            {
                // Any failure to get the app's own Resources is swallowed and leaves resources
                // null, which leaves the id at -1.
                resources = context.getPackageManager().getResourcesForApplication(packageName);
            }
            catch (final Throwable t)
            {
                resources = null;
            }
        }
        int resourceId = -1;
        if (resources != null)
        {
            // getIdentifier returns 0 when no drawable has that name.
            resourceId =
                resources.getIdentifier(
                    resName,
                    "drawable",
                    packageName);
        }
        // The id is passed on as is, even when it is the 0 or -1 from a failed lookup.
        views.setImageViewResource(viewId, resourceId);
    }

    /**
     * ウィジェットをアップデートします。
     * @param context コンテキスト
     * @param widgetManager ウィジットマネージャ
     * @param appWidgetId ウィジェットID
     */
    public static void updateWidget(final Context context, final AppWidgetManager widgetManager, final int appWidgetId)
    {
        final AppWidgetProviderInfo info = widgetManager.getAppWidgetInfo(appWidgetId);
        if (info == null)
        {
            // Without provider info the id is not bound to a widget, so nothing is drawn.
            return;
        }

        // initialLayout, from the provider's metadata, is the only thing used to tell the 2x1, 4x1
        // and 4x2 sizes apart.
        final int initialLayout = info.initialLayout;

        final String key = "dressup.theme.number." + appWidgetId;
        final String themeNumberText = PreferenceHelper.getPreferences(context).getString(key, "00");
        int themeNumber = 0;
        try
        {
            // For example, "07" parses to 7; text that does not parse is logged and becomes index
            // 0.
            themeNumber = Integer.parseInt(themeNumberText);
        }
        catch (final Throwable e)
        {
            AppLogger.logError("ClockWidgetUpdater", e);
            themeNumber = 0;
        }
        final RemoteViews views;
        // The three arrays are parallel: one theme index picks the same theme in the 2x1, 4x1 or
        // 4x2 layout set. Unknown layouts use the 4x1 set.
        final int[] themeResIds;

        if (initialLayout == R.layout.twogoogleclock)
        {
            themeResIds = ClockWidgetUpdater.themeLayouts2x1;
        }
        else if (initialLayout == R.layout.fourgoogleclock)
        {
            themeResIds = ClockWidgetUpdater.themeLayouts4x1;
        }
        else if (initialLayout == R.layout.eightgoogleclock)
        {
            themeResIds = ClockWidgetUpdater.themeLayouts4x2;
        }
        else
        {
            themeResIds = ClockWidgetUpdater.themeLayouts4x1;
        }

        // Each array holds 30 layouts, so the parsed number is used directly as an index from 0 to
        // 29; a 4x2 widget with theme "02" inflates themeLayouts4x2[2].
        views = new RemoteViews(context.getPackageName(), themeResIds[themeNumber]);

        // 背景画像
        if (initialLayout == R.layout.twogoogleclock)
        {
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_back, "2x1_back");
        }
        else
        {
            // A layout other than the three known ones gets the 4x1 theme layout but neither a
            // background nor a slash image; 4x1 sets one slash and 4x2 sets two.
            if (initialLayout == R.layout.fourgoogleclock)
            {
                ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_back, "4x1_back");
                ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_slash, "slash");
            }
            else if (initialLayout == R.layout.eightgoogleclock)
            {
                ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_back, "4x2_back");
                ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_slash_1, "slash");
                ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_slash_2, "slash");
            }
        }

        // リンクボタン画像
        ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_link_image, "link");

        // リンクボタン表示／非表示 切り分け
        final SharedPreferences rb_Pre =
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // The search-icon toggle is read from the preferences file named after the package and
        // defaults to shown; INVISIBLE rather than GONE keeps the icon's space in the layout.
        views.setViewVisibility(R.id.clock_link_image,
            rb_Pre.getBoolean("toggle_display_search_icon", true) ? View.VISIBLE : View.INVISIBLE);

        // セッティングボタン画像
        ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_setting_image, "setting");

        // 時刻コロン
        ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_colon, "colon");

        // A single Calendar snapshot in the default time zone feeds every field below, so all date
        // and time digits come from the same instant.
        final Calendar jpCalendar = Calendar.getInstance();
        int calendarValue;

        // 年（4x2のみ）
        if (initialLayout == R.layout.eightgoogleclock)
        {
            // The year is split by place value: 1357 gives 1, 3, 5 and 7 via /1000, %1000/100,
            // %100/10 and %10.
            calendarValue = jpCalendar.get(Calendar.YEAR);
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_year_1,
                ClockWidgetUpdater.dayDigitNames[calendarValue / 1000]);
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_year_2,
                ClockWidgetUpdater.dayDigitNames[calendarValue % 1000 / 100]);
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_year_3,
                ClockWidgetUpdater.dayDigitNames[calendarValue % 100 / 10]);
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_year_4,
                ClockWidgetUpdater.dayDigitNames[calendarValue % 10]);
        }

        if (initialLayout != R.layout.twogoogleclock)
        {
            // 月
            calendarValue = jpCalendar.get(Calendar.MONTH) + 1;
            // Calendar.MONTH is zero-based, hence the +1 just above; month 9 gives the digits 0
            // and 9, so single-digit months show a leading zero.
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_month_1,
                ClockWidgetUpdater.dayDigitNames[calendarValue % 100 / 10]);
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_month_2,
                ClockWidgetUpdater.dayDigitNames[calendarValue % 10]);

            // 日
            calendarValue = jpCalendar.get(Calendar.DAY_OF_MONTH);
            // Day 5 shows as 0 and 5; the %100 has no effect on values below 100.
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_day_1,
                ClockWidgetUpdater.dayDigitNames[calendarValue % 100 / 10]);
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_day_2,
                ClockWidgetUpdater.dayDigitNames[calendarValue % 10]);
        }

        int timeValue;

        // 時刻表示モードの取得
        final SharedPreferences wPreferences =
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Modes 12 and 121 select 12-hour display and any other stored value selects 24-hour
        // display; a missing value counts as 12.
        final int disPlayTime = wPreferences.getInt("switch_display_time", 12);
        if (disPlayTime == 12 || disPlayTime == 121)
        {
            // 12時間制
            // 時（12Hour）
            timeValue = jpCalendar.get(Calendar.HOUR);
            if (disPlayTime == 121)
            {
                // 12時間制で0時を12時表現にする場合
                if (timeValue == 0)
                {
                    // Calendar.HOUR is 0 at both midnight and noon, so at 12:30 the 121 mode turns
                    // 0 into 12 and the digits read 1 and 2, while mode 12 shows 0 and 0.
                    timeValue = 12;
                }
            }
            // AM/PM
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_ampm,
                ClockWidgetUpdater.ampmNames[jpCalendar.get(Calendar.AM_PM)]);
            // The AM/PM image is picked from ampmNames by Calendar.AM_PM (0 for AM, 1 for PM); the
            // view is shown here and hidden in 24-hour mode.
            views.setViewVisibility(R.id.clock_ampm, View.VISIBLE);
        }
        else
        {
            // 24時間制
            // 時（24Hour）
            timeValue = jpCalendar.get(Calendar.HOUR_OF_DAY);
            // HOUR_OF_DAY runs from 0 to 23, so 19 gives the digits 1 and 9.
            views.setViewVisibility(R.id.clock_ampm, View.INVISIBLE);
        }
        // 時
        ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_hour_1,
            ClockWidgetUpdater.timeDigitNames[timeValue % 100 / 10]);
        // Hour 7 gives a tens digit of 0, so the hour always fills both digit images.
        ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_hour_2,
            ClockWidgetUpdater.timeDigitNames[timeValue % 10]);

        // 分
        timeValue = jpCalendar.get(Calendar.MINUTE);
        // Minutes 0 to 59 are split the same way, so 5 shows as 0 and 5.
        ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_minute_1,
            ClockWidgetUpdater.timeDigitNames[timeValue % 100 / 10]);
        ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_minute_2,
            ClockWidgetUpdater.timeDigitNames[timeValue % 10]);

        // 曜日（2x1以外）
        if (initialLayout != R.layout.twogoogleclock)
        {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which is why weekdayNames has an
            // empty entry at index 0 that is never used.
            final int weekday = jpCalendar.get(Calendar.DAY_OF_WEEK);
            ClockWidgetUpdater.setThemeImage(context, views, appWidgetId, R.id.clock_weekday, ClockWidgetUpdater.weekdayNames[weekday]);
        }

        // 設定画面へのPendingIntent
        final Intent settingIntent = new Intent(context.getApplicationContext(), RedirectSettingActivity.class);

        // ウィジェットごとに別のPendingIntentとなるよう、IDをtypeにもセットする
        settingIntent.putExtra("appWidgetId", appWidgetId);
        // PendingIntent matching ignores extras, so the type, together with appWidgetId as the
        // request code, keeps one widget's settings target from overwriting another's.
        settingIntent.setType(String.valueOf(appWidgetId));

        settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE stops the launcher from filling in or changing the intent.
        views.setOnClickPendingIntent(R.id.clock_setting,
            PendingIntent.getActivity(context, appWidgetId, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // リンク画像クリック
        views.setOnClickPendingIntent(R.id.clock_link,
            PendingIntent.getActivity(context, 2,
                new Intent(context.getApplicationContext(), RedirectLinkActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // アラーム起動
        Intent alarmIntent = ComponentResolver.getInstance(context).findIntent("clockwidget_action_alarm");
        // If the resolver finds nothing for the alarm action, the tap opens SettingFirstActivity
        // instead, with the action name as an extra.
        if (alarmIntent == null)
        {
            alarmIntent = new Intent(context, SettingFirstActivity.class);
            alarmIntent.putExtra("action", "clockwidget_action_alarm");
        }
        // NEW_TASK is required because the launch comes from outside any activity; setFlags
        // replaces any flags the resolved intent already carried.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fixed request codes 0 for alarm, 1 for calendar and 2 for link keep these three targets
        // apart; unlike the settings target, each is shared by all widgets.
        views.setOnClickPendingIntent(R.id.clock_alarm,
            PendingIntent.getActivity(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // カレンダー起動
        Intent calendarIntent = ComponentResolver.getInstance(context).findIntent("clockwidget_action_calender");
        if (calendarIntent == null)
        {
            calendarIntent = new Intent(context, SettingFirstActivity.class);
            calendarIntent.putExtra("action", "clockwidget_action_calender");
        }
        // The calendar target follows the same fallback and flag rules as the alarm; after it,
        // updateAppWidget replaces the widget's whole view set with views.
        calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.clock_calendar,
            PendingIntent.getActivity(context, 1, calendarIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // ウィジェット更新
        widgetManager.updateAppWidget(appWidgetId, views);
    }
}
