/*
 * Redraws all placed clock widgets. It runs on any broadcast the receiver is registered for, and
 * updateWidgets is also called directly after a shortcut or setting changes. Widget ids are
 * fetched for the 4x1 and the 4x2 provider, and each id is passed to ClockWidgetUpdater in turn.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.widget.clock.ClockWidgetUpdater;

// 時計更新Receiver: 時刻・画面の変化で配置済みの全ウィジェットを描き直す
public class ClockReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so every registered action causes the same full
        // redraw.
        updateWidgets(context);
    }

    /**
     * Redraws every placed widget of both clock providers.
     */
    public static void updateWidgets(Context context) {
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> provider : new Class<?>[] {ClockWidget4x1Provider.class, ClockWidget4x2Provider.class}) {
            for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, provider))) {
                ClockWidgetUpdater.updateWidget(context, manager, appWidgetId);
            }
        }
    }
}
