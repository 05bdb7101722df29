/*
 * When a crash goes uncaught, the handler writes the stack trace into a string and passes it to
 * AppFunction.addErrorLog. It then finishes the activity and forwards the crash to the handler
 * that was in place before any CrashHandler. Each new instance reuses the chained handler of the
 * one it replaces, so the chain never grows.
 */
package util;

import android.app.Activity;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.function.AppFunction;

/**
 * Uncaught-exception handler: sends the stack trace to the server's error log, then hands the
 * crash on to the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    /**
     * This is never a CrashHandler, so a crash is logged once, whichever activity installed the
     * current one.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Each activity installs a handler; chaining to an earlier one would log a crash twice.
        this.defaultHandler = current instanceof CrashHandler ? ((CrashHandler) current).defaultHandler : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        // Logging is caught so that a failure here still lets the activity finish and the chained
        // handler run.
        try {
            new AppFunction().addErrorLog(activity, stackTrace.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
        // With no earlier handler, nothing is called after finish.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
