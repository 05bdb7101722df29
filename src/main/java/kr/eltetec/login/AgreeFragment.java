/*
 * Shows the consent screen: three agreement checkboxes the user taps directly, and two the user
 * can only set through agree/disagree radio groups. Every checkbox change reports to
 * onCheckedChanged, which restyles the next button by whether all five are checked. The next
 * button stays clickable either way; onClick names the first missing consent in a toast. Once all
 * five are given, it routes by the saved session state in AppState. Each terms button opens a
 * detail screen and passes its own view id in a Bundle.
 */
package kr.eltetec.login;

import android.annotation.SuppressLint;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;

import app.function.AppState;

import api.CompanyInfoUtils;

public class AgreeFragment extends AppFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox serviceCheck;
    private CheckBox literacyCheck;
    private CheckBox collectCheck;
    private CheckBox sensitiveCheck;
    private CheckBox uniqueIdCheck;
    private Button nextButton;
    private NestedScrollView scrollView;
    private RadioGroup handlingSensitiveGroup;
    private RadioGroup handlingUniqueIdGroup;

    // 라디오 선택을 체크박스에 반영
    private void syncSensitiveCheck(RadioGroup rg, int i) {
        sensitiveCheck.setChecked(i == R.id.agree_handling_sensitive_information);
    }

    /**
     * Same rule for the unique-identifier group. For example, choosing the agree button sets
     * uniqueIdCheck to true, and choosing the other button sets it back to false.
     */
    private void syncUniqueIdCheck(RadioGroup rg, int i) {
        uniqueIdCheck.setChecked(i == R.id.agree_handling_unique_identification_information);
    }

    /**
     * Changes only the button's colors and background, never its enabled state, so taps still
     * reach onClick whatever the consent state. commonView is created on first use if the base
     * class has not set it.
     */
    private void updateNextButton(boolean isAllAgreed) {
        if (commonView == null) {
            commonView = new CommonView();
        }

        if (isAllAgreed) {
            nextButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorWhite));
            nextButton.setBackgroundResource(R.drawable.button_primary_round);
        } else {
            nextButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGray));
            nextButton.setBackgroundResource(R.drawable.button_round_disabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        return inflater.inflate(R.layout.fragment_agree, container, false);
    }

    /**
     * Clears all five checkboxes; each change from true to false fires onCheckedChanged, which
     * restyles the next button.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        serviceCheck.setChecked(false);
        literacyCheck.setChecked(false);
        collectCheck.setChecked(false);
        sensitiveCheck.setChecked(false);
        uniqueIdCheck.setChecked(false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(@NonNull View view, Bundle saved) {
        super.onViewCreated(view, saved);

        serviceCheck = view.findViewById(R.id.agree_service);
        // The listener is attached before setChecked(false). CompoundButton only notifies on an
        // actual state change, so an already unchecked box triggers no callback here.
        serviceCheck.setOnCheckedChangeListener(this);
        serviceCheck.setChecked(false);
        // An empty StateListDrawable replaces the default check indicator, so the standard box is
        // not drawn.
        serviceCheck.setButtonDrawable(new StateListDrawable());

        literacyCheck = view.findViewById(R.id.agree_personal_information_literacy);
        literacyCheck.setOnCheckedChangeListener(this);
        literacyCheck.setChecked(false);
        literacyCheck.setButtonDrawable(new StateListDrawable());

        collectCheck = view.findViewById(R.id.agree_personal_information_collect_and_use);
        collectCheck.setOnCheckedChangeListener(this);
        collectCheck.setChecked(false);
        collectCheck.setButtonDrawable(new StateListDrawable());

        sensitiveCheck = view.findViewById(R.id.agree_handling_sensitive_information_for_service);
        sensitiveCheck.setOnCheckedChangeListener(this);
        sensitiveCheck.setChecked(false);
        sensitiveCheck.setButtonDrawable(new StateListDrawable());
        // Disabled so the user cannot tap it directly; only syncSensitiveCheck changes its state.
        sensitiveCheck.setEnabled(false);

        uniqueIdCheck = view.findViewById(R.id.agree_handling_unique_identification_information_for_service);
        uniqueIdCheck.setOnCheckedChangeListener(this);
        uniqueIdCheck.setChecked(false);
        uniqueIdCheck.setButtonDrawable(new StateListDrawable());
        uniqueIdCheck.setEnabled(false);

        TextView sensitiveText = view.findViewById(R.id.terms_handling_sensitive_information_for_service);
        // Lets the terms text scroll inside its own bounds, even though it sits inside the
        // NestedScrollView.
        sensitiveText.setMovementMethod(new ScrollingMovementMethod());

        scrollView = view.findViewById(R.id.scrollView);

        // A touch on the outer scroll view lets the parent intercept touches again, so the page
        // scrolls. Returning false keeps normal touch handling going.
        scrollView.setOnTouchListener((v, event) -> {
            sensitiveText.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });

        // A touch on the terms text asks its parent not to intercept, so the drag scrolls the text
        // rather than the page.
        sensitiveText.setOnTouchListener((v, event) -> {
            sensitiveText.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        CompanyInfoUtils.setInfoText("terms_of_handling_sensitive_information_for_service", sensitiveText);

        handlingSensitiveGroup = view.findViewById(R.id.agree_handling_sensitive_information_for_service_checker);
        ((RadioButton) handlingSensitiveGroup.getChildAt(0)).setButtonDrawable(new StateListDrawable());
        ((RadioButton) handlingSensitiveGroup.getChildAt(1)).setButtonDrawable(new StateListDrawable());

        // Each radio selection is forwarded so the hidden checkbox mirrors it.
        handlingSensitiveGroup.setOnCheckedChangeListener((rg, i) -> syncSensitiveCheck(rg, i));

        TextView uniqueIdText = view.findViewById(R.id.terms_handling_unique_identification_information_for_service);
        CompanyInfoUtils.setInfoText("terms_of_handling_unique_identification_information_for_service", uniqueIdText);

        handlingUniqueIdGroup = view.findViewById(R.id.agree_handling_unique_identification_information_for_service_checker);
        ((RadioButton) handlingUniqueIdGroup.getChildAt(0)).setButtonDrawable(new StateListDrawable());
        ((RadioButton) handlingUniqueIdGroup.getChildAt(1)).setButtonDrawable(new StateListDrawable());
        handlingUniqueIdGroup.setOnCheckedChangeListener((rg, i) -> syncUniqueIdCheck(rg, i));

        nextButton = view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);

        int[] buttons = {
                R.id.terms_service_button,
                R.id.terms_personal_information_literacy_button,
                R.id.terms_personal_information_collect_and_use_button
        };
        // A button missing from the layout gives null and is skipped, not wired.
        for (int id : buttons) {
            View button = view.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }

        setTitleRes(R.string.title_agree_terms);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Example: with the first four boxes checked and uniqueIdCheck unchecked, the conjunction
        // is false and the button gets the gray disabled style. Checking the last box then makes
        // it true and switches to the primary style.
        switch (button.getId()) {
            case R.id.agree_service:
            case R.id.agree_personal_information_literacy:
            case R.id.agree_personal_information_collect_and_use:
            case R.id.agree_handling_sensitive_information_for_service:
            case R.id.agree_handling_unique_identification_information_for_service:
                boolean everyThingChecked =
                        serviceCheck.isChecked() &&
                        literacyCheck.isChecked() &&
                        collectCheck.isChecked() &&
                        sensitiveCheck.isChecked() &&
                        uniqueIdCheck.isChecked();

                updateNextButton(everyThingChecked);
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.terms_service_button:
            case R.id.terms_personal_information_literacy_button:
            case R.id.terms_personal_information_collect_and_use_button:
                // The clicked button's view id goes under key "id", so one destination serves all
                // three terms buttons.
                Bundle bundle = new Bundle();
                bundle.putInt("id", v.getId());
                navigateWithBundle(97, bundle);
                break;

            case R.id.next_button:
                // Checks run in on-screen order and stop at the first missing consent, so only one
                // toast is shown per tap.
                if (!serviceCheck.isChecked()) {
                    CustomToast.makeText(getHostActivity(), "서비스 이용약관에 동의가 필요합니다.", Toast.LENGTH_SHORT).show();
                } else if (!literacyCheck.isChecked()) {
                    CustomToast.makeText(getHostActivity(), "개인정보 취급방침에 동의가 필요합니다.", Toast.LENGTH_SHORT).show();
                } else if (!collectCheck.isChecked()) {
                    CustomToast.makeText(getHostActivity(), "개인(신용) 수집 및 이용에 동의가 필요합니다.", Toast.LENGTH_SHORT).show();
                } else if (!sensitiveCheck.isChecked()) {
                    CustomToast.makeText(getHostActivity(), "민감정보 처리에 동의가 필요합니다.", Toast.LENGTH_SHORT).show();
                    // getY is measured within the group's own parent, so this brings the group to
                    // the top only when that parent starts at the top of the scroll content.
                    scrollView.scrollTo(0, (int)handlingSensitiveGroup.getY());
                } else if (!uniqueIdCheck.isChecked()) {
                    CustomToast.makeText(getHostActivity(), "고유식별번호 처리에 동의가 필요합니다.", Toast.LENGTH_SHORT).show();
                    scrollView.scrollTo(0, (int)handlingUniqueIdGroup.getY());
                } else {
                    // All three session conditions must hold for this route. AppState.socialNumber
                    // is replaced with "" when null and must be exactly 13 characters long.
                    if (AppState.isSessionSaved && !CommonFormat.isNone(AppState.encryptedSocialNumber) && CommonFormat.replaceNull(AppState.socialNumber, "").length() == 13) {
                        navigateTo(36);
                    } else {
                        // Sets the collection flags before navigating: target is off, and health,
                        // drugs, history and treat are on.
                        AppState.collectHealth = true;
                        AppState.collectTarget = false;
                        AppState.collectDrugs = true;
                        AppState.collectHistory = true;
                        AppState.collectTreat = true;
                        navigateTo(32);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle saved) {
        // Adds nothing beyond the base class behavior.
        super.onCreate(saved);
    }

    @Override
    public void goBack() {}
}
