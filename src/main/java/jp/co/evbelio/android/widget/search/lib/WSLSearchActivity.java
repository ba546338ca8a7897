/*
 * Hosts a search screen with a keyword box, a newest-first history list and a WebView that shows
 * results and slides over the search layout. Typed or spoken queries go through submitSearch. It
 * records the query in SharedPreferences history and opens searchUrl plus the encoded query
 * through a VIEW intent. onActivityResult then refreshes the list, or switches to the web view for
 * request code 2. fetchSuggestions reads a JSON suggestion endpoint and caches the results per
 * query. The lifecycle methods keep a banner ad and the WebView paused, resumed and destroyed
 * along with the activity.
 */
package jp.co.evbelio.android.widget.search.lib;

import ads.AdInitRunnable;

import app.widget.clock.InsetsListener;

import anim.AnimationHelper;

import search.ui.ActionClickListener;
import search.ui.ItemClickListener;
import search.ui.ItemLongClickListener;
import search.ui.SearchEditorActionListener;
import search.ui.SearchTextWatcher;
import search.ui.SearchTypeClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import history.HistoryAdapter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import ads.BannerRequest;
import ads.BannerRequestBuilder;
import ads.BannerSize;
import ads.BannerView;
import ads.BaseBannerView;

import web.SearchWebViewClient;

public class WSLSearchActivity extends Activity {
    /**
     * Zero, used as the voice-result match index, the queryIntentActivities flags, the
     * hideSoftInputFromWindow flags and the first listener and search-type index.
     */
    public static final int NONE = 0;
    /**
     * When true, showHistory installs no long-click listener on the list; refreshHistory resets it
     * to false before showing stored history.
     */
    public boolean searchActive;
    /**
     * Base search URL to which the encoded query is appended; set in onCreate from the "searchUrl"
     * extra or the default string resource.
     */
    public String searchUrl;
    public BannerView adView;
    /**
     * Raw map from query string to its suggestion list, created lazily and only touched inside
     * fetchSuggestions under the class lock.
     */
    public HashMap suggestionCache;

    /**
     * Returns the suggestions for the query, fetching and caching them when not cached yet.
     * Returns null when the request fails.
     */
    public static ArrayList fetchSuggestions(WSLSearchActivity activity, String query) {
        // Stays null when the response code is not 200 or any step throws, so callers get null and
        // nothing is cached for that query.
        ArrayList result = null;
        // A class-wide lock, so a slow fetch never holds the activity that the UI thread locks.
        synchronized (WSLSearchActivity.class) {
            if (TextUtils.isEmpty(query)) {
                // An empty or null query returns a fresh empty list without a network call or a
                // cache entry.
                result = new ArrayList(0);
            } else {
                if (activity.suggestionCache == null) {
                    activity.suggestionCache = new HashMap();
                }
                if (activity.suggestionCache.containsKey(query)) {
                    // A cache hit returns the same list instance stored earlier, so callers share
                    // it rather than getting a copy.
                    result = (ArrayList) activity.suggestionCache.get(query);
                } else {
                    HttpURLConnection urlConnection = null;
                    try {
                        // If encoding failed this would stay empty and the request would be sent
                        // with no keyword.
                        String encodeKeyword = "";
                        try {
                            encodeKeyword = URLEncoder.encode(query, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        // The suggest_url resource is a format string filled with the locale
                        // parameter and the encoded query, in that order.
                        String urlString = activity.getString(R.string.suggest_url, getLocaleParam(), encodeKeyword);
                        urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
                        urlConnection.setRequestMethod("GET");
                        // Connect and read each time out after 10 seconds; a timeout lands in the
                        // catch below and returns null.
                        urlConnection.setConnectTimeout(10000);
                        urlConnection.setReadTimeout(10000);
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                            ByteArrayOutputStream bout = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            // Copies the whole body in 1024-byte chunks until read returns -1.
                            while (true) {
                                int readCount = in.read(buffer);
                                if (readCount == -1) {
                                    break;
                                }
                                bout.write(buffer, 0, readCount);
                            }
                            // The suggestions are the second element of the response array.
                            JSONArray json = new JSONArray(bout.toString()).getJSONArray(1);
                            ArrayList<String> array = new ArrayList<>();
                            for (int i = 0; i < json.length(); i++) {
                                array.add(json.getString(i));
                            }
                            // Only successful responses are cached, so a failed query is retried
                            // on the next call.
                            activity.suggestionCache.put(query, array);
                            result = array;
                        }
                    } catch (Throwable th) {
                        // Catches Throwable, so JSON errors, I/O errors and timeouts all end in a
                        // log line and a null result.
                        Log.e("SearchActivity", th.toString());
                    } finally {
                        // Runs whether the request worked or not, releasing the connection on
                        // every path.
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the language code and adds a country suffix only for a few pairs. For example en_GB
     * gives "en-GB" and en_US gives "en". zh_TW gives "zh-TW", pt_BR gives "pt-BR", and ja_JP
     * gives "ja".
     */
    public static String getLocaleParam() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        StringBuilder sb = new StringBuilder(lang);
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            if ("en".equals(lang)) {
                if ("GB".equals(country)) {
                    sb.append('-').append(country);
                }
            } else if ("zh".equals(lang)) {
                if ("CN".equals(country) || "TW".equals(country)) {
                    sb.append('-').append(country);
                }
            } else if ("pt".equals(lang) && ("BR".equals(country) || "PT".equals(country))) {
                sb.append('-').append(country);
            }
        }
        return sb.toString();
    }

    /**
     * Showing the web side animates the search layout out and the WebView and progress bar in.
     * Hiding it sets the visibilities at once with no animation. In both cases the control bar's
     * selected state follows which side is shown.
     */
    public final void setWebVisible(boolean visible) {
        if (visible) {
            AnimationHelper.animateView(findViewById(R.id.layout_search), R.anim.slide_out_right, false, 300L, -1L);
            AnimationHelper.animateView(findViewById(R.id.webView), R.anim.slide_in_left, true, 10L, 500L);
            AnimationHelper.animateView(findViewById(R.id.progressBar), R.anim.slide_in_left, true, 10L, 500L);
            findViewById(R.id.controlBar).setSelected(true);
            return;
        }
        findViewById(R.id.layout_search).setVisibility(View.VISIBLE);
        findViewById(R.id.webView).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
        findViewById(R.id.controlBar).setSelected(false);
    }

    /**
     * Builds a results URL from the keyword box text, with searchType sent as the tbm parameter;
     * an empty box loads nothing.
     */
    public final void loadGoogleSearch(WebView webView, String searchType) {
        String encodeKeyword = "";
        String query = ((EditText) findViewById(R.id.keywords)).getText().toString();
        try {
            encodeKeyword = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (!TextUtils.isEmpty(encodeKeyword)) {
            webView.loadUrl("http://www.google.co.jp/search?q=" + encodeKeyword + "&tbm=" + searchType);
        }
    }

    // Histories are stored as one string, each entry followed by "#@".
    public final synchronized String[] getSearchHistories() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        String store = sp.getString("search.histories", "");
        if (TextUtils.isEmpty(store)) {
            return new String[0];
        }
        return store.split("#@");
    }

    public final void refreshHistory() {
        // Clearing the flag before showHistory makes the stored history list accept long clicks.
        this.searchActive = false;
        String[] histories = getSearchHistories();
        ArrayList<String> history = new ArrayList<>(Arrays.asList(histories));
        // Reverses the stored oldest-first order so the most recent search is at the top.
        Collections.reverse(history);
        showHistory(history);
    }

    public final void showHistory(ArrayList<String> history) {
        // A new adapter and listeners are attached on every call, replacing any from the previous
        // call.
        HistoryAdapter adapter = new HistoryAdapter(this, history);
        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        if (this.searchActive) {
            listView.setOnItemLongClickListener(null);
        } else {
            listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty history hides the list entirely.
        listView.setVisibility(history.size() == 0 ? 8 : 0);
    }

    /**
     * Returns from the web view to the search form: history reloaded, cursor placed after the last
     * character, focus taken and the soft keyboard requested.
     */
    public final void resetSearch() {
        setWebVisible(false);
        refreshHistory();
        SearchEditText editText = findViewById(R.id.keywords);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        editText.setReturnBySearch(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Synchronized on the activity, like getSearchHistories and the block in submitSearch. The
     * lock is reentrant, so submitSearch can call both while holding it.
     */
    public final synchronized void saveSearchHistories(String[] histories) {
        StringBuilder sb = new StringBuilder();
        for (String h : histories) {
            sb.append(h);
            sb.append("#@");
        }
        SharedPreferences sp = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("search.histories", sb.toString());
        // commit writes synchronously, so the new history is on disk before submitSearch goes on
        // to launch the search.
        editor.commit();
    }

    public final void submitSearch(String history) {
        String encodeKeyword = "";
        // The read, edit and write of the history happen under one lock so concurrent submissions
        // cannot overwrite each other's entries.
        synchronized (this) {
            String[] histories = getSearchHistories();
            ArrayList<String> history2 = new ArrayList<>(Arrays.asList(histories));
            int prevIndex = history2.indexOf(history);
            // A repeated query is moved rather than duplicated. For example ["a", "b", "c"] plus
            // "a" becomes ["b", "c", "a"], shown as a, c, b.
            if (prevIndex > -1) {
                history2.remove(prevIndex);
            }
            history2.add(history);
            histories = (String[]) history2.toArray(new String[history2.size()]);
            saveSearchHistories(histories);
        }
        try {
            encodeKeyword = URLEncoder.encode(history, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // The history is saved even when the launch is skipped because the encoded query is empty.
        if (!TextUtils.isEmpty(encodeKeyword)) {
            Uri uri = Uri.parse(this.searchUrl + encodeKeyword);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Request code 3 has no branch of its own in onActivityResult, but that method still
            // refreshes the history list when the launched activity returns.
            startActivityForResult(intent, 3);
        }
    }

    /**
     * The result arrives in onActivityResult under request code 1, with candidate transcriptions
     * in the RESULTS extra.
     */
    public final void startVoiceSearch() {
        Intent voiceIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        voiceIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        voiceIntent.putExtra("android.speech.extra.PROMPT", getResources().getString(R.string.search_voice_hint));
        startActivityForResult(voiceIntent, 1);
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful voice result is used; a cancelled recognizer falls through to the
        // history refresh.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (matches == null || matches.size() == 0) {
                return;
            }
            EditText editText = findViewById(R.id.keywords);
            // Takes the first, best-ranked match as the query.
            editText.setText(matches.get(NONE));
            submitSearch(editText.getText().toString().trim());
        } else if (requestCode == 2) {
            setWebVisible(true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Reached after every result except an empty voice match, which returns above.
        refreshHistory();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);
        // Checks whether any activity handles speech recognition; the voice button is disabled
        // when none does.
        List<ResolveInfo> resolve = getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), NONE);
        ImageView voice = findViewById(R.id.search_voice);
        if (resolve.size() == 0) {
            voice.setEnabled(false);
        } else {
            voice.setEnabled(true);
        }
        voice.setOnClickListener(new ActionClickListener(this, NONE));
        Intent intent = getIntent();
        // Voice search starts on launch only when a recognizer exists and the "searchType" extra
        // is "voice". The result comes back after onCreate returns, by which time searchUrl has
        // been set.
        if (resolve.size() > 0 && intent != null && intent.hasExtra("searchType") && "voice".equals(intent.getExtras().getString("searchType"))) {
            startVoiceSearch();
        }
        EditText editText = findViewById(R.id.keywords);
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        editText.addTextChangedListener(new SearchTextWatcher(this));
        editText.requestFocus();
        // Keeps the keyboard up for the search form; onActivityResult switches it to always hidden
        // when request code 2 shows the web view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        refreshHistory();
        Context appContext = getApplicationContext();
        String inputUrl = getIntent().getStringExtra("searchUrl");
        this.searchUrl = inputUrl == null ? appContext.getString(R.string.default_search_url) : inputUrl;
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new SearchWebViewClient(2, this));
        // A non-empty saved state means the activity is being recreated: it reloads the last page,
        // or searchUrl if none was saved, and goes straight to the web view. A fresh start
        // preloads searchUrl but keeps the search form in front.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            String lastUrl = savedInstanceState.getString("search.url");
            webView.loadUrl(TextUtils.isEmpty(lastUrl) ? this.searchUrl : lastUrl);
            setWebVisible(true);
        } else {
            webView.loadUrl(this.searchUrl);
        }
        // Indices 0 to 3 select the web, image, news and book search types for the shared WebView.
        findViewById(R.id.search_web).setOnClickListener(new SearchTypeClickListener(this, webView, NONE));
        findViewById(R.id.search_image).setOnClickListener(new SearchTypeClickListener(this, webView, 1));
        findViewById(R.id.search_news).setOnClickListener(new SearchTypeClickListener(this, webView, 2));
        findViewById(R.id.search_book).setOnClickListener(new SearchTypeClickListener(this, webView, 3));
        findViewById(R.id.removeKeyword).setOnClickListener(new ActionClickListener(this, 1));
        // Ad initialisation runs on its own thread so it does not block onCreate.
        new Thread(new AdInitRunnable(16, this)).start();
        this.adView = new BannerView(this);
        this.adView.setAdUnitId(getString(R.string.admob));
        BaseBannerView bannerView = this.adView;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Falls back to the display width on older releases; on Android R and later the current
        // window bounds are used instead.
        int adWidthPixels = displayMetrics.widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adWidthPixels = getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        // Converts pixels to density-independent units for the adaptive banner size; for example
        // 1080 px at density 2.625 gives 411.
        bannerView.setAdSize(BannerSize.forWidth(this, (int) (adWidthPixels / displayMetrics.density)));
        ((ViewGroup) findViewById(R.id.adLayout)).removeAllViews();
        ((ViewGroup) findViewById(R.id.adLayout)).addView(this.adView);
        // Removing existing children first leaves adLayout holding only this banner.
        BannerRequestBuilder adRequestBuilder = new BannerRequestBuilder();
        BannerRequest adRequest = new BannerRequest(adRequestBuilder);
        this.adView.load(adRequest);
        // The insets listener is attached only on Android 15 (VANILLA_ICE_CREAM) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById(R.id.layout_search).setOnApplyWindowInsetsListener(new InsetsListener(3));
        }
    }

    @Override // android.app.Activity
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview, menu);
        return true;
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // The ad view is destroyed before the WebView teardown, so it is released even if that
        // teardown throws.
        if (this.adView != null) {
            this.adView.destroy();
        }
        try {
            WebView webView = findViewById(R.id.webView);
            if (webView == null) {
                return;
            }
            // The WebView is stopped and its clients detached before destroy, so no callbacks
            // reach the activity afterwards.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            unregisterForContextMenu(webView);
            webView.destroy();
        } catch (Throwable t) {
            Log.e("SearchActivity", t.toString());
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 4 is KEYCODE_BACK. Back steps through WebView history first, then returns
            // from the web view to the search form. Only when the form is already showing does it
            // take the default action.
            case 4:
                WebView webView = findViewById(R.id.webView);
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                if (findViewById(R.id.layout_search).getVisibility() != View.VISIBLE) {
                    resetSearch();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem item) {
        WebView webView = findViewById(R.id.webView);
        if (item.getItemId() == R.id.item_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (findViewById(R.id.layout_search).getVisibility() != View.VISIBLE) {
                resetSearch();
            } else {
                finish();
            }
            return true;
        }
        if (item.getItemId() == R.id.item_refresh) {
            webView.reload();
            return true;
        }
        // The forward item is consumed even when there is no forward history.
        if (item.getItemId() == R.id.item_forward) {
            if (webView.canGoForward()) {
                webView.goForward();
                return true;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // android.app.Activity
    public final void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override // android.app.Activity
    public final void onSaveInstanceState(Bundle outState) {
        // The saved URL is read back in onCreate; if it is null or empty there, searchUrl is
        // loaded instead.
        String lastUrl = ((WebView) findViewById(R.id.webView)).getUrl();
        outState.putString("search.url", lastUrl);
        super.onSaveInstanceState(outState);
    }

    @Override // android.app.Activity
    public final void onStop() {
        // Hides the soft keyboard opened for the search box before the activity goes to the
        // background.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(R.id.keywords).getWindowToken(), NONE);
        super.onStop();
    }
}
