/*
 * Runs a five-page premium flow inside a ViewPager: a start page, a payment page, a coupon choice
 * page, a page for a five-character coupon and a page for a promotion code of six or more
 * characters. When the view is created, the exam record (BioResponse) is taken from saved state,
 * then from the arguments, and otherwise fetched by requestBioData. applyBioResponse then marks
 * the record as recent enough, may leave for the main tab, or runs a pending promotion code. The
 * payment and coupon buttons on the start page need a record with a positive index and remark "Y".
 * Picking the CDP report first collects four interview answers, which are sent to the server after
 * payment or after a CDP promotion code. Successful server results end with
 * navigateWithBundleAndFlag(71, null, true).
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

import api.ApiService;
import api.CompanyInfoUtils;
import app.function.AppFunction;
import app.function.AppState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 프리미엄 결제 및 쿠폰 처리를 담당하는 Fragment
 */
public class PremiumFragment extends AppFragment implements View.OnClickListener {

    /**
     * Created in onCreateView; this class uses it only to hide the soft keyboard on the coupon and
     * promotion pages.
     */
    private Common commonUtil;
    /**
     * The exam record that gates payment and coupon use. Its status and remark fields are changed
     * in place by applyBioResponse and by the coupon and promotion callbacks, so later checks see
     * those changes.
     */
    private BioResponse bioResponse;

    private ViewPager viewPager;
    /**
     * Shown on the payment page through a US number format; onViewCreated sets it to 49000 and
     * nothing else in this class changes it.
     */
    private int price;
    /**
     * Sent as the PAGE query parameter of the payment URL: 13 as set in onViewCreated, then 10 or
     * 23 once a report is picked.
     */
    private int pageId;
    /**
     * "VIP" or "CDP"; onActivityResult sends the interview answers after a successful payment only
     * when this is "CDP".
     */
    private String productType;
    /**
     * Overwritten with the checked radio value just before the payment URL is built, so the
     * default from onViewCreated does not reach the URL.
     */
    private String paymentType;
    /**
     * The four checked radio values joined with underscores in the order smoke, drink, activity,
     * family history; for example values A, B, C and D give "A_B_C_D". It becomes null when the
     * interview is cancelled.
     */
    private String interviewAnswers;
    /**
     * Counts resends of the interview. submitInterview resets it to 0, and each failed attempt
     * adds one until it reaches 3.
     */
    private int retryCount = 0;

    /**
     * Fixed five-page adapter. Each page is inflated when the ViewPager asks for it and kept in
     * pageViews, so setupPage can bind that page again later.
     */
    private class PremiumPagerAdapter extends PagerAdapter {

        /**
         * Indexed by page position 0 to 4. An entry stays null until instantiateItem has inflated
         * that page, so setupPage needs that to have happened first.
         */
        private final View[] pageViews = new View[5];

        /**
         * Returns the cached inflated view for the position; nothing is created here.
         */
        private View getPageView(int position) {
            return pageViews[position];
        }

        /**
         * Binds text and listeners for one page. Page 1 is bound again after a report is picked,
         * which refreshes the price and message and replaces the earlier click listener on its
         * payment button.
         */
        private void setupPage(int position) {
            View pageView = getPageView(position);
            // The US locale groups digits with commas, so a price of 49000 is shown as "49,000원".
            NumberFormat numberFomat = NumberFormat.getNumberInstance(Locale.US);
            switch (position) {
                case 0: // 시작 화면
                    // Both start-page buttons go to the fragment's onClick, which checks the exam
                    // record before anything moves.
                    pageView.findViewById(R.id.coupon_button).setOnClickListener(PremiumFragment.this);
                    pageView.findViewById(R.id.payment_button).setOnClickListener(PremiumFragment.this);
                    break;
                case 1: // 서비스 결제
                    TextView total = pageView.findViewById(R.id.total_price);
                    total.setText(String.format("%s원", numberFomat.format(price)));
                    TextView message = pageView.findViewById(R.id.message);
                    message.setVisibility(View.GONE);
                    // The message stays hidden unless a record exists; with one, it names the
                    // target, exam date and organization.
                    if (bioResponse != null) {
                        message.setVisibility(View.VISIBLE);
                        message.setText(String.format("%1$s 고객님,\n%2$s %3$s에서 받은 검진기록을 기준으로 건강나이 분석이 가능합니다. 상세보기를 위해서는 결제가 필요합니다.", bioResponse.target, commonFormat.formatDateTime(bioResponse.examDate, 17), bioResponse.organization));
                        // "고객님," is four characters, and the fifth skipped character is the
                        // newline, so s1 points at the formatted exam date. e1 is the start of "에서
                        // 받은", so the bold colored span covers the date and organization.
                        int s1 = commonView.getText(message).indexOf("고객님,") + 5, e1 = commonView.getText(message).indexOf("에서 받은");
                        commonView.setBoldSpanText(message, s1, e1);
                        commonView.setColorSpanText(message, R.color.colorPrimaryDark, s1, e1);
                    }
                    // Read only when the button is clicked, so the user's current choice counts,
                    // not the choice at setup time.
                    RadioGroup paymentTypeGroup = pageView.findViewById(R.id.payment_type);
                    // Fills the company_info view through CompanyInfoUtils with the "footer" key.
                    CompanyInfoUtils.setInfoText("footer", pageView.findViewById(R.id.company_info));
                    Button paymentButton = pageView.findViewById(R.id.payment_button);
                    // The lambda reads bioResponse from the fragment field when clicked, so a
                    // record set after setupPage ran is still seen.
                    paymentButton.setOnClickListener(v -> {
                        // -1 is the RadioGroup value when no button is checked.
                        if (paymentTypeGroup.getCheckedRadioButtonId() == -1) {
                            CustomToast.makeText(getHostActivity(), "결제가 필요합니다.\n결제 방식을 선택해주세요.", Toast.LENGTH_SHORT).show();

                        } else if (bioResponse == null) {
                            CustomToast.makeText(getHostActivity(), "건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.", Toast.LENGTH_SHORT).show();

                        } else {
                            // Stored in the field so it goes into the URL built below.
                            paymentType = dialogManager.getCheckedValue(paymentTypeGroup);
                            Bundle args = new Bundle();
                            // SECTION 100 is passed to WebActivity along with the URL.
                            args.putInt("SECTION", 100);
                            // The URL carries bioResponse.index, the chosen payment type and pageId,
                            // which is 10 for VIP and 23 for CDP after a report is chosen, and 13
                            // before one is. Request code 100 is the code onActivityResult checks
                            // for.
                            args.putString("URL", "https://service.example/Api/Payment/?IDX=" + bioResponse.index + "&PAYMENT_TYPE=" + paymentType + "&PAGE=" + pageId);
                            // WebActivity's result comes back to onActivityResult with request
                            // code 100.
                            new CommonIntent().moveActivityForResult(PremiumFragment.this, WebActivity.class, 100, args);
                        }
                    });
                    break;

                case 2: // 쿠폰 선택
                    // Both choice buttons go to onClick, which moves to page 3 for fc_button or
                    // page 4 for promotion_button.
                    View fcButton = pageView.findViewById(R.id.fc_button);
                    fcButton.setOnClickListener(PremiumFragment.this);
                    View promotionButton = pageView.findViewById(R.id.promotion_button);
                    promotionButton.setOnClickListener(PremiumFragment.this);
                    break;

                case 3: // 쿠폰인증
                    TextView couponHead = pageView.findViewById(R.id.coupon_head);
                    TextView couponHelp = pageView.findViewById(R.id.coupon_help);
                    CustomEditBox couponText = pageView.findViewById(R.id.coupon);
                    Button couponSubmit = pageView.findViewById(R.id.coupon_button);
                    // Only a code of exactly five characters is sent. An empty field and a wrong
                    // length set different error strings on the field.
                    couponSubmit.setOnClickListener(v -> {
                        if (CommonFormat.isNone(commonView.getText(couponText))) {
                            couponText.setError(getString(R.string.error_coupon_field_required));

                        } else if (commonView.getText(couponText).length() != 5) {
                            couponText.setError(getString(R.string.error_invalid_coupon));

                        } else {
                            // Passes the fragment's current record; verifyCouponCode reads the
                            // code text from the field itself.
                            verifyCouponCode(bioResponse, couponText);
                        }
                    });
                    // Head and help views are linked to the edit box before the listeners are
                    // attached.
                    couponText.setHeadView(couponHead);
                    couponText.setHelpView(couponHelp);
                    // Clears the error once characters are added (count > 0) and hides the
                    // keyboard at five or more characters. The submit button looks enabled only at
                    // exactly five: typing a fifth character turns it primary, and a sixth turns
                    // it back to disabled.
                    couponText.setOnTextChangeListener((s, start, before, count) -> {
                        int length = 0;
                        if (count > 0) couponText.setError(null);
                        if (s != null && !CommonFormat.isNone(s.toString())) {
                            length = s.toString().length();

                            // 문자 5개가 입력되면 키보드 숨김
                            if (length >= 5) {
                                commonUtil.removeKeyBoard(couponText);
                            }
                        }
                        if (length == 5) {
                            couponSubmit.setBackgroundResource(R.drawable.button_primary_round);
                            couponSubmit.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorWhite));
                        } else {
                            couponSubmit.setBackgroundResource(R.drawable.button_round_disabled);
                            couponSubmit.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGray));
                        }
                    });
                    // The Done action or Enter (IME_NULL) submits only at exactly five characters
                    // and returns true to consume the event. Every other case returns false, so
                    // the default editor handling still runs.
                    couponText.setOnEditorActionListener((v, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                            if (CommonFormat.isNone(commonView.getText(couponText))) {
                                couponText.setError(getString(R.string.error_coupon_field_required));
                            } else if (commonView.getText(couponText).length() == 5) {
                                verifyCouponCode(bioResponse, couponText);
                                return true;
                            } else {
                                couponText.setError(getString(R.string.error_invalid_coupon));
                            }
                        }
                        return false;
                    });
                    break;

                case 4: // 프로모션 쿠폰
                    TextView promotionHead = pageView.findViewById(R.id.promotion_head);
                    TextView promotionHelp = pageView.findViewById(R.id.promotion_help);
                    CustomEditBox promotionText = pageView.findViewById(R.id.promotion);
                    Button promotionSubmit = pageView.findViewById(R.id.promotion_button);
                    // A promotion code needs at least six characters. The keyboard is hidden
                    // before the call, and the current text is passed as the code.
                    promotionSubmit.setOnClickListener(v -> {
                        if (CommonFormat.isNone(commonView.getText(promotionText))) {
                            promotionText.setError(getString(R.string.error_coupon_field_required));

                        } else if (promotionText.length() < 6) {
                            promotionText.setError(getString(R.string.error_invalid_coupon));

                        } else {
                            commonUtil.removeKeyBoard(promotionText);
                            verifyPromotionCode(bioResponse, promotionText, commonView.getText(promotionText));
                        }
                    });

                    promotionText.setHeadView(promotionHead);
                    promotionText.setHelpView(promotionHelp);
                    // Same pattern as the coupon field, except the button looks enabled at six or
                    // more characters and the keyboard is not hidden.
                    promotionText.setOnTextChangeListener((s, start, before, count) -> {
                        int length = 0;
                        if (count > 0) promotionText.setError(null);
                        if (s != null && !CommonFormat.isNone(s.toString())) {
                            length = s.toString().length();
                        }
                        if (length >= 6) {
                            promotionSubmit.setBackgroundResource(R.drawable.button_primary_round);
                            promotionSubmit.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorWhite));
                        } else {
                            promotionSubmit.setBackgroundResource(R.drawable.button_round_disabled);
                            promotionSubmit.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGray));
                        }
                    });
                    // Prefills any pending referrer code, or an empty string when it is null. This
                    // runs after the change listener is attached, so the button styling already
                    // matches the prefilled length.
                    promotionText.setText(CommonFormat.replaceNull(AppState.referrerCode, ""));
                    // The Done action or Enter consumes the event at six or more characters
                    // without calling verifyPromotionCode; the code is verified only from the
                    // submit button.
                    promotionText.setOnEditorActionListener((v, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                            if (CommonFormat.isNone(commonView.getText(promotionText))) {
                                promotionText.setError(getString(R.string.error_coupon_field_required));
                            } else if (commonView.getText(promotionText).length() >= 6) {
                                return true;
                            } else {
                                promotionText.setError(getString(R.string.error_invalid_coupon));
                            }
                        }
                        return false;
                    });
                    break;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own root view, because instantiateItem returns the inflated
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int resource;
            switch (position) {
                case 0:
                    resource = R.layout.layout_premium_start;
                    break;

                case 1:
                    resource = R.layout.layout_premium_payment;
                    break;

                case 2:
                    resource = R.layout.layout_premium_coupon;
                    break;

                case 3:
                    resource = R.layout.layout_premium_coupon_fc;
                    break;

                default:
                    resource = R.layout.layout_premium_coupon_promotion;
                    break;
            }
            // Inflated with no parent; the view joins the container below.
            View pageView = View.inflate(getHostActivity(), resource, null);
            // Cached before setupPage runs, because setupPage finds the page through pageViews.
            pageViews[position] = pageView;
            setupPage(position);
            container.addView(pageView);

            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // The view is removed from the container, but pageViews keeps it until the next
            // instantiateItem for that position replaces it.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Must match the five entries of pageViews and the cases handled in setupPage and
            // getPageTitle.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the screen title through the page change listener in
            // onViewCreated.
            switch (position) {
                case 0:
                    return getString(R.string.title_premium);

                case 1:
                    return "프리미엄 서비스 결제";

                case 2:
                    return "쿠폰 선택하기";

                case 3:
                    return "쿠폰 사용하기";

                case 4:
                    return "프로모션 쿠폰 사용하기";

                default:
                    return "";
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every page count as changed when the adapter is notified, so
            // pages are inflated and bound again.
            return POSITION_NONE;
        }
    }

    /**
     * 메인화면으로 이동
     */
    private void goToMainAfterPost() {
        // Same navigation as goToMainTab; onActivityResult posts it when the payment screen
        // returns result code 71.
        navigateWithBundleAndFlag(71, null, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        // Created before any page is bound, because page listeners call removeKeyBoard on it.
        commonUtil = new Common();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogManager = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the visible page and the record; onViewCreated reads both keys back and prefers
        // them over the arguments.
        outState.putInt("VIEWPAGER", viewPager.getCurrentItem());
        outState.putParcelable("BIO_RESPONSE", bioResponse);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root of fragment_premium is itself the ViewPager, so this cast depends on that
        // layout.
        viewPager = (ViewPager) view;

        setTitleRes(R.string.title_premium);
        selectNavItem(R.id.nav_premium);
        setRightButton(false, null);

        // The adapter is a local variable; other methods reach it later through
        // viewPager.getAdapter().
        PremiumPagerAdapter adapter = new PremiumPagerAdapter();
        viewPager.setAdapter(adapter);
        // Only onPageSelected does anything: it shows the title of the selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CharSequence title = adapter.getPageTitle(viewPager.getCurrentItem());
                setTitleText(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // These defaults are set again every time the view is created; VIP and page 13 hold until
        // a report is picked.
        price = 49000;
        pageId = 13;
        productType = "VIP";
        paymentType = "MTD0002";

        // GET PARAMETER
        Bundle bundle = getArguments();
        // Cleared first so the lookup order below decides the record: saved state, then arguments,
        // then the server.
        bioResponse = null;

        int viewIndex = 0;
        if (savedInstanceState != null) {
            viewIndex = savedInstanceState.getInt("VIEWPAGER", 0);
            Parcelable parcelable = savedInstanceState.getParcelable("BIO_RESPONSE");
            // Anything that is not a BioResponse is ignored, which leaves the field null.
            if (parcelable != null && parcelable instanceof BioResponse) {
                bioResponse = (BioResponse) parcelable;
            }
        }

        // Arguments are used only when saved state gave no record.
        if (bioResponse == null && bundle != null) { // GET PARAMETER data
            Parcelable parcelable = bundle.getParcelable("BIO_RESPONSE");
            if (parcelable != null && parcelable instanceof BioResponse) {
                bioResponse = (BioResponse) parcelable;
            }
        }
        // Drops the PREMIUM_DATA_237 preference entry each time this view is created.
        prefs.remove(getHostActivity(), "PREMIUM_DATA_237");
        Log.d(PremiumFragment.class.getSimpleName(), "BioResponse : " + bioResponse);

        // A fetched record skips the saved page index; a restored one moves to the saved page
        // before applyBioResponse, which may then move again.
        if (bioResponse == null) {
            requestBioData(); // Server data
        } else {
            // Page 0 is already current, so only a positive index needs setCurrentItem.
            if (viewIndex > 0) viewPager.setCurrentItem(viewIndex);
            applyBioResponse(bioResponse);
        }
    }

    @Override
    public void goBack() {
        // Back from the start page returns to main only when the host is MainActivity. Pages 1 and
        // 2 go back to the start page, and pages 3 and 4 go back to the coupon choice page. Any
        // other position does nothing.
        if (viewPager != null) {
            int i = viewPager.getCurrentItem();
            switch (i) {
                case 0:
                    // 메인화면으로 이동
                    if (getHostActivity() instanceof MainActivity) {
                        ((MainActivity) getHostActivity()).returnToMain();
                    }
                    break;

                case 2:
                case 1:
                    viewPager.setCurrentItem(0);
                    break;

                case 3:
                case 4:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // Handles the two start-page buttons and the two coupon-choice buttons; page 1's payment
        // button has its own lambda.
        switch (view.getId()) {
            case R.id.payment_button:
                // An index of 0 or below is treated as having no results fit for analysis.
                if (bioResponse != null && bioResponse.index > 0) {
                    // A null remark counts as "N", so the service is refused unless applyBioResponse
                    // marked the exam as recent.
                    if (CommonFormat.replaceNull(bioResponse.remark, "N").equals("N")) {
                        // Shown when the latest exam is too old. The date uses format code 201,
                        // and cancelling clears messageDialog through onPaymentReportCancel.
                        messageDialog = new BasicDialogBuilder(getHostActivity())
                                .setTitle("이용 안내")
                                .setMessage("고객님의 가장 최근 검진정보는\n" + commonFormat.formatDateTime(bioResponse.examDate, 201) + "입니다." +
                                        "\n검진일이 너무 오래되어 프리미엄 서비스가 제공되지 않습니다.")
                                .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButtonText(R.string.confirm)
                                .setPositiveButtonClose(null)
                                .setOnCancelListener(this::onPaymentReportCancel)
                                .setCancelable(true);
                        messageDialog.show();
                    } else {
                        // The report choice dialog. The first child of layout_report_choice
                        // selects VIP and the second selects CDP; a missing child gets no
                        // listener.
                        ViewDialog dialog = new ViewDialog(getHostActivity());
                        LinearLayout content = (LinearLayout) View.inflate(getHostActivity(), R.layout.layout_report_choice, null);
                        View vipReport = content.getChildAt(0);
                        View cdpReport = content.getChildAt(1);
                        if (vipReport != null) {
                            vipReport.setOnClickListener(v -> selectVipReport(dialog, v));
                        }
                        if (cdpReport != null) {
                            cdpReport.setOnClickListener(v -> selectCdpReport(dialog, v));
                        }
                        dialog.setTitle("레포트 선택하기");
                        dialog.addContentView(content);
                        dialog.setPositiveButtonText(R.string.close);
                        dialog.setPositiveButtonClose(null);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                } else {
                    // Shown when there is no record or its index is 0 or below.
                    messageDialog = new BasicDialogBuilder(getHostActivity())
                            .setMessage("건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.")
                            .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                            .setMessageGravity(Gravity.CENTER)
                            .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                            .setPositiveButtonText(R.string.confirm)
                            .setPositiveButtonClose(null)
                            .setOnCancelListener(this::onPaymentNoAnalysisCancel)
                            .setCancelable(true);
                    messageDialog.show();
                }
                break;

            case R.id.coupon_button:
                // Same gate as payment: a positive index and remark "Y". Passing both moves to the
                // coupon choice page.
                if (bioResponse != null && bioResponse.index > 0) {
                    if (CommonFormat.replaceNull(bioResponse.remark, "N").equals("N")) {
                        messageDialog = new BasicDialogBuilder(getHostActivity())
                                .setTitle("이용 안내")
                                .setMessage("고객님의 가장 최근 검진정보는\n" + commonFormat.formatDateTime(bioResponse.examDate, 201) + "입니다." +
                                        "\n검진일이 너무 오래되어 프리미엄 서비스가 제공되지 않습니다.")
                                .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButtonText(R.string.confirm)
                                .setPositiveButtonClose(null)
                                .setOnCancelListener(this::onCouponReportCancel)
                                .setCancelable(true);
                        messageDialog.show();
                    } else {
                        // Page 2 is the coupon choice page, whose buttons lead to pages 3 and 4.
                        viewPager.setCurrentItem(2);
                    }
                } else {
                    messageDialog = new BasicDialogBuilder(getHostActivity())
                            .setMessage("건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.")
                            .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                            .setMessageGravity(Gravity.CENTER)
                            .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                            .setPositiveButtonText(R.string.confirm)
                            .setPositiveButtonClose(null)
                            .setOnCancelListener(this::onCouponNoAnalysisCancel)
                            .setCancelable(true);
                    messageDialog.show();
                }
                break;

            case R.id.fc_button:
                viewPager.setCurrentItem(3);
                break;

            case R.id.promotion_button:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * VIP 레포트 선택
     *
     * @param dialog ViewDialog
     * @param view   Button View
     */
    private void selectVipReport(ViewDialog dialog, View view) {
        // The dialog is cancelled first, then the VIP settings are stored and the payment page is
        // bound again so its URL lambda and text are fresh.
        dialog.cancel();

        pageId = 10;
        productType = "VIP";
        if (viewPager.getAdapter() != null) {
            ((PremiumPagerAdapter) viewPager.getAdapter()).setupPage(1);
        }
        viewPager.setCurrentItem(1);
    }

    /**
     * The CDP report sets pageId 23, then asks for the interview in mode 1; the payment page opens
     * only after the interview is submitted.
     */
    private void selectCdpReport(ViewDialog dialog, View view) {
        dialog.cancel();

        pageId = 23;
        productType = "CDP";
        showInterviewDialog(1);
    }

    /**
     * 프로모션 쿠폰 확인 시 건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다. Popup
     */
    private void onNoAnalysisCancel() {
        // Each of the five cancel handlers below only drops the messageDialog reference when its
        // dialog is cancelled.
        messageDialog = null;
    }

    /**
     * 레포트 선택 시 검진정보가 너무 오래되어 서비스 제공이 되지 않습니다. Popup
     */
    private void onPaymentReportCancel() {
        messageDialog = null;
    }

    /**
     * 쿠폰정보 사용 시 건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다. Popup
     */
    private void onCouponNoAnalysisCancel() {
        messageDialog = null;
    }

    /**
     * 쿠폰정보 사용 시 고객님의 가장 최근 검진정보는...입니다.\n검진일이 너무 오래되어 프리미엄 서비스가 제공되지 않습니다. Popup
     */
    private void onCouponReportCancel() {
        messageDialog = null;
    }


    /**
     * 레포트 선택 시 건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다. Popup
     */
    private void onPaymentNoAnalysisCancel() {
        messageDialog = null;
    }

    /**
     * CDP검진 인터뷰 작성 화면
     *
     * @param mode 모드 1=결제화면으로 이동, 그 외=문진정보 전송
     */
    private void showInterviewDialog(int mode) {
        // Builds the CDP interview dialog from four radio groups. mode 1 leads to the payment page
        // after submitting; other modes send the answers to the server at once.
        View content = View.inflate(getHostActivity(), R.layout.layout_report_interview, null);
        RadioGroup smokeChecker = content.findViewById(R.id.smoke_checker);
        RadioGroup drinkChecker = content.findViewById(R.id.drink_checker);
        RadioGroup activityChecker = content.findViewById(R.id.activity_checker);
        RadioGroup cancerChecker = content.findViewById(R.id.cancer_checker);

        ViewDialog dialog = new ViewDialog(getHostActivity());
        dialog.setTitle("CDP 문진");
        dialog.addContentView(content);
        dialog.setPositiveButtonText("제출");
        // The submit lambda hands the four groups, the mode and the dialog to submitInterview.
        dialog.setPositiveButtonClick(v -> submitInterview(smokeChecker, drinkChecker, activityChecker, cancerChecker, mode, dialog, v));
        dialog.setNegativeButtonText(R.string.cancel);
        // Cancelling clears the stored answers, so a later CDP payment result has nothing to send.
        dialog.setNegativeButtonClick(v -> onInterviewCancel(dialog, v));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 문진정보 제출
     *
     * @param smokeChecker    흡연
     * @param drinkChecker    음주
     * @param activityChecker 운동
     * @param cancerChecker   가족력
     * @param mode            모드 1=결제화면으로 이동, 그 외=문진정보 전송
     * @param dialog          ViewDialog
     * @param view            BasicDialogBuilder
     */
    private void submitInterview(RadioGroup smokeChecker, RadioGroup drinkChecker, RadioGroup activityChecker, RadioGroup cancerChecker, int mode, ViewDialog dialog, BasicDialogBuilder view) {
        // Questions are checked in order, and only the first unanswered one gets a toast. The
        // dialog stays open until all four are answered.
        if (smokeChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "흡연 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();

        } else if (drinkChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "음주 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();

        } else if (activityChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "운동 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();

        } else if (cancerChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "가족력 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();

        } else {
            // Each getCheckedValue result is joined with "_", so the string always has four parts
            // in a fixed order.
            interviewAnswers = dialogManager.getCheckedValue(smokeChecker);
            interviewAnswers += "_" + dialogManager.getCheckedValue(drinkChecker);
            interviewAnswers += "_" + dialogManager.getCheckedValue(activityChecker);
            interviewAnswers += "_" + dialogManager.getCheckedValue(cancerChecker);
            // Also saved under CDP_INTERVIEW in preferences; onInterviewCancel removes that entry.
            prefs.putString(getHostActivity(), "CDP_INTERVIEW", interviewAnswers);

            // Mode 1 comes from the report choice and only moves to payment; onActivityResult
            // sends the answers after payment. Mode 4 comes from a CDP promotion code and sends
            // now, with retryCount reset to 0.
            if (mode == 1) {
                dialog.cancel();
                if (viewPager.getAdapter() != null) {
                    ((PremiumPagerAdapter) viewPager.getAdapter()).setupPage(1);
                }
                viewPager.setCurrentItem(1);
            } else {
                dialog.cancel();
                showLoadingDialog();
                retryCount = 0;
                sendCdpInterview();
            }
        }
    }

    /**
     * 설문작성 취소
     *
     * @param dialog   ViewDialog
     * @param popupDlg BasicDialogBuilder
     */
    private void onInterviewCancel(ViewDialog dialog, BasicDialogBuilder popupDlg) {
        // Clears both the preference entry and the field, so onActivityResult sees no answers for
        // a later CDP payment.
        dialog.cancel();
        prefs.remove(getHostActivity(), "CDP_INTERVIEW");
        interviewAnswers = null;
    }

    /**
     * CDP 문진정보 전송 (실패 시 최대 3회 재시도)
     */
    private void sendCdpInterview() {
        // 로딩화면 표시
        showLoadingDialog();
        // The longer-timeout Retrofit instance is set up before the service call below is created.
        initLongTimeoutRetrofit();

        // 문진정보 서버 전송
        Call<JsonResponse> call = retrofit.create(ApiService.class).sendCdpInterview(AppState.member, AppState.serial, interviewAnswers);
        // The callback runs asynchronously, so the loading dialog stays up until a response or
        // failure arrives.
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(@NonNull Call<JsonResponse> call, @NonNull Response<JsonResponse> response) {
                dismissLoadingDialog();
                dismissMessageDialog();

                // Both strings stay empty when the body is null, so a missing body counts as a
                // failure and shows an empty toast.
                String result = "", message = "";
                JsonResponse jsonResponse = response.body();
                Log.e(PremiumFragment.class.getSimpleName(), "" + jsonResponse);
                if (jsonResponse != null) {
                    result = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                    message = CommonFormat.replaceNull(jsonResponse.message, "다시 시도해주세요.");
                    Log.e(PremiumFragment.class.getSimpleName(), "" + jsonResponse.result);
                    Log.e(PremiumFragment.class.getSimpleName(), "" + jsonResponse.message);
                }

                // Only "SUCCESS" leaves for the main tab; a null result became "FAIL" above.
                if (result.equals("SUCCESS")) {
                    navigateWithBundleAndFlag(71, null, true);

                } else {
                    // A failed response resends while retryCount is below 3, so at most four
                    // attempts are made in total. The toast shows after every failed response,
                    // including ones that trigger a resend.
                    if (retryCount < 3) {
                        retryCount++;
                        sendCdpInterview();
                    }
                    CustomToast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonResponse> call, @NonNull Throwable t) {
                dismissMessageDialog();
                dismissLoadingDialog();
                t.printStackTrace();
                Log.e(PremiumFragment.class.getSimpleName(), "GetCDP Error");
                // A transport failure also resends up to three times. After the last one it goes
                // to the main tab without a toast.
                if (retryCount < 3) {
                    retryCount++;
                    sendCdpInterview();
                } else {
                    navigateWithBundleAndFlag(71, null, true);
                }
            }
        });
    }

    /**
     * 쿠폰인증
     *
     * @param bioResponse BioResponse
     * @param couponText  EditText
     */
    private void verifyCouponCode(BioResponse bioResponse, CustomEditBox couponText) {
        // An earlier loading dialog is dismissed before the login check so that a check that
        // returns early leaves no spinner up.
        dismissLoadingDialog();
        // Stops when AppFunction.checkLoginInfo returns true.
        if (AppFunction.checkLoginInfo(getHostActivity())) return;
        if (bioResponse == null) {
            CustomToast.makeText(getHostActivity(), "건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike the interview upload, this call uses the standard Retrofit setup.
        initRetrofit();

        // 로딩화면에 문구 표시
        showLoadingDialogWithMessage("쿠폰번호 확인중입니다.");

        // 쿠폰 코드 인증 서버 통신
        Call<JsonResponse> call = retrofit.create(ApiService.class).verifyCoupon(AppState.authorization, AppState.member, commonView.getText(couponText), bioResponse.reportIndex, AppState.accessToken);
        // Sends the authorization, member, the five-character code, the record's reportIndex and
        // the access token.
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(@NonNull Call<JsonResponse> call, @NonNull Response<JsonResponse> response) {
                dismissMessageDialog();
                dismissLoadingDialog();

                String result = "", message = "";
                // page stays 0 when the body is null, which sends status to the fallback below.
                int page = 0;
                JsonResponse jsonResponse = response.body();
                if (jsonResponse != null) {
                    result = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                    message = CommonFormat.replaceNull(jsonResponse.message, "");
                    page = jsonResponse.page;
                }

                if (result.equals("SUCCESS")) {
                    // When the server gives no positive page, status falls back to 3 for a coupon.
                    // Any positive status makes applyBioResponse leave this screen the next time it
                    // runs.
                    bioResponse.status = (page > 0 ? page : 3);
                    dismissMessageDialog();
                    dismissLoadingDialog();
                    // The MAIN_DATA_237 preference entry is removed before moving to the main tab.
                    prefs.remove(getHostActivity(), "MAIN_DATA_237");
                    navigateWithBundleAndFlag(71, null, true);

                } else {
                    // The server message is shown as is; the switch below then adjusts the field
                    // for known messages.
                    CustomToast.makeText(getHostActivity(), message, Toast.LENGTH_LONG).show();
                    dismissMessageDialog();
                    dismissLoadingDialog();

                    // A used code, or one the server does not know, clears the field, sets a hint
                    // and takes focus. "Already sent" goes to the main tab, and any other message
                    // only shows the toast.
                    switch (CommonFormat.replaceNull(message, "")) {
                        case "이미 사용된 쿠폰번호입니다.":
                            couponText.setText("");
                            couponText.setError("쿠폰번호가 정확한지 확인해주세요.");
                            couponText.requestFocus();
                            break;

                        case "고객님께 발송내역이 확인되지 않는 쿠폰번호입니다.":
                        case "확인되지 않는 쿠폰번호입니다.":
                            couponText.setText("");
                            couponText.setError("쿠폰번호를 다시 입력해주세요.");
                            couponText.requestFocus();
                            break;

                        case "이미 설계사에게 전송되었습니다.":
                            navigateWithBundleAndFlag(71, null, true);
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonResponse> call, @NonNull Throwable t) {
                dismissMessageDialog();
                dismissLoadingDialog();
                CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 프로모션 쿠폰인증
     *
     * @param bioResponse   BioResponse
     * @param promotionText EditText
     */
    private void verifyPromotionCode(BioResponse bioResponse, CustomEditBox promotionText, String couponCode) {
        // Any loading dialog still showing is dismissed before the login check, as in
        // verifyCouponCode.
        dismissLoadingDialog();
        if (AppFunction.checkLoginInfo(getHostActivity())) return;

        // Unlike verifyCouponCode, this also needs a positive index. Otherwise the no-results
        // dialog is shown and no request is made.
        if (bioResponse != null && bioResponse.index > 0) {

            initRetrofit();

            // 로딩화면에 문구 표시
            showLoadingDialogWithMessage("쿠폰번호 확인중입니다.");

            // 쿠폰 코드 인증 서버 통신
            Call<JsonResponse> call = retrofit.create(ApiService.class).verifyPromotion(AppState.authorization, AppState.member, couponCode, bioResponse.reportIndex, AppState.accessToken);
            call.enqueue(new Callback<JsonResponse>() {
                @Override
                public void onResponse(@NonNull Call<JsonResponse> call, @NonNull Response<JsonResponse> response) {
                    dismissLoadingDialog();
                    dismissMessageDialog();

                    String result = "", message = "";
                    // code comes from the response body and decides whether the CDP interview
                    // follows.
                    int page = 0, code = 0;
                    JsonResponse jsonResponse = response.body();
                    if (jsonResponse != null) {
                        result = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                        message = CommonFormat.replaceNull(jsonResponse.message, "");
                        page = jsonResponse.page;
                        code = jsonResponse.code;
                    }

                    if (result.equals("SUCCESS")) {
                        // When the server gives no positive page, status falls back to 6 for a
                        // promotion code.
                        bioResponse.status = (page > 0 ? page : 6);
                        // As with coupons, the MAIN_DATA_237 entry is removed on success.
                        prefs.remove(getHostActivity(), "MAIN_DATA_237");
                        // A code of 23 matches the pageId used for the CDP report. Those codes open
                        // the interview in mode 4, which sends the answers to the server instead
                        // of moving to the payment page.
                        if (code == 23) {
                            showInterviewDialog(4);
                        } else {
                            navigateWithBundleAndFlag(71, null, true);
                        }

                    } else {
                        // The server message is always shown first; errorMessage below decides
                        // whether the field also gets an error.
                        CustomToast.makeText(getHostActivity(), message, Toast.LENGTH_LONG).show();
                        dismissMessageDialog();

                        // Filled only for the four known failure messages; for any other message
                        // it stays empty and the field gets no error.
                        String errorMessage = "";
                        switch (CommonFormat.replaceNull(message, "")) {
                            case "프로모션 쿠폰 제한수량이 모두 소진되었습니다.":
                            case "현재 사용가능한 기간이 아닙니다.":
                                // Sold-out and out-of-period codes suggest another code or
                                // payment.
                                errorMessage = "다른 프로모션 쿠폰번호를 입력하시거나, 결제를 통해 서비스를 이용해주세요.";
                                break;

                            case "사용할 수 없는 프로모션 쿠폰입니다.":
                            case "유효하지 않은 프로모션 쿠폰입니다.":
                                // Codes the server rejects as unusable or invalid ask the user to
                                // type the code again.
                                errorMessage = "쿠폰번호를 다시 입력해주세요.";
                                break;

                            // This server message is handled even though the status was not
                            // "SUCCESS". A code of 23 still opens the interview; any other code
                            // clears both referrer values and goes to the main tab.
                            // errorMessage stays empty here, so no error is set on the field.
                            case "전송했습니다":
                                if (code == 23) {
                                    showInterviewDialog(4);
                                    break;
                                }
                                AppState.referrerCode = null;
                                AppState.referrerType = null;
                                navigateWithBundleAndFlag(71, null, true);
                                break;
                        }

                        // promotionText is null when the code came from a deep link in
                        // applyBioResponse; then only the toast is shown.
                        if (promotionText != null) {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                promotionText.setError(errorMessage);
                                promotionText.requestFocus();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonResponse> call, @NonNull Throwable t) {
                    dismissMessageDialog();
                    dismissLoadingDialog();
                    CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Same no-results dialog as on the start page; its cancel listener only clears
            // messageDialog.
            messageDialog = new BasicDialogBuilder(getHostActivity())
                    .setMessage("건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.")
                    .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                    .setMessageGravity(Gravity.CENTER)
                    .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                    .setPositiveButtonText(R.string.confirm)
                    .setPositiveButtonClose(null)
                    .setOnCancelListener(this::onNoAnalysisCancel)
                    .setCancelable(true);
            messageDialog.show();
        }
    }

    /**
     * 검진정보 조회
     */
    private void requestBioData() {
        // A spinner already showing is closed before a new one opens.
        dismissLoadingDialog();

        // 로딩화면 표시
        showLoadingDialog();
        // Loads the session so the AppState values used in the call below are filled.
        AppFunction.loadSession(getHostActivity());
        // 서버 통신
        Call<BioJsonResponse> call = retrofit.create(ApiService.class).getBioData(AppState.authorization, AppState.member, AppState.accessToken);
        // The reply both replaces the record and decides whether pages are applied.
        call.enqueue(new Callback<BioJsonResponse>() {
            @Override
            public void onResponse(@NonNull Call<BioJsonResponse> call, @NonNull Response<BioJsonResponse> response) {
                dismissLoadingDialog();
                // A null body leaves bioResponse as it was, which after onViewCreated is null.
                BioJsonResponse jsonResponse = response.body();
                if (jsonResponse != null) {
                    String result = jsonResponse.result;
                    Log.i(PremiumFragment.class.getSimpleName(), result + " : " + jsonResponse.message);

                    // Replaced even when the response record is null.
                    bioResponse = jsonResponse.response;
                    // The response is cached along with its fetch time only when the status is not
                    // "ERROR". bioResponse is still replaced by response even when the status is "ERROR".
                    if (bioResponse != null && !result.equals("ERROR")) {
                        Gson gson = new Gson();
                        // The record is stored as JSON with Gson under BIO_DATA_237, and its fetch
                        // time is stored next to it.
                        prefs.putString(getHostActivity(), "BIO_DATA_237", gson.toJson(bioResponse));
                        prefs.putLong(getHostActivity(), "BIO_DATA_TIME", System.currentTimeMillis());
                    }
                }
                // UI 화면 생성
                if (bioResponse != null && bioResponse.index > 0) {
                    applyBioResponse(bioResponse);
                    // The exam date is also copied to AppState.examDate.
                    if (bioResponse != null) AppState.examDate = bioResponse.examDate;
                }
            }

            @Override
            public void onFailure(@NonNull Call<BioJsonResponse> call, @NonNull Throwable t) {
                // On failure the spinner is closed and the record keeps its previous value.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 검진정보 적용
     *
     * @param bioResponse BioResponse
     */
    private void applyBioResponse(BioResponse bioResponse) {
        // 검진일이 4년 이내면 프리미엄 서비스 이용 가능
        Calendar calendar = Calendar.getInstance();
        // Subtracting 4 from the YEAR field keeps the month and day, so the cutoff is this day
        // four years ago.
        calendar.add(Calendar.YEAR, -4);
        // Formatted with the same formatDate as the stored exam dates, so the string comparison
        // below works on like strings.
        String beforeDate = commonFormat.formatDate(calendar.getTimeInMillis());
        String examDate = bioResponse.examDate;
        if (examDate != null) {
            // examDate is compared as a string against a date exactly four years back, formatted
            // by the same formatDate, so the order only holds if both strings use one fixed-width,
            // year-first layout. A result below 1 (0 or negative) means the exam is on or after
            // the cutoff and sets remark to "Y"; remark is never reset to "N" here, so an older exam
            // keeps whatever remark already held.
            if (beforeDate.compareTo(examDate) < 1) {
                bioResponse.remark = "Y";
            }
        }

        // A positive status sends the user straight to the main tab, so the promotion deep-link step
        // below only runs when status is zero or negative.
        if (bioResponse.status > 0) {
            // AppState.isNotified is shared state, set true here whenever the record already has a
            // positive status.
            AppState.isNotified = true;
            navigateWithBundleAndFlag(71, null, true);

        } else {
            AppState.isNotified = false;
        }

        // Reached only when status is zero or negative, since otherwise isNotified was just set
        // true.
        if (!AppState.isNotified) {
            setRightButton(false, null);

            // 대기 중인 프로모션 코드(cdp, kdn)가 있으면 프로모션 페이지에서 바로 확인
            if (bioResponse.reportIndex > 0 && !CommonFormat.isNone(AppState.referrerCode)) {
                String deepLink = CommonFormat.replaceNull(AppState.referrerType, "");
                switch (deepLink) {
                    case "cdp":
                    case "kdn":
                        // Shows the promotion page, then verifies with a null field. referrerType
                        // is cleared so this does not run again, while referrerCode stays and
                        // still prefills page 4.
                        viewPager.setCurrentItem(4);
                        verifyPromotionCode(bioResponse, null, AppState.referrerCode);
                        AppState.referrerType = null;
                        break;
                }
            }
        }
    }

    /**
     * Same navigation as goToMainAfterPost; both are posted from onActivityResult.
     */
    private void goToMainTab() {
        navigateWithBundleAndFlag(71, null, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one the payment page used when it opened WebActivity.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // CDP검진 서비스의 경우 인터뷰 입력 후 결제가 완료되면 서버로 정보를 전송한다.
                if (productType.equals("CDP") && !CommonFormat.isNone(interviewAnswers)) {
                    showLoadingDialog();
                    sendCdpInterview();
                } else {
                    // postDelayed with 0 runs the navigation on a later pass of the main looper,
                    // after onActivityResult has returned.
                    viewPager.postDelayed(this::goToMainTab, 0);
                }

            } else if (resultCode == 71) {
                // Result code 71 from WebActivity also leads to the main tab, through
                // goToMainAfterPost.
                viewPager.postDelayed(this::goToMainAfterPost, 0);

            } else {
                // Any other result code, RESULT_CANCELED included, is reported as a cancelled
                // payment.
                CustomToast.makeText(getHostActivity(), "결제가 취소되었습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
