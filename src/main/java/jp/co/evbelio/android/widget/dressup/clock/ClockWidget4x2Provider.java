package jp.co.evbelio.android.widget.dressup.clock;

import app.widget.clock.ClockWidgetProvider;

// クロックウィジェット(4x2)のプロバイダ
public class ClockWidget4x2Provider extends ClockWidgetProvider {
}
