package jp.co.evbelio.android.widget.dressup.clock;

import A0.b_2;

import N2.h_2;
import N2.m_2;

import Q2.a_2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.Log;

import androidx.activity.d_2;
import androidx.emoji2.text.z_2;

import callback.PermissionCallback;

import com.google.android.gms.internal.ads.ZO;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core.AppLogger;

import events.FetchResultListener;

import helper.PreferenceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import l2.j_2;
import l2.o_2;

import listener.DefaultsResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import p2.g_2;

import app.widget.clock.ValueStore;

import x2.i_2;

/**
 * Application entry point: reads the analytics flag, creates Firebase handles, loads Remote Config
 * defaults, starts a fetch and prepares the clock receiver filter.
 */
public class App extends Application {
    public static final String TAG = Application.class.getName();

    public static boolean initialized = false;

    public boolean analyticsEnabled;

    public ClockReceiver clockReceiver;
    public IntentFilter  clockReceiverFilter;

    public FirebaseMessaging  firebaseMessaging;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * The FirebaseMessaging handle is obtained once and cached. If obtaining it throws, the field
     * stays null and the next call tries again; while it is null the method does nothing.
     */
    public final void subscribeTopics(boolean subscribe) {
        if (this.firebaseMessaging == null) {
            FirebaseMessaging firebaseMessaging;
            try {
                g_2.f(this);
                synchronized (FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance(g_2.c());
                }
            } catch (Throwable throwable) {
                AppLogger.logError(TAG, throwable);
                firebaseMessaging = null;
            }
            this.firebaseMessaging = firebaseMessaging;
        }
        FirebaseMessaging firebaseMessaging = this.firebaseMessaging;
        if (firebaseMessaging == null) {
            return;
        }
        String                         country1 = Locale.getDefault().getCountry();
        String                         language1 = Locale.getDefault().getLanguage();

        // Every listed topic, then the current country, language and "all", goes through k on each
        // call whatever the flag. With subscribe false nothing else happens. Indonesian is listed
        // as both "id" and "in" because Locale.getLanguage() can report the legacy code "in".
        firebaseMessaging.k("country_hk");
        firebaseMessaging.k("country_tw");
        firebaseMessaging.k("language_id");
        firebaseMessaging.k("language_in");
        firebaseMessaging.k("language_ja");
        firebaseMessaging.k("language_en");
        firebaseMessaging.k("language_th");
        firebaseMessaging.k("language_ko");
        firebaseMessaging.k("language_pt");
        firebaseMessaging.k("language_es");
        firebaseMessaging.k("language_fr");
        firebaseMessaging.k("language_de");
        // Locale.ENGLISH keeps the lowercasing independent of the device locale, where a Turkish
        // rule would turn "I" into a dotless i. Example: ja_JP gives "country_jp" and
        // "language_ja".
        firebaseMessaging.k("country_" + country1.toLowerCase(Locale.ENGLISH));
        firebaseMessaging.k("language_" + language1);
        firebaseMessaging.k("all");

        if (subscribe) {
            // 国・言語・全体のトピックをメインスレッドで順に登録する
            String countryTopic = "country_" + country1.toLowerCase(Locale.ENGLISH);
            // Country, language and "all" each get the same three steps against the same task
            // firebaseMessaging.h, queued in that order.
            m_2    countryContinuation = new m_2(countryTopic, 0);
            o_2    countryTask = firebaseMessaging.h;
            b_2    mainThreadExecutor = j_2.a;
            o_2    countryResult = new o_2();
            countryTask.b.c(new l2.m_2(mainThreadExecutor, countryContinuation, countryResult));
            countryTask.q();

            String languageTopic = "language_" + language1;
            m_2    languageContinuation = new m_2(languageTopic, 0);
            o_2    languageTask = firebaseMessaging.h;
            o_2    languageResult = new o_2();
            languageTask.b.c(new l2.m_2(mainThreadExecutor, languageContinuation, languageResult));
            languageTask.q();

            m_2 allContinuation = new m_2("all", 0);
            o_2 allTask = firebaseMessaging.h;
            o_2 allResult = new o_2();
            allTask.b.c(new l2.m_2(mainThreadExecutor, allContinuation, allResult));
            allTask.q();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        {
            Resources resources = this.getResources();
            // Read before anything Firebase related. When the flag is false, FirebaseAnalytics is
            // never created and firebaseAnalytics stays null.
            this.analyticsEnabled = resources.getBoolean(R.bool.analytics_enabled);
        }

        {
            if (analyticsEnabled && this.firebaseAnalytics == null) {
                if (analyticsEnabled) {
                    FirebaseAnalytics firebaseAnalytics = null;
                    try {
                        g_2.f(this);
                        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    } catch (Throwable throwable) {
                        AppLogger.logError(TAG, throwable);
                    }
                    this.firebaseAnalytics = firebaseAnalytics;
                }
            }
        }

        // バックグラウンド処理を開始する
        new Thread(new d_2(15, this)).start();

        // Remote Configを取得して保持する
        g_2.f(this);
        ValueStore valueStore = ValueStore.getInstance();
        i_2        executor = i_2.INSTANCE;
        // When remoteConfig is null, the defaults, fetch and activation steps are all skipped, but
        // the clock receiver is still prepared below.
        Q2.b_2     remoteConfig = g_2.c().b(Q2.j_2.class).c();
        valueStore.dataStore = remoteConfig;
        long fetchInterval = R2.g_2.i;
        z_2  settings = new z_2();
        settings.a = 60L;
        settings.b = fetchInterval;
        if (remoteConfig != null) {
            PreferenceHelper.call(new h_2(remoteConfig, 1, settings), remoteConfig.c);

            // XMLから既定値を読み込む
            Q2.b_2  defaultsConfig = valueStore.dataStore;
            Context context = defaultsConfig.a;
            // Defaults come from R.xml.remote_config_defaults. A parse error is logged, and the
            // entries read so far are kept.
            HashMap defaults = new HashMap();
            try {
                Resources resources = context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlPullParser xmlPullParser = resources.getXml(R.xml.remote_config_defaults);
                    String        name = null;
                    String        key = null;
                    String        value = null;
                    // name holds the open tag. At each closing entry the pair is stored only when
                    // both key and value are set, then both are cleared. Example:
                    // <entry><key>search_url</key><value>x</value></entry> gives {search_url=x}; a
                    // repeated key keeps the last value.
                    for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            name = xmlPullParser.getName();
                        } else {
                            if (eventType == XmlPullParser.END_TAG) {
                                if (xmlPullParser.getName().equals("entry")) {
                                    if (key != null && value != null) {
                                        defaults.put(key, value);
                                    } else {
                                        Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                    }
                                    key = null;
                                    value = null;
                                }
                                name = null;
                            } else if (eventType == XmlPullParser.TEXT && name != null) {
                                switch (name) {
                                    case "key": {
                                        key = xmlPullParser.getText();
                                        break;
                                    }
                                    case "value": {
                                        value = xmlPullParser.getText();
                                        break;
                                    }
                                    default: {
                                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            // If the map cannot become JSON, a task from PreferenceHelper.forResult(null) takes
            // its place, so DefaultsResultListener is still attached.
            o_2 defaultsTask;
            try {
                ZO zo = R2.d_2.c();
                zo.b = new JSONObject(defaults);
                R2.d_2 container = zo.a();
                defaultsTask = defaultsConfig.f.e(container).l(executor, new PermissionCallback(22));
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                defaultsTask = PreferenceHelper.forResult(null);
            }
            defaultsTask.k(new DefaultsResultListener(14, valueStore));

            // 最新の設定を取得して有効にする
            Q2.b_2   fetchConfig = valueStore.dataStore;
            R2.g_2   fetchHandler = fetchConfig.g;
            R2.j_2   metadataClient = fetchHandler.g;
            // Uses the stored minimum interval, or R2.g_2.i when none was saved.
            long     minimumFetchInterval = metadataClient.a.getLong("minimum_fetch_interval_in_seconds", R2.g_2.i);
            // Copied so that adding the fetch-type header leaves fetchHandler.h unchanged.
            HashMap  headers = new HashMap(fetchHandler.h);
            headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
            o_2 fetchTask = fetchHandler.e.b().f(fetchHandler.c, new l1.i_2(fetchHandler, minimumFetchInterval, headers)).l(executor, new PermissionCallback(23));
            a_2 activation = new a_2(fetchConfig);
            // Activation is chained after the fetch task, and FetchResultListener receives the
            // outcome of that chain.
            fetchTask.l(fetchConfig.c, activation).k(new FetchResultListener(19, valueStore));
        }

        // Only built here; nothing in this method registers the receiver with this filter.
        clockReceiver = new ClockReceiver();
        clockReceiverFilter = new IntentFilter();
        clockReceiverFilter.addAction(Intent.ACTION_TIME_TICK);
        clockReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);
        clockReceiverFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        clockReceiverFilter.addAction(Intent.ACTION_TIME_CHANGED);
        clockReceiverFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        clockReceiverFilter.addAction(Intent.ACTION_DATE_CHANGED);
        clockReceiverFilter.addAction(Intent.ACTION_USER_PRESENT);
    }
}
