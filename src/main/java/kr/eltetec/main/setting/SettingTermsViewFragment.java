/*
 * Shows one terms document, chosen by the int "id" in the fragment arguments, or 0 when there are
 * no arguments. A switch maps each id to a fixed title and a content key. Several ids from
 * different screens lead to the same document: agreement items, terms buttons and terms menu
 * items. The title replaces the one from setTitleRes, and CompanyInfoUtils.setInfoText fills the
 * content view using the key.
 */
package kr.eltetec.main.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;

import api.CompanyInfoUtils;

public class SettingTermsViewFragment extends AppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_terms_view, container, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView contentView = view.findViewById(R.id.content);

        setTitleRes(R.string.title_terms_view);
        selectNavItem(R.id.nav_more);

        Bundle bundle = getArguments();
        // getInt returns 0 when the key is missing, so a bundle without "id" is handled the same
        // way as no bundle.
        int id = bundle != null ? bundle.getInt("id") : 0;

        String title = "";
        String key = "";

        // An id that matches no case, including 0, leaves both title and key as "".
        switch (id) {
            case R.id.agree_service:
            case R.id.terms_service_button:
            case R.id.menu_service:
                title = "서비스 이용 약관";
                key = "terms_of_service";
                break;
            case R.id.agree_personal_information_collect_and_use:
            case R.id.terms_personal_information_collect_and_use_button:
            case R.id.menu_personal_information_collect_and_use:
                title = "개인정보 수집이용";
                key = "terms_of_personal_information_collection_for_service";
                break;
            case R.id.agree_personal_information_literacy:
            case R.id.terms_personal_information_literacy_button:
            case R.id.menu_personal_info:
                title = "개인정보 처리방침";
                key = "terms_of_personal_information_literacy";
                break;
            case R.id.agree_handling_unique_identification_information_for_service:
            case R.id.menu_processing_unique_identifying_information:
                title = "고유식별정보 처리";
                key = "terms_of_handling_unique_identification_information_for_service";
                break;
            case R.id.agree_handling_sensitive_information_for_service:
            case R.id.menu_processing_sensitive_information:
                title = "민감정보 처리";
                key = "terms_of_handling_sensitive_information_for_service";
                break;
            case R.id.menu_open_source_licence:
                title = "오픈소스 라이센스";
                key = "terms_of_open_source_license";
                break;
        }

        // Called after setTitleRes, so this title replaces the generic terms-view title.
        setTitleText(title);
        CompanyInfoUtils.setInfoText(key, contentView);
    }
}
