/*
 * Shows a fixed screen: it inflates its layout, sets the title once the view exists, and reads no
 * arguments and keeps no state.
 */
package kr.eltetec.main.underwriting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;

/**
 * Underwriting Deny Fragment: a static notice, as the service deny screen.
 */
public class UnderwritingDenyFragment extends AppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_underwriting_deny, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.title_underwriting_deny);
    }
}
