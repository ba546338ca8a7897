/*
 * Builds a broadcast PendingIntent for the given provider class and hands it to AlarmManager as a
 * one-minute repeating alarm aligned to the next whole minute.
 */
package app.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 定期更新: 毎分0秒に ACTION_UPDATE_CLOCK を送るアラーム
 */
public final class ClockUpdateScheduler {
    /**
     * The PendingIntent is the one ClockWidgetProvider.onDisabled cancels.
     */
    public static void schedule(Context context, Class<?> providerClass) {
        final Intent updateIntent = new Intent(context, providerClass);
        updateIntent.setAction("ACTION_UPDATE_CLOCK");
        // Request code 0 with the same intent yields the same PendingIntent on every call, so
        // scheduling again replaces the alarm instead of adding one; FLAG_IMMUTABLE keeps its
        // contents fixed.
        final PendingIntent pending = PendingIntent.getBroadcast(context, 0, updateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Example: at 10:41:37.250 the fields become 10:41:00.000 and then 10:42:00.000, the next
        // minute boundary.
        final Calendar next = Calendar.getInstance();
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        next.add(Calendar.MINUTE, 1);
        final AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device, and the system may batch repeating alarms, so ticks
        // can arrive later than the exact :00.
        alarm.setRepeating(AlarmManager.RTC, next.getTimeInMillis(), 60 * 1000L, pending);
    }
}
