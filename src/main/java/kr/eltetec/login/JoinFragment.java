/*
 * Collects a name and mobile number for joining, checks them, and starts the join request with
 * values from the form and from AppState. onViewCreated wires both CustomEditBox fields to their
 * head and help views and starts a 100 ms loop that restyles the submit button by rerunning the
 * field checks. onClick validates again, splits AppState.socialNumber into birth and gender, and
 * copies name, mobile and the encrypted social number into AppState. Only then does it call
 * AppFunction.joinMember. onDestroy stops the loop.
 */
package kr.eltetec.login;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fensarix.common.Common;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonRegularExpression;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.custom.CustomEditBox;

import app.function.AppFunction;
import app.function.AppState;
import app.ui.AppUtils;

/**
 * Join form for name and mobile number. It validates both fields, derives values from
 * AppState.socialNumber, and starts the join request.
 */
public class JoinFragment extends AppFragment implements View.OnClickListener {
    /**
     * Created in onCreateView and used only to hide the keyboard once the mobile field reaches 11
     * characters.
     */
    private Common common;
    private CustomEditBox nameInput;
    private CustomEditBox mobileInput;
    private Button submitButton;
    /**
     * Self-reposting task, kept so that onViewCreated and onDestroy can remove it from the
     * button's queue.
     */
    private Runnable refreshRunnable;

    /**********************************************************************************************/
    // Private methods.
    /**********************************************************************************************/

    private boolean validateInputs() {
        // Errors from an earlier tap are cleared, then the name is checked before the mobile
        // number, stopping at the first failure with error and focus on that field. Example: a
        // one-character name fails before the mobile is examined.
        nameInput.setError(null);
        mobileInput.setError(null);
        if ( CommonFormat.isNone(commonView.getText(nameInput)) ) {
            nameInput.setError(getString(R.string.error_name_field_required));
            nameInput.requestFocus();
            return false;
        }
        if ( commonView.getText(nameInput).length() < 2 ) {
            nameInput.setError(getString(R.string.error_invalid_name));
            nameInput.requestFocus();
            return false;
        }
        if ( CommonFormat.isNone(commonView.getText(mobileInput)) ) {
            mobileInput.setError(getString(R.string.error_mobile_field_required));
            mobileInput.requestFocus();
            return false;
        }
        if ( !isValidMobile(commonView.getText(mobileInput)) ) {
            mobileInput.setError(getString(R.string.error_invalid_mobile_field));
            mobileInput.requestFocus();
            return false;
        }
        return true;
    }

    private boolean isValidMobile(String txt) {
        CommonRegularExpression cre = new CommonRegularExpression();
        // validateInputs and updateSubmitButton both use this check, so the button style agrees
        // with what a tap accepts.
        return cre.checkPattern(txt, 32);
    }

    private void onMobileTextChanged(CharSequence s, int start, int before, int count) {
        // This compares raw text length, so the keyboard closes on the 11th character whether or
        // not the number passes isValidMobile.
        if ( s.toString().length() == 11 ) {
            common.removeKeyBoard(mobileInput);
        }
    }

    private void updateSubmitButton() {
        if ( commonView == null ) {
            commonView = new CommonView();
        }
        // Each field adds up to two passes, and only a total of 4 gives the primary style.
        // Example: a two-character name with an invalid mobile scores 3 and stays disabled.
        int check = 0;
        if ( nameInput != null ) {
            if (!CommonFormat.isNone(commonView.getText(nameInput))) check++;
            if (commonView.getText(nameInput).length() >= 2) check++;
        }
        if ( mobileInput != null ) {
            if ( !CommonFormat.isNone(commonView.getText(mobileInput)) ) check++;
            boolean isPass = isValidMobile(commonView.getText(mobileInput));
            if ( isPass ) check++;
        }
        // Only the look changes, and the click listener stays active, so onClick runs the checks
        // again through validateInputs.
        if ( submitButton != null ) {
            if ( check == 4 ) {
                submitButton.setBackgroundResource(R.drawable.button_primary_round);
                submitButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorWhite));
            } else {
                submitButton.setBackgroundResource(R.drawable.button_round_disabled);
                submitButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGray));
            }
        }
    }

    /**********************************************************************************************/
    // Public methods.
    /**********************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_join, container, false);
        Log.i("JoinFragment", "onCreateView");
        common = new Common();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending post stops the 100 ms loop. The task also skips reposting once
        // submitButton is null.
        if ( submitButton != null && refreshRunnable != null ) {
            submitButton.removeCallbacks(refreshRunnable);
        }
        submitButton = null;
        refreshRunnable = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView nameHead = view.findViewById(R.id.join_name_head);
        TextView nameHelp = view.findViewById(R.id.join_name_help);
        nameInput = view.findViewById(R.id.join_name);
        // The first field is prefilled from AppState.underwritingName, with null shown as empty.
        nameInput.setText(CommonFormat.replaceNull(AppState.underwritingName, ""));
        nameInput.setHeadView(nameHead);
        nameInput.setHelpView(nameHelp);
        // nameHead and nameHelp are reused to hold the mobile field's head and help views.
        nameHead = view.findViewById(R.id.join_mobile_head);
        nameHelp = view.findViewById(R.id.join_mobile_help);
        mobileInput = view.findViewById(R.id.join_mobile);
        mobileInput.setHeadView(nameHead);
        mobileInput.setHelpView(nameHelp);
        mobileInput.setOnTextChangeListener(this::onMobileTextChanged);
        submitButton = view.findViewById(R.id.join_button);
        submitButton.setOnClickListener(this);
        AppUtils.dismissAll();
        dialogManager.cancelDialog(loadingDialog);
        setTitleRes(R.string.title_join);
        // Restyles the button and then reposts itself, so the check runs every 100 ms until
        // onDestroy removes it.
        refreshRunnable = new Runnable() {
            @Override public void run() {
                updateSubmitButton();
                if ( submitButton != null ) submitButton.postDelayed(this, 100);
            }
        };
        if ( submitButton != null ) {
            // Removing first keeps only one copy of the loop queued if the view is created again.
            submitButton.removeCallbacks(refreshRunnable);
            submitButton.postDelayed(refreshRunnable, 100);
        }
    }

    @Override
    public void onClick(View view) {
        if ( view.getId() == R.id.join_button )  {
            // AppState changes only after both fields pass validation.
            if ( validateInputs() ) {
                // Only a 13-character value is parsed; otherwise birth and gender keep
                // their old values. Example: "900101" followed by digit "1" gives birth
                // "19900101" and gender 1. With digit "4" it gives "20900101" and 0.
                if ( AppState.socialNumber.length() == 13 ) {
                    // The 7th digit encodes the birth century and the gender.
                    String strDate = AppState.socialNumber.substring(0, 6);
                    String strGender = AppState.socialNumber.substring(6, 7);
                    // Digits 1, 2, 5 and 6 give century 19, and 3, 4, 7 and 8 give 20. Any other
                    // digit, such as 0 or 9, gives 18.
                    switch (strGender) {
                        case "1": case "2": case "5": case "6":
                            AppState.birth = "19" + strDate;
                            break;
                        case "3": case "4": case "7": case "8":
                            AppState.birth = "20" + strDate;
                            break;
                        default:
                            AppState.birth = "18" + strDate;
                            break;
                    }
                    // Odd digits give gender 1 and even digits give 0. So 9 yields "18" plus the
                    // date with gender 1, and 0 yields "18" plus the date with gender 0.
                    switch (strGender) {
                        case "1": case "3": case "5": case "7": case "9":
                            AppState.gender = 1;
                            break;
                        default:
                            AppState.gender = 0;
                            break;
                    }
                }

                // 이름
                AppState.name = CommonFormat.replaceNull(commonView.getText(nameInput), "");

                // 번호
                AppState.mobileNumber = CommonFormat.replaceNull(commonView.getText(mobileInput), "");
                // email is cleared on every join attempt that passes validation.
                AppState.email = "";
                // The encrypted social number is copied into sid. If it is empty, the join is
                // aborted with a toast.
                AppState.sid = AppState.encryptedSocialNumber;
                if ( CommonFormat.isNone(AppState.sid) ) {
                    CustomToast.makeText(getHostActivity(), "회원가입 데이터 생성에 문제가 있습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only with a non-empty sid, after name, mobileNumber, email and, for
                    // a 13-character socialNumber, birth and gender have been set above.
                    AppFunction appFunction = new AppFunction();
                    appFunction.joinMember(this);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
