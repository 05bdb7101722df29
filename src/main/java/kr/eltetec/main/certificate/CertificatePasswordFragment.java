/*
 * Collects the password for a chosen certificate, whose details arrive in the fragment arguments,
 * and passes that bundle on with the password and its encoded form added. On view creation it
 * checks the arguments, shows the certificate fields, asks for storage permission and fetches a
 * secure keyboard layout from the API. If a layout arrives, tapping the box opens a keyboard
 * dialog, and the key list it returns is sent to the server for encoding. Otherwise the box takes
 * ordinary typing, which is encrypted locally with SocialNumberCipher. Both paths meet in
 * submitPassword, reached through the login button, and end by navigating to destination 41 or 40
 * depending on AppState.isSessionActive.
 */
package kr.eltetec.main.certificate;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;

import java.util.ArrayList;
import java.util.Arrays;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.KeyBoardEncodeJsonResponse;
import kr.eltetec.common.KeyBoardUIJsonResponse;
import kr.eltetec.common.KeyBoardUIResponse;
import kr.eltetec.custom.CustomEditBox;

import app.function.AppState;

import app.ui.KeyboardResponseDialog;

import cipher.SocialNumberCipher;

import api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificatePasswordFragment extends AppFragment implements View.OnClickListener {
    private CustomEditBox passwordBox;
    private Button loginButton;
    private KeyboardResponseDialog keyboardDialog;
    /**
     * Layout returned by the GenerateKeyBoard call. It stays null until a SUCCESS reply, and
     * whether it is null decides if the box is focusable and if taps open the dialog.
     */
    private KeyBoardUIResponse keyboardUi;
    /**
     * The fragment's arguments bundle, kept so submitPassword and encodePassword can add CERT_PWD
     * and CERT_PWD_ENC to it before navigating.
     */
    private Bundle certBundle;
    /**
     * Drawable for the enabled login button. onViewCreated may swap it for a client-specific one,
     * and updateLoginButton reads it on each text change.
     */
    private int loginButtonBackground = R.drawable.button_primary_round;

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires; the result goes to onPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    this::onPermissionResult
            );

    public CertificatePasswordFragment() {
        super();
    }

    private void requestStoragePermission() {
        // The runtime request is made only on API 23 to 32; API 33 and above always deny it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Fetches the keyboard layout asynchronously behind a loading dialog. Whatever the outcome,
     * the box is then set up by whether keyboardUi is set. With a layout it is not focusable and
     * taps go to onClick; without one it is focusable with no click listener, so the system
     * keyboard is used.
     */
    private void loadKeyBoard() {
        showLoadingDialog();
        ApiService service = retrofit.create(ApiService.class);
        Call<KeyBoardUIJsonResponse> call = service.generateKeyBoard(
                "YOUR_API_KEY", "GenerateKeyBoard", "AAB19");
        call.enqueue(new Callback<KeyBoardUIJsonResponse>() {
            @Override
            public void onResponse(Call<KeyBoardUIJsonResponse> call, Response<KeyBoardUIJsonResponse> response) {
                dismissLoadingDialog();

                KeyBoardUIJsonResponse consult = response.body();
                if (consult != null) {
                    String result = consult.result;
                    String msg = consult.message;
                    // replaceNull turns a null result into an empty string, so only an exact
                    // SUCCESS stores the layout; any other result leaves keyboardUi unchanged.
                    if (CommonFormat.replaceNull(result, "").equals("SUCCESS")) {
                        keyboardUi = consult.response;
                    }
                    Log.i("CertLoginFragment", result + " : " + msg);
                }

                passwordBox.setOnClickListener(keyboardUi == null ? null : CertificatePasswordFragment.this);
                passwordBox.setFocusable(keyboardUi == null);
                passwordBox.setFocusableInTouchMode(keyboardUi == null);
            }

            @Override
            public void onFailure(Call<KeyBoardUIJsonResponse> call, Throwable t) {
                dismissLoadingDialog();

                // A network failure leaves keyboardUi as it was, so on a first load the box falls
                // back to plain typing.
                passwordBox.setOnClickListener(keyboardUi == null ? null : CertificatePasswordFragment.this);
                passwordBox.setFocusable(keyboardUi == null);
                passwordBox.setFocusableInTouchMode(keyboardUi == null);
            }
        });
    }

    /**
     * A granted result does nothing; a denial shows a toast and leaves the screen after 1000 ms on
     * the current thread's looper.
     */
    private void onPermissionResult(Boolean granted) {
        if (!granted) {
            CustomToast.makeText(getHostActivity(), "인증서 파일을 조회하는 권한이 부여되지 않았습니다.", Toast.LENGTH_SHORT).show();
            new Handler(Looper.myLooper()).postDelayed(this::goBack, 1000);
        }
    }

    private void clearSelection() {
        passwordBox.setSelected(false);
    }

    /**
     * Called by the keyboard dialog with the characters to display and the list of key entries.
     * The list goes under a keyed tag that submitPassword reads, and performClick runs
     * onLoginClicked, so finishing the dialog submits at once.
     */
    private void fillPassword(char[] keyPads, ArrayList counts) {
        passwordBox.setText(keyPads, 0, keyPads.length);
        passwordBox.setTag(R.string.hint_certificate_password, counts);
        keyboardDialog.cancel();
        loginButton.performClick();
    }

    /**
     * Resets the text and the box's plain tag; the keyed tag written by fillPassword is a separate
     * slot.
     */
    private void clearPassword() {
        passwordBox.setText("");
        passwordBox.setTag(null);
    }

    /**
     * Clears the error only when characters were added (count > 0), so deleting keeps the message;
     * the button style is refreshed either way.
     */
    private void onPasswordTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0) {
            passwordBox.setError(null);
        }

        updateLoginButton();
    }

    /**
     * Submits only when dialogManager reports input in the box; updateLoginButton uses the same
     * check for the button style.
     */
    private void onLoginClicked(View view) {
        if (dialogManager.hasInput(passwordBox)) {
            submitPassword();
        }
    }

    /**
     * Does nothing without arguments. The focusability set in loadKeyBoard picks the path: the
     * keyed tag goes to the server, while typed text is encrypted here.
     */
    private void submitPassword() {
        if (certBundle != null) {
            // Not focusable means the secure keyboard was used; its key list is kept in the tag
            if (!passwordBox.isFocusable()) {
                Object tag = passwordBox.getTag(R.string.hint_certificate_password);
                // A null tag means text is shown but no key list was recorded, so the entry is
                // rejected and the box reset.
                if (tag == null) {
                    passwordBox.setError(getString(R.string.error_incorrect_password));
                    passwordBox.setText("");
                    passwordBox.setTag(null);
                    return;
                }

                if (tag instanceof ArrayList<?>) {
                    ArrayList<?> counts = (ArrayList<?>) tag;
                    StringBuilder keys = new StringBuilder();
                    // Only String entries are kept, each followed by a comma, and the last comma
                    // is cut below: ["3","7"] builds "3,7," and sends "3,7". The cut assumes at
                    // least one String entry.
                    for (Object count: counts) {
                        if (count instanceof String) {
                            keys.append(count).append(",");
                        }
                    }
                    encodePassword(keys.substring(0, keys.toString().length() - 1));
                } else {
                    passwordBox.setError("오류가 발생했습니다. 다시 입력해주세요.");
                    passwordBox.setText("");
                    passwordBox.setTag(null);
                }
            } else {
                char[] keys = new char[passwordBox.length()];
                if (passwordBox.getText() != null) {
                    passwordBox.getText().getChars(0, passwordBox.length(), keys, 0);
                }
                String encode = null;
                try {
                    encode = SocialNumberCipher.encrypt(keys);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Overwrites the copied characters once encryption has run, whether it succeeded
                // or not.
                Arrays.fill(keys, '&');
                if (encode == null) {
                    Toast.makeText(this.getHostActivity(), "암호화 도중 오류가 발생했습니다.", Toast.LENGTH_LONG).show();
                } else {
                    // Both the box text and its encrypted form go into the arguments bundle handed
                    // to the next screen.
                    certBundle.putString("CERT_PWD", commonView.getText(passwordBox));
                    certBundle.putString("CERT_PWD_ENC", encode);

                    // Destination 41 is used when a session is active, 40 otherwise;
                    // encodePassword makes the same choice.
                    navigateWithBundle(AppState.isSessionActive ? 41 : 40, certBundle);
                }
            }
        }
    }

    /**
     * Sends the comma-joined key list to EncodeKeyBoard. On a SUCCESS body the server's encoded
     * value becomes CERT_PWD_ENC and navigation passes false as the flag. Any other result clears
     * the box and shows an error. A null body or a network failure only closes the loading dialog
     * and leaves the box as it was.
     */
    private void encodePassword(String password) {
        this.showLoadingDialog();
        ApiService service = retrofit.create(ApiService.class);
        Call<KeyBoardEncodeJsonResponse> call = service.encodeKeyBoard("YOUR_API_KEY", "EncodeKeyBoard", "AAB19", password);
        call.enqueue(new Callback<KeyBoardEncodeJsonResponse>() {
            @Override
            public void onResponse(Call<KeyBoardEncodeJsonResponse> call, Response<KeyBoardEncodeJsonResponse> response) {
                dismissLoadingDialog();

                KeyBoardEncodeJsonResponse consult = response.body();
                if (consult != null) {
                    Log.i("CertPasswordFragment", consult.result + " : " + consult.message);
                    if (!CommonFormat.replaceNull(consult.result, "").equals("SUCCESS")) {
                        passwordBox.setError("오류가 발생했습니다. 다시 입력해주세요.");
                        passwordBox.setText("");
                        passwordBox.setTag(null);
                        return;
                    }
                    certBundle.putString("CERT_PWD", commonView.getText(passwordBox));
                    certBundle.putString("CERT_PWD_ENC", consult.encoded);

                    navigateWithBundleAndFlag(AppState.isSessionActive ? 41 : 40, certBundle, false);
                }
            }

            @Override
            public void onFailure(Call<KeyBoardEncodeJsonResponse> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * commonView is created if still null, and styling is skipped while loginButton is unset.
     */
    private void updateLoginButton() {
        if (commonView == null) {
            commonView = new CommonView();
        }

        if (loginButton != null) {
            if (dialogManager.hasInput(passwordBox)) {
                loginButton.setBackgroundResource(loginButtonBackground);
                loginButton.setTextColor(commonView.getResourcesColor(getContext(), R.color.colorWhite));
            } else {
                loginButton.setBackgroundResource(R.drawable.button_round_disabled);
                loginButton.setTextColor(commonView.getResourcesColor(getContext(), R.color.colorGray));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_certificate_password, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard dialog is closed; dialogManager stays for the view made again on return.
        dialogManager.cancelDialog(keyboardDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSession();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores text saved under "password" when a state bundle exists, otherwise starts empty.
        String pwd = savedInstanceState != null ? savedInstanceState.getString("password") : "";

        TextView subject = view.findViewById(R.id.certificate_subject);
        TextView use = view.findViewById(R.id.certificate_use);
        TextView date = view.findViewById(R.id.certificate_date);
        TextView issuer = view.findViewById(R.id.certificate_issuer);

        TextView head = view.findViewById(R.id.password_head);
        TextView help = view.findViewById(R.id.password_help);
        passwordBox = view.findViewById(R.id.password);
        passwordBox.setHeadView(head);
        passwordBox.setHelpView(help);
        // Posted so that it runs after the setText(pwd) and errorMessage handling below, which
        // leaves the box empty once layout finishes.
        passwordBox.post(this::clearPassword);
        passwordBox.setOnTextChangeListener(this::onPasswordTextChanged);
        passwordBox.setOnClickListener(this);
        loginButton = view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(this::onLoginClicked);

        passwordBox.setText(pwd);
        passwordBox.setTag(null);
        passwordBox.requestFocus();

        // A non-empty errorMessage is shown once as an error on the box and then cleared, so it
        // never shows again on the next visit.
        if (!CommonFormat.isNone(AppState.errorMessage)) {
            passwordBox.setText("");
            passwordBox.setError(AppState.errorMessage);
            passwordBox.setTag(null);
        }
        AppState.errorMessage = null;

        // Only with an active session and a client name starting with this prefix are the box
        // colours and the enabled-button drawable switched.
        if (AppState.isSessionActive && CommonFormat.replaceNull(AppState.clientName, "").startsWith("신한라이프")) {
            passwordBox.setFocusColorResId(R.color.colorShinhanLife);
            passwordBox.setBoxBgResId(R.drawable.textbox_enabled);
            loginButtonBackground = R.drawable.button_round_primary_shinhan_life;
        }

        setTitleRes(R.string.title_certificate_password);
        selectNavItem(AppState.selectedNavItem);

        // submitPassword writes CERT_PWD and CERT_PWD_ENC into this same bundle, so removing them
        // here drops values left from an earlier submit.
        certBundle = getArguments();
        if (certBundle != null) {
            certBundle.remove("CERT_PWD");
            certBundle.remove("CERT_PWD_ENC");
        }
        boolean valid = true;
        // CERT_IDENTITY must be exactly 13 characters. Missing arguments or any other length show
        // a toast and leave after 1000 ms without loading the keyboard.
        if (certBundle == null || (certBundle.getString("CERT_IDENTITY", "")).length() != 13) {
            valid = false;
        }

        if (!valid) {
            Toast.makeText(getHostActivity(), "주민등록번호가 누락되었습니다.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(this::goBack, 1000);
            return;
        }

        String path = "", csubject = "", cdate = "", cissuer = "", cuse = "";
        if (certBundle != null) {
            path = certBundle.getString("CERT_PATH");
            csubject = certBundle.getString("CERT_SUBJECT");
            cdate = certBundle.getString("CERT_EXPIRE_DATE");
            cissuer = certBundle.getString("CERT_ISSUER");
            cuse = certBundle.getString("CERT_USE");
        }

        // A certificate path is required. Without one the screen leaves on the next pass of the
        // message loop, before the permission request and keyboard load.
        if (CommonFormat.isNone(path)) {
            CustomToast.makeText(getHostActivity(), "인증서 파일이 먼저 선택되어야 합니다.", Toast.LENGTH_LONG).show();
            new Handler().post(this::goBack);
            return;
        }

        subject.setText(csubject);
        date.setText(cdate);
        issuer.setText(cissuer);
        use.setText(cuse);

        // These two run last, so they happen only once the arguments pass every check above.
        requestStoragePermission();
        loadKeyBoard();
    }

    @Override
    public void onClick(View v) {
        // Only the password box is handled here. onViewCreated sets this listener, and
        // loadKeyBoard keeps it only when a layout arrived.
        switch (v.getId()) {
            case R.id.password:
                passwordBox.setError(null);
                passwordBox.setSelected(true);

                // The dialog needs a live host activity, so this is checked before building it.
                if (this.getHostActivity() == null || this.getHostActivity().isFinishing()) {
                    return;
                }

                // Reached when the box is tapped before loadKeyBoard replies, while the listener
                // from onViewCreated is still set.
                if (keyboardUi == null) {
                    CustomToast.makeText(getHostActivity(), "보안키보드 로딩중입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new dialog is made on each tap and stored, so that fillPassword can close it
                // and onDestroyView can cancel it.
                keyboardDialog = new KeyboardResponseDialog(this.getHostActivity(), keyboardUi);
                keyboardDialog.setTitle("보안키보드");
                keyboardDialog.setMessage("공동인증서 비밀번호를 입력해주세요.");
                keyboardDialog.setOnCancelListener(this::clearSelection);
                keyboardDialog.setPasswordListener(this::fillPassword);
                // no fixed length (0): the dots follow the typing, and enter submits
                keyboardDialog.setPasswordLength(0);
                keyboardDialog.show();
                break;
            default:
                break;
        }
    }
}
