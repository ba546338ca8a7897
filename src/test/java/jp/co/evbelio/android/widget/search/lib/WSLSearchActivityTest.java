/*
 * Robolectric tests for WSLSearchActivity, covering submitted searches, the history shown as list
 * rows, suggestions fetched while typing, voice input, the long-press history dialog and the
 * WebView with its menu. Setup starts a local HTTP server that answers each query with a JSON
 * array echoing the raw query. It holds back queries containing "slow" until the release latch
 * opens, and answers queries containing "fail" with status 500. A process-wide URL stream handler
 * sends https requests for the suggest host to that server, so the activity's own fetch code runs
 * unchanged. The await helper polls the main looper until a condition holds.
 */
package jp.co.evbelio.android.widget.search.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jp.co.evbelio.android.widget.dressup.clock.RedirectLinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WSLSearchActivityTest {
    /**
     * Volatile because each test's setup writes a new port while the stream handler may read it on
     * other threads.
     */
    private static volatile int port;
    /**
     * Static because the JVM accepts a URL stream handler factory only once and a second call
     * throws an Error. Only the first test installs the factory; later tests just update port.
     */
    private static boolean redirected;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Only submitDoesNotWaitForASuggestionFetch opens this; in any other test a slow query would
     * wait the full 5 seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void serveSuggestions() throws IOException {
        // Port 0 lets the system choose a free port; the second 0 selects the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            String q = x.getRequestURI().getRawQuery();
            requests.add(q);
            try {
                // On timeout the handler logs "timed out" and still answers; the slow test checks
                // that this entry is absent.
                if (q.contains("slow") && !release.await(5, TimeUnit.SECONDS)) {
                    requests.add("timed out");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The body puts the raw query as the only suggestion, so a row reads exactly what was
            // requested, with the prefix and the encoded text.
            byte[] body = ("[0,[\"" + q + "\"]]").getBytes();
            x.sendResponseHeaders(q.contains("fail") ? 500 : 200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        port = server.getAddress().getPort();
        if (!redirected) {
            redirected = true;
            // The host comes from the app's suggest_url resource, so only requests to that host
            // are redirected.
            String host = Uri.parse(app.getString(R.string.suggest_url)).getHost();
            // Built before the factory is set, so it keeps the built-in https handler. new
            // URL(https, spec) reuses that handler for the same protocol, which lets other hosts
            // open normally without coming back into this factory.
            URL https = new URL("https://" + host + "/");
            // Returning null for any other protocol leaves that protocol with its default handler.
            URL.setURLStreamHandlerFactory(p -> !"https".equals(p) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // Keeps the path and query (getFile) and swaps the scheme, host and port for
                    // the local server's.
                    return host.equals(u.getHost()) ? new URL("http", "127.0.0.1", port, u.getFile()).openConnection()
                            : new URL(https, u.toString()).openConnection();
                }
            });
        }
    }

    @After
    public void stop() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private WSLSearchActivity open(Intent intent) {
        return Robolectric.buildActivity(WSLSearchActivity.class, intent).setup().get();
    }

    /**
     * Fires the search IME action, the same path the keyboard's search key takes.
     */
    private static void submit(WSLSearchActivity a, String text) {
        EditText box = a.findViewById(R.id.keywords);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Consumes one started intent and returns it as "action data", or null if nothing was started.
     */
    private static String opened(WSLSearchActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getAction() + " " + i.getDataString();
    }

    private static List<Object> rows(WSLSearchActivity a) {
        ListView list = a.findViewById(android.R.id.list);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    /**
     * Fails after 100 rounds of 50 ms (about 5 s). Idling after each sleep applies results posted
     * to the main thread.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 100);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void linkTapOpensSearchThatKeepsHistoryAndOpensResults() {
        // Launching the redirect activity starts the search activity; that started intent is then
        // used to open it.
        Robolectric.buildActivity(RedirectLinkActivity.class, new Intent(app, RedirectLinkActivity.class)).setup();
        WSLSearchActivity a = open(shadowOf(app).getNextStartedActivity());
        String url = "android.intent.action.VIEW https://www.google.com/search?q=";
        for (String text : new String[] {"cats", " red cat ", "cats"}) {
            submit(a, text);
            // Text is trimmed and spaces become +; for example " red cat " gives q=red+cat.
            assertEquals(url + text.trim().replace(' ', '+'), opened(a));
        }
        submit(a, " ");
        // Blank input starts nothing and is not stored.
        assertNull(opened(a));
        // The repeated "cats" keeps a single entry, moved to the end. getSearchHistories runs
        // oldest first.
        assertEquals(Arrays.asList("red cat", "cats"), Arrays.asList(a.getSearchHistories()));

        a = open(new Intent(app, WSLSearchActivity.class));
        // Rows list newest first, the reverse of getSearchHistories.
        assertEquals(Arrays.asList("cats", "red cat"), rows(a));
        ListView list = a.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(url + "red+cat", opened(a));
        // Opening "red cat" from a row makes it the latest entry, moving it to the end.
        assertEquals(Arrays.asList("cats", "red cat"), Arrays.asList(a.getSearchHistories()));
    }

    @Test
    public void typingShowsServerSuggestionsAfterPauseAndClearingShowsHistory() throws Exception {
        WSLSearchActivity a = open(new Intent(app, WSLSearchActivity.class));
        EditText box = a.findViewById(R.id.keywords);
        ListView list = a.findViewById(android.R.id.list);
        // Fixed query prefix that the activity sends before the typed text.
        String q = "client=firefox&hl=en&q=";
        submit(a, "dogs");
        box.setText("r");
        box.setText("red cat");
        // The fetch is delayed, so no request has reached the server yet.
        assertFalse(requests.contains(q + "red+cat"));
        await(() -> rows(a).equals(List.of(q + "red+cat")));
        // "r" was replaced before its delay ran out, so it was never requested.
        assertFalse(requests.contains(q + "r"));
        // Suggestion rows have no long-press handler; the history list gets one again below.
        assertNull(list.getOnItemLongClickListener());

        box.setText("fail");
        // Waits for the 500 reply, then checks that later suggestions still arrive.
        await(() -> requests.contains(q + "fail"));
        box.setText("red dog");
        await(() -> rows(a).equals(List.of(q + "red+dog")));

        box.setText("");
        // Clearing the box shows history right away, without waiting.
        assertEquals(List.of("dogs"), rows(a));
        assertNotNull(list.getOnItemLongClickListener());
    }

    @Test
    public void submitDoesNotWaitForASuggestionFetch() throws Exception {
        WSLSearchActivity a = open(new Intent(app, WSLSearchActivity.class));
        String q = "client=firefox&hl=en&q=slow";
        ((EditText) a.findViewById(R.id.keywords)).setText("slow");
        await(() -> requests.contains(q));
        submit(a, "slow");
        // The search launches at once while the slow fetch is still held on the server.
        assertEquals("android.intent.action.VIEW https://www.google.com/search?q=slow", opened(a));
        release.countDown();
        await(() -> rows(a).equals(List.of(q)));
        // The latch opened before the 5-second limit, so the handler never logged a timeout.
        assertFalse(requests.contains("timed out"));
    }

    @Test
    public void voiceSearchNeedsRecognizerAndSubmitsFirstResult() {
        // With no activity resolving the speech intent, the voice button is disabled.
        assertFalse(open(new Intent(app, WSLSearchActivity.class)).findViewById(R.id.search_voice).isEnabled());

        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice";
        recognizer.activityInfo.name = "voice.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        // The "searchType" "voice" extra makes the activity ask for speech as soon as it opens.
        WSLSearchActivity a = open(new Intent(app, WSLSearchActivity.class).putExtra("searchType", "voice"));
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        assertEquals(a.getString(R.string.search_voice_hint), ask.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        View voice = a.findViewById(R.id.search_voice);
        assertTrue(voice.isEnabled());
        voice.performClick();
        // Clicking the button asks again with the same action.
        assertEquals(ask.getAction(), shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // A cancelled result launches no search.
        assertNull(opened(a));
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("blue fish ", "blue dish"))));
        // Only the first result is used, trimmed: "blue fish " searches blue+fish and is added to
        // the history.
        assertEquals("android.intent.action.VIEW https://www.google.com/search?q=blue+fish", opened(a));
        assertEquals(List.of("blue fish"), rows(a));
    }

    /**
     * Idles so the list lays out its children before one is long-pressed. The dialog's title must
     * be the pressed entry's text.
     */
    private static AlertDialog longPress(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(position).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getItemAtPosition(position), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void longPressDialogDeletesTheEntryOrTheWholeHistory() {
        WSLSearchActivity a = open(new Intent(app, WSLSearchActivity.class));
        for (String text : new String[] {"a", "b", "c"}) {
            submit(a, text);
        }
        a = open(new Intent(app, WSLSearchActivity.class));
        ListView list = a.findViewById(android.R.id.list);
        // The negative button leaves the history as it was.
        longPress(list, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("c", "b", "a"), rows(a));
        // The neutral button deletes only the pressed entry, "b".
        longPress(list, 1).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("c", "a"), rows(a));
        assertEquals(List.of("a", "c"), Arrays.asList(a.getSearchHistories()));
        // The positive button clears the whole history and hides the list.
        longPress(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.getSearchHistories().length);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void pageLoadBringsInWebViewAndMenuActsOnIt() {
        WSLSearchActivity a = open(new Intent(app, WSLSearchActivity.class));
        WebView web = a.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // The WebView loads searchUrl as soon as the activity opens.
        assertEquals(a.searchUrl, shadow.getLastLoadedUrl());
        // Runs the client's page-load callbacks as if that page had finished loading.
        shadow.performSuccessfulPageLoadClientCallbacks();
        ((EditText) a.findViewById(R.id.keywords)).setText("cats");
        a.findViewById(R.id.search_news).performClick();
        // The news button loads a news search for the box's text.
        assertEquals("http://www.google.co.jp/search?q=cats&tbm=nws", shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_search).getVisibility());

        // Two history entries give the WebView something to go back and forward through.
        shadow.pushEntryToHistory("p1");
        shadow.pushEntryToHistory("p2");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.item_back));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.item_forward));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.item_refresh));
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(1, shadow.getGoForwardInvocations());
        assertEquals(1, shadow.getReloadInvocations());
        // Further backs first return from the WebView to the search layout; only the back after
        // that finishes the activity.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.item_back));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.item_back));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_search).getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertFalse(a.isFinishing());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.item_back));
        assertTrue(a.isFinishing());
    }
}
