/*
 * Hosts one page in a WebView with JavaScript and DOM storage on, and hands a result back to the
 * caller that started it. onCreate reads the extras, installs a link handler and a script bridge,
 * then loads the URL by GET or POST. Every exit goes through close, which echoes SECTION so the
 * caller can tell which request came back.
 */
package kr.eltetec.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.fensarix.common.CommonFormat;

import java.net.URISyntaxException;

import kr.eltetec.R;

/**
 * Shows one web page of the service for a screen that waits for its result. Extras: SECTION (the
 * caller's request code), URL, and PARAM (POST body). The page ends it through the
 * elteTecAppBridge calls: appClose and moveStepList give RESULT_OK, moveMain gives 71; back
 * leaves with RESULT_CANCELED.
 */
public class WebActivity extends AppCompatActivity {
    private WebView webView;
    private int section;

    /**
     * Bridge calls arrive on a WebView background thread, so each one posts close to the view's
     * thread before it touches the activity.
     */
    private class AppBridge {
        @JavascriptInterface
        public void appClose() {
            webView.post(() -> close(RESULT_OK));
        }

        @JavascriptInterface
        public void moveStepList() {
            webView.post(() -> close(RESULT_OK));
        }

        @JavascriptInterface
        public void moveMain() {
            webView.post(() -> close(71));
        }
    }

    /**
     * setResult runs before finish so the result is set by the time the activity ends; SECTION is
     * echoed even on cancel.
     */
    private void close(int resultCode) {
        Intent data = new Intent();
        data.putExtra("SECTION", section);
        setResult(resultCode, data);
        finish();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // market: and tel: links go to the apps that handle them; web links stay here.
                if (url.startsWith("market://") || url.startsWith("tel:")) {
                    // Any parse or launch failure is only logged and true is still returned, so
                    // the WebView never loads these links itself.
                    try {
                        startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                    } catch (URISyntaxException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning false lets the WebView load every other link in place.
                return false;
            }
        });
        webView.addJavascriptInterface(new AppBridge(), "elteTecAppBridge");

        // A missing SECTION becomes 0, and that 0 is what close echoes back.
        section = getIntent().getIntExtra("SECTION", 0);
        String url = getIntent().getStringExtra("URL");
        String param = getIntent().getStringExtra("PARAM");
        // Without a URL the activity ends at once as cancelled. With a PARAM the page is fetched
        // by POST, with the body as bytes in the platform's default charset; otherwise it is a
        // plain GET.
        if (CommonFormat.isNone(url)) {
            close(RESULT_CANCELED);
        } else if (!CommonFormat.isNone(param)) {
            webView.postUrl(url, param.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and only leaves once there is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            close(RESULT_CANCELED);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed to free its page, and the field is nulled so a later onBackPressed
        // skips it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
