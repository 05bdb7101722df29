/*
 * Turns the broadcast into an activity start, passing every extra of the received intent on to
 * MainActivity unchanged.
 */
package kr.eltetec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.eltetec.main.MainActivity;

/**
 * Receives the tap on the step notification and opens the main screen on the section it carries.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, MainActivity.class);
        if (intent.getExtras() != null)
            open.putExtras(intent.getExtras());
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP closes
        // any activities above an existing MainActivity in that task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(open);
    }
}
