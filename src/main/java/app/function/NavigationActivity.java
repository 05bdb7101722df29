/*
 * Hosts the app's screens as fragments, each picked by an integer section number. navigateTo
 * builds the fragment with createFragment, tags it with the string getScreenTitle returns for the
 * same number, and either replaces the panel or, when that section is already current, refreshes
 * the fragment showing. Fragments then call setTitle(int), which maps the title resource back to a
 * section through updateSectionFromTitle and sets up toolbar, footer, title views and action
 * buttons. Back presses go first to the shown fragment for a few sections, then to
 * handleBackNavigation. The three section tables must stay in step, since lookups by tag depend on
 * matching titles.
 */
package app.function;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fensarix.common.Common;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonFragment;
import com.fensarix.common.CommonIntent;

import androidx.appcompat.app.AppCompatActivity;
import util.CrashHandler;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.login.AgreeFragment;
import kr.eltetec.login.HeartRiskFragment;
import kr.eltetec.login.JoinFragment;
import kr.eltetec.login.LoginActivity;
import kr.eltetec.login.ServiceDenyFragment;
import kr.eltetec.main.FailFragment;
import kr.eltetec.main.MainFragment;
import kr.eltetec.main.certificate.CertificateImportFragment;
import kr.eltetec.main.certificate.CertificateListFragment;
import kr.eltetec.main.certificate.CertificateLoginFragment;
import kr.eltetec.main.certificate.CertificatePasswordFragment;
import kr.eltetec.main.event.EventFragment;
import kr.eltetec.main.event.EventTotalFragment;
import kr.eltetec.main.health.HealthResultFragment;
import kr.eltetec.main.alvilor.EspiderEngineFragment;
import kr.eltetec.main.medical.MedicalHistoryFragment;
import kr.eltetec.main.medical.MedicalTreatmentDetailFragment;
import kr.eltetec.main.premium.PremiumFragment;
import kr.eltetec.main.premium.PremiumServiceFragment;
import kr.eltetec.main.setting.SettingFragment;
import kr.eltetec.main.setting.SettingQnaFragment;
import kr.eltetec.main.setting.SettingRatingFragment;
import kr.eltetec.main.setting.SettingTermsFragment;
import kr.eltetec.main.setting.SettingTermsViewFragment;
import kr.eltetec.main.setting.SupportContactFragment;
import kr.eltetec.main.setting.WithdrawFragment;
import kr.eltetec.main.step.StepFragment;
import kr.eltetec.main.underwriting.UnderwritingDenyFragment;
import kr.eltetec.main.underwriting.WebFragment;

/**
 * Every method that touches one of the protected view fields checks it for null first, so a layout
 * may go without any of them.
 */
public class NavigationActivity extends AppCompatActivity {
    /**
     * Lets one callback hear window focus changes; only one listener is held, and setFocusListener
     * replaces the previous one.
     */
    public interface WindowFocusListener {
        void onFocusChanged(boolean hasFocus);
    }

    protected TextView primaryTitleView;
    protected TextView subTitleView;
    protected Toolbar toolbar;
    protected BottomNavigationView bottomNav;
    protected Button actionButton;
    protected ImageButton actionImageButton;
    /**
     * The section now shown, or -1 for none. In this class it changes only in navigateTo, onCreate
     * and updateSectionFromTitle, so a plain back-stack pop leaves it at the old value until
     * setTitle(int) is called again.
     */
    protected int currentSection = -1;
    /**
     * True between onStart and onStop; screen-view analytics are logged only while it is true.
     */
    private boolean isStarted = false;

    protected View footerView;
    private Common commonHelper;
    protected FirebaseAnalytics analytics;
    private WindowFocusListener focusListener;

    // Maps a section number to the fragment shown for it
    private Fragment createFragment(int sectionId) {
        // Sections 40 and 41 share one fragment class but have different titles, so their tags
        // differ. Any number not listed returns null, which makes navigateTo return without
        // changing screens.
        switch (sectionId) {
            case 51:
                return new MainFragment();
            case 65:
                return new StepFragment();
            case 20:
                return new HeartRiskFragment();
            case 21:
                return new AgreeFragment();
            case 22:
                return new WebFragment();
            case 28:
                return new UnderwritingDenyFragment();
            case 40:
            case 41:
                return new EspiderEngineFragment();
            case 56:
                return new MedicalHistoryFragment();
            case 57:
                return new MedicalTreatmentDetailFragment();
            case 70:
                return new PremiumFragment();
            case 71:
                return new PremiumServiceFragment();
            case 55:
                return new HealthResultFragment();
            case 34:
                return new CertificateImportFragment();
            case 35:
                return new CertificatePasswordFragment();
            case 32:
                return new CertificateLoginFragment();
            case 33:
                return new CertificateListFragment();
            case 36:
                return new JoinFragment();
            case 37:
                return new ServiceDenyFragment();
            case 90:
                return new SettingFragment();
            case 99:
                return new WithdrawFragment();
            case 94:
                return new SupportContactFragment();
            case 95:
                return new SettingQnaFragment();
            case 96:
                return new SettingTermsFragment();
            case 97:
                return new SettingTermsViewFragment();
            case 98:
                return new SettingRatingFragment();
            case 80:
                return new EventFragment();
            case 81:
                return new EventTotalFragment();
            case 39:
                return new FailFragment();

            default:
        }
        return null;
    }

    private void setFooterVisible(boolean visible) {
        if (footerView == null)
            return;

        if (visible) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        dispatchBackToFragment();
    }

    /**
     * Finds the shown fragment by its title tag, falling back to CommonFragment's
     * getVisibleFragment when the tag misses. Sections 20, 22, 40 to 42 and 70 hand the press to
     * that fragment's goBack; if the fragment there is not the expected type, the press does
     * nothing. All other sections use handleBackNavigation.
     */
    private void dispatchBackToFragment() {
        String title = getScreenTitle(currentSection);
        Fragment fragment = findFragmentByTag(title);
        if (fragment == null) {
            fragment = new CommonFragment().getVisibleFragment(getSupportFragmentManager());
        }
        switch (currentSection) {
            case 20:
                if (fragment != null && fragment instanceof HeartRiskFragment) {
                    ((HeartRiskFragment) fragment).goBack();
                }
                break;
            case 22:
                if (fragment != null && fragment instanceof WebFragment) {
                    ((WebFragment) fragment).goBack();
                }
                break;
            case 40:
            case 41:
            case 42:
                if (fragment != null && fragment instanceof EspiderEngineFragment) {
                    ((EspiderEngineFragment) fragment).goBack();
                }
                break;
            case 70:
                if (fragment != null && fragment instanceof PremiumFragment) {
                    ((PremiumFragment) fragment).goBack();
                }
                break;
            default:
                handleBackNavigation();
        }

    }

    private void setToolbarVisible(boolean visible) {
        if (toolbar == null)
            return;

        if (visible) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a section. rootFragment clears every fragment and the back stack first. animType 9000
     * fades, 9002 slides in from the left, 9003 slides up, and any other value slides in from the
     * right. If the section is already current and this is not a root navigation, no transaction
     * runs and the fragment showing is refreshed instead.
     */
    public void navigateTo(
            int sectionNumber,
            Bundle args,
            boolean rootFragment,
            int animType
    ) {
        if (commonHelper.isShowKeyboard(this)) {
            commonHelper.removeKeyBoard(getWindow().getDecorView());
        }
        // This runs before the null check below, so even a section with no fragment overwrites
        // AppState.previousSection.
        if (!rootFragment)
            AppState.previousSection = currentSection;

        Fragment fragment = createFragment(sectionNumber);
        String tag = getScreenTitle(sectionNumber);
        if (fragment == null)
            return;
        if (args != null) {
            fragment.setArguments(args);
        }
        // Logs a screen view with the title as screen name and the fragment's class name, only
        // while the activity is started and for every tag except the one literal compared here.
        if(!tag.equals("건강") && isStarted && analytics != null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, tag);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment.getClass().getName());
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        }

        // BackStack 을 날려버림
        if (isAlive() && rootFragment) {
            FragmentManager manager = getSupportFragmentManager();
            // Each fragment is removed in its own transaction; an exception is printed and the
            // loop goes on with the rest.
            for (Fragment child : manager.getFragments()) {
                if (child != null) {
                    try {
                        FragmentTransaction removal = manager.beginTransaction();
                        removal.remove(child);
                        removal.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Resetting to -1 makes the check below pass, so a root navigation always adds the new
            // fragment, even for the section already shown.
            currentSection = -1;
        }
        boolean refresh = true;
        if (isAlive()) {
            // Example: with currentSection 51, a non-root call for 51 skips this block and
            // refreshes the current MainFragment, while a call for 56 replaces it and sets
            // currentSection to 56. When the activity is finishing or destroyed, refresh also
            // stays true.
            if (currentSection == -1 || currentSection != sectionNumber) {
                // Popping after state is saved would throw IllegalStateException, so the pop is
                // skipped then; the fragments were already removed above.
                if (rootFragment && !getSupportFragmentManager().isStateSaved())
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                // Begin the transaction
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                switch (animType) {
                    case 9000:
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                                android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case 9002:
                        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                                R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 9003:
                        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                                R.anim.slide_up, R.anim.slide_down);
                        break;
                    default:
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        break;
                }

                // Replace whatever is in the fragment_container view with this
                // fragment,
                // and add the transaction to the back stack
                transaction.replace(R.id.fragment_panel, fragment, tag);
                // Every screen is pushed, a root one too, so after a root navigation the back
                // stack holds one entry and handleBackNavigation falls through to its section
                // rules.
                transaction.addToBackStack(null);

                // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change
                // can be lost if the activity is then recreated.
                transaction.commitAllowingStateLoss();

                currentSection = sectionNumber;
                refresh = false;
            }
        }

        if (refresh) {
            refreshCurrentFragment();
        }
    }

    /**
     * Section to title string, used as fragment tag, analytics screen name and back-press lookup
     * key. Unknown numbers and -1 give "-".
     */
    protected String getScreenTitle(int sectionNumber) {
        String title;
        switch (sectionNumber) {
            case 51:
                title = getString(R.string.title_main);
                break;
            case 65:
                title = getString(R.string.title_step);
                break;
            case 20:
                title = getString(R.string.title_heart_risk);
                break;
            case 21:
                title = getString(R.string.title_agree_terms);
                break;
            case 22:
                title = getString(R.string.title_underwriting);
                break;
            case 28:
                title = getString(R.string.title_underwriting_deny);
                break;
            case 40:
                title = getString(R.string.title_alvilor_engine);
                break;
            case 41:
                title = getString(R.string.title_underwriting_engine);
                break;
            case 56:
                title = getString(R.string.title_medical_history);
                break;
            case 57:
                title = getString(R.string.title_medical_treatment);
                break;
            case 70:
                title = getString(R.string.title_premium);
                break;
            case 71:
                title = getString(R.string.title_premium_service);
                break;
            case 55:
                title = getString(R.string.title_health_result);
                break;
            case 34:
                title = getString(R.string.title_certificate_import);
                break;
            case 35:
                title = getString(R.string.title_certificate_password);
                break;
            case 32:
                title = getString(R.string.title_certificate_login);
                break;
            case 33:
                title = getString(R.string.title_certificate_file);
                break;
            case 36:
                title = getString(R.string.title_join);
                break;
            case 37:
                title = getString(R.string.title_service_deny);
                break;
            case 90:
                title = getString(R.string.title_setting);
                break;
            case 99:
                title = getString(R.string.title_withdraw);
                break;
            case 94:
                title = getString(R.string.title_support_and_contact);
                break;
            case 95:
                title = getString(R.string.title_qna);
                break;
            case 96:
                title = getString(R.string.title_terms);
                break;
            case 97:
                title = getString(R.string.title_terms_view);
                break;
            case 98:
                title = getString(R.string.title_rate_service);
                break;
            case 80:
                title = getString(R.string.title_event);
                break;
            case 81:
                title = getString(R.string.title_event_total);
                break;
            case 92:
                title = getString(R.string.action_password_lock);
                break;
            case 39:
                title = getString(R.string.title_fail);
                break;
            case -1:
            default:
                title = "-";
        }

        return title;
    }

    /**
     * Empties both title views until the first screen sets its title.
     */
    protected void resetTitleViews() {
        setTitle("");
    }

    /**
     * False once finish() has been called or the activity is destroyed; navigateTo skips its
     * fragment transactions then.
     */
    protected boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    protected Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow goes through the same back handling as the system back button;
        // super is still called afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With more than one back-stack entry, pops one through the default back handling. Otherwise
     * the current section decides: 21, 28, 36 and 51 close the activity, 37 opens LoginActivity,
     * and any other closes when AppState.member is empty or else opens section 51 as a new root
     * with a fade. Example: a root move to 90 leaves one entry, so back takes a member to the main
     * screen.
     */
    public void handleBackNavigation() {
        int count = getSupportFragmentManager().getBackStackEntryCount();

        if (count > 1) {
            super.onBackPressed();
            return;
        }

        switch (currentSection) {
            case 21:
            case 28:
            case 36:
            case 51:
                finish();
                break;
            case 37:
                new CommonIntent().moveActivity(this, LoginActivity.class);
                break;
            default:
                if (CommonFormat.isNone(AppState.member)) {
                    finish();
                } else {
                    navigateTo(51, null, true, 9000);
                }
                break;
        }
    }

    // fragment refresh
    public void refreshCurrentFragment() {
        // Finds the fragment as dispatchBackToFragment does and calls refresh on it. The cast
        // means any fragment found must be an AppFragment, or it throws ClassCastException;
        // nothing happens when none is found.
        Fragment fragment;
        String tag = getScreenTitle(currentSection);
        fragment = findFragmentByTag(tag);

        if (fragment == null) {
            fragment = new CommonFragment().getVisibleFragment(getSupportFragmentManager());
        }
        if (fragment != null) {
            ((AppFragment) fragment).refresh();
        }
    }

    public void clearFocusListener() {
        focusListener = null;
    }

    public void setFocusListener(WindowFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes the same text into both title views; setTitleVisibility decides which of them is
        // seen.
        super.setTitle(title);
        if (primaryTitleView != null)
            primaryTitleView.setText(title);
        if (subTitleView != null)
            subTitleView.setText(title);
    }

    public void setActionButton(boolean visible, View.OnClickListener listener) {
        if (actionButton == null)
            return;

        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding also drops the listener, so a hidden button keeps no click handler from an
        // earlier screen.
        actionButton.setOnClickListener(visible ? listener : null);
    }

    public void setActionButtonText(String value) {
        if (actionButton == null)
            return;
        actionButton.setText(value);
    }

    public void setActionButtonTextSize(int value) {
        if (actionButton == null)
            return;
        // The size is in sp, so it scales with the user's font setting.
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
    }

    public void setActionImageButton(boolean visible, View.OnClickListener listener) {
        if (actionImageButton == null)
            return;

        actionImageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        actionImageButton.setOnClickListener(visible ? listener : null);
    }

    public void selectNavItem(int id) {
        // Unchecks all five items first, then checks the given id and stores it in
        // AppState.selectedNavItem. An id not in the menu makes findItem return null; the
        // exception that follows is printed and ignored.
        clearNavSelection();
        if (bottomNav == null)
            return;

        AppState.selectedNavItem = id;

        try {
            bottomNav.getMenu().findItem(id).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearNavSelection() {
        if (bottomNav == null)
            return;

        bottomNav.getMenu().findItem(R.id.nav_main).setChecked(false);
        bottomNav.getMenu().findItem(R.id.nav_health_screenings).setChecked(false);
        bottomNav.getMenu().findItem(R.id.nav_medical).setChecked(false);
        bottomNav.getMenu().findItem(R.id.nav_premium).setChecked(false);
        bottomNav.getMenu().findItem(R.id.nav_more).setChecked(false);
    }

    @SuppressLint("NonConstantResourceId")
    protected void updateSectionFromTitle(int titleId) {
        // Inverse of getScreenTitle: sets currentSection from a title resource id, and an id not
        // listed leaves currentSection unchanged. The lint suppression is for the
        // NonConstantResourceId warning about switching on resource ids.
        switch (titleId) {
            case R.string.title_main:
                this.currentSection = 51;
                break;
            case R.string.title_step:
                this.currentSection = 65;
                break;
            case R.string.title_heart_risk:
                this.currentSection = 20;
                break;
            case R.string.title_agree_terms:
                this.currentSection = 21;
                break;
            case R.string.title_underwriting:
                this.currentSection = 22;
                break;
            case R.string.title_underwriting_deny:
                this.currentSection = 28;
                break;
            case R.string.title_underwriting_engine :
                this.currentSection = 41;
                break;
            case R.string.title_alvilor_engine :
                this.currentSection = 40;
                break;
            case R.string.title_medical_history:
                this.currentSection = 56;
                break;
            case R.string.title_medical_treatment:
                this.currentSection = 57;
                break;
            case R.string.title_premium:
                this.currentSection = 70;
                break;
            case R.string.title_premium_service:
                this.currentSection = 71;
                break;
            case R.string.title_health_result:
                this.currentSection = 55;
                break;
            case R.string.title_certificate_login:
                this.currentSection = 32;
                break;
            case R.string.title_certificate_file:
                this.currentSection = 33;
                break;
            case R.string.title_certificate_import:
                this.currentSection = 34;
                break;
            case R.string.title_certificate_password:
                this.currentSection = 35;
                break;
            case R.string.title_join:
                this.currentSection = 36;
                break;
            case R.string.title_service_deny:
                this.currentSection = 37;
                break;
            case R.string.title_setting:
                this.currentSection = 90;
                break;
            case R.string.title_withdraw:
                this.currentSection = 99;
                break;
            case R.string.title_support_and_contact:
                this.currentSection = 94;
                break;
            case R.string.title_qna:
                this.currentSection = 95;
                break;
            case R.string.title_terms:
                this.currentSection = 96;
                break;
            case R.string.title_terms_view:
                this.currentSection = 97;
                break;
            case R.string.title_rate_service:
                this.currentSection = 98;
                break;
            case R.string.title_event:
                this.currentSection = 80;
                break;
            case R.string.title_event_total:
                this.currentSection = 81;
                break;
            case R.string.action_password_lock:
                this.currentSection = 92;
                break;
            case R.string.title_fail:
                this.currentSection = 39;
                break;
            default:
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void setTitle(int titleId) {
        // Called with a title resource to set up a screen. It first records the section, then
        // hides both action buttons and sets the button text size back to 14 sp, so nothing
        // carries over from the previous screen.
        super.setTitle(titleId);

        updateSectionFromTitle(titleId);
        String title = getString(titleId);
        setActionButton(false, null);
        setActionButtonTextSize(14);
        setActionImageButton(false, null);

        // The certificate file and password screens show the certificate login title, and the
        // reject screen shows a blank title. Only these three keep the bottom navigation's checked
        // item; every other title unchecks it.
        if (titleId == R.string.title_certificate_file || titleId == R.string.title_certificate_password) {
            title = getString(R.string.title_certificate_login);
        } else if (titleId == R.string.title_underwriting_reject) {
            title = " ";
        } else {
            clearNavSelection();
        }

        boolean showFooter;
        switch (titleId) {
            case R.string.title_activity_main:
            case R.string.title_main:
                setHomeButtonVisible(false);
                setTitleVisibility(true, false);
                showFooter = false;
                break;
            // The underwriting screen only hides the footer here; home button and title visibility
            // stay as the previous screen left them, and the toolbar is hidden below.
            case R.string.title_underwriting:
                showFooter = false;
                break;
            case R.string.title_underwriting_reject:
                setHomeButtonVisible(false);
                setTitleVisibility(false, false);
                showFooter = false;
                break;
            // All other screens show the home button and the sub title, and show the footer
            // because showFooter is true.
            default:
                setHomeButtonVisible(true);
                setTitleVisibility(false, true);
                showFooter = true;
                break;
        }

        // Goes to setTitle(CharSequence), which writes the possibly replaced text into both title
        // views.
        setTitle(title);
        setFooterVisible(showFooter);

        if (titleId == R.string.title_underwriting) {
            setToolbarVisible(false);
        } else {
            setToolbarVisible(true);
        }
    }

    protected void setTitleVisibility(boolean visible1, boolean visible2) {
        // visible1 sets the primary title view and visible2 the sub title view.
        int state1 = visible1 ? View.VISIBLE : View.GONE;
        if (primaryTitleView != null)
            primaryTitleView.setVisibility(state1);

        int state2 = visible2 ? View.VISIBLE : View.GONE;
        if (subTitleView != null)
            subTitleView.setVisibility(state2);
    }

    public void setHomeButtonVisible(boolean visible) {
        // Does nothing when there is no support action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
            getSupportActionBar().setHomeButtonEnabled(visible);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs CrashHandler as the default handler for uncaught exceptions on every thread of
        // the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        analytics = FirebaseAnalytics.getInstance(this);
        commonHelper = new Common();
        currentSection = -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current section in the state bundle under the key "section".
        outState.putInt("section", currentSection);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards the focus change to the registered listener, if there is one.
        if (focusListener != null) {
            focusListener.onFocusChanged(hasFocus);
        }
    }

}
