/*
 * Robolectric tests of the app's start and the widget refresh. One test checks that the
 * remote-config defaults are put, the clock receiver is set up for minute ticks, analytics exists,
 * a failed fetch is logged and ad start-up logs. One checks that a time tick redraws widgets of
 * both sizes. One checks topic subscriptions under a changed default locale. The main looper is
 * idled so that posted work and task callbacks run before the assertions.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.widget.clock.ValueStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithDefaultsAndLogsTheFetch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Idling runs what start-up posted to the main looper, such as the task listeners, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The default is read straight from the defaults cache, so the check does not depend on a
        // fetch succeeding.
        assertEquals("https://www.google.com/search?q=",
                ValueStore.getInstance().dataStore.getHandler.defaultConfigsCache.getBlocking().configsJson.getString("search_url"));
        assertNotNull(app.clockReceiver);
        assertTrue(app.clockReceiverFilter.hasAction("android.intent.action.TIME_TICK"));
        assertNotNull(app.firebaseAnalytics);
        // The test expects the fetch to fail here and its warning to appear under the ValueStore
        // tag.
        assertTrue(ShadowLog.getLogsForTag("ValueStore").stream()
                .anyMatch(l -> l.msg.contains("fetch failed")));
        // Ad start-up runs on a background thread, so the test polls up to 100 times at 20 ms,
        // about two seconds, for an Ads log.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Ads").isEmpty(); i++) Thread.sleep(20);
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    /**
     * Creating the widget and also storing provider info for its id lets the manager report that
     * id under the provider's component name.
     */
    private static int place(ShadowAppWidgetManager shadow, Class<? extends AppWidgetProvider> provider, int layout) {
        int id = shadow.createWidget(provider, layout);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(RuntimeEnvironment.getApplication(), provider);
        info.initialLayout = layout;
        shadow.putWidgetInfo(id, info);
        return id;
    }

    @Test
    public void clockReceiverRedrawsTheWidgetsOfBothProviders() {
        App app = (App) RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager shadow = shadowOf(AppWidgetManager.getInstance(app));
        int small = place(shadow, ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        int large = place(shadow, ClockWidget4x2Provider.class, R.layout.eightgoogleclock);
        // The views are captured before the broadcast; a redraw replaces them, which assertNotSame
        // detects.
        View smallView = shadow.getViewFor(small);
        View largeView = shadow.getViewFor(large);
        // Registering with the app's own filter checks that TIME_TICK reaches the receiver through
        // that filter.
        app.registerReceiver(app.clockReceiver, app.clockReceiverFilter);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(smallView, shadow.getViewFor(small));
        assertNotSame(largeView, shadow.getViewFor(large));
    }

    @Test
    public void subscribeTopicsSubscribesCountryLanguageAndAllOrOnlyUnsubscribes() {
        Locale locale = Locale.getDefault();
        // Turkish language with Italian country makes the two parts differ, so the test shows that
        // each topic is taken from its own part: country_it and language_tr.
        Locale.setDefault(new Locale("tr", "IT"));
        try {
            App app = (App) RuntimeEnvironment.getApplication();
            Set<String> topics = FirebaseMessaging.getInstance(FirebaseApp.getInstance()).topics;
            // A topic that does not match the locale is added first; the exact-set check then
            // shows that subscribing removes it.
            topics.add("language_ja");
            app.subscribeTopics(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Set.of("country_it", "language_tr", "all"), topics);
            app.subscribeTopics(false);
            shadowOf(Looper.getMainLooper()).idle();
            // Turning notifications off leaves no topics at all, not even "all".
            assertTrue(topics.isEmpty());
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }
}
