/*
 * Logs a search-link event, looks up the "search_url" Remote Config value, starts
 * WSLSearchActivity with it and finishes at once. The value is taken from the activated configs
 * first, then from the defaults, and becomes "" when neither has it. If App left
 * ValueStore.dataStore null, the lookup is skipped and the extra is null.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import helper.PreferenceHelper;

import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

import org.json.JSONException;

import app.widget.clock.ValueStore;

public class RedirectLinkActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //メインレイアウトを指定
        this.setContentView(R.layout.main_redirect);

        // 検索リンクのイベントを記録する
        String eventName = this.getString(R.string.event_search_link);
        String value = null;
        // The event is logged with a null bundle, before any config lookup.
        PreferenceHelper.logEvent(this, eventName, null);

        ValueStore valueStore = ValueStore.getInstance();
        {
            FirebaseRemoteConfig firebaseRemoteConfig = valueStore.dataStore;
            if (firebaseRemoteConfig != null) {
                // 有効な設定から取得し、なければ既定値を使う
                ConfigGetParameterHandler getHandler = firebaseRemoteConfig.getHandler;
                ConfigCacheClient activeCache = getHandler.activatedConfigsCache;
                // A null container or a missing key both lead to the defaults lookup below.
                ConfigContainer activeConfig = activeCache.getBlocking();
                String activeValue;
                if (activeConfig != null) {
                    try {
                        activeValue = activeConfig.configsJson.getString("search_url");
                    } catch (JSONException e) {
                        activeValue = null;
                    }
                } else {
                    activeValue = null;
                }
                if (activeValue != null) {
                    // Config-get listeners are told only when the value came from the activated
                    // configs.
                    getHandler.callListeners(activeCache.getBlocking(), "search_url");
                    value = activeValue;
                } else {
                    ConfigContainer defaultsConfig = getHandler.defaultConfigsCache.getBlocking();
                    if (defaultsConfig != null) {
                        try {
                            value = defaultsConfig.configsJson.getString("search_url");
                        } catch (JSONException e) {
                            // 取得できなければ下で空文字にする
                        }
                    }
                    if (value == null) {
                        ConfigGetParameterHandler.logParameterValueDoesNotExist("search_url", "String");
                        // A missing value is logged and becomes "", so the extra is null only when
                        // dataStore itself was null.
                        value = "";
                    }
                }
            }
        }
        Intent intent = new Intent(this.getApplicationContext(), WSLSearchActivity.class);
        intent.putExtra("searchUrl", value);
        // CLEAR_TOP brings an existing WSLSearchActivity to the top of its task instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);

        this.finish();
    }
}
