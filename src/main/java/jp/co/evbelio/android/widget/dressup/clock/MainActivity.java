/*
 * Main screen: shows the layout, hooks up the settings and help buttons, and syncs push topic
 * subscriptions with the saved notification setting. On Android 13 and later it asks for the
 * notification permission when it is not yet granted. The ad container handed to AdActivity is the
 * main_ad_layout view.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import callback.PermissionCallback;

import helper.PreferenceHelper;

import app.setting.MenuClickListener;
import app.widget.clock.AdActivity;
import app.widget.clock.InsetsListener;

// メイン画面のアクティビティ
public class MainActivity extends AdActivity {
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView. The layout is set before
        // super.onCreate, so main_ad_layout, returned by getAdContainer, already exists when
        // AdActivity.onCreate runs.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.main);
        super.onCreate(savedInstanceState);

        // 縦方向のフェーディングエッジを有効にする
        View scrollView = this.findViewById(R.id.main_content);
        scrollView.setVerticalFadingEdgeEnabled(true);

        // 設定メニュー・ヘルプボタン
        this.findViewById(R.id.main_setting).setOnClickListener(new MenuClickListener(this, 0));
        this.findViewById(R.id.main_help).setOnClickListener(new MenuClickListener(this, 1));

        PreferenceHelper.initialize(this);

        // Android15以降はウィンドウインセットのリスナーを登録する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.findViewById(R.id.main_ad_layout)
                    .setOnApplyWindowInsetsListener(new InsetsListener(0));
            this.findViewById(R.id.main_layout)
                    .setOnApplyWindowInsetsListener(new InsetsListener(1));
        }

        // 通知の設定に応じてFCMのトピックを登録する
        SharedPreferences preferences = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        // A missing key counts as true, so a fresh install subscribes; false makes subscribeTopics
        // only clear subscriptions.
        boolean           notifyEnabled = preferences.getBoolean("notify_on", true);
        if (notifyEnabled) {
            ((App) this.getApplication()).subscribeTopics(true);
        } else {
            ((App) this.getApplication()).subscribeTopics(false);
        }
        // 通知の権限が未許可なら要求する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The launcher is registered under a key built from an incrementing counter, and
            // PermissionCallback(24) receives the grant result.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                mActivityResultRegistry
                    .register("activity_rq#" + this.mNextLocalRequestCode.getAndIncrement(), this,
                            new ActivityResultContracts.RequestPermission(), new PermissionCallback(24))
                    .launch("android.permission.POST_NOTIFICATIONS");
            }
        }
    }

    @Override
    public final ViewGroup getAdContainer() {
        return this.findViewById(R.id.main_ad_layout);
    }
}
