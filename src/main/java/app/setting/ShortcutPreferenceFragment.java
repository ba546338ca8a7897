/*
 * Shortcut settings screen that shows which activity each of the calendar and alarm actions
 * launches, and starts building a shortcut when either one is tapped. loadPreferenceItems inflates
 * the XML and fills both summaries through bindShortcutSummary. bindShortcutSummary resolves an
 * action key to a component and looks up that activity's label. handlePreferenceClick acts only
 * inside SettingMenuActivity or SettingActionActivity, where it starts a ShortcutLoader in mode 1
 * so the results go to onShortcutListLoaded.
 */
package app.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.core.AppLogger;
import preference.PreferenceFragmentBase;
import resolver.ComponentResolver;

import jp.co.evbelio.android.widget.dressup.clock.R;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingActionActivity;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingMenuActivity;

/**
 * ショートカットプリファレンス画面のフラグメントクラス。
 *
 */
public class ShortcutPreferenceFragment extends PreferenceFragmentBase {

  /**
   * プリファレンスを作成します。
   *
   */
  @Override
  public final void loadPreferenceItems() {
    // Must run first, because bindShortcutSummary looks up these preferences by key on the screen.
    addPreferencesFromResource(R.xml.preference_shortcut_set_setting);

    // サマリを設定します。
    bindShortcutSummary("shortcut_action_calendar", "clockwidget_action_calender");
    bindShortcutSummary("shortcut_action_alarm", "clockwidget_action_alarm");
  }

  /**
   * ショートカットキーのサマリ情報をセットします。
   *
   * @param key       キー。
   * @param actionKey アクションキー。
   */
  public final void bindShortcutSummary(final String key, final String actionKey) {
    // preference.
    Preference preference = screenHolder.screen.findPreference(key);

    // component.
    Context context = getActivity();
    // A null result here leaves label null, which selects the null summary string below.
    ComponentName component = ComponentResolver.getInstance(context).resolve(actionKey);

    // label name.
    String label = null;
    if (component != null) {
      String packageName = component.getPackageName();
      String name = component.getClassName();
      if (packageName != null && name != null) {
        // 起動するActivityの情報を取得します。
        PackageManager packageManager = context.getPackageManager();
        ComponentName shortcutComponent = new ComponentName(packageName, name);
        try {
          // Flags 0 requests no extra metadata. A package that is not installed throws
          // NameNotFoundException, which is caught below.
          ActivityInfo shortcut = packageManager.getActivityInfo(shortcutComponent, 0);
          if (shortcut != null) {
            // CharSequence -> Stringにして取り出します。
            try {
              CharSequence seq = shortcut.loadLabel(packageManager);
              // A null label falls back to the activity's class name held in shortcut.name.
              label = (seq == null) ? shortcut.name : seq.toString();
            } catch (Throwable th) {
              // ラベルを取得できない場合はActivity名を使います。
              AppLogger.logError("ApplicationLoader", th);
              label = shortcut.name;
            }
          }
        } catch (PackageManager.NameNotFoundException e) {
          // 見つからない場合、ラベルはnullのままです。
        }
      }
    }

    // 名前が存在する場合ないしnull。
    if (label == null) {
      // Reached on every failure path: no component, a missing package or class name, a package
      // not found, or a null ActivityInfo.
      preference.setSummary(getActivity().getResources().getString(R.string.activity_shortcut_set_setting_summary_null));
    } else {
      // The label fills the format placeholder of the normal summary string; a label "Calendar" is
      // inserted where that placeholder sits.
      Object[] formatArgs = new Object[]{label};
      String summary = getActivity().getResources()
        .getString(R.string.activity_shortcut_set_setting_summary_normal, formatArgs);
      preference.setSummary(summary);
    }
  }

  /**
   * プリファレンスがクリックされた時のリスナ。
   *
   * @param preference プリファレンス。
   * @return {@literal true} 処理済みの時。
   */
  @Override
  public final boolean handlePreferenceClick(Preference preference) {
    // A null preference or key returns false straight away without calling the base class.
    if (preference == null) return false;
    String key = preference.mKey;
    if (key == null) return false;

    // 親のActivityインスタンスを取っておきます。
    FragmentActivity activity = getActivity();
    // SettingMenuActivityまたはSettingActionActivityで表示された場合。
    if (!(activity instanceof SettingMenuActivity) && !(activity instanceof SettingActionActivity))
      return false;

    // ショートカット保存処理
    if (key.equals("shortcut_action_calendar")) {
      Context applicationContext = activity.getApplicationContext();
      PackageManager packageManager = applicationContext.getPackageManager();
      Toast.makeText(applicationContext, R.string.sp_shortcut_create, Toast.LENGTH_SHORT).show();
      // The application context serves as the loader context, the toast context and the package
      // source, while the activity is passed separately for the result callback. Mode 1 makes the
      // loader report through onShortcutListLoaded.
      ShortcutLoader shortcutLoader = new ShortcutLoader(
        applicationContext,
        packageManager,
        applicationContext,
        "clockwidget_action_calender",
        activity,
        1
      );
      shortcutLoader.start();
    } else if (key.equals("shortcut_action_alarm")) {
      Context applicationContext = activity.getApplicationContext();
      PackageManager packageManager = applicationContext.getPackageManager();
      Toast.makeText(applicationContext, R.string.sp_shortcut_create, Toast.LENGTH_SHORT).show();
      ShortcutLoader shortcutLoader = new ShortcutLoader(
        applicationContext,
        packageManager,
        applicationContext,
        "clockwidget_action_alarm",
        activity,
        1
      );
      shortcutLoader.start();
    }
    // Both shortcut keys and any other key reach the base class here, and its return value is
    // passed back.
    return super.handlePreferenceClick(preference);
  }
}
