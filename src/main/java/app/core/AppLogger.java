package app.core;

import android.app.Application;
import android.util.Log;

/**
 * ログ出力
 */
public final class AppLogger {
    /**
     * Logs the throwable with the place that caught it.
     */
    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, getCallerInfo() + " " + throwable, throwable);
    }

    /**
     * The first stack frame outside this class, as "Class.method(File:line)".
     */
    public static String getCallerInfo() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(AppLogger.class.getName())) {
                return element.getClassName() + "." + element.getMethodName()
                        + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "";
    }

    public static String processName() {
        return Application.getProcessName();
    }
}
