package kr.eltetec.main.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import app.support.list.SupportListView;

public class SettingQnaFragment extends AppFragment {
	private ViewPager viewPager;
	private QnaFormHandler qnaPage;
	
	/**
	 * Has two pages: position 0 is the question form, and every other position is the history list
	 * (SupportListView with argument 12).
	 */
	private class QnaPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v;
			if (position == 0) {
				v = View.inflate(getHostActivity(), R.layout.layout_setting_qna, null);
				// qnaPage is replaced each time page 0 is recreated, and release() in onDestroy applies
				// only to the most recent one.
				qnaPage = new QnaFormHandler(SettingQnaFragment.this, v);
			} else {
				v = new SupportListView(getHostActivity(), 12);
			}
			container.addView(v);
			return v;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public int getCount() {
			return 2;
		}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, which refreshes the
			// history list after a question is sent.
			return POSITION_NONE;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return getString(R.string.action_qna);
			} else {
				return getString(R.string.action_view_qna_history);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_common_tab_viewpager, container, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		viewPager = null;
		// The starting tab is reset to the form when the screen is torn down, so the next visit
		// opens on page 0 unless a caller sets AppState.selectedTab first.
		if (qnaPage != null) qnaPage.release();
		AppState.selectedTab = 0;
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		AppState.selectedTab = 0;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TabLayout tabLayout = view.findViewById(R.id.tabs);
		viewPager = view.findViewById(R.id.viewPager);
		
		setTitleRes(R.string.title_qna);
		selectNavItem(R.id.nav_more);
		viewPager.setAdapter(new QnaPagerAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The selected tab is stored in AppState.selectedTab, so it is restored by
				// setCurrentItem when the view is recreated.
				AppState.selectedTab = viewPager.getCurrentItem();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		tabLayout.setupWithViewPager(viewPager);
		
		// This must run after setupWithViewPager so the tabs follow the restored page. It expects
		// 0 or 1.
		viewPager.setCurrentItem(AppState.selectedTab);
	}

	@Override
	public void refresh() {
		// Shows the history tab and rebuilds the pages so the history list reloads.
		viewPager.setCurrentItem(1);
		if (viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
	}
}
