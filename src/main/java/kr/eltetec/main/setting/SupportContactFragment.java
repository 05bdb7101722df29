/*
 * Builds a tabbed screen from a ViewPager with two SupportListView pages and links it to a
 * TabLayout. Page 0 uses the one-argument constructor and page 1 passes 11. Each page change is
 * written to AppState.selectedTab, and onViewCreated opens the pager on that saved page.
 * onDestroyView and onDestroy both set selectedTab back to 0.
 */
package kr.eltetec.main.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.function.AppState;
import app.support.list.SupportListView;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;

/**
 * Two tabs, notices then FAQ, with the selected tab stored in AppState.selectedTab so it is
 * restored when the screen is rebuilt.
 */
public class SupportContactFragment extends AppFragment {

    /**
     * Kept as a field so that the page listener can read getCurrentItem; it is cleared in
     * onDestroy.
     */
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_tab_viewpager, container, false);
    }

    @Override
    public void onDestroy() {
        dialogManager = null;
        viewPager = null;
        // Resets the shared tab index so that the next time this screen is built it opens on the
        // first page.
        AppState.selectedTab = 0;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Also resets the tab index when only the view is torn down, so a rebuilt view starts at
        // page 0.
        AppState.selectedTab = 0;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);

        setTitleRes(R.string.title_support_and_contact);
        selectNavItem(R.id.nav_more);

        // The adapter is set before setupWithViewPager, so the tabs are built from its two page
        // titles.
        viewPager.setAdapter(new SupportPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Saves the page index in the shared selectedTab field; any other code that reads
                // that field sees this value.
                AppState.selectedTab = viewPager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        tabLayout.setupWithViewPager(viewPager);
        // Runs after the listener is added; if selectedTab is 1, the pager moves to the FAQ page
        // and onPageSelected stores 1 again.
        viewPager.setCurrentItem(AppState.selectedTab);
    }

    private class SupportPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SupportListView supportListView;
            // Page 0 is built with only the activity; every other position, which here means
            // position 1, also passes 11.
            if (position == 0) {
                supportListView = new SupportListView(getHostActivity());
            } else {
                supportListView = new SupportListView(getHostActivity(), 11);
            }

            // The same view is added to the container and returned, because isViewFromObject
            // matches a page by identity.
            container.addView(supportListView);
            return supportListView;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.title_notice);
            } else {
                return getString(R.string.title_faq);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
            // Removes the view that instantiateItem added; the object is that same
            // SupportListView.
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        // Pages are always recreated when the adapter is notified of changes.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
