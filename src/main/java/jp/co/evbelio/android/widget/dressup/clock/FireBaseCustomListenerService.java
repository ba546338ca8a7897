/*
 * Turns each incoming push data payload into a status bar notification. onMessageReceived wraps
 * the payload map in a JSONObject and passes it to showNotification. That method reads "timing",
 * "title", "text" and, unless timing is 1, "linkUrl"; a missing field throws JSONException before
 * anything is posted. Tapping the notification opens either the store page of this package or the
 * given URL. Every notification uses the same id, so a new message replaces the one shown before.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.core.AppLogger;

import helper.PreferenceHelper;

import notification.ChannelFactory;

import org.json.JSONException;
import org.json.JSONObject;

// FCMのメッセージを受信して通知を表示するサービス
public class FireBaseCustomListenerService extends FirebaseMessagingService {
    private static final String TAG = "FireBaseCustomListenerService";

    /**
     * The payload from remoteMessage.getData() becomes JSON. A JSONException from showNotification is
     * logged, and no notification appears.
     */
    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.i(TAG, "Message received: " + remoteMessage.getData());
        JSONObject data = new JSONObject(remoteMessage.getData());
        try {
            FireBaseCustomListenerService.showNotification(getApplicationContext(), data);
        } catch (final JSONException e) {
            Log.e(TAG, AppLogger.processName() + " " + e.toString() + " Error parsing JSON");
        }
    }

    public static void showNotification(Context context, JSONObject data)
            throws JSONException {
        Log.i(TAG, "notify in status bar");
        Intent    i;
        final int timing = data.getInt("timing");
        Drawable  drawable = null;
        if (timing == 1) {
            // ストアのアプリページを開く
            final String packageName = context.getPackageName();
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                i = new Intent(Intent.ACTION_VIEW, uri);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Throwable throwable) {
                AppLogger.logError("IntentEditor", throwable);
                i = null;
            }
        } else {
            // 通常URL指定
            String url = data.getString("linkUrl");
            // Uri.parse does not validate its input, so whatever linkUrl holds becomes the intent
            // data.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12. With request code 0 and
        // FLAG_UPDATE_CURRENT, a matching existing PendingIntent is updated rather than
        // duplicated.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder;
        // ステータスバーへの通知のアイコン、テキスト設定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the builder is tied to the "clock_widget" channel; older versions
            // take no channel.
            builder = new NotificationCompat.Builder(context, "clock_widget");
        } else {
            builder = new NotificationCompat.Builder(context, null);
        }
        builder.mContentIntent = contentIntent;
        builder.mNotification.icon = R.drawable.statusbaricon;
        // Title and text pass through limitCharSequenceLength before being stored directly in the
        // builder's fields.
        builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(data.getString("title"));
        builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(data.getString("text"));
        builder.setAutoCancel(true);
        Resources res = context.getResources();
        if (res != null) {
            // Up to three attempts. Only OutOfMemoryError leads to another try, after
            // releaseMemory; every other failure breaks out, so drawable may still be null after
            // the loop.
            for (int attempt = 0; attempt < 3; attempt++) {
                try {
                    drawable = res.getDrawable(R.drawable.statusbaricon);
                    break;
                } catch (Resources.NotFoundException e) {
                    AppLogger.logError("BitmapEditor", e);
                    break;
                } catch (OutOfMemoryError e) {
                    // メモリ不足の場合は解放して再試行する
                    PreferenceHelper.releaseMemory();
                    AppLogger.logError("BitmapEditor", e);
                } catch (Throwable throwable) {
                    AppLogger.logError("BitmapEditor", throwable);
                    break;
                }
            }
        }
        builder.setLargeIcon(PreferenceHelper.toBitmap(drawable));
        // 通知を表示する
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            // Without the notification service, the method returns and nothing is posted.
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知チャンネルを登録する
            ChannelFactory.prepare();
            // The channel is created right before posting, on every call, with the app name as its
            // argument.
            notificationManager.createNotificationChannel(ChannelFactory.createChannel(context.getString(R.string.base_app_name)));
        }
        android.app.Notification notification = builder.build();
        // The string resource id doubles as the notification id, so each post replaces the
        // previous notification from this method.
        notificationManager.notify(R.string.base_app_name, notification);
    }
}
