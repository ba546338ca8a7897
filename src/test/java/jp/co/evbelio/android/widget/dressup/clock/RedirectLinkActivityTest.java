/*
 * Checks that the widget's link redirect logs an event and hands the search activity a search URL
 * taken from remote config. tapLink launches the redirect and checks that it finishes at once and
 * starts the search activity with only FLAG_ACTIVITY_CLEAR_TOP set, then returns that intent.
 * Between taps, the test edits the config caches held by ValueStore to choose which value comes
 * through.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import app.widget.clock.ValueStore;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.List;

import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedirectLinkActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent tapLink() {
        assertTrue(Robolectric.buildActivity(RedirectLinkActivity.class,
                new Intent(app, RedirectLinkActivity.class)).setup().get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WSLSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        return next;
    }

    @Test
    public void linkTapLogsAndPassesActiveSearchUrlElseDefault() throws Exception {
        // Idles first so work queued during application start has run before the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        // With the initial config, the extra is the Google search URL.
        assertEquals("https://www.google.com/search?q=", tapLink().getStringExtra("searchUrl"));
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(app).events;
        assertEquals("search_link", events.get(events.size() - 1).first);

        ConfigGetParameterHandler handler = ValueStore.getInstance().dataStore.getHandler;
        // An activated search_url value is passed on as it stands.
        handler.activatedConfigsCache.put(new ConfigContainer(new JSONObject().put("search_url", "https://example.org/?q=")));
        assertEquals("https://example.org/?q=", tapLink().getStringExtra("searchUrl"));
        // When both the activated and default configs are empty, the extra is an empty string, not
        // a fallback.
        handler.activatedConfigsCache.put(new ConfigContainer(new JSONObject()));
        handler.defaultConfigsCache.put(new ConfigContainer(new JSONObject()));
        assertEquals("", tapLink().getStringExtra("searchUrl"));

        // With no data store, the search activity's own searchUrl ends up as the
        // default_search_url resource.
        ValueStore.getInstance().dataStore = null;
        assertEquals(app.getString(R.string.default_search_url),
                Robolectric.buildActivity(WSLSearchActivity.class, tapLink()).setup().get().searchUrl);
    }
}
