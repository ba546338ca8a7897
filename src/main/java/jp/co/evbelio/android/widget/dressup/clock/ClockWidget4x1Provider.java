package jp.co.evbelio.android.widget.dressup.clock;

import app.widget.clock.ClockWidgetProvider;

// クロックウィジェット(4x1)のプロバイダ
public class ClockWidget4x1Provider extends ClockWidgetProvider {
}
