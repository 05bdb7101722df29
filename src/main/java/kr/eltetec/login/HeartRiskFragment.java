/*
 * Shows the heart risk portal in a WebView and lets page scripts drive the app through JsBridge,
 * registered as elteTecAppBridge. onViewCreated picks the URL from the fragment arguments, any
 * saved state and the heart-risk fields of AppState, then configures the view through
 * configureWebView. It installs a chrome client that turns alerts and confirms into native
 * dialogs, loads the page and registers the bridge. Each bridge method moves onto the UI thread,
 * checks isPortalPage, writes AppState and then navigates or calls exitWebView. exitWebView and
 * onDestroy tear the view down in the same order, and goBack walks web history before leaving.
 */
package kr.eltetec.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.intro.IntroActivity;
import kr.eltetec.main.MainActivity;

import app.function.AppFunction;
import app.function.AppState;
import app.function.NavigationActivity;
import app.ui.AppUtils;

/**
 * Hosts the heart risk portal page in a WebView and exposes "elteTecAppBridge" so pages can pass
 * values back through AppState and trigger navigation.
 */
public class HeartRiskFragment extends AppFragment {
    /**
     * Starts from the URL argument and is replaced by a non-empty saved URL. onViewCreated may
     * then override it with the Fail page, Data.aspx or the HeartRisk root.
     */
    private String url = "";
    /**
     * Set from the SECTION argument and written to saved state. The postUrl-or-loadUrl choice in
     * onViewCreated reads the value restored from saved state, not this field.
     */
    private int section = 0;
    /**
     * Set to null once the view is destroyed; the null checks in onPause, onResume, goBack and
     * isPortalPage test for that.
     */
    private WebView webView;

    /**********************************************************************************************/
    // Private methods.
    /**********************************************************************************************/

    private void exitWebView() {
        // Tears down the view if it still exists, then leaves the screen. Inside MainActivity that
        // means back navigation; from any other host it means a move to IntroActivity.
        if ( webView != null ) {
            dismissLoadingDialog();
            dismissMessageDialog();
            loadingDialog = null;
            messageDialog = null;
            if ( webView != null ) {
                webView.stopLoading();
                webView.loadData("", "text/html", "utf-8");
                webView.reload();
                // Both clients are detached before destroy, so later WebView callbacks no longer
                // reach the dialog and title code of this fragment.
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                ((LinearLayout)webView.getParent()).removeView(webView);
                // By this point the view has left its LinearLayout parent. destroy comes last, and
                // the field is cleared so later null checks treat the view as gone.
                webView.removeAllViews();
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
        }
        // The NavigationActivity cast is only taken for a MainActivity host, so MainActivity has
        // to be a NavigationActivity for this branch to work.
        if ( getHostActivity() instanceof MainActivity ) {
            ((NavigationActivity) getHostActivity()).handleBackNavigation();
        } else {
            new CommonIntent().moveActivity(getHostActivity(), IntroActivity.class);
        }
    }

    /**
     * Callback passed to removeAllCookies in configureWebView; it only logs the result.
     */
    private static void logCookieRemoved(Boolean value) {
        Log.d("onReceiveValue", value.toString());
    }

    // Bridge calls are only honoured while the web view shows a page of the portal over https.
    private boolean isPortalPage() {
        if ( webView == null || webView.getUrl() == null ) return false;
        Uri current = Uri.parse(webView.getUrl());
        return "https".equalsIgnoreCase(current.getScheme()) && "health-portal.example".equalsIgnoreCase(current.getHost());
    }

    /**********************************************************************************************/
    // Private class. JavaScript bridge.
    /**********************************************************************************************/

    private class JsBridge {
        /**
         * JavaScript interface methods are called on a background thread. The post moves the URL
         * check and the AppState writes onto the UI thread, where WebView may be accessed.
         */
        @JavascriptInterface
        public void moveAgree(int age, int gender, int treated, int diabetes, int smoker) {
            webView.post(() -> {
                if ( !isPortalPage() ) return;
                // The five values are parked in the pending fields. onViewCreated later puts them
                // into the Data.aspx query in this order: age, gender, treated, diabetes, smoker.
                // A null pendingMobile here differs from the empty string set by moveJoin().
                AppState.pendingMobile = null;
                AppState.heartRiskAge = age;
                AppState.heartRiskGender = gender;
                AppState.heartRiskTreated = treated;
                AppState.heartRiskDiabetes = diabetes;
                AppState.heartRiskSmoker = smoker;
                // If this fragment is created again with serial set, these values form the
                // Data.aspx query. Example: moveAgree(45, 1, 0, 1, 0) yields
                // ?age=45&gender=1&treated=0&diabetes=1&smoker=0&serial=... An age of 0 skips
                // Data.aspx.
                navigateTo(21);
            });
        }

        @JavascriptInterface
        public void moveJoin() {
            webView.post(() -> {
                if ( !isPortalPage() ) return;
                AppState.pendingMobile = "";
                // Age and gender go to 0 and the other three to -1. With age 0 onViewCreated skips
                // Data.aspx, and when no URL is given the Fail page loads.
                AppState.heartRiskAge = 0;
                AppState.heartRiskGender = 0;
                AppState.heartRiskTreated = -1;
                AppState.heartRiskDiabetes = -1;
                AppState.heartRiskSmoker = -1;
                // With a user token present the bridge only closes the page. Without one, the
                // destination depends on whether both serial and socialNumber are set.
                if ( !CommonFormat.isNone(AppState.member) ) {
                    exitWebView();
                } else {
                    if ( !CommonFormat.isNone(AppState.serial) && !CommonFormat.isNone(AppState.socialNumber) ) {
                        navigateTo(36);
                    } else {
                        navigateTo(21);
                    }
                }
            });
        }

        @JavascriptInterface
        public void moveMain() {
            webView.post(() -> {
                if ( !isPortalPage() ) return;
                // Inside MainActivity the stored MAIN_DATA_237 entry is removed and exitWebView
                // navigates back. From any other host MainActivity is started, and the view is not
                // torn down here.
                if ( getHostActivity() instanceof MainActivity ) {
                    prefs.remove(getHostActivity(), "MAIN_DATA_237");
                    exitWebView();
                } else {
                    new CommonIntent().moveActivity(getHostActivity(), MainActivity.class);
                }
            });
        }

        @JavascriptInterface
        public void moveJoin(String phone) {
            webView.post(() -> {
                if ( !isPortalPage() ) return;
                // The heart-risk values are reset first, so only pendingMobile carries data from
                // this call.
                AppState.resetHeartRiskValues();
                // Unlike moveJoin(), this overload ignores AppState.member and always chooses
                // between 36 and 21 from serial and socialNumber.
                AppState.pendingMobile = CommonFormat.replaceNull(phone, "");
                if ( !CommonFormat.isNone(AppState.serial) && !CommonFormat.isNone(AppState.socialNumber) ) {
                    navigateTo(36);
                } else {
                    navigateTo(21);
                }
            });
        }
    }

    /**********************************************************************************************/
    // Web view setup and lifecycle.
    /**********************************************************************************************/

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView view) {
        // Called from onViewCreated before any URL loads. It sets JavaScript, storage and zoom
        // options, wipes cache, history, form data and all cookies, then installs the client that
        // drives the loading dialog and link routing.
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21. With MIXED_CONTENT_NEVER_ALLOW, an https
        // page cannot pull in http subresources.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        view.clearCache(true);
        view.clearHistory();
        view.clearFormData();
        CookieManager cookieManager = CookieManager.getInstance();
        // Every call removes all cookies in the process-wide CookieManager, and flush writes that
        // state to storage.
        cookieManager.removeAllCookies(HeartRiskFragment::logCookieRemoved);
        cookieManager.flush();
        view.setWebViewClient(new WebViewClient() {
            // Shared by the callbacks below: set in onPageStarted, cleared in onPageFinished and
            // read by the delayed timeout.
            boolean loading = true;
            // Hides the loading dialog if the page is still loading when the delay runs out.
            private void onLoadTimeout() { if ( loading ) { dismissLoadingDialog(); } }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted can run again for a redirect, so the earlier dialog is dismissed
                // before a new one is shown.
                dismissLoadingDialog();
                showLoadingDialogWithMessage("잠시만 기다려주세요...");
                Log.e("HeartRiskFragment", "onPageStarted");
                loading = true;
                // The timeout is posted on the current thread's looper. After 5000 ms it hides the
                // dialog only if loading is still true.
                Looper looper = Looper.myLooper();
                if ( looper != null ) {
                    Handler handler = new Handler(looper);
                    handler.postDelayed(this::onLoadTimeout, 5000);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if ( view.getTitle() != null ) {
                    setTitleText(view.getTitle());
                }
                Log.e("HeartRiskFragment", "onPageFinished");
                loading = false;
                // The URL is lower-cased first, so .../Api/HeartRisk/Result.aspx matches. Clearing
                // history here leaves canGoBack false, so the next goBack calls exitWebView
                // instead of returning to earlier pages.
                if ( url.toLowerCase().contains("/api/heartrisk/result.aspx") ) {
                    webView.clearHistory();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient cancels the request on an SSL error, so the page does
                // not load. The dialog is then hidden because no onPageFinished follows.
                super.onReceivedSslError(view, handler, error);
                dismissLoadingDialog();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is reported as handled, so nothing loads.
                if ( url == null ) return true;
                // market: and tel: links are parsed and handed to startActivity. A parse failure is logged
                // and the link is still consumed.
                if ( url.startsWith("market://") || url.startsWith("tel:") ) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if ( intent != null ) startActivity(intent);
                    } catch (URISyntaxException | ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if ( url.startsWith("http://") || url.startsWith("https://") ) {
                    // http and https links are loaded in this same view, so later bridge calls are
                    // checked against the new URL. Returning true tells WebView the navigation was
                    // handled here.
                    view.loadUrl(url);
                    return true;
                } else {
                    // Any other scheme gets the default WebViewClient behaviour.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            // Newer WebView versions call this request-based overload in place of the String one.
            // The routing is the same, and a null request or null URL is treated as handled.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = null;
                if ( request != null && request.getUrl() != null ) url = request.getUrl().toString();
                if ( url == null ) return true;
                if ( url.startsWith("market://") || url.startsWith("tel:") ) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if ( intent != null ) startActivity(intent);
                    } catch (URISyntaxException | ActivityNotFoundException e) {
                        e.printStackTrace();
                        // Only this overload shows a toast when parsing fails or no app handles the link.
                        CustomToast.makeText(getHostActivity(), "처리가능한 앱이 없습니다.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else if ( url.startsWith("http://") || url.startsWith("https://") ) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e("HeartRiskFragment", "onReceivedError");
                dismissLoadingDialog();
                super.onReceivedError(view, request, error);
            }

            // Runs for HTTP error statuses on subresources too, so a failing image can also hide
            // the loading dialog.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse reResponse) {
                Log.e("HeartRiskFragment", "onReceivedHttpError");
                dismissLoadingDialog();
                super.onReceivedHttpError(view, request, reResponse);
            }

            // Older overload with the same handling: it logs and hides the loading dialog so a
            // failed load does not leave it showing.
            @Override
            public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
                Log.e("HeartRiskFragment", "onReceivedError");
                dismissLoadingDialog();
                super.onReceivedError(view, errCode, description, failingUrl);
            }
        });
    }

    @Override
    public void onPause() {
        if ( webView != null ) {
            webView.onPause();
            // pauseTimers affects every WebView in the process, not just this one. resumeTimers in
            // onResume undoes it.
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( webView != null ) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Uses the same teardown as exitWebView, without any navigation. If exitWebView already
        // ran, webView is null and only the dialogs are dismissed.
        AppUtils.dismissAll();
        dismissLoadingDialog();
        dismissMessageDialog();
        if ( webView != null ) {
            webView.stopLoading();
            webView.loadData("", "text/html", "utf-8");
            webView.reload();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ((LinearLayout)webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated looks up R.id.webView in this layout, and the teardown code casts its
        // parent to LinearLayout.
        return inflater.inflate(R.layout.fragment_common_web, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onViewCreated reads these lower-case keys back: "section" into iSection and a non-empty
        // "url" in place of the argument URL.
        outState.putInt("section", section);
        if ( webView != null ) {
            outState.putString("url", webView.getUrl());
        }
    }

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "all" })
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        commonView = new CommonView();
        dialogManager = new AppUtils();
        setTitleRes(R.string.title_heart_risk);
        selectNavItem(R.id.nav_main);
        String postData = "";
        Bundle bundle = getArguments();
        int iSection = 0;
        if ( bundle != null ) {
            // Argument keys are upper-case SECTION, URL and PARAM, unlike the lower-case keys used
            // for saved state.
            section = bundle.getInt("SECTION");
            url = bundle.getString("URL");
            postData = bundle.getString("PARAM");
        }
        // iSection stays 0 unless state was saved, which makes a fresh start eligible for the POST
        // load below.
        if ( savedInstanceState != null ) {
            iSection = savedInstanceState.getInt("section");
            String sUrl = savedInstanceState.getString("url");
            if ( !CommonFormat.isNone(sUrl) ) url = sUrl;
        }
        webView.clearHistory();
        webView.clearCache(true);
        configureWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // The message is lower-cased and compared to the browser's refusal text for
                // window.close(). A match is treated as a request to leave the screen.
                if ( consoleMessage.message().toLowerCase().equals("scripts may close only the windows that were opened by it.") ) {
                    webView.clearHistory();
                    exitWebView();
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                String title = message;
                message = "";
                // Alerts of up to 30 characters show as a title only. Example: a 31-character
                // alert becomes the message, and the page title becomes the heading.
                if ( title.length() > 30 ) {
                    message = title;
                    title = view.getTitle();
                }
                messageDialog = new BasicDialogBuilder(getHostActivity());
                if ( CommonFormat.isNone(message) ) {
                    messageDialog.setTitle(title);
                    messageDialog.setTitleBackgroundColor(Color.TRANSPARENT);
                    messageDialog.setTitleColor(commonView.getResourcesColor(getResources(), R.color.colorPrimaryDark));
                } else {
                    messageDialog.setTitle(title);
                    messageDialog.setMessage(message);
                    messageDialog.setMessageGravity(Gravity.CENTER);
                }
                // The page's script stays blocked until the JsResult is answered; cancelling the
                // dialog confirms it.
                messageDialog.setOnCancelListener(result::confirm)
                        .setPositiveButtonText(R.string.confirm)
                        .setPositiveButtonClose(null);
                messageDialog.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // setCancelable(false) blocks back and outside taps. The script gets true from the
                // confirm button and false from cancel.
                messageDialog = new BasicDialogBuilder(getHostActivity())
                        .setMessage(message)
                        .setMessageGravity(Gravity.CENTER)
                        .setMessageColor(commonView.getResourcesColor(getResources(), R.color.colorPrimaryDark))
                        .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 20)
                        .setPositiveButtonText(R.string.confirm)
                        .setPositiveButtonClick(messageDialog -> {
                            messageDialog.cancel();
                            result.confirm();
                        })
                        .setNegativeButtonText(R.string.cancel)
                        .setNegativeButtonClick(messageDialog -> {
                            messageDialog.cancel();
                            result.cancel();
                        })
                        .setCancelable(false);
                messageDialog.show();
                return true;
            }
        });
        // URL priority works as follows. With no URL and menu and tab both 0, the Fail page loads.
        // With heartRiskAge > 0 and a serial set, Data.aspx replaces even an argument or
        // saved URL. Otherwise an empty URL falls back to the HeartRisk root.
        if ( TextUtils.isEmpty(url) && AppState.heartRiskAge == 0 && AppState.heartRiskGender == 0 ) {
            url = String.format("%1$s%2$s", "https://health-portal.example", "/Api/HeartRisk/Fail.aspx");
        }
        // Example: heartRiskAge 52 with serial set gives Data.aspx even when the arguments carried
        // a URL. heartRiskAge 0 with gender 1 and no URL reaches neither of the first two branches
        // and ends at /Api/HeartRisk/.
        if ( AppState.heartRiskAge > 0 && !CommonFormat.isNone(AppState.serial) ) {
            url = String.format("%1$s%2$s%3$s", "https://health-portal.example", "/Api/HeartRisk/Data.aspx", String.format("?age=%1$s&gender=%2$s&treated=%3$s&diabetes=%4$s&smoker=%5$s&serial=%6$s", AppState.heartRiskAge, AppState.heartRiskGender, AppState.heartRiskTreated, AppState.heartRiskDiabetes, AppState.heartRiskSmoker, AppState.serial));
        }
        if ( TextUtils.isEmpty(url) ) {
            url = String.format("%1$s%2$s", "https://health-portal.example", "/Api/HeartRisk/");
        }
        AppFunction.loadSession(getHostActivity());
        // On a fresh start a non-empty PARAM is sent as the POST body. A fragment recreated with a
        // saved non-zero section always loads with a plain GET.
        if ( iSection == 0 ) {
            if ( postData != null && !CommonFormat.isNone(postData) ) webView.postUrl(url, postData.getBytes());
            else webView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }
        // Pages reach JsBridge through the global name elteTecAppBridge, and each bridge method
        // checks isPortalPage before acting.
        webView.addJavascriptInterface(new JsBridge(), "elteTecAppBridge");
    }

    @Override
    public void goBack() {
        // Steps back through web history first. When none is left, or the view is gone,
        // exitWebView leaves the screen.
        if ( webView != null ) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                exitWebView();
            }
        } else {
            exitWebView();
        }
    }
}
