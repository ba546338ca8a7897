/*
 * Starts the messaging service with hand-built message intents and checks the notification it
 * posts. deliver turns alternating key and value arguments into intent extras, and target reads
 * the data address that the notification's tap would open.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Arguments pair up as key, value, key, value; with an odd count the last key would read past
     * the end of the array.
     */
    private static void deliver(String... extras) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // Each call builds a fresh service and runs create and one start command, so each message
        // is handled on its own.
        Robolectric.buildService(FireBaseCustomListenerService.class, intent).create().startCommand(0, 1);
    }

    private static String target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getDataString();
    }

    @Test
    public void messagePostsOneNotificationOpeningLinkOrStore() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        ShadowNotificationManager nm = shadowOf(manager);
        // A message without a title posts no notification.
        deliver("timing", "0", "linkUrl", "https://example.com/a", "text", "T");
        assertEquals(0, nm.size());

        // With title and text, the notification goes on the clock_widget channel, which the
        // service creates, and its tap opens linkUrl.
        deliver("timing", "0", "linkUrl", "https://example.com/a", "title", "Hello", "text", "World");
        assertEquals(1, nm.size());
        Notification n = nm.getAllNotifications().get(0);
        assertEquals("clock_widget", n.getChannelId());
        assertNotNull(manager.getNotificationChannel("clock_widget"));
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("World", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("https://example.com/a", target(n));

        // After a message with timing 1 and no linkUrl, the manager still holds one notification,
        // and that one opens this app's store page.
        deliver("timing", "1", "title", "Hello", "text", "World");
        assertEquals(1, nm.size());
        assertEquals("market://details?id=" + context.getPackageName(),
                target(nm.getAllNotifications().get(0)));
    }
}
