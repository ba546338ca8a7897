/*
 * Entry point for widget settings: forwards the widget id from the launching intent to
 * SettingActivity, started in a new task with CLEAR_TOP, and then finishes itself. A missing id is
 * passed on as AppWidgetManager.INVALID_APPWIDGET_ID.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import jp.co.evbelio.android.widget.dressup.clock.setting.SettingActivity;

// 設定用アクティビティの受け口
public class RedirectSettingActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // メインレイアウトを指定
        this.setContentView(R.layout.main_redirect);

        int appWidgetId = this.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        // 設定アクティビティを開く
        Intent intent = new Intent(this.getApplicationContext(), SettingActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);

        this.finish();
    }
}
