/*
 * Collects a service rating and sends it to the server. The good button sends a rating of 5 at
 * once, while the bad button swaps the rating panel for a complaint form whose text is sent with a
 * rating of 2. submitRating shows a loading dialog and calls ApiService.rateService through
 * Retrofit with the AppState credentials. On any response it either asks whether to open the app's
 * Google Play listing (rating 4 or more) or shows a thank-you toast. The thank-you path and the
 * review button both go on to destination 90, while "later" goes back. A failure only shows an
 * error toast.
 */
package kr.eltetec.main.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fensarix.common.Common;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonIntent;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;

import api.ApiService;
import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.JsonResponse;
import app.ui.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingRatingFragment extends AppFragment implements View.OnClickListener {
	private LinearLayout rateLayout;
	private LinearLayout complainLayout;
	private EditText complainInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting_rating_service, container, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the soft keyboard if it was opened for the complaint field.
		new Common().removeKeyBoard(complainInput);
		dialogManager = null;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rateLayout = view.findViewById(R.id.rate_view);
		complainLayout = view.findViewById(R.id.complain_view);
		complainInput = view.findViewById(R.id.complain_opinion);
		
		Button btnGood = view.findViewById(R.id.good_button);
		btnGood.setOnClickListener(this);
		
		Button btnBad = view.findViewById(R.id.bad_button);
		btnBad.setOnClickListener(this);
		
		Button btnSend = view.findViewById(R.id.send_button);
		btnSend.setOnClickListener(this);
		
		setTitleRes(R.string.title_rate_service);
		selectNavItem(R.id.nav_more);
	}
	
	private void submitRating(int rating, String opinion) {
		// Any earlier loading dialog is cancelled first, so pressing submit twice does not leave
		// an old dialog on screen.
		dialogManager.cancelDialog(loadingDialog);
		loadingDialog = new LoadingDialog(getHostActivity(), "서비스 평가를 전달합니다...");
		loadingDialog.show();
		retrofit.create(ApiService.class).rateService(AppState.authorization, AppState.member, rating, opinion, AppState.accessToken).enqueue(new Callback<JsonResponse>() {
			@Override
			public void onFailure(Call<JsonResponse> call, Throwable t) {
				CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
				dismissLoadingDialog();
			}

			@Override
			public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
				dismissLoadingDialog();
				// Only 5 and 2 are ever sent, so the good button leads to the store dialog and the
				// complaint leads to the toast. onResponse runs for any HTTP status, and the body
				// is not read.
				if (rating >= 4) {
					// The callback can arrive after the fragment has left its activity; in that
					// case no dialog or navigation happens.
					if (getHostActivity() != null) {
						messageDialog = new BasicDialogBuilder(getHostActivity())
								.setMessage("플레이 스토어에 모옴 후기를 남기시겠습니까?")
								.setMessageColor(getResources().getColor(R.color.colorPrimary))
								.setMessageGravity(Gravity.CENTER)
								.setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
								.setNegativeButtonText("나중에 할게요")
								.setNegativeButtonClick((dialog) -> {
									// Both buttons cancel the dialog, which fires the cancel
									// listener and clears messageDialog. The dialog is not
									// cancelable, so it closes only through these buttons.
									dialog.cancel();
									SettingRatingFragment.this.goBack();
								})
								.setPositiveButtonText("후기 남기기")
								.setPositiveButtonClick((dialog) -> {
									dialog.cancel();
									new CommonIntent().moveGoolePlay(getHostActivity(), getHostActivity().getPackageName());
									navigateWithAnimation(90, null, true, 9000);
								})
								.setOnCancelListener(() -> messageDialog = null)
								.setCancelable(false);
						messageDialog.show();
					}
				} else if (getHostActivity() != null) {
					CustomToast.makeText(getHostActivity(), "소중한 평가 감사드립니다.\n서비스 개선에 반영할 수 있도록 하겠습니다.", Toast.LENGTH_SHORT).show();
					navigateWithAnimation(90, null, true, 9000);
				}
			}
		});
	}
	
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.good_button:
			submitRating(5, "좋아요");
			break;

		case R.id.bad_button:
			rateLayout.setVisibility(View.GONE);
			complainLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.send_button:
			String opinion = commonView.getText(complainInput);
			// When the opinion is empty, the form stays open and takes focus, and nothing is sent.
			if (CommonFormat.isNone(opinion)) {
				complainInput.requestFocus();
				CustomToast.makeText(getHostActivity(), "서비스에 대한 의견을 작성해주세요.", Toast.LENGTH_SHORT).show();
				return;
			}
			submitRating(2, opinion);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
