// The start command (mvn -Pstart test [-Dactivity=Name]): the host's part, not a test. Under
// Robolectric it creates App as the manifest declares it, opens the launcher activity (or the named
// one), prints the screen's texts and saves a PNG of the window, then places one widget of each
// provider as a home screen would and saves a PNG of each, all under target/.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x1Provider;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x2Provider;
import jp.co.evbelio.android.widget.dressup.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * NATIVE graphics mode makes drawing onto a Bitmap produce real pixels for the saved PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Empty when no activity property is given, which keeps the launcher intent.
        String name = System.getProperty("activity", "");
        // With no name given, a launcher activity must resolve for this package, since its
        // component is read below.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (!name.isEmpty()) {
            // A name starting with "." is appended to the package name. A dotted name that does
            // not start with "setting." is used as a full class name. Any other name gets the
            // package name and a dot in front, so "HelpActivity" and "setting.SettingMenuActivity"
            // both resolve inside the app's package.
            String className = name.startsWith(".") ? context.getPackageName() + name
                    : name.contains(".") && !name.startsWith("setting.") ? name : context.getPackageName() + "." + name;
            intent = new Intent().setClassName(context, className);
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs queued main-thread work so the screen has settled before its texts are printed and
        // it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + activityClass.getName());
        printTexts(window);
        save(window, "target/screen.png");

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        place(context, shadow, ClockWidget4x1Provider.class, R.layout.fourgoogleclock, 320, 80, "target/widget-4x1.png");
        place(context, shadow, ClockWidget4x2Provider.class, R.layout.eightgoogleclock, 320, 160, "target/widget-4x2.png");
    }

    private static void place(Context context, ShadowAppWidgetManager shadow, Class<?> provider, int layout,
            int widthDp, int heightDp, String file) throws IOException {
        // Raw Class cast because createWidget expects a provider subclass type.
        int id = shadow.createWidget((Class) provider, layout);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, provider);
        info.initialLayout = layout;
        shadow.putWidgetInfo(id, info);
        // Sends the update broadcast a home screen would send, aimed at this provider with only
        // this id, so the provider builds the widget's views.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();
        View view = shadow.getViewFor(id);
        // Converts dp to pixels; for example, 320 dp at density 2.0 gives 640 px. The widget view
        // has no window, so it is measured and laid out here by hand.
        float density = context.getResources().getDisplayMetrics().density;
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (widthDp * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (heightDp * density), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        save(view, file);
    }

    /**
     * Depth-first walk that skips hidden views and everything under them; empty texts are not
     * printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String file) throws IOException {
        // At least 1 by 1, because createBitmap rejects a zero size, which a view with no layout
        // would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white background, so transparent areas come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // try-with-resources closes the file even if compress fails; the quality of 100 has no
        // effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
