/*
 * Lets the user send a question from a form: the cancel button calls fragment.goBack(), and the
 * submit button checks the text field and, if it has content, posts it with Retrofit while a
 * loading dialog is shown. A SUCCESS result clears the field, shows a toast and refreshes the
 * fragment; any other outcome shows the server message or a generic error toast. release() cancels
 * the dialog and nulls the helper fields, and both callbacks treat a null dialogUtils as the
 * signal to do nothing.
 */
package kr.eltetec.main.setting;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.JsonResponse;

import app.function.AppState;
import app.ui.AppUtils;
import app.ui.LoadingDialog;

import api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class QnaFormHandler implements View.OnClickListener {

        private CommonView commonView = new CommonView();
        private AppUtils dialogUtils = new AppUtils();
        private final AppFragment fragment;
        private EditText contentInput;
        private LoadingDialog progressDialog;

        /**
         * root must contain qna_content, qna_cancel_button and qna_button, because findViewById
         * results are used without null checks; the handler registers itself as the click listener
         * for both buttons.
         */
        QnaFormHandler(AppFragment fragment, View root) {
            this.fragment = fragment;
            contentInput = root.findViewById(R.id.qna_content);

            Button cancelButton = root.findViewById(R.id.qna_cancel_button);
            cancelButton.setOnClickListener(this);

            Button qnaButton = root.findViewById(R.id.qna_button);
            qnaButton.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qna_cancel_button:
                    fragment.goBack();
                    break;
                case R.id.qna_button:
                    // Whether the text counts as empty is decided by CommonFormat.isNone; in that
                    // case the hint toast is shown and no request is sent.
                    if (CommonFormat.isNone(commonView.getText(contentInput))) {
                        CustomToast.makeText(fragment.getHostActivity(), R.string.hint_qna, Toast.LENGTH_SHORT).show();
                    } else {
                        submitQna();
                    }
                    break;
            }
        }

        /**
         * The dialog is cancelled before dialogUtils is nulled, because the cancel call needs
         * dialogUtils; a response that arrives later sees dialogUtils as null and returns early.
         */
        void release() {
            commonView = null;
            dialogUtils.cancelDialog(progressDialog);
            dialogUtils = null;
            progressDialog = null;
            contentInput = null;
        }

        private void submitQna() {
            // Closes any dialog left from an earlier submit, so repeated taps do not stack loading
            // dialogs.
            dialogUtils.cancelDialog(progressDialog);
            progressDialog = new LoadingDialog(fragment.getHostActivity(), "문의를 등록하고 있습니다.");
            progressDialog.show();

            // The base URL comes from the system property eltetec.host, with a fixed fallback; a
            // new Retrofit instance and service are built on every submit.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("eltetec.host", "https://service.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ApiService service = retrofit.create(ApiService.class);

            // Sends the authorization, member and access token from AppState along with the
            // question text.
            Call<JsonResponse> call = service.registerQna(
                    AppState.authorization,
                    AppState.member,
                    commonView.getText(contentInput),
                    AppState.accessToken);
            // The call runs asynchronously, so the handler may be released before either callback
            // runs.
            call.enqueue(new Callback<JsonResponse>() {
                @Override
                public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                    // A null dialogUtils means release() has run, so the response is ignored
                    // rather than touching the nulled contentInput.
                    if (dialogUtils == null) {
                        return;
                    }
                    dialogUtils.cancelDialog(progressDialog);

                    String code = "";
                    String msg = "";

                    if (response.body() != null) {
                        code = response.body().result;
                        msg = response.body().message;
                    }

                    // A missing body or an empty result both become FAIL; with no body, msg stays
                    // "" and the toast in the else branch is empty.
                    if (TextUtils.isEmpty(code)) {
                        code = "FAIL";
                    }

                    // Only the exact string SUCCESS is treated as success; any other code,
                    // including a lowercase one, shows msg.
                    if (code.equals("SUCCESS")) {
                        contentInput.setText("");
                        CustomToast.makeText(fragment.getHostActivity(), "문의가 등록되었습니다.", Toast.LENGTH_SHORT).show();
                        fragment.refresh();
                    } else {
                        CustomToast.makeText(fragment.getHostActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonResponse> call, Throwable t) {
                    // The same release check as onResponse; network or conversion failures show a
                    // fixed error toast and then close the dialog.
                    if (dialogUtils == null) {
                        return;
                    }
                    CustomToast.makeText(fragment.getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                    dialogUtils.cancelDialog(progressDialog);
                }
            });
        }
    }
