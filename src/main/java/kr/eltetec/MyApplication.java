/*
 * Holds one static helper that loads the saved session through AppFunction the first time any
 * activity calls it, guarded by the AppState flag.
 */
package kr.eltetec;

import android.app.Activity;
import android.app.Application;

import app.function.AppFunction;
import app.function.AppState;

/**
 * The application. prepareActivity is the common set-up each fragment host runs first: the stored
 * session is loaded once per process.
 */
public class MyApplication extends Application {

    public static void prepareActivity(Activity activity) {
        if (!AppState.isInitialized) {
            AppFunction.loadSession(activity);
            // The flag is set only after loadSession returns, so an exception there leaves it
            // false and the next activity tries again.
            AppState.isInitialized = true;
        }
    }
}
