/*
 * Reads a double from Firebase Remote Config by going directly to the parameter handler's caches.
 * The activated config wins, then the default config, and 0.0 comes back when neither has the key
 * or no dataStore is set. A single lazily created instance is shared through getInstance, and
 * dataStore must be assigned on it before getDouble can return anything but 0.0.
 */
package app.widget.clock;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import org.json.JSONException;

/**
 * 設定値取得
 * <p>
 * 有効な設定値を優先し、無い場合はデフォルト値を使用する。
 * </p>
 */
public final class ValueStore
{
    /** 自インスタンス */
    public static ValueStore instance;

    /** 設定ストア */
    public FirebaseRemoteConfig dataStore;

    /**
     * 自インスタンスを取得します。
     * @return 自インスタンス
     */
    public synchronized static ValueStore getInstance()
    {
        // The method is synchronized on the class, so concurrent first calls still create only one
        // instance.
        if (ValueStore.instance == null)
        {
            ValueStore.instance = new ValueStore();
        }
        return ValueStore.instance;
    }

    /**
     * 指定キーに対するDouble値を取得します。
     * @param key キー値
     * @return Double値（取得できない場合は0）
     */
    public double getDouble(String key)
    {
        final FirebaseRemoteConfig store = this.dataStore;
        double resultValue = 0.0;
        if (store != null)
        {
            final ConfigGetParameterHandler handler = store.getHandler;
            final ConfigCacheClient activeCache = handler.activatedConfigsCache;
            // A null container is treated the same as a missing key.
            final ConfigContainer activeContainer = activeCache.getBlocking();
            Double defaultData = null;
            Double activeData;
            if (activeContainer != null)
            {
                try
                {
                    // JSONObject.getDouble also converts numeric strings, so "1.5" gives 1.5; a
                    // missing or non-numeric value throws JSONException and counts as absent.
                    activeData = activeContainer.configsJson.getDouble(key);
                }
                catch (final JSONException e)
                {
                    activeData = null;
                }
            }
            else
            {
                activeData = null;
            }

            if (activeData != null)
            {
                // 有効な設定値が存在する場合はそれを優先
                handler.callListeners(activeCache.getBlocking(), key);
                // Listeners are notified only when the value comes from the active config, not
                // when it falls back to the defaults.
                resultValue = activeData;
            }
            else
            {
                final ConfigContainer defaultContainer = handler.defaultConfigsCache.getBlocking();
                if (defaultContainer != null)
                {
                    try
                    {
                        defaultData = defaultContainer.configsJson.getDouble(key);
                    }
                    catch (final JSONException e)
                    {
                        // デフォルト値なし
                    }
                }
                // A key found in neither config logs a missing-parameter message for type Double
                // and leaves the result at 0.0.
                if (defaultData != null)
                {
                    resultValue = defaultData;
                }
                else
                {
                    // どちらにも存在しない場合
                    ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Double");
                }
            }
        }
        return resultValue;
    }
}
