// Stand-in for AndroidX's NotificationCompat.Builder (scrambled name r.r_2), on the platform
// Notification.Builder.
package r;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class r_2 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Content intent. */
    public PendingIntent g;
    /** The notification being built; its icon is the small icon. */
    public final Notification s = new Notification();
    /** Title. */
    public CharSequence e;
    /** Text. */
    public CharSequence f;
    private boolean autoCancel;
    private Bitmap largeIcon;

    public r_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        s.when = System.currentTimeMillis();
    }

    /** limitCharSequenceLength. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** setAutoCancel. */
    public final void c(boolean value) {
        autoCancel = value;
    }

    /** setLargeIcon. */
    public final void d(Bitmap icon) {
        largeIcon = icon;
    }

    /** build. */
    public final Notification a() {
        Notification.Builder builder = channelId != null
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(s.icon)
                .setWhen(s.when)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setAutoCancel(autoCancel);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        return builder.build();
    }
}
