/*
 * Runs the underwriting web flow inside a WebView. It takes the start URL and an optional POST
 * body from the fragment arguments or the saved state, then may override the URL from the shared
 * static AppState step, and loads the page. A chrome client turns page alerts and confirms into
 * BasicDialogBuilder dialogs. A view client shows a loading dialog for each page and, on certain
 * login, download or report pages, leaves for other screens by numeric id. Pages call back through
 * the "elteTecAppBridge" object, which writes user and underwriting data into AppState and posts
 * navigation to the UI thread. Back navigation walks the WebView history first, and once it is
 * empty it tears the WebView down and returns to the main or intro screen.
 */
package kr.eltetec.main.underwriting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonIntent;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;

import java.net.URISyntaxException;

import cache.CacheManager;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.intro.IntroActivity;
import kr.eltetec.main.MainActivity;

import app.function.AppState;
import app.function.AppFunction;

import app.ui.AppUtils;

/**
 * 언더라이팅 Web Fragemnt Class
 */
public class WebFragment extends AppFragment {

    // 언더라이팅 웹뷰
    private WebView webView;

    // 언더라이팅 URL
    private String url = "";

    // 섹션
    private int section = 0;

    /**
     * Builds and loads the WebView in a fixed order: read the inputs, configure the view, attach
     * the clients, choose the URL, load it, and finally clear the one-shot state (referrer keys
     * and AppState.errorMessage).
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "all"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both stay at their defaults when there are no arguments or no saved state;
        // restoredSection only decides whether the first load may POST.
        String postData = "";
        int restoredSection = 0;

        webView = view.findViewById(R.id.webView);
        commonView = new CommonView();
        dialogManager = new AppUtils();

        setTitleRes(R.string.title_underwriting);

        // 전달 값 가져오기
        Bundle args = getArguments();
        // The argument URL may be null or empty here; the TextUtils.isEmpty check further down
        // replaces it with the default underwriting address.
        if (args != null) {
            section = args.getInt("SECTION");
            url = args.getString("URL");
            postData = args.getString("PARAM");
        }

        // 복원 처리
        if (savedInstanceState != null) {
            // A saved URL wins over the argument URL only when it is non-empty, so a null WebView
            // URL saved before the first page loaded keeps the argument URL.
            restoredSection = savedInstanceState.getInt("section");

            String savedUrl = savedInstanceState.getString("url");
            if (!CommonFormat.isNone(savedUrl)) {
                url = savedUrl;
            }
        }

        // This clears the view before the settings are applied; configureWebView clears cache,
        // history and form data again and also wipes every cookie.
        webView.clearHistory();
        webView.clearCache(true);
        configureWebView(webView);

        // 웹크롬
        webView.setWebChromeClient(new WebChromeClient() {
            // Drops the fragment's dialog reference when the code-check dialog is cancelled, so
            // onDestroy and goBack do not cancel a dialog that is already gone.
            private void clearMessageDialog() {
                messageDialog = null;
            }

            // Form data and history are cleared before going back to the underwriting start page,
            // so the back key cannot return to the rejected code page.
            private void reloadUnderwritingPage() {
                webView.clearFormData();
                webView.clearHistory();
                webView.loadUrl("https://health-service.example/Underwriting/");
            }

            // The JsResult must be confirmed, or the page's alert() call stays blocked; the reload
            // is posted so that it runs after the button click handling returns.
            private void confirmAndReload(JsResult result, BasicDialogBuilder builder) {
                builder.cancel();
                result.confirm();
                webView.post(this::reloadUnderwritingPage);
            }

            // Confirms the alert and then finishes the host activity, which ends the whole
            // underwriting screen and not just this fragment.
            private void confirmAndFinish(JsResult result, BasicDialogBuilder builder) {
                builder.cancel();
                result.confirm();
                getHostActivity().finish();
            }

            private static void confirmOnly(JsResult result, BasicDialogBuilder builder) {
                builder.cancel();
                result.confirm();
            }

            private static void cancelOnly(JsResult result, BasicDialogBuilder builder) {
                builder.cancel();
                result.cancel();
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // The two checks match the two wordings of the browser warning that appears when
                // window.close() is refused. A message can equal only one of them, so goBack runs
                // at most once. History is cleared first, so goBack always takes its exit path
                // rather than stepping back a page.
                String msg = consoleMessage.message();
                // 스크립트로 창을 닫지 못한 경우 뒤로 가기 처리
                if (msg.equalsIgnoreCase("Scripts may close only the windows that were opened by it.")) {
                    webView.clearHistory();
                    goBack();
                }
                if (msg.equalsIgnoreCase("Scripts may close only the windows that were opened by them.")) {
                    webView.clearHistory();
                    goBack();
                }

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // Messages longer than 20 characters become the dialog body under the page title;
                // shorter ones become the title with an empty body. For example, "OK" (2 chars)
                // gives the title "OK" and no body, while a 30-character message gives the title
                // view.getTitle() and that message as the body.
                String _message = "";
                String _title;
                // 메시지 21자 이상인 경우 타이틀과 메시지를 분리
                if (message.length() > 20) {
                    _title = view.getTitle();
                    _message = message;
                } else {
                    _title = message;
                }

                // 본인 인증 완료 시
                if (_title.equals("본인 인증이 완료되었습니다.")) {
                    CustomToast.makeText(getHostActivity(), _title, Toast.LENGTH_SHORT).show();
                    result.confirm();
                    return true;
                }

                // Here url is the callback parameter (the alerting page), not the fragment field.
                // On the code-check page these rejection texts get a non-cancelable two-button
                // dialog that shows the full message. That dialog can only be left by re-entering
                // a code or by finishing the activity.
                if (url.toLowerCase().contains("/underwriting/codecheck.aspx") && (_title.equals("심사코드가 확인되지 않습니다.")
                        || _title.equals("보험사에서 기입한 정보 중 필수정보가 누락되었습니다.")
                        || _title.equals("이미 처리된 보험심사정보입니다.")
                        || _title.contains("심사진행이 불가"))) {
                    messageDialog = new BasicDialogBuilder(getHostActivity())
                            .setMessage(message)
                            .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                            .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
                            .setMessageGravity(Gravity.CENTER)
                            .setOnCancelListener(this::clearMessageDialog)
                            .setPositiveButtonText("다른 코드 재입력")
                            .setPositiveButtonClick(builder -> confirmAndReload(result, builder))
                            .setNegativeButtonText("종료")
                            .setNegativeButtonClick(builder -> confirmAndFinish(result, builder))
                            .setCancelable(false);
                    messageDialog.show();
                    return true;
                }

                // A generic alert is styled as a title-only dialog when the body is empty;
                // otherwise it has a title plus a centred body.
                messageDialog = new BasicDialogBuilder(getHostActivity());
                if (CommonFormat.isNone(_message)) {
                    messageDialog.setTitle(_title);
                    messageDialog.setTitleBackgroundColor(0);
                    messageDialog.setTitleColor(commonView.getResourcesColor(getResources(), R.color.colorPrimaryDark));
                } else {
                    messageDialog.setTitle(_title);
                    messageDialog.setMessage(_message);
                    messageDialog.setMessageGravity(Gravity.CENTER);
                }
                // The JsResult is confirmed only from the cancel listener, so the page's alert()
                // stays blocked until the dialog is cancelled.
                messageDialog.setPositiveButtonClose(null).setPositiveButtonText(R.string.confirm).setOnCancelListener(result::confirm);
                messageDialog.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

                // The dialog is not cancelable, so the confirm() call in the page resolves only
                // through its OK (true) or Cancel (false) button.
                messageDialog = new BasicDialogBuilder(getHostActivity())
                        .setMessage(message)
                        .setMessageGravity(Gravity.CENTER)
                        .setMessageColor(commonView.getResourcesColor(getResources(), R.color.colorPrimaryDark))
                        .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
                        .setPositiveButtonText(R.string.confirm)
                        .setPositiveButtonClick(builder -> confirmOnly(result, builder))
                        .setNegativeButtonText(R.string.cancel)
                        .setNegativeButtonClick(builder -> cancelOnly(result, builder))
                        .setCancelable(false);
                messageDialog.show();

                return true;
            }
        });

        // This is the default entry point when neither the arguments nor the saved state gave a
        // URL. replaceNull turns missing values into empty strings: code "A1" with a null type
        // gives "...?code=A1&type=".
        if (TextUtils.isEmpty(url)) {
            url = String.format("%1$s%2$s?code=%3$s&type=%4$s", "https://health-service.example", "/Underwriting/", CommonFormat.replaceNull(AppState.underwritingCode, ""), CommonFormat.replaceNull(AppState.underwritingType, ""));
        }

        // The session is loaded before underwritingStep is read. The switch then overrides any
        // URL, including a restored one, for steps 4, 5, 7 and 8; every other step keeps the URL
        // chosen above.
        AppFunction.loadSession(getHostActivity());
        switch (AppState.underwritingStep) {
            // Step 4 reopens the auth page with reload=Y and shows any pending
            // AppState.errorMessage once, since that message is cleared at the end of this method.
            case 4:
                url = String.format("%1$s%2$s?code=%3$s&type=%4$s&reload=Y", "https://health-service.example", "/Underwriting/Auth.aspx", CommonFormat.replaceNull(AppState.underwritingCode, ""), CommonFormat.replaceNull(AppState.underwritingType, ""));
                if (!CommonFormat.isNone(AppState.errorMessage)) {
                    messageDialog = new BasicDialogBuilder(getHostActivity())
                            .setMessage(AppState.errorMessage)
                            .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                            .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
                            .setMessageGravity(Gravity.CENTER)
                            .setOnCancelListener(this::clearDialogBuilder)
                            .setPositiveButtonText("확인")
                            .setPositiveButtonClick(WebFragment::cancelDialog)
                            .setCancelable(false);
                    messageDialog.show();
                }
                break;
            // Step 7 opens the fail page and adds the serial to the code and type query.
            case 7:
                url = String.format("%1$s%2$s?code=%3$s&type=%4$s&serial=%5$s", "https://health-service.example", "/Underwriting/Fail.aspx", CommonFormat.replaceNull(AppState.underwritingCode, ""), CommonFormat.replaceNull(AppState.underwritingType, ""), CommonFormat.replaceNull(AppState.serial, ""));
                break;
            // Step 8 opens the send page with both serial and member, each empty when absent.
            case 8:
                url = String.format("%1$s%2$s?code=%3$s&type=%4$s&serial=%5$s&member=%6$s", "https://health-service.example", "/Underwriting/Send.aspx", CommonFormat.replaceNull(AppState.underwritingCode, ""), CommonFormat.replaceNull(AppState.underwritingType, ""), CommonFormat.replaceNull(AppState.serial, ""), CommonFormat.replaceNull(AppState.member, ""));
                break;
            // Step 5 is the value onPageFinished stores when a login or download page is reached,
            // so returning here reopens the auth page.
            case 5:
                url = String.format("%1$s%2$s?code=%3$s&type=%4$s&reload=Y", "https://health-service.example", "/Underwriting/Auth.aspx", CommonFormat.replaceNull(AppState.underwritingCode, ""), CommonFormat.replaceNull(AppState.underwritingType, ""));
                break;
        }

        // 기본 Load 처리
        if (restoredSection == 0) {
            if (postData != null && !CommonFormat.isNone(postData)) {
                webView.postUrl(url, postData.getBytes());
            } else {
                webView.loadUrl(url);
            }
        } else {
            webView.loadUrl(url);
        }

        // Registers AppBridge under the JavaScript name that the underwriting pages call.
        webView.addJavascriptInterface(new AppBridge(), "elteTecAppBridge");

        prefs.remove(getHostActivity(), "REFERRER");
        prefs.remove(getHostActivity(), "DECODED_REFERRER");
        AppState.errorMessage = null;
    }

    /**
     * Used as the cancel listener of the step-4 error dialog to drop the fragment's reference once
     * it closes.
     */
    private void clearDialogBuilder() {
        messageDialog = null;
    }

    /**
     * Null-tolerant button handler, so the step-4 dialog can be closed even if no builder is
     * passed.
     */
    private static void cancelDialog(BasicDialogBuilder builder) {
        if (builder != null) {
            builder.cancel();
        }
    }

    /**
     * resumeTimers acts on every WebView in the process; it pairs with pauseTimers in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    /**
     * JavaScript and DOM storage are needed by the pages and the bridge. LOAD_NO_CACHE plus the
     * cache clear below makes every page come from the network. MIXED_CONTENT_NEVER_ALLOW stops
     * http subresources from loading on https pages.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 캐시 클리어
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        // removeAllCookies clears cookies for every WebView in the app and reports back
        // asynchronously to logCookieRemoval; flush writes the now-empty store to disk.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(WebFragment::logCookieRemoval);
        cookieManager.flush();

        webView.setWebViewClient(new WebViewClient() {
            // True from onPageStarted until onPageFinished; the timeout check reads it to decide
            // whether the loading dialog is still due to be dismissed.
            boolean isLoading = true;

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("WebFragment", "onPageFinished");
                isLoading = false;

                dialogManager.cancelDialog(loadingDialog);

                if (url.toLowerCase().contains("/underwriting/login_app.aspx")
                        || url.toLowerCase().contains("/underwriting/login.aspx")
                        || url.toLowerCase().contains("/underwriting/download.aspx")) {
                    view.setVisibility(View.GONE);
                    AppState.underwritingStep = 5;

                    if (AppState.isHealthDone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("SIMPLE_AUTH", true);
                        bundle.putString("LOGIN_TYPE", AppState.loginType);
                        bundle.putString("USER_NAME", AppState.name);
                        bundle.putString("USER_BIRTH", AppState.birth);
                        bundle.putString("PHONE_NO", AppState.mobileNumber);

                        navigateWithBundleAndFlag(41, bundle, false);
                    } else {
                        navigateWithBundleAndFlag(32, null, false);
                    }
                } else if (url.toLowerCase().contains("health-service.example/login.aspx")
                        || url.toLowerCase().contains("health-service.example/report.aspx")) {
                    AppState.resetSession();
                    AppState.isSessionSaved = CommonFormat.replaceNull(AppState.underwritingType, "").contains("HEALTH") || CommonFormat.replaceNull(AppState.underwritingType, "").contains("REPORT");
                    navigateWithBundleAndFlag(21, null, true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                dismissLoadingDialog();

                showLoadingDialogWithMessage("잠시만 기다려주세요...");

                Log.e("WebFragment", "onPageStarted");
                isLoading = true;

                Looper looper = Looper.myLooper();
                if (looper != null) {
                    new Handler(looper).postDelayed(this::dismissOnTimeout, 5000);
                }

                super.onPageStarted(view, url, favicon);
            }

            private void dismissOnTimeout() {
                if (isLoading) {
                    dismissLoadingDialog();
                }
            }

            // Load errors only remove the loading dialog; the page itself shows no error.
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e("WebFragment", "onReceivedError");
                dismissLoadingDialog();

                super.onReceivedError(view, request, error);
            }

            // This is the older error callback used on platforms without the request-based one,
            // and it gets the same handling.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("WebFragment", "onReceivedError");
                dialogManager.cancelDialog(loadingDialog);

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            @TargetApi(android.os.Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.e("WebFragment", "onReceivedHttpError");
                dialogManager.cancelDialog(loadingDialog);

                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                dismissLoadingDialog();
            }

            // A null URL is swallowed. market: and tel: links are parsed as intents and started; a
            // parse failure or a missing handler shows a toast. Plain http(s) links are loaded in
            // this same view and return true. Any other scheme is left to the default handling.
            @Override
            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = null;
                if (request != null && request.getUrl() != null) {
                    url = request.getUrl().toString();
                }

                if (url == null) {
                    return true;
                } else {
                    if (url.startsWith("market://") || url.startsWith("tel:")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                            if (intent != null) {
                                startActivity(intent);
                            }
                            return true;
                        } catch (URISyntaxException | ActivityNotFoundException e) {
                            e.printStackTrace();

                            // 처리 가능한 앱이 없다는 메시지를 출력해준다.
                            CustomToast.makeText(getHostActivity(), "처리가능한 앱이 없습니다.", Toast.LENGTH_LONG).show();
                            return true;
                        }
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return true;
                } else {
                    if (url.startsWith("market://") || url.startsWith("tel:")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                            if (intent != null) {
                                startActivity(intent);
                            }
                            return true;
                        } catch (URISyntaxException | ActivityNotFoundException e) {
                            e.printStackTrace();
                            return true;
                        }
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private static void logCookieRemoval(Boolean aBoolean) {
        Log.d("onReceiveValue", aBoolean.toString());
    }

    /**
     * Saves the section and the current page URL for onViewCreated. getUrl() may return null
     * before any load, and the restore then keeps the argument URL.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 섹션 변수 백업
        outState.putInt("section", section);

        if (webView != null) {
            // URL 변수 백업
            outState.putString("url", webView.getUrl());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_web, container, false);
    }

    @Override
    public void onPause() {
        // WebView work is paused before the fragment itself pauses; pauseTimers stops the
        // JavaScript timers of every WebView in the app.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Open dialogs are closed before the view goes away. The WebView is then blanked, its
        // clients are detached so late callbacks no longer reach this fragment, and it is removed
        // from its parent and destroyed. The cast requires that parent to be a LinearLayout.
        AppUtils.dismissAll();
        dialogManager.cancelDialog(loadingDialog);
        dialogManager.cancelDialog(messageDialog);

        if (webView != null) {
            webView.stopLoading();
            webView.loadData("", "text/html", "utf-8");
            webView.reload();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ((LinearLayout) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

        // prefs is recreated when null so the referrer keys are always removed on destroy.
        if (prefs == null) {
            prefs = new CacheManager();
        }
        prefs.remove(getHostActivity(), "REFERRER");
        prefs.remove(getHostActivity(), "DECODED_REFERRER");
        super.onDestroy();
    }

    /**
     * Steps back through the WebView history while it can. Once the history is empty it closes the
     * dialogs, tears the WebView down in the same way as onDestroy, resets the session, and
     * returns to the main screen when hosted by MainActivity or to IntroActivity otherwise.
     */
    @Override
    public void goBack() {

        // 웹뷰가 살아 있으면
        if (webView != null) {
            // 웹뷰의 이동할 수 있나?
            if (webView.canGoBack()) {
                webView.goBack();
            } else {

                dialogManager.cancelDialog(loadingDialog);
                dialogManager.cancelDialog(messageDialog);
                loadingDialog = null;
                messageDialog = null;

                if (webView != null) {
                    webView.stopLoading();
                    webView.loadData("", "text/html", "utf-8");
                    webView.reload();
                    webView.setWebChromeClient(null);
                    webView.setWebViewClient(null);
                    ((LinearLayout) webView.getParent()).removeView(webView);
                    webView.removeAllViews();
                    webView.clearHistory();
                    webView.destroy();
                    webView = null;
                }

                AppState.resetSession();
                if (getHostActivity() instanceof MainActivity) {
                    ((MainActivity) getHostActivity()).returnToMain();
                } else {
                    new CommonIntent().moveActivity(getHostActivity(), IntroActivity.class);
                }
            }
        } else {
            // With no WebView left (after a teardown), it always resets the session and goes to
            // the intro screen.
            AppState.resetSession();
            new CommonIntent().moveActivity(getHostActivity(), IntroActivity.class);
        }
    }

    /**
     * 언더라이팅 브릿지 Inner Class
     */
    private class AppBridge {

        /**
         * Posted from appClose; the null check covers a fragment that is no longer attached when
         * the post runs.
         */
        private void finishActivity() {
            if (getHostActivity() != null) {
                getHostActivity().finish();
            }
        }

        /**
         * The health flag is read before resetSession. A set member sends the user to screen 51
         * with isSessionSaved forced false; otherwise screen 21 opens.
         */
        private void onJoinRequested() {
            boolean isHealth = CommonFormat.replaceNull(AppState.underwritingType, "").contains("HEALTH") || CommonFormat.replaceNull(AppState.underwritingType, "").contains("REPORT");
            AppState.resetSession();
            AppState.isSessionSaved = isHealth;

            if (!CommonFormat.isNone(AppState.member)) {
                AppState.isSessionSaved = false;
                WebFragment.this.navigateWithBundleAndFlag(51, null, true);
            } else {
                WebFragment.this.navigateWithBundleAndFlag(21, null, true);
            }
        }

        private void showStepList() {
            WebFragment.this.navigateWithBundleAndFlag(65, null, true);
        }

        private void clearDialogRef() {
            messageDialog = null;
        }

        /**
         * Same reset as the chrome client's reload: form data and history are cleared so back
         * cannot return to the mismatched code.
         */
        private void reloadUnderwriting() {
            webView.clearFormData();
            webView.clearHistory();
            webView.loadUrl("https://health-service.example/Underwriting/");
        }

        private void retryCodeInput(BasicDialogBuilder builder) {
            builder.cancel();
            webView.post(this::reloadUnderwriting);
        }

        private void exitFromDialog(BasicDialogBuilder builder) {
            builder.cancel();
            getHostActivity().finish();
        }

        /**
         * Bridge methods run off the UI thread, so each one posts its work through the WebView.
         * Calls that arrive after webView was nulled by a teardown are ignored.
         */
        @JavascriptInterface
        public void appClose() {
            if (webView != null) {
                webView.post(this::finishActivity);
            }
        }

        @JavascriptInterface
        public void appHistoryBack() {
            if (webView != null) {
                webView.post(WebFragment.this::goBack);
            }
        }

        @JavascriptInterface
        public void join() {
            if (webView != null) {
                webView.post(this::onJoinRequested);
            }
        }

        @JavascriptInterface
        public void moveStepList() {
            if (webView != null) {
                webView.post(this::showStepList);
            }
        }

        /**
         * Stores the underwriting context for the session and sets step -1. When member and serial
         * are both set, the incoming person is checked against the stored one. Only a differing
         * name together with a differing birth resets the session and shows the mismatch dialog.
         * For example, the same name with a different birth passes, and the stored birth is
         * overwritten.
         */
        @JavascriptInterface
        public void setUnderwritingDataNew(String clientName, String underwritingCode, String underwritingType, String retry, String userName, String userBirth, String userGender, String userAge, String mobileNumber) {
            AppState.clientName = clientName;
            AppState.underwritingCode = underwritingCode;
            AppState.underwritingType = underwritingType;
            AppState.underwritingStep = -1;
            AppState.isSessionActive = true;
            AppState.isRetry = retry.equals("Y");

            boolean passed = false;
            if (!CommonFormat.isNone(AppState.member) && !CommonFormat.isNone(AppState.serial)) {
                if (!CommonFormat.isNone(AppState.member) && !CommonFormat.replaceNull(AppState.socialSecurityName, AppState.name).equals(userName)
                        && !CommonFormat.replaceNull(AppState.birth, "").equals(userBirth)) {
                    AppState.resetSession();
                    // Bridge calls come on the WebView's JavaBridge thread: the dialog is built on the UI thread.
                    webView.post(() -> {
                        messageDialog = new BasicDialogBuilder(getHostActivity())
                                .setMessage("보험사에서 심사정보를 요청한 분은 <" + userName + ">님입니다.\n현재 모옴 설치 이용자분과 인적정보가 달라 진행이 불가합니다.\n모옴을 삭제 후 재설치하시거나 다른 코드를 입력해주세요.")
                                .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                                .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
                                .setMessageGravity(Gravity.CENTER)
                                .setOnCancelListener(this::clearDialogRef)
                                .setPositiveButtonText("다른 코드 재입력")
                                .setPositiveButtonClick(this::retryCodeInput)
                                .setNegativeButtonText("종료")
                                .setNegativeButtonClick(this::exitFromDialog)
                                .setCancelable(false);
                        messageDialog.show();
                    });
                } else {
                    // In the matched branch, phone, gender and retry limit change only when the
                    // page sent a non-empty value, so existing values survive empty fields.
                    AppState.name = userName;
                    AppState.underwritingName = userName;
                    AppState.socialSecurityName = userName;
                    AppState.birth = userBirth;

                    if (!CommonFormat.isNone(mobileNumber)) {
                        AppState.mobileNumber = mobileNumber;
                    }

                    if (!CommonFormat.isNone(userGender)) {
                        AppState.gender = !userGender.equals("F") ? 1 : 0;
                    }

                    if (!CommonFormat.isNone(userAge)) {
                        AppState.retryLimit = userAge.equals("N") ? 1 : 2;
                    }
                    passed = true;
                }
            } else {
                // With no enrolled member, every field is overwritten. The null-safe equals calls
                // map a null gender to 1 and a null age to retryLimit 2.
                AppState.name = userName;
                AppState.underwritingName = userName;
                AppState.socialSecurityName = userName;
                AppState.birth = userBirth;
                AppState.mobileNumber = mobileNumber;
                AppState.gender = !"F".equals(userGender) ? 1 : 0;
                AppState.retryLimit = "N".equals(userAge) ? 1 : 2;
                passed = true;
            }

            // The collection flags come from substrings of underwritingType. For example,
            // "HEALTH_DRUGS" enables health and drugs but not treat or history; collectTarget is
            // always cleared.
            if (passed) {
                AppState.isHealthDone = false;
                AppState.collectHealth = AppState.underwritingType.contains("HEALTH") || AppState.underwritingType.contains("REPORT");
                AppState.collectTarget = false;
                AppState.collectDrugs = AppState.underwritingType.contains("DRUGS");
                AppState.collectTreat = AppState.underwritingType.contains("TREAT");
                AppState.collectHistory = AppState.underwritingType.contains("HISTORY");
            }
        } // End setUnderwritingDataNew(String clientName, String underwritingCode, String underwritingType, String retry, String userName, String userBirth, String userGender, String userAge, String mobileNumber)

        /**
         * Marks health login as done and stores the login data, which onPageFinished later passes
         * to screen 41. It writes AppState directly on the bridge thread without posting.
         */
        @JavascriptInterface
        public void setUnderwritingType(String loginType, String userName, String userBirth, String mobileNumber) {
            AppState.isHealthDone = true;
            AppState.loginType = loginType;
            AppState.name = userName;
            AppState.birth = userBirth;
            AppState.mobileNumber = mobileNumber;
        } // End setUnderwritingType
    } // End AppBridge Inner class

}
