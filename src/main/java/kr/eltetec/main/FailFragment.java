/*
 * Shows a failure screen whose title and message come from the "TITLE" and "MESSAGE" arguments,
 * with fixed fallback text when they are missing. Both buttons are handled in onClick, which tells
 * them apart by view id. Each button's target depends on whether AppState.member is set. The same
 * check picks the OK label in onViewCreated, so the label matches what the tap does.
 */
package kr.eltetec.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensarix.common.CommonFormat;

import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;

public class FailFragment extends AppFragment implements View.OnClickListener {

    public FailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView txtTitle = view.findViewById(R.id.title);
        TextView txtMessage = view.findViewById(R.id.message);
        Button btnOk = view.findViewById(R.id.ok_button);
        // Both buttons share this fragment as their listener.
        btnOk.setOnClickListener(this);
        Button btnNo = view.findViewById(R.id.no_button);
        btnNo.setOnClickListener(this);

        // 상단 타이틀 설정
        setTitleRes(R.string.title_fail);

        Bundle bundle = getArguments();
        // If arguments exist but lack a key, getString returns null, and replaceNull below turns
        // that null into the fallback text.
        String sTitle = "";
        String sMessage = "";
        if (bundle != null) {
            sTitle = bundle.getString("TITLE");
            sMessage = bundle.getString("MESSAGE");
        } // 타이틀 메세지 확인

        txtTitle.setText(CommonFormat.replaceNull(sTitle, "SORRY!"));
        txtMessage.setText(CommonFormat.replaceNull(sMessage, "관리자가 확인중입니다.\n잠시 후에 다시 시도해주세요."));
        // This must stay in step with the ok_button branch in onClick.
        if (!CommonFormat.isNone(AppState.member)) {
            btnOk.setText(R.string.title_qna);
        } else {
            btnOk.setText("문의하기");
        }
        btnNo.setText("이전으로");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.no_button) {
            // Without a token, back goes to section 32; otherwise collectHealth picks between 55
            // and 56.
            if (CommonFormat.isNone(AppState.member)) {
                navigateWithBundleAndFlag(32, null, true);
            } else {
                if (AppState.collectHealth) {
                    navigateWithBundleAndFlag(55, null, true);
                } else {
                    navigateWithBundleAndFlag(56, null, true);
                }
            }
        } else if (viewId == R.id.ok_button) {
            if (!CommonFormat.isNone(AppState.member)) {
                // With a member set, OK opens section 95 as a new root.
                navigateWithBundleAndFlag(95, null, true);
            } else {
                // With no member, an ACTION_VIEW on a tel: URI opens the dialer with the number
                // filled in, and the user places the call.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:0212345678")));
            }
        }
    }
}
