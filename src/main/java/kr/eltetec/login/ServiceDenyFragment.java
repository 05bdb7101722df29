/*
 * Shows a fixed service-denied screen. onCreateView inflates its layout without attaching it to
 * the container, and onViewCreated sets the toolbar title from a string resource through
 * AppFragment. It keeps no state and reads no arguments.
 */
package kr.eltetec.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;

/**
 * Service Deny Fragment
 */
public class ServiceDenyFragment extends AppFragment {

    public ServiceDenyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_service_deny, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 상단 타이틀 설정
        setTitleRes(R.string.title_service_deny);
    }
}
