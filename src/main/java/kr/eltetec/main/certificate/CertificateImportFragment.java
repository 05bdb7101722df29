/*
 * Imports a certificate into the app by transfer code. Three boxes of 4, 4 and 5 characters are
 * joined into a 13-character code, and submit runs the transfer on a new single-thread executor.
 * importCertificate sets up the shared transferMgr, sends the device's Android ID with the code,
 * imports, and packs the key material or an error into a Bundle for resultHandler. resultHandler
 * stores the certificate, makes it current and finalises the transfer. onResume sets up
 * transferMgr and the submit listener after the views exist, onPause finalises the transfer, and a
 * 100 ms loop repaints the submit button from the box lengths.
 */
package kr.eltetec.main.certificate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendetra.android.core.Cert;
import com.fendetra.android.core.CertListMgr;
import com.fendetra.android.core.CertToolkitMgr;
import com.fendetra.android.core.CertTransferMgr;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.USToolkitException;
import com.fensarix.common.Common;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.custom.CustomEditBox;

import app.function.AppState;

public class CertificateImportFragment extends AppFragment {
    /**
     * Set by initCertTransfer on each resume and shared by the worker thread, which drives the
     * transfer, and resultHandler, which finalises it; it stays null if the first setup throws.
     */
    private CertTransferMgr transferMgr = null;
    private CustomEditBox codeInput1;
    private CustomEditBox codeInput2;
    private CustomEditBox codeInput3;
    private Button submitButton;
    /**
     * refreshHandler and refreshRunnable form the 100 ms button-repaint loop; onDestroy nulls both
     * so a pass already running does not post itself again.
     */
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * Background for the enabled submit button; onViewCreated may swap it for a client-specific
     * drawable, and updateButtonState reads it on every pass.
     */
    private int buttonBackgroundRes = R.drawable.button_primary_round;

    /**
     * Bound to the looper of the thread that constructs the fragment, so messages sent from the
     * worker thread are handled there. A Bundle without an "error" key means success and carries
     * the sign pair and, when present, the KM pair.
     */
    private final Handler resultHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            String sError = msg.getData().getString("error");
            if (sError == null) {
                byte[] SignCert = msg.getData().getByteArray("SignCert");
                byte[] SignPriKey = msg.getData().getByteArray("SignPriKey");
                byte[] KMCert = msg.getData().getByteArray("KMCert");
                byte[] KMPriKey = msg.getData().getByteArray("KMPriKey");
                // Each certificate is only logged as Base64 when present; a logging failure is
                // printed and does not stop the import.
                if (SignCert != null) {
                    try {
                        Log.d("CertImportFragment", "===============================================================");
                        Log.d("CertImportFragment", "SIGN_CERT = " + CertToolkitMgr.getInstance().utilBase64Encode(SignCert));
                    } catch (USToolkitException e) {
                        e.printStackTrace();
                    }
                }
                if (KMCert != null) {
                    try {
                        Log.d("CertImportFragment", "===============================================================");
                        Log.d("CertImportFragment", "KM_CERT = " + CertToolkitMgr.getInstance().utilBase64Encode(KMCert));
                    } catch (USToolkitException e) {
                        e.printStackTrace();
                    }
                }
                // 저장 매체가 하나인지 확인
                if (CertListMgr.getInstance().getMedia().length == 1) {
                    // 내부 Working Directory
                    String sWorkingDir = getHostActivity().getFilesDir().getAbsolutePath();
                    // The KM pair may be null here, because importCertificate only puts it when
                    // both the KM certificate and its key exist.
                    try {
                        // 인증서 추가
                        Cert tmpCert = CertListMgr.getInstance().addUserCert(sWorkingDir, SignCert, SignPriKey, KMCert, KMPriKey);
                        // 현재 인증서로 설정
                        CertListMgr.getInstance().setCurCert(tmpCert);
                    } catch (Exception e) {
                        // On failure the toast is shown, the finally block finalises the transfer
                        // before the return completes, and the input boxes stay filled.
                        e.printStackTrace();
                        CustomToast.makeText(getHostActivity(), "인증서 가져오기에 실패했습니다.", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // 인증서 전송 정보를 초기화 한다.
                        transferMgr.transV2Finalize();
                    }
                    // Clearing the boxes and stopping the repaint loop leaves the button in its
                    // last state, since no further pass runs; the screen closes 1000 ms after the
                    // success toast.
                    codeInput1.setText(""); codeInput2.setText(""); codeInput3.setText("");
                    if (refreshHandler != null && refreshRunnable != null) {
                        refreshHandler.removeCallbacks(refreshRunnable);
                    }
                    CustomToast.makeText(getHostActivity(), R.string.message_success_import_cert, Toast.LENGTH_SHORT).show();
                    new Handler(Looper.myLooper()).postDelayed(CertificateImportFragment.this::goBack, 1000);
                } else {
                    // With zero or several storage media nothing is stored and only the failure
                    // toast is shown.
                    CustomToast.makeText(getHostActivity(), "인증서 가져오기에 실패했습니다.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The error text, either the init message or a transfer code, is shown in
                // parentheses after the failure message.
                CustomToast.makeText(getHostActivity(), "인증서 가져오기에 실패했습니다.("+sError+")", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void importCertificate(String sAuthCode) {
        // Example: "1234" + "5678" + "90123" is 13 characters and passes, while "12" + "5678" +
        // "90123" is 11 and is rejected, since onSubmitClick only checks that each box is
        // non-empty. The toast is posted because this runs on the worker thread.
        if (sAuthCode == null || sAuthCode.length() != 13) {
            resultHandler.post(() -> {
                this.dismissLoadingDialog();
                CustomToast.makeText(getHostActivity(), "인증번호가 정상적이지 않습니다.", Toast.LENGTH_SHORT).show();
            });
            return;
        }

        boolean ret = false;
        // One Message is built per call and sent at most once, on whichever path ends the attempt.
        Message message = new Message();
        Bundle bundle;

        try {
            // The package name identifies the app to the transfer library; an exception here is
            // handled the same as a false return.
            ret = transferMgr.transV2Init(getHostActivity().getPackageName(), null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!ret) {
            bundle = new Bundle();
            bundle.putString("error", getResources().getString(R.string.error_initialize_cert_transfer));
            message.setData(bundle);
            resultHandler.sendMessage(message);
            return;
        }

        // 수신자 정보를 전달한다.
        try {
            // Passed unchanged as the last argument of transV2SendReceiverInfo.
            int ITEM = 16;
            // 인증서를 가져온다.
            if (transferMgr.transV2SendReceiverInfo(Settings.Secure.getString(getHostActivity().getContentResolver(), Settings.Secure.ANDROID_ID), "Android User", sAuthCode, ITEM)
                    && transferMgr.transV2ImportCert()) {
                // Both calls must succeed, in order; import is not attempted if sending the
                // receiver info returns false.
                bundle = new Bundle();
                bundle.putByteArray("SignCert", transferMgr.transGetSignCert());
                bundle.putByteArray("SignPriKey", transferMgr.transGetSignPriKey());
                // The KM pair is added only when both parts exist, so resultHandler sees either
                // both or neither.
                if (transferMgr.transGetKmCert() != null && transferMgr.transGetKmPriKey() != null) {
                    bundle.putByteArray("KMCert", transferMgr.transGetKmCert());
                    bundle.putByteArray("KMPriKey", transferMgr.transGetKmPriKey());
                }
                message.setData(bundle);
                resultHandler.sendMessage(message);
            } else {
                // Either refusal posts to the result handler's looper so the loading dialog is
                // dismissed.
                resultHandler.post(() -> {
                    dismissLoadingDialog();
                    CustomToast.makeText(getHostActivity(), "인증서 정보 가져오기에 실패하였습니다.", Toast.LENGTH_LONG).show();
                });
            }
        } catch (CertTransferMgr.TransferException e) {
            // 전송 오류 코드를 전달한다.
            e.printStackTrace();

            bundle = new Bundle();
            // The numeric transfer code becomes the error text that resultHandler appends to its
            // failure toast.
            bundle.putString("error", String.valueOf(e.getCode()));
            message.setData(bundle);
            resultHandler.sendMessage(message);
        }
    }

    private void initCertTransfer() {
        try {
            // Runs on every resume; if registration or getInstance throws, the exception is
            // printed and transferMgr keeps its previous value.
            CertTransferMgr.SetAppInfo(getHostActivity(), "YOUR_APP_KEY");
            transferMgr = CertTransferMgr.getInstance();
        } catch (InitializeException | NullPointerException ignored) {
            ignored.printStackTrace();
        }
        // Needs submitButton, which onViewCreated assigns; onResume follows onViewCreated in the
        // fragment lifecycle.
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void runImport(String sAuthCode) {
        // Runs importCertificate on the executor thread that onSubmitClick starts.
        importCertificate(sAuthCode);
    }

    private void onSubmitClick(View v) {
        //확인 버튼
        String sAuthCode1 = commonView.getText(codeInput1);
        String sAuthCode2 = commonView.getText(codeInput2);
        String sAuthCode3 = commonView.getText(codeInput3);
        // Boxes are checked in order, and only the first empty one gets an error; lengths are left
        // to importCertificate.
        if (CommonFormat.isNone(sAuthCode1)) {
            codeInput1.setError("인증번호를 입력해주세요.");
            return;
        } else if (CommonFormat.isNone(sAuthCode2)) {
            codeInput2.setError("인증번호를 입력해주세요.");
            return;
        } else if (CommonFormat.isNone(sAuthCode3)) {
            codeInput3.setError("인증번호를 입력해주세요.");
            return;
        }
        new Common().removeKeyBoard(codeInput1);
        // Joined in box order, so the 4-4-5 split gives the 13-character code.
        String sAuthCode = sAuthCode1 + sAuthCode2 + sAuthCode3;
        showLoadingDialog();
        // A new executor is created on each click.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // importCertificate and the transfer calls it makes run on the executor thread; UI calls
        // such as the toasts are posted to the main looper through the result handler.
        executor.execute(() -> runImport(sAuthCode));
    }

    /**
     * With before and count as the listener passes them, focus moves on when the box reaches 4
     * characters through an edit that changes its length. Typing the fourth character (before 0,
     * count 1) moves it; replacing one character in a full box (before 1, count 1) does not. Any
     * insertion clears the box's error, and pure deletions leave it.
     */
    private void onCodeChanged1(CharSequence s, int start, int before, int count) {
        if (count > 0) { codeInput1.setError(null); }
        if (s.toString().length() == 4) {
            if (before != 4 && before != count) {
                if (codeInput2 != null) {
                    codeInput2.requestFocus();
                }
            }
        }
    }

    /**
     * Same rule as onCodeChanged1, moving focus to the third box.
     */
    private void onCodeChanged2(CharSequence s, int start, int before, int count) {
        if (count > 0) { codeInput2.setError(null); }
        if (s.toString().length() == 4) {
            if (before != 4 && before != count) {
                if (codeInput3 != null) {
                    codeInput3.requestFocus();
                }
            }
        }
    }
    /**
     * The last box takes 5 characters, and reaching that length hides the keyboard instead of
     * moving focus.
     */
    private void onCodeChanged3(CharSequence s, int start, int before, int count) {
        if (count > 0) { codeInput3.setError(null); }
        if (s.toString().length() == 5) {
            new Common().removeKeyBoard(codeInput3);
        }
    }

    /**
     * Called every 100 ms by refreshRunnable. It only repaints the button, using the enabled look
     * when the lengths are exactly 4, 4 and 5; the click listener stays attached either way.
     */
    private void updateButtonState() {
        // commonView is created here if still null, so the colour lookups below have an instance.
        if (commonView == null) commonView = new CommonView();
        int len1 = codeInput1.length();
        int len2 = codeInput2.length();
        int len3 = codeInput3.length();
        boolean ok = (len1 == 4) && (len2 == 4) && (len3 == 5);
        if (submitButton != null) {
            if (ok) {
                submitButton.setBackgroundResource(buttonBackgroundRes);
                submitButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorWhite));
            } else {
                submitButton.setBackgroundResource(R.drawable.button_round_disabled);
                submitButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGray));
                submitButton.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGray));
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds the returned view.
        return inflater.inflate(R.layout.fragment_certificate_import, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing callbacks drops a queued pass, and nulling refreshHandler stops a pass already
        // running from posting again.
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        refreshHandler = null;
        refreshRunnable = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finalises any transfer state when the screen is left; onResume sets the manager up
        // again.
        if (transferMgr != null) transferMgr.transV2Finalize();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSession();
        initCertTransfer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView head = view.findViewById(R.id.auth_head);
        TextView help = view.findViewById(R.id.auth_help);
        codeInput1 = view.findViewById(R.id.auth_code1);
        // All three boxes share one head view and one help view.
        codeInput1.setHeadView(head); codeInput1.setHelpView(help);
        codeInput2 = view.findViewById(R.id.auth_code2);
        codeInput2.setHeadView(head); codeInput2.setHelpView(help);
        codeInput3 = view.findViewById(R.id.auth_code3);
        codeInput3.setHeadView(head); codeInput3.setHelpView(help);
        codeInput1.setOnTextChangeListener((s, start, before, count) -> onCodeChanged1(s, start, before, count));
        codeInput2.setOnTextChangeListener((s, start, before, count) -> onCodeChanged2(s, start, before, count));
        codeInput3.setOnTextChangeListener((s, start, before, count) -> onCodeChanged3(s, start, before, count));
        submitButton = view.findViewById(R.id.auth_button);
        // For an active session whose client name starts with a fixed prefix, the boxes and the
        // enabled button get client-specific colours; a null client name never matches.
        if (AppState.isSessionActive && CommonFormat.replaceNull(AppState.clientName, "").startsWith("신한라이프")) {
            codeInput1.setFocusColorResId(R.color.colorShinhanLife); codeInput1.setBoxBgResId(R.drawable.textbox_enabled);
            codeInput2.setFocusColorResId(R.color.colorShinhanLife); codeInput2.setBoxBgResId(R.drawable.textbox_enabled);
            codeInput3.setFocusColorResId(R.color.colorShinhanLife); codeInput3.setBoxBgResId(R.drawable.textbox_enabled);
            buttonBackgroundRes = R.drawable.button_round_primary_shinhan_life;
        }

        setTitleRes(R.string.title_certificate_import);
        selectNavItem(AppState.selectedNavItem);

        // Starts the repaint loop on this thread's looper: each run repaints the button and posts
        // itself again 100 ms later while refreshHandler is non-null.
        refreshHandler = new Handler(Looper.myLooper());
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                CertificateImportFragment.this.updateButtonState();
                if (refreshHandler != null) {
                    refreshHandler.postDelayed(this, 100);
                }
            }
        };
        refreshHandler.removeCallbacks(refreshRunnable);
        refreshHandler.postDelayed(refreshRunnable, 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
