/*
 * Checks the resident number typed into identityBox and, if it is valid, encrypts it and navigates
 * on with both forms in a new bundle. onViewCreated wires the box and button and shows any pending
 * AppState.errorMessage. onNextClicked runs validation, encryption and navigation in that order,
 * stopping at the first failure.
 */
package kr.eltetec.main.certificate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonRegularExpression;
import com.fensarix.custom.CustomToast;

import java.util.Arrays;

import app.function.AppState;
import cipher.SocialNumberCipher;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.custom.CustomEditBox;

/**
 * Certificate login: takes the resident number and hands it on, plain and encrypted, to the
 * certificate list. An error left by the engine in AppState.errorMessage is shown once.
 */
public class CertificateLoginFragment extends AppFragment {
    private CustomEditBox identityBox;

    private void onNextClicked(View view) {
        String identity = commonView.getText(identityBox);
        CommonRegularExpression cre = new CommonRegularExpression();
        // An empty field gets its own message before any format check runs.
        if (CommonFormat.isNone(identity)) {
            identityBox.setError(getString(R.string.error_identity_field_required));
            identityBox.requestFocus();
            return;
        }
        // All three checks must pass; the pattern demands exactly thirteen digits and nothing
        // else, so a value containing a hyphen fails here.
        if (!cre.checkSocialNumberLength(identity) || !cre.checkPattern(identity, "^\\d{13}$") || !cre.checkSocialNumberDate(identity)) {
            identityBox.setError(getString(R.string.error_invalid_identity));
            identityBox.requestFocus();
            return;
        }

        // The cipher takes a char array, which is overwritten right after the call whether
        // encryption returned or threw.
        char[] keys = identity.toCharArray();
        String encode = null;
        try {
            encode = SocialNumberCipher.encrypt(keys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Arrays.fill(keys, '&');
        // A null result means the cipher threw; the user gets a long toast and nothing is sent on.
        if (encode == null) {
            CustomToast.makeText(getHostActivity(), "암호화 도중 오류가 발생했습니다.", Toast.LENGTH_LONG).show();
            return;
        }

        // A fresh bundle, so only these two identity keys go to the next screen.
        Bundle bundle = new Bundle();
        bundle.putString("CERT_IDENTITY", identity);
        bundle.putString("CERT_IDENTITY_ENC", encode);
        navigateWithBundle(33, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_certificate_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView head = view.findViewById(R.id.identity_head);
        TextView help = view.findViewById(R.id.identity_help);
        identityBox = view.findViewById(R.id.identity);
        identityBox.setHeadView(head);
        identityBox.setHelpView(help);
        Button nextButton = view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this::onNextClicked);

        setTitleRes(R.string.title_certificate_login);
        selectNavItem(AppState.selectedNavItem);

        if (!CommonFormat.isNone(AppState.errorMessage)) {
            identityBox.setError(AppState.errorMessage);
        }
        // Cleared even when nothing was shown, so a later visit starts without an error.
        AppState.errorMessage = null;
    }
}
