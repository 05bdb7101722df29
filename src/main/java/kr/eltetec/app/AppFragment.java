/*
 * Gives every section screen one base with shared helpers, a Retrofit client and thin forwards to
 * the host activity. Calls that change the title, the action button, the selected nav item or the
 * shown section look up the host at each call. They do nothing when the fragment is detached or
 * the host is not a NavigationActivity. The loading dialog lives in one field, and showing a new
 * one first cancels the old one through dialogManager. Subclasses override goBack, refresh and
 * onMemberInfoLoaded to react to back presses, reselection and the member info answer.
 */
package kr.eltetec.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;
import com.fensarix.dialog.BasicDialogBuilder;

import java.util.concurrent.TimeUnit;

import app.function.AppFunction;
import app.function.NavigationActivity;
import app.ui.AppUtils;
import app.ui.LoadingDialog;
import cache.CacheManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of every section screen. The helpers are made with the fragment, before any view, because
 * several screens do not call super.onViewCreated. The chrome calls go to the host
 * NavigationActivity.
 */
public class AppFragment extends Fragment {

    protected CommonView commonView = new CommonView();
    protected CommonFormat commonFormat = new CommonFormat();
    /**
     * A subclass may set this to null while it is torn down, so both dismiss methods check it
     * before use and then do nothing.
     */
    protected AppUtils dialogManager = new AppUtils();
    protected CacheManager prefs = new CacheManager();
    /**
     * Replaced as a whole by initRetrofit and initLongTimeoutRetrofit, so a service made from it
     * carries the timeouts of whichever builder ran last.
     */
    protected Retrofit retrofit;
    /**
     * Null until the first show or ensureLoadingDialog, and a later show replaces it only after
     * cancelling the old instance.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Subclasses assign this when they show a message dialog; dismissMessageDialog cancels it and
     * clears the field.
     */
    protected BasicDialogBuilder messageDialog;

    /**
     * The default client is built at construction, so retrofit is set before any subclass method
     * can use it.
     */
    public AppFragment() {
        initRetrofit();
    }

    /**
     * The base URL comes from the system property eltetec.host, with a default host when the
     * property is unset; no client is passed, so OkHttp's default timeouts apply.
     */
    public void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("eltetec.host", "https://service.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * For calls that wait long on the server, such as the interview upload.
     */
    public void initLongTimeoutRetrofit() {
        // A connect may take up to 60 seconds and each read or write up to 120, well past the
        // plain client's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
        // This replaces retrofit for the whole fragment, so every later call, not only the long
        // one, uses these timeouts until initRetrofit runs again.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("eltetec.host", "https://service.example"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Null while the fragment is not attached, so callers that pass it on must allow for that.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getThemeContext() {
        return getContext();
    }

    /**
     * Null both when detached and when the host is some other activity, so every chrome call below
     * quietly does nothing in either case.
     */
    private NavigationActivity getNavigation() {
        Activity activity = getActivity();
        return activity instanceof NavigationActivity ? (NavigationActivity) activity : null;
    }

    public void setTitleRes(int stringRes) {
        if (getActivity() != null)
            getActivity().setTitle(stringRes);
    }

    public void setTitleText(CharSequence title) {
        if (getActivity() != null)
            getActivity().setTitle(title);
    }

    public void selectNavItem(int navItemId) {
        if (getNavigation() != null)
            getNavigation().selectNavItem(navItemId);
    }

    /**
     * Forwards the visibility and the click listener to the host's single action button.
     */
    public void setRightButton(boolean visible, View.OnClickListener listener) {
        if (getNavigation() != null)
            getNavigation().setActionButton(visible, listener);
    }

    public void setActionButtonText(String text) {
        if (getNavigation() != null)
            getNavigation().setActionButtonText(text);
    }

    /**
     * The value is the action button's text size in sp.
     */
    public void setActionButtonTextSize(int size) {
        if (getNavigation() != null)
            getNavigation().setActionButtonTextSize(size);
    }

    /**
     * All four navigate methods end in navigateWithAnimation; the short forms pass no bundle, root
     * false and animation type 0.
     */
    public void navigateTo(int section) {
        navigateWithAnimation(section, null, false, 0);
    }

    public void navigateWithBundle(int section, Bundle args) {
        navigateWithAnimation(section, args, false, 0);
    }

    public void navigateWithBundleAndFlag(int section, Bundle args, boolean root) {
        navigateWithAnimation(section, args, root, 0);
    }

    /**
     * root and animType go unchanged to the host's navigateTo, which decides what each of them
     * does.
     */
    public void navigateWithAnimation(int section, Bundle args, boolean root, int animType) {
        if (getNavigation() != null)
            getNavigation().navigateTo(section, args, root, animType);
    }

    public void showLoadingDialog() {
        showLoadingDialogWithMessage(null);
    }

    /**
     * The current dialog is always cancelled first, so at most one loading dialog is held; when
     * detached the method returns after that cancel and shows nothing, and the message may be
     * null.
     */
    public void showLoadingDialogWithMessage(String message) {
        dismissLoadingDialog();
        if (getActivity() == null)
            return;
        loadingDialog = new LoadingDialog(getActivity(), message);
        loadingDialog.show();
    }

    /**
     * Creates a dialog without showing it, and only when none exists; an existing one, shown or
     * not, is kept.
     */
    public void ensureLoadingDialog() {
        if (loadingDialog == null && getActivity() != null)
            loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * False when no dialog was ever created.
     */
    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * loadingDialog is not cleared here, so isLoadingDialogShowing afterwards follows the
     * cancelled dialog's own state.
     */
    public void dismissLoadingDialog() {
        if (dialogManager != null)
            dialogManager.cancelDialog(loadingDialog);
    }

    /**
     * Unlike dismissLoadingDialog this also drops the reference, so a second call has nothing to
     * cancel.
     */
    public void dismissMessageDialog() {
        if (dialogManager != null)
            dialogManager.cancelDialog(messageDialog);
        messageDialog = null;
    }

    /**
     * Screens that need the member session call this on resume.
     */
    public void loadSession() {
        // Passes the host activity, which is null when the fragment is detached.
        AppFunction.loadSession(getActivity());
    }

    /**
     * Back for this screen; screens with their own history override it.
     */
    public void goBack() {
        // The base goes straight to the host's back handling; a subclass can override goBack to
        // put a confirm step first.
        if (getNavigation() != null)
            getNavigation().handleBackNavigation();
    }

    /**
     * Called when the section on show is chosen again.
     */
    public void refresh() {
    }

    /**
     * The answer of AppFunction.loadMemberInfo.
     */
    public void onMemberInfoLoaded(int section) {
    }
}
