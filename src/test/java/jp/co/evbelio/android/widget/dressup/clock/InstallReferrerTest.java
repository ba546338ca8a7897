/*
 * Sends four install-referrer broadcasts and checks which analytics events the receiver logs and
 * how it decodes and trims the referrer. The broadcasts with no referrer or an empty one log
 * nothing, so only two events appear.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    @Test
    public void referrerBroadcastLogsDecodedCutPairs() {
        Context context = RuntimeEnvironment.getApplication();
        // Events logged through the analytics instance, as pairs of name and parameter bundle.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(context).events;
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        StringBuilder many = new StringBuilder("a%3Db");
        // Decodes to 31 pairs: a=b followed by p0=x through p29=x.
        for (int i = 0; i < 30; i++) many.append("%26p").append(i).append("%3Dx");
        context.sendBroadcast(intent);
        context.sendBroadcast(new Intent(intent).putExtra("referrer", ""));
        // %3D and %26 decode to = and &. The junk part has no = and is dropped. The 45-character
        // key keeps its last 40 characters and the 103-character value keeps its last 100.
        context.sendBroadcast(new Intent(intent).putExtra("referrer",
                "utm_source%3Dgoogle%26junk%26" + "k".repeat(5) + "K".repeat(40) + "%3D" + "v".repeat(3) + "V".repeat(100)));
        context.sendBroadcast(new Intent(intent).putExtra("referrer", many.toString()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, events.size());
        assertEquals(context.getString(R.string.event_install_referrer), events.get(0).first);
        Bundle params = events.get(0).second;
        assertEquals(2, params.size());
        assertEquals("google", params.getString("utm_source"));
        assertEquals("V".repeat(100), params.getString("K".repeat(40)));
        // The 31 pairs are cut down to 25 parameters.
        assertEquals(25, events.get(1).second.size());
    }
}
