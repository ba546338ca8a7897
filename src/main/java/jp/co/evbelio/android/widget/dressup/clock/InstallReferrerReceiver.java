/*
 * Receives the install referrer broadcast, URL-decodes its "referrer" extra and, when analytics is
 * enabled, logs one event whose parameters are the referrer's key=value pairs. Before
 * PreferenceHelper.logEvent sends them, the pairs are limited to 25 parameters, 40-character keys
 * and 100-character values, keeping the end of each.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppLogger;

import helper.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

// AndroidMarketからインストールされた場合のBroadcastイベントを受ける
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("LauncherInstallReferrerReceiver", "onReceive");
        if (intent.getStringExtra("referrer")== null) {
            return;
        }
        String value = intent.getStringExtra("referrer");
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8で失敗したら既定の文字コードでデコードする
            AppLogger.logError("SiteEditor", e);
            value = URLDecoder.decode(value);
        } catch (IllegalArgumentException e) {
            // A stray "%" leaves the referrer as it came.
            AppLogger.logError("SiteEditor", e);
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (context.getResources().getBoolean(R.bool.analytics_enabled)) {
            // Firebaseが有効なら送信する
            Bundle bundle = new Bundle();
            // Example: "utm_source=g&utm_medium=cpc" gives two entries. For "a=b=c" only "b" is
            // kept for a, a pair with no "=" is dropped, and a repeated key keeps its last value.
            for (String pair : value.split("&")) {
                String[] pairs = pair.split("=");
                if (pairs.length >= 2) {
                    bundle.putString(pairs[0], pairs[1]);
                }
            }

            String            eventName = context.getString(R.string.event_install_referrer);
            int               count = 0;
            Set<String>       keys = bundle.keySet();
            Bundle            sendBundle = new Bundle();
            final Iterator<String> iterator = keys.iterator();
            while (true) {
                if (count >= 25 || !iterator.hasNext()) { // パラメータは最大25件
                    break;
                }
                String key = iterator.next();
                String paramValue = bundle.getString(key);
                // Empty values are skipped before count rises, so the limit of 25 counts only
                // parameters actually sent.
                if (TextUtils.isEmpty(paramValue)) {
                    continue;
                }

                int length = key.length();
                // Example: a 45-character key becomes substring(5), its last 40 characters. Two
                // keys that end alike then collapse into one entry, while count still rises for
                // each.
                if (length > 40) { // キーは末尾の40文字まで
                    length -= 40;
                    key = key.substring(length);
                }
                int paramLength = paramValue.length();
                // Example: a 130-character value becomes substring(30), its last 100 characters.
                if (paramLength > 100) { // 値は末尾の100文字まで
                    paramLength -= 100;
                    paramValue = paramValue.substring(paramLength);
                }
                sendBundle.putString(key, paramValue);
                count++;
            }

            PreferenceHelper.logEvent(context, eventName, sendBundle);
        }
    }
}
