/*
 * Keeps every clock widget of the concrete subclass drawn through ClockWidgetUpdater. onUpdate
 * redraws the given widgets and asks ClockUpdateScheduler for repeated updates, and an
 * ACTION_UPDATE_CLOCK broadcast redraws every instance of this provider. When the first instance
 * is placed, onEnabled clears the stored widget preference and registers the app-wide clock
 * receiver held on App. When the last instance is removed, onDisabled cancels the matching alarm
 * and unregisters that receiver.
 */
package app.widget.clock;

import app.core.AppLogger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.widget.ClockUpdateScheduler;

import helper.PreferenceHelper;

import jp.co.evbelio.android.widget.dressup.clock.App;
import jp.co.evbelio.android.widget.dressup.clock.R;

/**
 * 時計ウィジェット Provider 基底クラス
 */
public abstract class ClockWidgetProvider extends AppWidgetProvider
{
    @Override
    public final void onDeleted(final Context context, final int[] appWidgetIds)
    {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public final void onDisabled(final Context context)
    {
        super.onDisabled(context);

        // Alarm解除
        final Intent updateIntent = new Intent(context, this.getClass());
        updateIntent.setAction("ACTION_UPDATE_CLOCK");
        // cancel only removes an alarm whose PendingIntent matches this one, meaning the same
        // provider class, action and request code 0.
        final PendingIntent pending =
            PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pending);

        // BroadcastReceiverの登録を念の為、解除
        final App app = (App) context.getApplicationContext();
        if (app.clockReceiver != null)
        {
            try
            {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, for example when onEnabled skipped registration because the filter
                // was null; that case is only logged.
                app.unregisterReceiver(app.clockReceiver);
            }
            catch (final IllegalArgumentException e)
            {
                android.util.Log.w(App.TAG, AppLogger.getCallerInfo() + " Tried to unregister a receiver that was not registered.");
            }
        }
    }

    @Override
    public final void onEnabled(final Context context)
    {
        super.onEnabled(context);

        PreferenceHelper.putValue(context, context.getString(R.string.widget_preference_key), null);

        // 時計Receiver 登録
        final App app = (App) context.getApplicationContext();
        // Both the receiver and its filter are required; if either is null, nothing is registered.
        if (app.clockReceiver != null && app.clockReceiverFilter != null)
        {
            // BroadcastReceiverとして登録
            app.registerReceiver(app.clockReceiver, app.clockReceiverFilter);
        }
    }


    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // super.onReceive still dispatches the standard widget broadcasts to onUpdate, onEnabled
        // and the rest, so the custom action is handled on top of them.
        super.onReceive(context, intent);

        final String action = intent.getAction();
        if ("ACTION_UPDATE_CLOCK".equals(action))
        {
            final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // 同じAppWidgetProviderを提供している既存のAppWidgetを取得
            final ComponentName myself = new ComponentName(context.getPackageName(), this.getClass().getName());
            // Ids are looked up for this concrete class, so each subclass redraws only its own
            // widgets; an empty array leaves the loop with nothing to do.
            final int[] appWidgetIds = widgetManager.getAppWidgetIds(myself);

            for (final int appWidgetId : appWidgetIds)
            {
                    ClockWidgetUpdater.updateWidget(context, widgetManager, appWidgetId);
            }
        }
    }


    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds)
    {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (final int appWidgetId : appWidgetIds)
        {
                ClockWidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId);
        }

        // 定期更新の設定
        ClockUpdateScheduler.schedule(context, this.getClass());
    }
}
