package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * 通知チャンネル "clock_widget"
 */
public final class ChannelFactory {
    public static final String CHANNEL_ID = "clock_widget";

    /**
     * Nothing needs preparing before a platform channel is created.
     */
    public static void prepare() {
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
