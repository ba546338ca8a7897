/*
 * Shows the help layout without a title bar and attaches ViewClickListener(5, this) to the close
 * view. The feature is requested before setContentView, as Android requires.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import ui.ViewClickListener;

// ヘルプアクティビティ
public class HelpActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // タイトルバーを消す
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // View割り当て
        this.setContentView(R.layout.help);

        // 各Viewの設定
        View helpCloseView = this.findViewById(R.id.help_close);
        helpCloseView.setOnClickListener(new ViewClickListener(5, this));
    }
}
