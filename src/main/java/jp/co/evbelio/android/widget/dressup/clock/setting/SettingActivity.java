/*
 * Runs when a clock widget is placed. It reads the widget id from the intent and cancels for
 * unknown ids or unsupported layouts; otherwise it shows a scrolling theme list whose preview keys
 * match the widget's size. The click listener calls back into saveThemeAndFinish, which stores the
 * choice under a per-widget key, redraws the widget and returns RESULT_OK. widgetId is shared by
 * onCreate, that callback and the saved-state handlers.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import ads.AdHandle;

import theme.ThemeAdapter;
import theme.ThemeScrollListener;
import theme.SettingItem;
import theme.ThemeListPositioner;

import app.widget.clock.AdActivity;
import app.widget.clock.ClockWidgetUpdater;

import init.Initializer;

import app.setting.InitialDressupClickListener;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import helper.PreferenceHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.widget.dressup.clock.R;

import app.setting.SettingAdCallback;
import app.setting.InsetsPaddingListener;

import ads.BannerRequest;
import ads.BannerRequestBuilder;

/**
 * ウィジットID生成時に、ウィジットを配置すると即座に走るActivity.
 *
 */
public class SettingActivity extends AdActivity{

	/**
	 * Equals AppWidgetManager.INVALID_APPWIDGET_ID (0), the fallback used below when the intent
	 * has no id extra, so a missing extra also ends here.
	 */
	public static final int NO_WIDGET = 0;

	/** Created widget id. */
	public int widgetId;

	/**
	 * Not assigned in this class; it is only read and then cleared when a theme is chosen.
	 */
	public AdHandle interstitialAd;

	@Override
	public final void onCreate(final Bundle savedInstanceState){
		// Window features must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.setting);

		super.onCreate(savedInstanceState);
		final Context applicationContext = this.getApplicationContext();

		// Intentから、widget IDを探す。
		final Bundle extras = getIntent().getExtras();
		widgetId = NO_WIDGET;
		if (extras != null){
			widgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If they gave us an intent without the widget id, just bail.
		if (widgetId == NO_WIDGET){
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		// If there is no provider info for the widget, bail.
		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(applicationContext);
		final AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);
		if (info == null){
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		// Initialize the result as OK.
		final int initialLayout = info.initialLayout;
		final Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// Setting OK early means the later checks only override it on failure; a host that gets
		// RESULT_CANCELED from a widget configuration activity removes the widget.
		setResult(RESULT_OK, result);

		// テーマ数の定義
		Resources res = this.getResources();
		String[] themes = res.getStringArray(R.array.themes);

		// テーマ数分のIDリストを作る。
		List<SettingItem> input = null;

		// Each supported layout yields one item per theme string, with a size-specific key; for
		// example theme 3 on the 2x1 layout gets "clock_03_2x1_preview". Any other layout leaves
		// input null.
		if (initialLayout == R.layout.twogoogleclock){
			final DecimalFormat formatter = new DecimalFormat("00");

			input = new ArrayList<SettingItem>();

			for (int i = 0; i < themes.length; i++){
				// Formatterオブジェクトを使ったフォーマット
				String key = "clock_" + formatter.format(i) + "_" + "2x1" + "_" + "preview";
				String value = themes[i];
				SettingItem item = new SettingItem();
				item.index = i;
				item.name = value;
				item.previewKey = key;

				input.add(item);
			}
			Log.i("SettingActivity", "load themes:" + input);
		} else if (initialLayout == R.layout.fourgoogleclock){
			final DecimalFormat formatter = new DecimalFormat("00");

			input = new ArrayList<SettingItem>();

			for (int i = 0; i < themes.length; i++){
				// Formatterオブジェクトを使ったフォーマット
				String key = "clock_" + formatter.format(i) + "_" + "4x1" + "_" + "preview";
				String value = themes[i];
				SettingItem item = new SettingItem();
				item.index = i;
				item.name = value;
				item.previewKey = key;

				input.add(item);
			}
			Log.i("SettingActivity", "load themes:" + input);
		} else if (initialLayout == R.layout.eightgoogleclock){
			final DecimalFormat formatter = new DecimalFormat("00");

			input = new ArrayList<SettingItem>();

			for (int i = 0; i < themes.length; i++){
				// Formatterオブジェクトを使ったフォーマット
				String key = "clock_" + formatter.format(i) + "_" + "4x2" + "_" + "preview";
				String value = themes[i];
				SettingItem item = new SettingItem();
				item.index = i;
				item.name = value;
				item.previewKey = key;

				input.add(item);
			}
			Log.i("SettingActivity", "load themes:" + input);
		}
		//inputがnullの場合は、未処理のWidgetだということだから、キャンセルモードになって返す。
		if (input == null || input.size() == 0){
			// An empty themes array is cancelled in the same way as an unsupported layout.
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// These convert 70dp and 8dp to pixels: density 2.0 gives 140 and 16, and the 1.5 fallback
		// gives 105 and 12.
		int halfThumbnailWidth = (int)(70 * ((applicationContext != null) ? applicationContext
				.getResources().getDisplayMetrics().density : 1.5f));
		int itemPadding = (int)(8 * ((applicationContext != null) ? applicationContext
				.getResources().getDisplayMetrics().density : 1.5f));

		final ThemeAdapter adapter = new ThemeAdapter();
		adapter.context = applicationContext;
		// The adapter holds this same list, so it also sees the two blank items added next. Theme
		// i therefore sits at row i + 1, and there are themes.length + 2 rows.
		adapter.items = input;
		// 先頭と末尾に空の項目を追加する。
		input.add(0, new SettingItem());
		input.add(new SettingItem());
		adapter.halfThumbnailWidth = halfThumbnailWidth;
		adapter.padding = itemPadding;

		final ListView list = findViewById(R.id.theme_selector);
		list.setAdapter(adapter);

		bindScrollEvent(list, halfThumbnailWidth, initialLayout);

		list.setOnItemClickListener(new InitialDressupClickListener(this, initialLayout));

		final int scrollDiff = 8;
		// Posting runs the positioner on the UI thread after onCreate returns, not during it.
		list.post(new ThemeListPositioner(this, list, halfThumbnailWidth, scrollDiff, 0));

		PreferenceHelper.initialize(this);
		final SharedPreferences holder = 
			PreferenceHelper.getPreferences(this.getApplicationContext());

		// The key defaults to true, so the toast shows while it has never been written; nothing
		// here sets it to false.
		boolean initializeTheme = holder.getBoolean("setting.initial.dressup", true);
		if (initializeTheme ){
			Toast.makeText(applicationContext, R.string.information_init_theme, Toast.LENGTH_SHORT)
					.show();
		}

		//初期化処理。
		Initializer.initialize(applicationContext);

		// 起動時に広告を読み込む.
		AdHandle.load(this, getString(R.string.setting_interstitial_ad_id), //
				new BannerRequest(new BannerRequestBuilder()),
				new SettingAdCallback(this, false));

		// Android 15 以降ではウィンドウのインセットを適用する。
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
			findViewById(R.id.action).setOnApplyWindowInsetsListener(new InsetsPaddingListener(0));
			findViewById(R.id.setting_content).setOnApplyWindowInsetsListener(new InsetsPaddingListener(1));
		}

	}

	/**
	 * Configures a ThemeScrollListener with the list and the theme_fixed_text view. The ratios
	 * default to 0.5 and 1 and are replaced for the three known layouts: 0.4 and 0.98 for 2x1 and
	 * 4x1, 0.55 and 0.95 for 4x2.
	 */
	private void bindScrollEvent(final ListView list, final int halfThumbnailWidth, final int initialLayout){

		final ThemeScrollListener scrollListener = new ThemeScrollListener();

		scrollListener.startRatio = 0.5f;
		scrollListener.endRatio = 1f;
		if (initialLayout == R.layout.twogoogleclock){
			scrollListener.startRatio = 0.4f;
			scrollListener.endRatio = 0.98f;
		} else if (initialLayout == R.layout.fourgoogleclock){
			scrollListener.startRatio = 0.4f;
			scrollListener.endRatio = 0.98f;
		} else if (initialLayout == R.layout.eightgoogleclock){
			scrollListener.startRatio = 0.55f;
			scrollListener.endRatio = 0.95f;
		}

		scrollListener.listView = list;
		scrollListener.fixedText = findViewById(R.id.theme_fixed_text);

		list.setOnScrollListener(scrollListener);

	}

	/**
	 * テーマを決定して、戻る 処理。
	 * 
	 * @param themeNumber テーマ番号
	 * @param showInterstitialAd インタースティシャル広告表示フラグ
	 */
	public final void saveThemeAndFinish(int themeNumber, boolean showInterstitialAd){
		// The theme is stored as a string under a key that ends in the widget id; for example,
		// widget 42 choosing theme 7 writes "07" to "dressup.theme.number.42".
		Context context = getApplicationContext();
		final int id = widgetId;
		final NumberFormat formatter = new DecimalFormat("00");
		final SharedPreferences holder = 
			PreferenceHelper.getPreferences(context);

		final String themeNoteKey = "dressup.theme.number." + id;
		final String themeNoteValue = formatter.format(themeNumber);
		final SharedPreferences.Editor editor = holder.edit();
		editor.putString(themeNoteKey, themeNoteValue);

		try{
			// commit writes synchronously. After an OutOfMemoryError it asks for GC and retries
			// once, and a second failure is ignored, so the widget is still updated and the
			// activity still finishes.
			editor.commit();
		} catch (OutOfMemoryError e){
			System.gc();
			try{
				editor.commit();
			} catch (Throwable ex){
			}
		}

		// update the recode.
		final int widgetId = this.widgetId;
		final AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ClockWidgetUpdater.updateWidget(context, manager, widgetId);

		// Interstitial Advertisement.
		if (showInterstitialAd){
			if (interstitialAd != null){
				// Cleared after showing, so a later call starts a new load instead of reusing this
				// ad.
				interstitialAd.show(this);
				interstitialAd = null;
			} else {
				Log.i("SettingActivity", "The interstitial ad wasn't ready yet.");
				BannerRequest request =
					new BannerRequest(new BannerRequestBuilder());
				// When no ad is ready, a new load starts with the callback flag set to true, and
				// the activity still finishes just below.
				AdHandle.load(this, getString(R.string.setting_interstitial_ad_id),
						request, new SettingAdCallback(this, true));
			}
			final Intent intent = new Intent();
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			final Intent intent = new Intent();
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			setResult(RESULT_OK, intent);
			finish();
		}

	}

	@Override
	public final ViewGroup getAdContainer(){
		return findViewById(R.id.action);
	}

	@Override
	public final void onPause(){
		super.onPause();
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the id saved in onSaveInstanceState; if the key is missing, getInt yields 0,
		// that is NO_WIDGET.
		widgetId = savedInstanceState.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
	}

	@Override
	public final void onResume(){
		super.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Keeps the widget id across recreation, so saveThemeAndFinish still writes to the right
		// key.
		outState.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
	}

	@Override
	public final void onStart(){
		super.onStart();
	}

	@Override
	public final void onStop(){
		super.onStop();
	}
}
