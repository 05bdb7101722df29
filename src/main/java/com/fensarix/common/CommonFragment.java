package com.fensarix.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class CommonFragment {
    // 현재 표시되고 있는 fragment 가져오기 getVisibleFragment()
    public Fragment getVisibleFragment(FragmentManager fragmentManager) {
        // Returns the first fragment that is visible, or null when none does.
        List<Fragment> fragments = fragmentManager.getFragments();

        if(fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())

                    return fragment;
            }
        }
        return null;
    }

    /**
     * nextFragment에 result를 전달하고 container 영역을 nextFragment로 교체한다. (페이드 애니메이션, 백스택 추가)
     * @param prevFragment
     * @param nextFragment
     * @param container
     * @param result
     */
    public void moveFragment(Fragment prevFragment, Fragment nextFragment, int container, Bundle result){
        //프라그먼트 전체 설정
        nextFragment.setArguments(result);
        // The fade animations are set before the replace call so that they apply to it; addToBackStack(null)
        // adds the step to the back stack without a name.
        prevFragment.getParentFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)

                .replace(container, nextFragment)
                .addToBackStack(null)
                .commit();
    }

}
