package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.widget.clock.ValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithDefaultsAndLogsTheFetch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.google.com/search?q=",
                ValueStore.getInstance().dataStore.h.d.c().b.getString("search_url"));
        assertNotNull(app.clockReceiver);
        assertTrue(app.clockReceiverFilter.hasAction("android.intent.action.TIME_TICK"));
        assertNotNull(app.firebaseAnalytics);
        assertTrue(ShadowLog.getLogsForTag("ValueStore").stream()
                .anyMatch(l -> l.msg.contains("fetch failed")));
    }
}
