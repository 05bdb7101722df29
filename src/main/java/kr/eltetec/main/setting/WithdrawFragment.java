/*
 * Offers two actions: the question button navigates to destination 95, and the withdraw button
 * opens a confirmation dialog. Confirming closes the dialog, stops StepCountingService, cancels
 * the sync, check and wakeup alarms through StepAlarmScheduler, and then calls
 * AppFunction.deleteMember. Cancelling the dialog, or tapping its negative button, leaves
 * everything unchanged.
 */
package kr.eltetec.main.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensarix.dialog.BasicDialogBuilder;

import app.function.AppFunction;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.main.step.StepCountingService;

import alarm.StepAlarmScheduler;

public class WithdrawFragment extends AppFragment implements View.OnClickListener {

    private Button qnaButton;
    private Button withdrawButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withraw, container, false);
    }

    @Override
    public void onDestroy() {
        // The view fields are cleared after super.onDestroy, together with the inherited
        // dialogManager.
        super.onDestroy();
        dialogManager = null;
        qnaButton = null;
        withdrawButton = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        qnaButton = view.findViewById(R.id.withdraw_qna_button);
        qnaButton.setOnClickListener(this);

        withdrawButton = view.findViewById(R.id.withdraw_button);
        withdrawButton.setOnClickListener(this);

        setTitleRes(R.string.title_withdraw);
        selectNavItem(R.id.nav_more);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_qna_button:
                navigateTo(95);
                break;
            case R.id.withdraw_button:
                // The dialog is stored in the inherited messageDialog field; the cancel listener
                // clears it, and the negative button has no click action.
                messageDialog = new BasicDialogBuilder(getHostActivity())
                        .setMessage(R.string.guide_withdraw_04)
                        .setMessageColor(getResources().getColor(R.color.colorError))
                        .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                        .setMessageGravity(Gravity.CENTER)
                        .setOnCancelListener(this::onDialogCancelled)
                        .setPositiveButtonText("탈퇴")
                        .setPositiveButtonColor(getResources().getColor(R.color.colorError))
                        .setPositiveButtonClick(this::onWithdrawConfirmed)
                        .setNegativeButtonText(R.string.cancel)
                        .setNegativeButtonClick(null)
                        .setNegativeButtonColor(getResources().getColor(R.color.colorError))
                        .setCancelable(true);
                messageDialog.show();
                break;
        }
    }

    /**
     * Runs only when the dialog is cancelled; it drops the reference kept in messageDialog.
     */
    private void onDialogCancelled() {
        messageDialog = null;
    }

    /**
     * The dialog is closed first, so it is not left open while the service, alarms and member are
     * torn down.
     */
    private void onWithdrawConfirmed(BasicDialogBuilder dialog) {
        dialog.cancel();

        // Step counting is stopped and its alarms are cancelled before deleteMember runs.
        getHostActivity().stopService(new Intent(getHostActivity(), StepCountingService.class));

        StepAlarmScheduler mAlarmScheduler = new StepAlarmScheduler();
        mAlarmScheduler.cancelSyncAlarm(getHostActivity());
        mAlarmScheduler.cancelCheckAlarm(getHostActivity());
        mAlarmScheduler.cancelWakeupAlarm(getHostActivity());

        AppFunction appFunction = new AppFunction();
        appFunction.deleteMember(getHostActivity());
    }
}
