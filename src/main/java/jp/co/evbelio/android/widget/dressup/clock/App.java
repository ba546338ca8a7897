/*
 * Sets up process-wide services when the application starts. It reads the analytics flag, creates
 * the analytics instance, starts an ad-init thread, wires Firebase Remote Config into the
 * ValueStore singleton, and builds the clock receiver with its intent filter. Remote Config work
 * is a chain of tasks: the settings are submitted, defaults parsed from an XML resource are
 * written to the defaults cache, and a fetch is followed by activation. DefaultsResultListener and
 * FetchResultListener are told the outcome. subscribeTopics is called from outside onCreate to
 * switch push topics; it creates the messaging instance lazily and keeps it in firebaseMessaging
 * for later calls.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.Log;

import ads.AdInitRunnable;

import callback.PermissionCallback;

import com.google.android.gms.tasks.OnSuccessTaskStep;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.SubscribeTopicContinuation;
import com.google.firebase.remoteconfig.ActivateContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.FetchContinuation;

import app.core.AppLogger;

import events.FetchResultListener;

import helper.PreferenceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;

import listener.DefaultsResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.widget.clock.ValueStore;

public class App extends Application {
    public static final String TAG = Application.class.getName();

    public static boolean initialized = false;

    /**
     * Set from R.bool.analytics_enabled at the start of onCreate; the analytics instance is only
     * created when it is true.
     */
    public boolean analyticsEnabled;

    /**
     * Both are built at the end of onCreate. The filter lists seven actions: time tick, screen on,
     * package replaced, time changed, time zone changed, date changed and user present.
     */
    public ClockReceiver clockReceiver;
    public IntentFilter  clockReceiverFilter;

    /**
     * Created lazily by subscribeTopics and reused on later calls; it stays null after a failed
     * attempt, so the next call tries again.
     */
    public FirebaseMessaging  firebaseMessaging;
    /**
     * Set in onCreate only when analytics is enabled; it stays null otherwise, or if creation
     * threw.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Clears the topic subscriptions on every call. When subscribe is true, it then subscribes to
     * the country, language and "all" topics of the current default locale. If the messaging
     * instance cannot be created, it returns before touching any topic.
     */
    public final void subscribeTopics(boolean subscribe) {
        if (this.firebaseMessaging == null) {
            FirebaseMessaging firebaseMessaging;
            try {
                FirebaseApp.initializeApp(this);
                synchronized (FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                }
            } catch (Throwable throwable) {
                AppLogger.logError(TAG, throwable);
                firebaseMessaging = null;
            }
            // A failure stores null here, so the early return below skips all topic work and the
            // next call retries creation.
            this.firebaseMessaging = firebaseMessaging;
        }
        FirebaseMessaging firebaseMessaging = this.firebaseMessaging;
        if (firebaseMessaging == null) {
            return;
        }
        // Country and language are read once, so the unsubscribe and subscribe calls use the same
        // values. For example, a Japan/Japanese locale gives "country_jp" and "language_ja".
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();

        // Every listed topic, then the current country, language and "all", is unsubscribed on each
        // call whatever the flag. With subscribe false nothing else happens. Indonesian is listed
        // as both "id" and "in" because Locale.getLanguage() can report the legacy code "in".
        firebaseMessaging.unsubscribeFromTopic("country_hk");
        firebaseMessaging.unsubscribeFromTopic("country_tw");
        firebaseMessaging.unsubscribeFromTopic("language_id");
        firebaseMessaging.unsubscribeFromTopic("language_in");
        firebaseMessaging.unsubscribeFromTopic("language_ja");
        firebaseMessaging.unsubscribeFromTopic("language_en");
        firebaseMessaging.unsubscribeFromTopic("language_th");
        firebaseMessaging.unsubscribeFromTopic("language_ko");
        firebaseMessaging.unsubscribeFromTopic("language_pt");
        firebaseMessaging.unsubscribeFromTopic("language_es");
        firebaseMessaging.unsubscribeFromTopic("language_fr");
        firebaseMessaging.unsubscribeFromTopic("language_de");
        // Lowercasing with Locale.ENGLISH keeps the topic independent of the default locale's case
        // rules. A locale with no country gives the topic "country_".
        firebaseMessaging.unsubscribeFromTopic("country_" + country.toLowerCase(Locale.ENGLISH));
        firebaseMessaging.unsubscribeFromTopic("language_" + language);
        firebaseMessaging.unsubscribeFromTopic("all");

        if (subscribe) {
            // 国・言語・全体のトピックをメインスレッドで順に登録する
            String countryTopic = "country_" + country.toLowerCase(Locale.ENGLISH);
            // Country, language and "all" each get the same three steps against the same task
            // firebaseMessaging.topicsSubscriberTask, queued in that order.
            SubscribeTopicContinuation countryContinuation = new SubscribeTopicContinuation(countryTopic, 0);
            Task countryTask = firebaseMessaging.topicsSubscriberTask;
            // TaskExecutors.MAIN_THREAD is shared by all three steps, so every
            // SubscribeTopicContinuation runs on the main thread.
            Executor mainThreadExecutor = TaskExecutors.MAIN_THREAD;
            Task countryResult = new Task();
            countryTask.listenerQueue.add(new OnSuccessTaskStep(mainThreadExecutor, countryContinuation, countryResult));
            countryTask.flushIfComplete();

            String languageTopic = "language_" + language;
            SubscribeTopicContinuation languageContinuation = new SubscribeTopicContinuation(languageTopic, 0);
            Task languageTask = firebaseMessaging.topicsSubscriberTask;
            Task languageResult = new Task();
            languageTask.listenerQueue.add(new OnSuccessTaskStep(mainThreadExecutor, languageContinuation, languageResult));
            languageTask.flushIfComplete();

            SubscribeTopicContinuation allContinuation = new SubscribeTopicContinuation("all", 0);
            Task allTask = firebaseMessaging.topicsSubscriberTask;
            Task allResult = new Task();
            allTask.listenerQueue.add(new OnSuccessTaskStep(mainThreadExecutor, allContinuation, allResult));
            allTask.flushIfComplete();
        }
    }

    /**
     * The analytics flag is read before the block that depends on it. ValueStore.dataStore is
     * assigned before the defaults and fetch steps, which read the config back from it.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        {
            Resources resources = this.getResources();
            this.analyticsEnabled = resources.getBoolean(R.bool.analytics_enabled);
        }

        {
            // Runs only when the flag is true and no instance exists yet. A throw during creation
            // is logged and leaves firebaseAnalytics null.
            if (analyticsEnabled && this.firebaseAnalytics == null) {
                if (analyticsEnabled) {
                    FirebaseAnalytics firebaseAnalytics = null;
                    try {
                        FirebaseApp.initializeApp(this);
                        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    } catch (Throwable throwable) {
                        AppLogger.logError(TAG, throwable);
                    }
                    this.firebaseAnalytics = firebaseAnalytics;
                }
            }
        }

        // バックグラウンド処理を開始する
        new Thread(new AdInitRunnable(15, this)).start();

        // Remote Configを取得して保持する
        FirebaseApp.initializeApp(this);
        ValueStore valueStore = ValueStore.getInstance();
        // A direct executor: steps given to it run on whatever thread completes the preceding
        // task, without a thread hop.
        Executor   executor = Runnable::run;
        FirebaseRemoteConfig remoteConfig = FirebaseApp.getInstance().get(RemoteConfigComponent.class).getDefault();
        // Assigned before the null check. If no Remote Config instance is found,
        // ValueStore.dataStore is null and RedirectLinkActivity skips its lookup, passing a null
        // search URL.
        valueStore.dataStore = remoteConfig;
        long fetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings();
        // Fetch timeout of 60 seconds; the minimum fetch interval is the library default read just
        // above.
        settings.fetchTimeoutInSeconds = 60L;
        settings.minimumFetchIntervalInSeconds = fetchInterval;
        // All config work is skipped when there is no instance; the clock receiver setup below
        // still runs.
        if (remoteConfig != null) {
            // The settings are submitted through PreferenceHelper.call on the config's own
            // executor.
            PreferenceHelper.call(new SetConfigSettingsCallable(remoteConfig, 1, settings), remoteConfig.executor);

            // XMLから既定値を読み込む
            FirebaseRemoteConfig defaultsConfig = valueStore.dataStore;
            Context context = defaultsConfig.context;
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
                    // A small state machine. A start tag records its name, and text under key or
                    // value is captured. The end of an entry stores the pair when both are set,
                    // and every end tag clears the name. Example:
                    // <entry><key>a</key><value>1</value></entry> puts a→1 into defaults; an entry
                    // lacking a value logs a warning and is dropped.
                    for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            name = xmlPullParser.getName();
                        } else {
                            if (eventType == XmlPullParser.END_TAG) {
                                if (xmlPullParser.getName().equals("entry")) {
                                    if (key != null && value != null) {
                                        // A later entry with the same key replaces the earlier
                                        // value.
                                        defaults.put(key, value);
                                    } else {
                                        Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                    }
                                    // Reset after every entry, so a key from one entry cannot pair
                                    // with a value from the next.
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
                // Entries parsed before the error stay in defaults and are still written below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            Task defaultsTask;
            try {
                ConfigContainer.Builder builder = ConfigContainer.newBuilder();
                // The collected map becomes the container's JSON; an empty map, for example when
                // resources were null, still goes through this path.
                builder.builderConfigsJson = new JSONObject(defaults);
                ConfigContainer container = builder.build();
                // The container is put into the defaults cache; PermissionCallback(22) then runs
                // on the direct executor only if the put succeeds.
                defaultsTask = defaultsConfig.defaultConfigsCache.put(container).onSuccessTask(executor, new PermissionCallback(22));
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                // On a JSON error, a completed task with a null result is used instead, so the
                // listener below is still attached.
                defaultsTask = PreferenceHelper.forResult(null);
            }
            // Attached on both paths, so DefaultsResultListener sees either the cache result or
            // the null result.
            defaultsTask.addOnCompleteListener(new DefaultsResultListener(14, valueStore));

            // 最新の設定を取得して有効にする
            FirebaseRemoteConfig fetchConfig = valueStore.dataStore;
            ConfigFetchHandler   fetchHandler = fetchConfig.fetchHandler;
            ConfigMetadataClient metadataClient = fetchHandler.frcMetadata;
            // Uses the stored minimum interval, or the default one when none was saved.
            long     minimumFetchInterval = metadataClient.frcMetadata.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
            // Copied so that adding the fetch-type header leaves fetchHandler.customHttpHeaders unchanged.
            HashMap  headers = new HashMap(fetchHandler.customHttpHeaders);
            headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
            // Reads the fetched-configs cache, then runs FetchContinuation on the handler's
            // executor with the interval and headers. Once that succeeds, PermissionCallback(23)
            // runs on the direct executor.
            Task fetchTask = fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, minimumFetchInterval, headers)).onSuccessTask(executor, new PermissionCallback(23));
            ActivateContinuation activation = new ActivateContinuation(fetchConfig);
            // Activation runs on the config's executor only after the fetch chain succeeds.
            // FetchResultListener(19) is attached last, so it is notified whether the chain
            // succeeds or fails at any step.
            fetchTask.onSuccessTask(fetchConfig.executor, activation).addOnCompleteListener(new FetchResultListener(19, valueStore));
        }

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
