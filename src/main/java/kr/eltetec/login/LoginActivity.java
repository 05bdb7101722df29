/*
 * Sets up the login screen: it installs the crash handler, runs the shared activity preparation,
 * binds the toolbar views that NavigationActivity expects and sets the action bar to show a back
 * indicator with no title. It then loads the stored session and, on a fresh start, opens the first
 * section as the root. Teardown goes through AppUtils.dismissAll.
 */
package kr.eltetec.login;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;

import app.function.AppFunction;
import app.function.AppState;
import app.function.NavigationActivity;
import kr.eltetec.MyApplication;
import kr.eltetec.R;
import app.ui.AppUtils;
import util.CrashHandler;

public class LoginActivity extends NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Set the system-wide crash handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // Common Init
        MyApplication.prepareActivity(this);

        AppBarLayout appBar = findViewById(R.id.app_bar);
        // These fields are inherited from NavigationActivity, and toolbar must be assigned before
        // setSupportActionBar uses it.
        toolbar = findViewById(R.id.toolbar);
        subTitleView = findViewById(R.id.toolbar_title);
        actionButton = findViewById(R.id.toolbar_button);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } // 상단 처리

        // Saved instance state (retrieve current section)
        int sectionId = 0;
        // A value of 0 means nothing was restored, so the first section opens below.
        if (savedInstanceState != null) sectionId = savedInstanceState.getInt("section", 0);

        // This must run before the check below, which reads AppState.isSessionActive.
        AppFunction.loadSession(this);

        // Show the first section when no section was restored
        if (sectionId == 0) {
            // For example, an active session opens 22; otherwise 21 opens.
            navigateTo(AppState.isSessionActive ? 22 : 21, null, true, 9000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.dismissAll();
    }

}
