// Stand-in for AndroidX's NotificationCompat.Builder, on the platform Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class NotificationCompat {
    public static final class Builder {
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        public final Context context;
        public final String channelId;
        public PendingIntent mContentIntent;
        /** The notification being built; its icon is the small icon. */
        public final Notification mNotification = new Notification();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        private boolean autoCancel;
        private Bitmap largeIcon;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        public static CharSequence limitCharSequenceLength(CharSequence text) {
            if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
                return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            }
            return text;
        }

        /**
         * Returns nothing in this stub, unlike the library's setAutoCancel, which returns the
         * builder for chaining.
         */
        public final void setAutoCancel(boolean value) {
            autoCancel = value;
        }

        /**
         * Returns nothing here, unlike the library's setLargeIcon, which returns the builder.
         */
        public final void setLargeIcon(Bitmap icon) {
            largeIcon = icon;
        }

        public final Notification build() {
            Notification.Builder builder = channelId != null
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
            builder.setSmallIcon(mNotification.icon)
                    .setWhen(mNotification.when)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setAutoCancel(autoCancel);
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            return builder.build();
        }
    }
}
