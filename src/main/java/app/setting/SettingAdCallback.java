/*
 * Handles the outcome of an ad load for SettingActivity and stores the loaded ad on the activity.
 * When finishAfterLoad is set, it shows the ad at once, clears the stored reference, and finishes
 * the activity with RESULT_OK and the widget id. A failed load is logged and leaves the field
 * null.
 */
package app.setting;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import adbase.AdError;
import ads.AdHandle;
import ads.AdLoadCallback;
import app.core.AppLogger;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingActivity;

public final class SettingAdCallback extends AdLoadCallback {

  public final SettingActivity activity;
  public final boolean finishAfterLoad;

  public SettingAdCallback(SettingActivity activity, boolean finishAfterLoad) {
    this.activity = activity;
    this.finishAfterLoad = finishAfterLoad;
  }

  @Override
  public final void onAdLoaded(Object value) {
    var rewardedAd = (AdHandle) value;
    // Stored first, so the activity keeps the ad for later when finishAfterLoad is false.
    activity.interstitialAd = rewardedAd;

    // フラグが立っている場合は広告を表示し、結果を返して終了します。
    if (finishAfterLoad) {
      rewardedAd.show(activity);
      activity.interstitialAd = null;

      var intent = new Intent();
      intent.putExtra("appWidgetId", activity.widgetId);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  @Override
  public final void onAdFailedToLoad(AdError errorCode) {
    String message = errorCode.toString();
    Log.w("SettingActivity", AppLogger.getCallerInfo() + " " + message);
    // Cleared so the activity does not keep a reference from an earlier load after this failure.
    activity.interstitialAd = null;
  }
}
