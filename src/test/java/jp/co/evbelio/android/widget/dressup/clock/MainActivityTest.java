/*
 * Opens MainActivity with Robolectric and checks its start-up work: the banner ad, the messaging
 * topic subscriptions, the notification permission request, the inset margins and the two menu
 * buttons. open idles the main looper after setup so work posted during creation has run before
 * any check. topics reads the subscription set held by the messaging instance. When notify_on is
 * false in the package-named preferences and the permission is already granted, there are no
 * topics and no request.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowInsets;

import ads.BannerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.co.evbelio.android.widget.dressup.clock.setting.SettingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /**
     * Idling after setup lets work posted at start-up, such as loading the banner, finish before
     * the test looks.
     */
    private static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Set<String> topics() {
        return FirebaseMessaging.getInstance(FirebaseApp.getInstance()).topics;
    }

    @Test
    public void opensWithBannerTopicsAndPermissionRequest() {
        ActivityController<MainActivity> controller = open();
        MainActivity activity = controller.get();
        ViewGroup adLayout = activity.findViewById(R.id.main_ad_layout);
        BannerView banner = (BannerView) adLayout.getChildAt(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertTrue(banner.loaded);
        // The banner width is the screen width in dp, widthPixels divided by density; for example
        // 1080 / 2.625 truncates to 411.
        assertEquals((int) (metrics.widthPixels / metrics.density), banner.getAdSize().width);
        // A pause and resume keeps the same single banner instead of adding another.
        controller.pause().resume();
        assertEquals(1, adLayout.getChildCount());
        assertSame(banner, adLayout.getChildAt(0));

        // The topics are country_ plus the lower-cased country code, language_ plus the language
        // code, and all; an en-US locale gives country_us, language_en and all.
        assertEquals(Set.of("country_" + Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH),
                "language_" + Locale.getDefault().getLanguage(), "all"), topics());

        // Only POST_NOTIFICATIONS is requested, and a granted result is logged under the
        // MainActivity tag with a message ending in "granted: true".
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(NOTIFICATIONS), List.of(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.endsWith("granted: true")));

        ViewGroup mainLayout = activity.findViewById(R.id.main_layout);
        // The system bar top of 24 becomes the ad layout's top margin and the bottom of 48 becomes
        // the main layout's bottom margin, each view handling its own dispatch.
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
        adLayout.dispatchApplyWindowInsets(insets);
        mainLayout.dispatchApplyWindowInsets(insets);
        assertEquals(24, ((ViewGroup.MarginLayoutParams) adLayout.getLayoutParams()).topMargin);
        assertEquals(48, ((ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams()).bottomMargin);
    }

    @Test
    public void optedOutAndGrantedMeansNoTopicsAndNoRequest() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("notify_on", false).commit();
        shadowOf(app).grantPermissions(NOTIFICATIONS);
        MainActivity activity = open().get();
        assertTrue(topics().isEmpty());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void buttonsOpenSettingMenuAndHelp() {
        MainActivity activity = open().get();
        // Each button starts its screen directly: settings opens the setting menu and help opens
        // HelpActivity.
        activity.findViewById(R.id.main_setting).performClick();
        assertEquals(SettingMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_help).performClick();
        assertEquals(HelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
