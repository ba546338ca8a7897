/*
 * Static table from two widget action keys to their keyword arrays, filled once when the class
 * loads; get returns null for any other key.
 */
package app.widget;

import java.util.HashMap;

public abstract class ClockWidgetKeywords {
    public static final HashMap actionKeywords = new HashMap();

    static {
        actionKeywords.put("clockwidget_action_alarm", new String[]{"timer", "alarm", "clock", "organizer"});
        actionKeywords.put("clockwidget_action_calender", new String[]{"calendar", "schedule", "jorte", "lifebear", "ticktick", "timetree", "famical"});
    }
}
