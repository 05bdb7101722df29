/*
 * Runs the premium-service screen as a five-page pager: a start page, a payment page, a
 * coupon-type choice, a five-character coupon entry and a promotion-code entry. A health record
 * (BioResponse) comes from saved state, from the fragment arguments or from the server.
 * handleBioResponse then marks it usable with remark "Y" when its exam date is recent enough. It
 * also navigates away when the record already has a status, or applies a deep-link referrer code.
 * Payment and every coupon path require a record with index above zero and a remark other than
 * "N". Payment opens WebActivity for a result under request code 100, and each coupon path posts
 * to ApiService and, on success, calls navigateWithBundleAndFlag(71, ...). The CDP product also
 * needs a four-question interview, whose joined answers are sent either after payment or right
 * after a coupon response with code 23.
 */
package kr.eltetec.main.premium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.fensarix.common.Common;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonIntent;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;
import com.fensarix.dialog.ViewDialog;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.BioJsonResponse;
import kr.eltetec.common.BioResponse;
import kr.eltetec.common.JsonResponse;
import kr.eltetec.custom.CustomEditBox;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.WebActivity;

import app.function.AppFunction;
import app.function.AppState;

import api.ApiService;
import api.CompanyInfoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the start page's coupon and payment buttons and the coupon-choice
 * page's two buttons; other pages attach their own lambdas in the adapter's bindPage.
 */
public class PremiumFragmentBack extends AppFragment implements View.OnClickListener {
    // ViewPager 페이지 순서
    private static final int PAGE_START = 0;
    /**
     * Each position is also an index into the adapter's five-slot pageViews array, so every value
     * must stay between 0 and 4 and match getCount.
     */
    private static final int PAGE_PAYMENT = 1;
    private static final int PAGE_COUPON = 2;
    private static final int PAGE_COUPON_FC = 3;
    private static final int PAGE_PROMOTION = 4;

    /**
     * Created in onCreateView and used by the adapter only to hide the soft keyboard on the coupon
     * boxes.
     */
    private Common commonUtil;
    private ViewPager viewPager;
    /**
     * Stays null until restored or loaded. Every gate checks index > 0, and payment gates also
     * need remark not "N", with a null remark counting as "N". handleBioResponse may set remark to
     * "Y" and loadBioData may replace the whole object.
     */
    private BioResponse bioResponse;
    /**
     * interviewAnswers holds the four checked interview values joined by "_". productType ("VIP"
     * or "CDP") decides whether onActivityResult sends those answers. paymentType is overwritten
     * with the checked payment option in requestPayment.
     */
    private String interviewAnswers, productType, paymentType;
    /**
     * price is only displayed on the payment page. pageCode is sent as the PAGE query value of the
     * payment URL and is set to 10 or 23 by the report choice.
     */
    private int price, pageCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated casts this root view to ViewPager, so fragment_premium must have a
        // ViewPager as its root.
        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        commonUtil = new Common();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // submitInterview and requestPayment read dialogManager to get checked radio values, so
        // after this reset those paths cannot run for this fragment.
        dialogManager = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the page index and the record under the same keys that onViewCreated reads, so
        // rotation can restore both without a new server call.
        int currentPosition = viewPager.getCurrentItem();
        outState.putInt("VIEWPAGER", currentPosition);
        outState.putParcelable("BIO_RESPONSE", bioResponse);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view is the pager itself, so no findViewById lookup is needed.
        viewPager = (ViewPager) view;
        
        setTitleRes(R.string.title_premium);
        selectNavItem(R.id.nav_premium);
        setRightButton(false, null);

        // Kept final so the page-change listener below can ask this same adapter for titles.
        final PremiumPagerAdapter adapter = new PremiumPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title is read for the pager's current item rather than the callback's
                // position argument. Either way the toolbar shows the PremiumPagerAdapter title
                // for the visible page.
                CharSequence pageTitle = adapter.getPageTitle(viewPager.getCurrentItem());
                setTitleText(pageTitle);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // These defaults are reset every time the view is created. selectVipReport and
        // selectCdpReport later overwrite pageCode and productType, and the 49000 price is shown
        // as "49,000원".
        price = 49000;
        pageCode = 13;
        productType = "VIP";
        paymentType = "MTD0002";

        Bundle args = getArguments();

        // Starts on the first page and with no record. Only a saved-state bundle can change the
        // position.
        int currentPosition = 0;
        bioResponse = null;

        // Saved state takes priority. The arguments bundle is read only when saved state gave no
        // BioResponse, such as on the first creation.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("VIEWPAGER", 0);
            Parcelable parcelable = savedInstanceState.getParcelable("BIO_RESPONSE");
            if (parcelable != null && parcelable instanceof BioResponse) {
                bioResponse = (BioResponse) parcelable;
            }
        }

        if (bioResponse == null && args != null) {
            Parcelable parcelable = args.getParcelable("BIO_RESPONSE");
            if (parcelable != null && parcelable instanceof BioResponse) {
                bioResponse = (BioResponse) parcelable;
            }
        }
        // Removes any cached premium entry each time this screen's view is built.
        prefs.remove(getHostActivity(), "PREMIUM_DATA_237");

        Log.d("PremiumFragment", "BioResponse : " + bioResponse);
        if (bioResponse == null) {
            loadBioData(); // Bio-Data 갤러와서 화면 띄우기.
        } else {
            // The restored page is applied before handleBioResponse, which may still override it
            // by jumping to the promotion page or navigating away.
            if (currentPosition > 0) {
                viewPager.setCurrentItem(currentPosition);
            }

            handleBioResponse(bioResponse);
        }
    }

    /**
     * 이전 화면으로 돌아가기, 단, 시작 페이지인 경우이면 메인 탭으로 이동하기.
     */
    @Override
    public void goBack() {
        // The pager is null only before onViewCreated has run; in that case back does nothing
        // here.
        if (viewPager != null) {
            int currentPosition = viewPager.getCurrentItem();

            // Payment and coupon-choice pages return to the start page, and both coupon-entry
            // pages return to the coupon choice. The start page hands off to MainActivity's main
            // tab, and does nothing when the host is another activity.
            switch (currentPosition) {
                case PAGE_START: // 메인페이지로 복귀(Main_tab 설정하기)
                    if (getHostActivity() instanceof MainActivity) {
                        ((MainActivity) getHostActivity()).goToMainTab();

                    }
                    break;

                case PAGE_COUPON:
                case PAGE_PAYMENT:
                    viewPager.setCurrentItem(PAGE_START);
                    break;

                case PAGE_PROMOTION:
                case PAGE_COUPON_FC:
                    viewPager.setCurrentItem(PAGE_COUPON);
                    break;
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Buttons reach this switch only from pages bound with this fragment as listener. The
        // coupon-entry page's own coupon_button id uses a lambda instead, so it never arrives
        // here.
        switch (view.getId()) {
            case R.id.coupon_button: // 쿠폰 또는 다음 단계 버튼을 클릭 했을 때
                // Both checks must pass before the coupon choice opens. For example, an examDate
                // older than the four-year cutoff leaves remark unset, replaceNull turns it into
                // "N", and the notice dialog shows instead.
                if(bioResponse != null && bioResponse.index > 0) {
                    String remark = CommonFormat.replaceNull(bioResponse.remark, "N");

                    if (remark.equals("N")) {
                        (messageDialog = new BasicDialogBuilder(getHostActivity())
                                .setTitle("이용 안내")
                                .setMessage("고객님의 가장 최근 검진정보는" + "\n" + dateUtils.formatDateTime(bioResponse.examDate, 201) + "입니다." + "\n" + "검진일이 너무 오래되어 프리미엄 서비스가 제공되지 않습니다.")
                                .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                .setPositiveButtonText(R.string.confirm)
                                .setPositiveButtonClose(null)
                                .setOnCancelListener(this::resetDialogOnCouponNotice)
                                .setCancelable(true))
                                .show();
                    } else {
                        // No page binding is needed here, because the coupon-choice page only
                        // attaches click listeners.
                        viewPager.setCurrentItem(PAGE_COUPON);
                    }
                } else {
                    (messageDialog = new BasicDialogBuilder(getHostActivity())
                            .setMessage("건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.")
                            .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                            .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                            .setPositiveButtonText(R.string.confirm)
                            .setPositiveButtonClose(null)
                            .setOnCancelListener(this::resetDialogOnCouponUnavailable)
                            .setCancelable(true))
                            .show();
                }
                break;

            case R.id.fc_button: // FC 쿠폰 입력 페이지로 이동
                viewPager.setCurrentItem(PAGE_COUPON_FC);
                break;

            case R.id.promotion_button: // 프로모션 쿠폰 입력 페이지로 이동
                viewPager.setCurrentItem(PAGE_PROMOTION);
                break;

            case R.id.payment_button: // 결제버튼을 클릭했을 때
                // Same gate as the coupon button: a record with index > 0 and a remark other than
                // "N" are required before the report choice dialog opens.
                if(bioResponse != null && bioResponse.index > 0) {
                    String remark = CommonFormat.replaceNull(bioResponse.remark, "N");

                    if (remark.equals("N")) {
                        (messageDialog = new BasicDialogBuilder(getHostActivity())
                                .setTitle("이용 안내")
                                .setMessage("고객님의 가장 최근 검진정보는" + "\n" + dateUtils.formatDateTime(bioResponse.examDate, 201) + "입니다." + "\n" + "검진일이 너무 오래되어 프리미엄 서비스가 제공되지 않습니다.")
                                .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                .setPositiveButtonText(R.string.confirm)
                                .setPositiveButtonClose(null)
                                .setOnCancelListener(this::resetDialogOnPaymentNotice)
                                .setCancelable(true))
                                .show();
                    } else {
                        // The report-choice layout is expected to hold the VIP option as child 0
                        // and the CDP option as child 1; a missing child is simply left without a
                        // listener.
                        ViewDialog reportDialog = new ViewDialog(getHostActivity());
                        LinearLayout reportView = (LinearLayout) View.inflate(getHostActivity(), R.layout.layout_report_choice, null);

                        // 선택
                        View vipReport = reportView.getChildAt(0);
                        View cdpReport = reportView.getChildAt(1);

                        if(vipReport != null)
                            vipReport.setOnClickListener(rView -> selectVipReport(reportDialog, rView));

                        if(cdpReport != null)
                            cdpReport.setOnClickListener(rView -> selectCdpReport(reportDialog, rView));

                        reportDialog.setTitle("레포트 선택하기");
                        reportDialog.addContentView(reportView);
                        reportDialog.setPositiveButtonText(R.string.close);
                        reportDialog.setPositiveButtonClose(null);
                        reportDialog.setCancelable(true);
                        reportDialog.show();
                    }
                } else {
                    (messageDialog = new BasicDialogBuilder(getHostActivity())
                            .setMessage("건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.")
                            .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                            .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                            .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                            .setPositiveButtonText(R.string.confirm)
                            .setPositiveButtonClose(null)
                            .setOnCancelListener(this::resetDialogOnPaymentUnavailable)
                            .setCancelable(true))
                            .show();
                }
                break;
        }
    }

    /**
     * This and the three methods below are cancel listeners. Each clears messageDialog so the
     * field no longer refers to a dialog the user has dismissed.
     */
    private void resetDialogOnCouponUnavailable() {
        messageDialog = null;
    }

    private void resetDialogOnCouponNotice() {
        messageDialog = null;
    }

    private void resetDialogOnPaymentUnavailable() {
        messageDialog = null;
    }

    private void resetDialogOnPaymentNotice() {
        messageDialog = null;
    }

    /**
     * The VIP choice goes straight to payment with pageCode 10. The payment page is rebound first
     * so its text reflects the current record before it is shown.
     */
    private void selectVipReport(ViewDialog dialog, View view) {
        dialog.cancel();
        pageCode = 10; // 프리미엄 서비스 결제
        productType = "VIP"; // 상품유형
        if (viewPager.getAdapter() != null) {
            ((PremiumPagerAdapter) viewPager.getAdapter()).bindPage(PAGE_PAYMENT);
        }
        viewPager.setCurrentItem(PAGE_PAYMENT);
    }

    /**
     * The CDP choice sets pageCode 23 but does not move the pager. The interview dialog opens
     * instead, and the payment page is shown only after all four answers are given.
     */
    private void selectCdpReport(ViewDialog dialog, View view) {
        dialog.cancel();
        pageCode = 23; // CDP 결제
        productType = "CDP"; // 상품유형
        showInterviewDialog(PAGE_PAYMENT);
    }

    private void resetDialogOnInterviewUnavailable() {
        messageDialog = null;
    }

    private void resetDialogOnInterviewNotice() {
        messageDialog = null;
    }

    /**
     * Validates the groups in a fixed order: smoking, drinking, exercise, family history. The
     * first unanswered group shows a toast and returns, leaving the dialog open for another try.
     */
    private void submitInterview(RadioGroup smokeChecker, RadioGroup drinkChecker, RadioGroup activityChecker, RadioGroup familyChecker, int nextPage, ViewDialog interview, BasicDialogBuilder dialogBuilder) {
        if (smokeChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "흡연 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (drinkChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "음주 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (activityChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "운동 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (familyChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "가족력 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Builds one string with "_" between values. For example, checked values s, d, a and f
        // become "s_d_a_f", which is also the format submitInterviewAnswers sends.
        interviewAnswers = dialogManager.getCheckedValue(smokeChecker);
        interviewAnswers += "_";
        interviewAnswers += dialogManager.getCheckedValue(drinkChecker);
        interviewAnswers += "_";
        interviewAnswers += dialogManager.getCheckedValue(activityChecker);
        interviewAnswers += "_";
        interviewAnswers += dialogManager.getCheckedValue(familyChecker);

        // The joined answers are also kept in preferences under CDP_INTERVIEW.
        prefs.putString(getHostActivity(), "CDP_INTERVIEW", interviewAnswers);

        // PAGE_PAYMENT comes from the CDP report choice, so the answers wait until payment
        // succeeds. Any other page, here PAGE_PROMOTION after a coupon response with code 23,
        // sends the answers at once.
        if (nextPage == PAGE_PAYMENT) {
            interview.cancel();

            if (viewPager.getAdapter() != null) {
                ((PremiumPagerAdapter) viewPager.getAdapter()).bindPage(PAGE_PAYMENT);
            }
            viewPager.setCurrentItem(PAGE_PAYMENT);
        } else {
            interview.cancel();

            showLoadingDialog();
            submitInterviewAnswers();
        }
    }

    /**
     * 프로모션 쿠폰 확인하기
     */
    private void applyPromotionCoupon(BioResponse data, CustomEditBox coupon, String code) {
        // Closes a loading dialog left from an earlier step before this call shows its own.
        dismissLoadingDialog();

        // 세션 체크하기
        if (AppFunction.checkLoginInfo(getHostActivity())) {
            return;
        }

        if(data != null && data.index > 0) {
            // When a box is given, its text replaces the code argument. The deep-link caller
            // passes a null box and the referrer code, so that code is sent unchanged.
            String couponNumber = code;
            if (coupon != null) {
                couponNumber = commonView.getText(coupon);
            }
            couponNumber = (couponNumber == null) ? commonView.getText(coupon) : couponNumber;

            // 쿠폰번호 확인
            showLoadingDialogWithMessage("쿠폰번호 확인중입니다.");

            // Sent with the session authorization, member and access token against the report's
            // reportIndex.
            retrofit.create(ApiService.class).applyNoelCoupon(AppState.authorization, AppState.member, couponNumber, data.reportIndex, AppState.accessToken).enqueue(new Callback<JsonResponse>() {
                @Override
                public void onFailure(@NonNull Call<JsonResponse> call, @NonNull Throwable t) {
                    dismissMessageDialog();
                    dismissLoadingDialog();
                    // A transport failure clears the referrer code and type, so the deep-link
                    // coupon is not applied again on the next handleBioResponse.
                    AppState.referrerCode = null;
                    AppState.referrerType = null;
                    CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(@NonNull Call<JsonResponse> call, @NonNull Response<JsonResponse> response) {
                    dismissLoadingDialog();
                    dismissMessageDialog();

                    JsonResponse jsonResponse = response.body();
                    String result = "", message = "";
                    int next = 0, errCode = 0;

                    // A null body leaves result as "", which is not "SUCCESS", so the failure
                    // branch runs with an empty message.
                    if (jsonResponse != null) {
                        result = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                        message = CommonFormat.replaceNull(jsonResponse.message, "");
                        next = jsonResponse.page;
                        errCode = jsonResponse.code;
                    }

                    if (result.equals("SUCCESS")) {
                        // The server page value becomes the record status, with 7 used when it is
                        // zero or negative. For example, page 0 sets status 7, and a later
                        // handleBioResponse then sees status > 0 and navigates away.
                        next = (next > 0) ? next : 7;
                        data.status = next;

                        dismissMessageDialog();
                        prefs.remove(getHostActivity(), "MAIN_DATA_237");

                        // Code 23 asks for the CDP interview. Its submit sends the answers and
                        // then navigates; any other code navigates at once.
                        if (errCode == 23) {
                            showInterviewDialog(PAGE_PROMOTION);
                        } else {
                            navigateWithBundleAndFlag(71, null, true);
                        }
                    } else {
                        CustomToast.makeText(getHostActivity(), message, Toast.LENGTH_LONG).show();
                        dismissMessageDialog();

                        String hintMessage = "";
                        // Known failure messages choose an input hint. One message is treated as
                        // already sent: it clears the referrer and continues exactly like a
                        // success.
                        switch (CommonFormat.replaceNull(message, "")) {
                            case "유효하지 않은 프로모션 쿠폰입니다.":
                            case "사용할 수 없는 프로모션 쿠폰입니다.":
                                hintMessage = "쿠폰번호를 다시 입력해주세요.";
                                break;

                            case "프로모션 쿠폰 제한수량이 모두 소진되었습니다.":
                            case "현재 사용가능한 기간이 아닙니다.":
                                hintMessage = "다른 프로모션 쿠폰번호를 입력하시거나, 결제를 통해 서비스를 이용해주세요.";
                                break;

                            case "전송했습니다":
                                AppState.referrerCode = null;
                                AppState.referrerType = null;

                                if (errCode == 23) {
                                    showInterviewDialog(PAGE_PROMOTION);
                                } else
                                    navigateWithBundleAndFlag(71, null, true);
                                break;
                        }

                        // Hints need a box. The deep-link path passes null, so there it only shows
                        // the toast.
                        if (coupon != null && !TextUtils.isEmpty(hintMessage)) {
                            coupon.setError(hintMessage);
                            coupon.requestFocus();
                        }
                    }
                }

            });

            // Returning here keeps the no-record dialog below for calls without a usable record.
            return;
        }

        (messageDialog = new BasicDialogBuilder(getHostActivity())
                .setMessage("건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.")
                .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                .setPositiveButtonText(R.string.confirm)
                .setPositiveButtonClose(null)
                .setOnCancelListener(this::resetDialogOnInterviewUnavailable)
                .setCancelable(true))
                .show();
    }

    /**
     * 쿠폰 확인하기
     */
    private void applyCoupon(BioResponse data, CustomEditBox coupon) {
        // Clears any earlier loading dialog before the session and record checks, which may return
        // early.
        dismissLoadingDialog();

        // 세션 체크하기
        if (AppFunction.checkLoginInfo(getHostActivity())) {
            return;
        }

        // Unlike the promotion and CDP paths, a missing record here gives a toast rather than a
        // dialog.
        if (data == null || data.index <= 0) {
            CustomToast.makeText(getHostActivity(), "건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        //일반 쿠폰번호 확인
        showLoadingDialogWithMessage("쿠폰번호 확인중입니다.");
        // Here coupon must not be null; unlike the other coupon paths, the text is read from the
        // box.
        retrofit.create(ApiService.class).applyCoupon(AppState.authorization, AppState.member, commonView.getText(coupon), data.reportIndex, AppState.accessToken).enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(@NonNull Call<JsonResponse> call, @NonNull Throwable t) {
                dismissMessageDialog();
                dismissLoadingDialog();
                CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(@NonNull Call<JsonResponse> call, @NonNull Response<JsonResponse> response) {
                dismissMessageDialog();
                dismissLoadingDialog();

                JsonResponse jsonResponse = response.body();
                String result = "", message = "";
                int next = 0;

                if (jsonResponse != null) {
                    result = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                    message = CommonFormat.replaceNull(jsonResponse.message, "");
                    next = jsonResponse.page;
                }

                if (result.equals("SUCCESS")) {
                    // The default status for this coupon type is 3 when the server page is zero or
                    // negative.
                    next = (next > 0) ? next : 3;
                    data.status = next;

                    dismissMessageDialog();
                    dismissLoadingDialog();

                    // Removes the cached main-screen entry after a successful coupon, as the other
                    // coupon paths also do.
                    prefs.remove(getHostActivity(), "MAIN_DATA_237");
                    navigateWithBundleAndFlag(71, null, true);
                } else {
                    CustomToast.makeText(getHostActivity(), message, Toast.LENGTH_LONG).show();
                    dismissMessageDialog();
                    dismissLoadingDialog();

                    String errMsg = "";
                    // Three known rejection messages empty the box, set an error hint and refocus
                    // it. The already-sent message navigates as on success, and any other message
                    // only shows the toast.
                    switch (CommonFormat.replaceNull(message, "")) {
                        case "이미 사용된 쿠폰번호입니다.":
                            errMsg = "쿠폰번호가 정확한지 확인해주세요.";
                            coupon.setText("");
                            coupon.setError(errMsg);
                            coupon.requestFocus();
                            break;

                        case "고객님께 발송내역이 확인되지 않는 쿠폰번호입니다.":
                            errMsg = "쿠폰번호를 다시 입력해주세요.";
                            coupon.setText("");
                            coupon.setError(errMsg);
                            coupon.requestFocus();
                            break;

                        case "확인되지 않는 쿠폰번호입니다.":
                            errMsg = "쿠폰번호를 다시 입력해주세요.";
                            coupon.setText("");
                            coupon.setError(errMsg);
                            coupon.requestFocus();
                            break;

                        case "이미 설계사에게 전송되었습니다.":
                            navigateWithBundleAndFlag(71, null, true);
                            break;
                    }
                }
            }
        });
    }

    /**
     * CDP 쿠폰 확인하기
     */
    private void applyCouponCdp(BioResponse data, CustomEditBox coupon, String code) {
        dismissLoadingDialog();

        // 세션 체크하기
        if (AppFunction.checkLoginInfo(getHostActivity())) {
            return;
        }

        if(data != null && data.index > 0) {
            // The code argument is sent as-is. The box, which may be null on the deep-link path,
            // is used only for error hints after the response.
            String couponNumber = code;

            //프로모션 쿠폰번호 확인
            showLoadingDialogWithMessage("쿠폰번호 확인중입니다.");
            retrofit.create(ApiService.class).applyCdpCoupon(AppState.authorization, AppState.member, couponNumber, data.reportIndex, AppState.accessToken).enqueue(new Callback<JsonResponse>() {
                @Override
                public void onFailure(@NonNull Call<JsonResponse> call, @NonNull Throwable t) {
                    dismissMessageDialog();
                    dismissLoadingDialog();
                    CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(@NonNull Call<JsonResponse> call, @NonNull Response<JsonResponse> response) {
                    dismissLoadingDialog();
                    dismissMessageDialog();

                    JsonResponse jsonResponse = response.body();
                    String result = "", message = "";
                    int next = 0, errCode = 0;

                    if (jsonResponse != null) {
                        result = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                        message = CommonFormat.replaceNull(jsonResponse.message, "");
                        next = jsonResponse.page;
                        errCode = jsonResponse.code;
                    }

                    if (result.equals("SUCCESS")) {
                        // The default status for the CDP coupon is 6 when the server page is zero
                        // or negative.
                        next = (next > 0) ? next : 6;
                        data.status = next;

                        prefs.remove(getHostActivity(), "MAIN_DATA_237");
                        // Code 23 means the interview answers are still needed, so they are
                        // collected and submitted before leaving.
                        if (errCode == 23) {
                            showInterviewDialog(PAGE_PROMOTION);
                        } else {
                            navigateWithBundleAndFlag(71, null, true);
                        }
                    } else {
                        CustomToast.makeText(getHostActivity(), message, Toast.LENGTH_LONG).show();
                        dismissMessageDialog();

                        String hintMessage = "";
                        switch (CommonFormat.replaceNull(message, "")) {
                            case "유효하지 않은 프로모션 쿠폰입니다.":
                            case "사용할 수 없는 프로모션 쿠폰입니다.":
                                hintMessage = "쿠폰번호를 다시 입력해주세요.";
                                break;

                            case "프로모션 쿠폰 제한수량이 모두 소진되었습니다.":
                            case "현재 사용가능한 기간이 아닙니다.":
                                hintMessage = "다른 프로모션 쿠폰번호를 입력하시거나, 결제를 통해 서비스를 이용해주세요.";
                                break;

                            // For the already-sent message, the code 23 case keeps the referrer
                            // values, while the other case clears them before navigating.
                            case "전송했습니다":
                                if (errCode == 23) {
                                    showInterviewDialog(PAGE_PROMOTION);
                                } else {
                                    AppState.referrerCode = null;
                                    AppState.referrerType = null;

                                    navigateWithBundleAndFlag(71, null, true);
                                }
                                break;
                        }

                        if (coupon != null && !TextUtils.isEmpty(hintMessage)) {
                            coupon.setError(hintMessage);
                            coupon.requestFocus();
                        }
                    }
                }

            });

            return;
        }

        (messageDialog = new BasicDialogBuilder(getHostActivity())
                .setMessage("건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.")
                .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                .setPositiveButtonText(R.string.confirm)
                .setPositiveButtonClose(null)
                .setOnCancelListener(this::resetDialogOnInterviewNotice)
                .setCancelable(true))
                .show();
    }

    private void submitInterviewAnswers() {
        // Sends member, serial and the joined answers without the authorization or access token
        // used by the coupon calls. It runs after an OK CDP payment result or straight after an
        // interview submitted for PAGE_PROMOTION.
        retrofit.create(ApiService.class).submitInterview(AppState.member, AppState.serial, interviewAnswers).enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(@NonNull Call<JsonResponse> call, @NonNull Throwable t) {
                // A failed send only closes the dialogs; the user stays on the current page with
                // the answers still stored.
                dismissMessageDialog();
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(@NonNull Call<JsonResponse> call, @NonNull Response<JsonResponse> response) {
                dismissLoadingDialog();
                dismissMessageDialog();

                JsonResponse jsonResponse = response.body();
                String result = "";

                if (jsonResponse != null) {
                    result = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                }

                if (result.equals("SUCCESS")) {
                    navigateWithBundleAndFlag(71, null, true);
                } else {
                    CustomToast.makeText(getHostActivity(), "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * nextPage is passed through to submitInterview and decides what happens after a complete
     * answer set: PAGE_PAYMENT opens payment, and anything else sends the answers to the server.
     */
    private void showInterviewDialog(int nextPage) {
        View interviewView = View.inflate(getHostActivity(), R.layout.layout_report_interview, null);
        RadioGroup smokeChecker = interviewView.findViewById(R.id.smoke_checker);
        RadioGroup drinkChecker = interviewView.findViewById(R.id.drink_checker);
        RadioGroup activityChecker = interviewView.findViewById(R.id.activity_checker);
        // The family-history answers come from the group with id cancer_checker.
        RadioGroup familyChecker = interviewView.findViewById(R.id.cancer_checker);

        ViewDialog interview = new ViewDialog(getHostActivity());

        interview.setTitle("CDP 문진");
        interview.addContentView(interviewView);
        interview.setPositiveButtonText("제출");
        // The dialog stays open until submitInterview cancels it, which happens only after all
        // four groups are answered.
        interview.setPositiveButtonClick(dialogBuilder -> submitInterview(smokeChecker, drinkChecker, activityChecker, familyChecker, nextPage, interview, dialogBuilder));
        interview.setNegativeButtonText(R.string.cancel);
        interview.setNegativeButtonClick(null);
        interview.setCancelable(true);
        interview.show();
    }

    private void loadBioData() {
        // Clears any existing loading dialog first so exactly one is shown while the request runs.
        dismissLoadingDialog();
        showLoadingDialog();

        // The session is loaded before the AppState authorization, member and token values are
        // read for the request.
        AppFunction.loadSession(getHostActivity());
        retrofit.create(ApiService.class).getBioData(AppState.authorization, AppState.member, AppState.accessToken).enqueue(new Callback<BioJsonResponse>() {
            @Override
            public void onFailure(@NonNull Call<BioJsonResponse> call, @NonNull Throwable t) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(@NonNull Call<BioJsonResponse> call, @NonNull Response<BioJsonResponse> response) {
                dismissLoadingDialog();
                BioJsonResponse bioJson = response.body();

                if (bioJson != null) {
                    String jsonResult = bioJson.result;
                    Log.i("PremiumFragment", jsonResult + " : " + bioJson.message);

                    bioResponse = bioJson.response;
                    // The object is assigned even when the result is "ERROR". It is cached, as
                    // JSON under BIO_DATA_237 with the current time under BIO_DATA_TIME, only when
                    // non-null and not an error.
                    if (bioResponse != null && !jsonResult.equals("ERROR")) {
                        prefs.putString(getHostActivity(), "BIO_DATA_237", new Gson().toJson(bioResponse));
                        prefs.putLong(getHostActivity(), "BIO_DATA_TIME", System.currentTimeMillis());
                    }
                }

                // Only a record with index > 0 is handled further. On failure or an unusable
                // record, the start page stays up, and its buttons then show the no-record dialog.
                if (bioResponse != null && bioResponse.index > 0) {
                    handleBioResponse(bioResponse);

                    if (bioResponse != null) {
                        AppState.examDate = bioResponse.examDate;
                    }
                }
            }
        });
    }

    private void handleBioResponse(BioResponse response) {
        // The cutoff is four years before now, formatted with dateUtils.formatDate so it can be
        // compared with examDate as a string.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -4);

        String dueDate = dateUtils.formatDate(calendar.getTimeInMillis());
        String examDate = response.examDate;
        if (examDate != null) {
            // String comparison: if the cutoff sorts at or before examDate, the record gets remark
            // "Y". An older or null examDate leaves remark as it was, usually null, which the
            // gates read as "N".
            if (dueDate.compareTo(examDate) < 1) {
                response.remark = "Y";
            }
        }

        // A positive status means a coupon or payment was already applied. isNotified is set and
        // the user is sent on with 71 instead of seeing the pager.
        if(response.status > 0) {
            AppState.isNotified = true;
            navigateWithBundleAndFlag(71, null, true);
        } else {
            AppState.isNotified = false;
        }

        if(!AppState.isNotified) {
            setRightButton(false, null);
            // 건강나이 쿠폰번호 확인(딥링크)
            if(response.reportIndex > 0 && !CommonFormat.isNone(AppState.referrerCode)) {
                switch (CommonFormat.replaceNull(AppState.referrerType, "")) {
                    case "noel":
                        viewPager.setCurrentItem(PAGE_PROMOTION);
                        applyPromotionCoupon(response, null, AppState.referrerCode);
                        // Only the type is cleared here; the code stays in AppState so the
                        // promotion page can prefill it and the response handlers can clear it.
                        AppState.referrerType = null;
                        break;

                    case "kdn":
                    case "cdp":
                        viewPager.setCurrentItem(PAGE_PROMOTION);
                        applyCouponCdp(response, null, AppState.referrerCode);
                        AppState.referrerType = null;
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the one requestPayment uses to open WebActivity.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful CDP payment with stored answers sends them first;
                // submitInterviewAnswers navigates on success. VIP payments, or CDP without
                // answers, navigate directly.
                if (productType.equals("CDP") && !CommonFormat.isNone(interviewAnswers)) {
                    showLoadingDialog();
                    submitInterviewAnswers();
                } else {
                    // Posting with zero delay makes the navigation run in a later pass of the main
                    // message queue rather than inside onActivityResult.
                    viewPager.postDelayed(this::returnToPage71, 0);
                }
            } else if (resultCode == 71) {
                // Result code 71 from the payment page also leads to the same destination.
                viewPager.postDelayed(this::returnToPage71OnResult, 0);
            } else {
                CustomToast.makeText(getHostActivity(), "결제가 취소되었습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void returnToPage71() {
        navigateWithBundleAndFlag(71, null, true);
    }

    private void returnToPage71OnResult() {
        navigateWithBundleAndFlag(71, null, true);
    }

    /**
     * Builds each page from its layout and keeps the view in pageViews, so bindPage can rewire a
     * page later, as the report choice and interview do for the payment page.
     */
    private class PremiumPagerAdapter extends PagerAdapter {
        private final View[] pageViews = new View[5];

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int pageLayoutResId;
            // Any position outside 0 to 3 falls to the default case, which is the promotion page
            // at 4.
            switch (position) {
                case PAGE_START: // 시작화면
                    pageLayoutResId = R.layout.layout_premium_start;
                    break;

                case PAGE_PAYMENT: // 결제화면
                    pageLayoutResId = R.layout.layout_premium_payment;
                    break;

                case PAGE_COUPON: // 쿠폰 사용하기
                    pageLayoutResId = R.layout.layout_premium_coupon;
                    break;

                case PAGE_COUPON_FC: // 쿠폰 사용하기(FC)
                    pageLayoutResId = R.layout.layout_premium_coupon_fc;
                    break;

                default: // 프로모션 쿠폰
                    pageLayoutResId = R.layout.layout_premium_coupon_promotion;
                    break;
            }

            View pageView = View.inflate(getHostActivity(), pageLayoutResId, null);

            // The view is stored before bindPage, because bindPage looks the page up in pageViews
            // by position.
            pageViews[position] = pageView;
            bindPage(position);
            container.addView(pageView);
            return pageView;
        }

        private View getPageView(int position) {
            return pageViews[position];
        }

        /**
         * Safe to call again on the same page: it resets text and replaces listeners, so the
         * payment page picks up the current record and price.
         */
        private void bindPage(int position) {
            View pageView = getPageView(position);
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
            TextView messageView;
            Button couponButton;
            CustomEditBox couponEdit;

            switch (position) {
                case PAGE_START: // 시작화면
                    pageView.findViewById(R.id.coupon_button).setOnClickListener(PremiumFragmentBack.this);
                    pageView.findViewById(R.id.payment_button).setOnClickListener(PremiumFragmentBack.this);
                    break;

                case PAGE_PAYMENT: // 결제화면
                    ((TextView) pageView.findViewById(R.id.total_price)).setText(String.format("%s원", numberFormat.format(price)));

                    messageView = pageView.findViewById(R.id.message);
                    messageView.setVisibility(View.GONE);

                    if(bioResponse != null) {
                        String message = String.format("%1$s 고객님,\n%2$s %3$s에서 받은 검진기록을 기준으로 건강나이 분석이 가능합니다. 상세보기를 위해서는 결제가 필요합니다."
                                , bioResponse.target, dateUtils.formatDateTime(bioResponse.examDate, 17), bioResponse.organization);

                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(message);

                        // The highlight runs from just after "고객님,\n" (5 characters) to just
                        // before "에서 받은". For example, with target A, date D and organization O,
                        // the text "A 고객님,\nD O에서 받은..." gets bold and colour on "D O".
                        int startIndex = commonView.getText(messageView).indexOf("고객님,") + "고객님,\n".length();
                        int endIndex = commonView.getText(messageView).indexOf("에서 받은");

                        commonView.setBoldSpanText(messageView, startIndex, endIndex);
                        commonView.setColorSpanText(messageView, R.color.colorPrimaryDark, startIndex, endIndex);
                    }

                    // This local name hides the paymentType field, which is why requestPayment
                    // writes the field through PremiumFragmentBack.this.
                    RadioGroup paymentType = pageView.findViewById(R.id.payment_type);

                    TextView companyInfo = pageView.findViewById(R.id.company_info);
                    CompanyInfoUtils.setInfoText("footer", companyInfo);

                    (pageView.findViewById(R.id.payment_button)).setOnClickListener(v -> requestPayment(paymentType, v));
                    break;

                case PAGE_COUPON: // 쿠폰 선택하기
                    pageView.findViewById(R.id.fc_button).setOnClickListener(PremiumFragmentBack.this);
                    pageView.findViewById(R.id.promotion_button).setOnClickListener(PremiumFragmentBack.this);
                    break;

                case PAGE_COUPON_FC: // 쿠폰 사용하기(FC)
                    TextView couponHead = pageView.findViewById(R.id.coupon_head);
                    TextView couponHelp = pageView.findViewById(R.id.coupon_help);
                    couponEdit = pageView.findViewById(R.id.coupon);

                    couponButton = pageView.findViewById(R.id.coupon_button);
                    // The button and the editor action both run the same five-character check
                    // before applyCoupon.
                    couponButton.setOnClickListener(v -> onCouponClick(couponEdit, v));

                    couponEdit.setHeadView(couponHead);
                    couponEdit.setHelpView(couponHelp);
                    // As the text changes, the listener updates the button style and may hide the
                    // keyboard.
                    couponEdit.setOnTextChangeListener((s, start, before, count) -> updateCouponButton(couponEdit, couponButton, s, start, before, count));
                    couponEdit.setOnEditorActionListener((v, actionId, event) -> onCouponEditorAction(couponEdit, v, actionId, event));
                    break;

                default: // 프로모션 쿠폰 사용하기
                    TextView promotionHead = pageView.findViewById(R.id.promotion_head);
                    TextView promotionHelp = pageView.findViewById(R.id.promotion_help);
                    CustomEditBox promotionEdit = pageView.findViewById(R.id.promotion);

                    Button promotionButton = pageView.findViewById(R.id.promotion_button);
                    // Clicking checks the box length and then sends the text through the CDP
                    // coupon call.
                    promotionButton.setOnClickListener(v -> onPromotionClick(promotionEdit, v));

                    promotionEdit.setHeadView(promotionHead);
                    promotionEdit.setHelpView(promotionHelp);
                    promotionEdit.setOnTextChangeListener((s, start, before, count) -> updatePromotionButton(promotionEdit, promotionButton, s, start, before, count));

                    // Pre-fills any deep-link referrer code, or an empty string when none is set.
                    promotionEdit.setText(CommonFormat.replaceNull(AppState.referrerCode, ""));
                    promotionEdit.setOnEditorActionListener((v, actionId, event) -> onPromotionEditorAction(promotionEdit, v, actionId, event));
                    break;
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells ViewPager that every page is stale after a data-set change, so
            // all pages would be destroyed and rebuilt from their layouts.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the pageViews slot keeps the old view until instantiateItem
            // replaces it.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of page constants and to the pageViews array length.
            return 5;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String pageTitle;

            switch (position) {
                case PAGE_START:
                    pageTitle = getString(R.string.title_premium);
                    break;

                case PAGE_PAYMENT:
                    pageTitle = ("프리미엄 서비스 결제");
                    break;

                case PAGE_COUPON:
                    pageTitle = ("쿠폰 선택하기");
                    break;

                case PAGE_COUPON_FC:
                    pageTitle = ("쿠폰 사용하기");
                    break;

                case PAGE_PROMOTION:
                    pageTitle = ("프로모션 쿠폰 사용하기");
                    break;

                default:
                    pageTitle = "";
                    break;
            }

            return pageTitle;
        }

        /**
         * Checks run in order: a usable record, then a remark other than "N", then a checked
         * payment option. The first failure shows a toast and stops.
         */
        private void requestPayment(RadioGroup paymentType, View payment) {
            if (bioResponse == null || bioResponse.index <= 0) {
                CustomToast.makeText(getHostActivity(), "건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (CommonFormat.replaceNull(bioResponse.remark, "N").equals("N")) {
                CustomToast.makeText(getHostActivity(), "검진일이 너무 오래되어 프리미엄 서비스가 제공되지 않습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (paymentType.getCheckedRadioButtonId() == -1) {
                CustomToast.makeText(getHostActivity(), "결제가 필요합니다." + "\n" + "결제 방식을 선택해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }

            // The checked option's value replaces the default payment type and is sent in the URL.
            PremiumFragmentBack.this.paymentType = dialogManager.getCheckedValue(paymentType);

            Bundle webBundle = new Bundle();
            // SECTION and the request code are both 100, and onActivityResult acts only on request
            // code 100.
            webBundle.putInt("SECTION", 100);
            // The query carries the record index, payment type and pageCode. For example, index
            // 12, type MTD0002 and pageCode 10 give IDX=12&PAYMENT_TYPE=MTD0002&PAGE=10.
            webBundle.putString("URL", "https://app.example/Api/Payment/?IDX=" + bioResponse.index
                    + "&PAYMENT_TYPE=" + PremiumFragmentBack.this.paymentType + "&PAGE=" + pageCode);

            new CommonIntent().moveActivityForResult(PremiumFragmentBack.this, WebActivity.class, 100, webBundle);
        }

        private void onCouponClick(CustomEditBox coupon, View v) {
            // An empty box gets the required-field error; any length other than exactly 5 gets the
            // invalid-coupon error.
            if (CommonFormat.isNone(commonView.getText(coupon))) {
                coupon.setError(getString(R.string.error_coupon_field_required));
                return;
            }

            if (commonView.getText(coupon).length() != 5) {
                coupon.setError(getString(R.string.error_invalid_coupon));
                return;
            }

            applyCoupon(bioResponse, coupon);
        }

        /**
         * count > 0 means characters were inserted, so the error is cleared only while typing, not
         * while deleting.
         */
        private void updateCouponButton(CustomEditBox coupon, Button couponButton, CharSequence s, int start, int before, int count) {
            if (count > 0) {
                coupon.setError(null);
            }

            int length = 0;
            if (s != null && !CommonFormat.isNone(s.toString())) {
                length = s.toString().length();

                // The keyboard is hidden at 5 or more characters. The active style, however, needs
                // exactly 5, so 6 characters hide the keyboard but show the disabled look.
                if (length >= 5) {
                    commonUtil.removeKeyBoard(coupon);
                }
            }

            // Only the look changes; the button stays clickable, and onCouponClick repeats the
            // length check.
            if (length == 5) {
                couponButton.setBackgroundResource(R.drawable.button_primary_round);
                couponButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorWhite));
            } else {
                couponButton.setBackgroundResource(R.drawable.button_round_disabled);
                couponButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGray));
            }
        }

        private boolean onCouponEditorAction(CustomEditBox coupon, TextView edit, int actionId, KeyEvent event) {
            // Handles the Done action and IME_NULL, which an Enter key press reports. Returning
            // true consumes the action only when the coupon is applied.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                if (CommonFormat.isNone(commonView.getText(coupon))) {
                    coupon.setError(getString(R.string.error_coupon_field_required));
                } else if (commonView.getText(coupon).length() == 5) {
                    applyCoupon(bioResponse, coupon);
                    return true;
                } else {
                    coupon.setError(getString(R.string.error_invalid_coupon));
                }
            }

            return false;
        }

        private void onPromotionClick(CustomEditBox coupon, View v) {
            if (CommonFormat.isNone(commonView.getText(coupon))) {
                coupon.setError(getString(R.string.error_coupon_field_required));
                return;
            }

            // Promotion codes need at least 6 characters; there is no upper limit here.
            if (coupon.length() < 6) {
                coupon.setError(getString(R.string.error_invalid_coupon));
                return;
            }

            // Hides the keyboard before the request so the loading dialog is not covered.
            commonUtil.removeKeyBoard(coupon);
            applyCouponCdp(bioResponse, coupon, commonView.getText(coupon));
        }

        /**
         * Uses the same error clearing as the coupon box, but with a threshold of 6 or more and no
         * keyboard hiding.
         */
        private void updatePromotionButton(CustomEditBox coupon, Button couponButton, CharSequence s, int start, int before, int count) {
            if (count > 0) {
                coupon.setError(null);
            }

            int length = 0;
            if (s != null && !CommonFormat.isNone(s.toString())) {
                length = s.toString().length();
            }

            if (length >= 6) {
                couponButton.setBackgroundResource(R.drawable.button_primary_round);
                couponButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorWhite));
            } else {
                couponButton.setBackgroundResource(R.drawable.button_round_disabled);
                couponButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGray));
            }
        }

        /**
         * Handles Done or Enter. An empty or short code sets an error and returns false, leaving
         * the action to the default handling.
         */
        private boolean onPromotionEditorAction(CustomEditBox coupon, TextView edit, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                if (CommonFormat.isNone(commonView.getText(coupon))) {
                    coupon.setError(getString(R.string.error_coupon_field_required));
                } else if (commonView.getText(coupon).length() >= 6) {
                    return true;
                } else {
                    coupon.setError(getString(R.string.error_invalid_coupon));
                }
            }

            return false;
        }
    }
}
