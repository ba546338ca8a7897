/*
 * Exercises the theme picker that configures a clock widget, from first-time setup through later
 * picks and cancellations. Tests register a widget with place and start SettingActivity with a
 * configure intent or through the redirect activity. They then pick a row and check the saved
 * theme number, the redrawn widget image and, through assertFinished, the activity result. The
 * setting.initial.dressup flag decides the flow. While it is unset, the screen shows a toast at
 * start and the first pick asks for confirmation in a dialog. Once it is false, a pick saves at
 * once and the interstitial ad is shown or cleared.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ads.AdHandle;
import helper.PreferenceHelper;
import java.time.Duration;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x1Provider;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x2Provider;
import jp.co.evbelio.android.widget.dressup.clock.R;
import jp.co.evbelio.android.widget.dressup.clock.RedirectSettingActivity;
import theme.SettingItem;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a widget and its provider info but sends no update broadcast. The raw Class cast
     * lets a Class<?> be passed to createWidget.
     */
    static int place(Context context, Class<?> provider, int layout) {
        ShadowAppWidgetManager shadow = shadowOf(AppWidgetManager.getInstance(context));
        int id = shadow.createWidget((Class) provider, layout);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, provider);
        info.initialLayout = layout;
        shadow.putWidgetInfo(id, info);
        return id;
    }

    /**
     * Returns the drawable resource id behind one image view of the widget's current views.
     */
    private static int drawn(Context context, int widgetId, int viewId) {
        ImageView view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(viewId);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Intent configure(int id) {
        return new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
    }

    /**
     * Checks that the activity is finishing with the given result code. An id of 0 skips the check
     * of the result intent; the cancel cases use this.
     */
    private static void assertFinished(Activity activity, int code, int id) {
        assertTrue(activity.isFinishing());
        assertEquals(code, shadowOf(activity).getResultCode());
        if (id != 0) assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void firstPickConfirmsSavesAndRedrawsTheWidget() {
        int id = place(context, ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, configure(id)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first run shows the initial-theme toast.
        assertEquals(context.getString(R.string.information_init_theme), ShadowToast.getTextOfLatestToast());
        SettingActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.theme_selector);
        String[] themes = context.getResources().getStringArray(R.array.themes);
        // The list pads the themes with a blank row at each end, so row i + 1 shows themes[i], and
        // rows 0 and length + 1 have no name.
        assertEquals(themes.length + 2, list.getCount());
        assertNull(((SettingItem) list.getItemAtPosition(0)).name);
        assertNull(((SettingItem) list.getItemAtPosition(themes.length + 1)).name);
        for (int i = 0; i < themes.length; i++) {
            assertEquals(themes[i], ((SettingItem) list.getItemAtPosition(i + 1)).name);
        }
        // Row 2 holds the second theme, whose preview is the 01 drawable for the 4x1 size; the
        // blank row 0 has no preview image.
        ImageView preview = list.getAdapter().getView(2, null, list).findViewById(R.id.theme_preview);
        assertEquals(R.drawable.clock_01_4x1_preview, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.theme_preview)).getDrawable());
        // The fixed text shows the first theme name.
        assertEquals(themes[0], ((TextView) activity.findViewById(R.id.theme_fixed_text)).getText().toString());

        // The widget id still comes from the intent after recreation.
        activity = controller.recreate().get();
        assertEquals(id, activity.widgetId);
        list = activity.findViewById(R.id.theme_selector);
        // On the first run, a pick opens a confirmation dialog. Its positive button clears the
        // initial flag, saves 01 for the widget, redraws the widget back and finishes with
        // RESULT_OK.
        list.performItemClick(null, 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceHelper.getPreferences(context).getBoolean("setting.initial.dressup", true));
        assertEquals("01", PreferenceHelper.getPreferences(context).getString("dressup.theme.number." + id, null));
        assertEquals(R.drawable.clock_01_4x1_back, drawn(context, id, R.id.clock_back));
        assertFinished(activity, Activity.RESULT_OK, id);
    }

    /**
     * Sends a real down and up touch to the centre of a visible row, so the list's own hit
     * handling decides which item is tapped. The row is found relative to the first visible
     * position. Idling for a second lets the list's delayed tap and click handling run.
     */
    private static void tap(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTapOnABlankRowPicksNothing() {
        int id = place(context, ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, configure(id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.theme_selector);
        Intent result = shadowOf(activity).getResultIntent();
        // The blank top row opens no dialog, saves nothing, does not finish and leaves the result
        // intent unchanged.
        tap(list, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(PreferenceHelper.getPreferences(context).getString("dressup.theme.number." + id, null));
        assertFalse(activity.isFinishing());
        assertSame(result, shadowOf(activity).getResultIntent());

        // A tap on the first theme row does open the dialog, so the blank-row result does not come
        // from the tap helper.
        tap(list, 1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void laterPickFromTheWidgetSavesAtOnceAndShowsTheInterstitial() {
        // With the initial flag already false, picks skip the dialog.
        PreferenceHelper.putBoolean(context, "setting.initial.dressup", false);
        int id = place(context, ClockWidget4x2Provider.class, R.layout.eightgoogleclock);
        // The redirect passes the widget id on to SettingActivity and finishes itself.
        Activity redirect = Robolectric.buildActivity(RedirectSettingActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        Intent intent = shadowOf(redirect).getNextStartedActivity();
        assertTrue(redirect.isFinishing());
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No initial-theme toast appears once the first run is over.
        assertNull(ShadowToast.getLatestToast());
        AdHandle ad = activity.interstitialAd;
        ListView list = activity.findViewById(R.id.theme_selector);
        // The pick saves 01 and redraws the 4x2 back straight away, shows the interstitial held at
        // that moment and clears the ad field.
        list.performItemClick(null, 2, 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ad.shown);
        assertNull(activity.interstitialAd);
        assertEquals("01", PreferenceHelper.getPreferences(context).getString("dressup.theme.number." + id, null));
        assertEquals(R.drawable.clock_01_4x2_back, drawn(context, id, R.id.clock_back));
        assertFinished(activity, Activity.RESULT_OK, id);
    }

    @Test
    public void pickBeforeTheAdLoadsShowsItOnceLoaded() {
        PreferenceHelper.putBoolean(context, "setting.initial.dressup", false);
        int id = place(context, ClockWidget4x1Provider.class, R.layout.fourgoogleclock);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, configure(id)).setup().get();
        ((ListView) activity.findViewById(R.id.theme_selector)).performItemClick(null, 1, 1);
        // Row 1, the first theme, is saved as 00 before the looper has idled; once the looper
        // runs, the ad field is cleared and the activity finishes with RESULT_OK.
        assertEquals("00", PreferenceHelper.getPreferences(context).getString("dressup.theme.number." + id, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.interstitialAd);
        assertFinished(activity, Activity.RESULT_OK, id);
    }

    @Test
    public void cancelsWithoutAPlacedClockWidget() {
        int other = place(context, ClockWidget4x1Provider.class, R.layout.transparent);
        // The activity cancels when the configure intent has no widget id, names an id that is not
        // placed, or names a widget whose layout is the transparent one.
        for (Intent intent : new Intent[] {new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE), configure(4242), configure(other)}) {
            assertFinished(Robolectric.buildActivity(SettingActivity.class, intent).setup().get(), Activity.RESULT_CANCELED, 0);
        }
    }
}
