/*
 * Builds HelpActivity through create, start and resume with Robolectric, then checks that a click
 * on its help_close view makes the activity finish.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Test
    public void closeButtonFinishesHelp() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        activity.findViewById(R.id.help_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
