/*
 * Shows a tabbed recommendation screen. Once the host activity exists, onActivityCreated looks up
 * the tab indicator and the ViewPager in the inflated layout. It then gives the pager a
 * SmallClassRecommendAdapter and links the indicator to that pager. The indicator's background is
 * chosen from the LearningMode flag only during setup, so changing that mode later does not
 * restyle a screen that is already built.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.small_classes;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.SmallClassRecommendAdapter;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.TabPageIndicator;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

public class SmallClassRecommendFragment extends BaseFragment implements View.OnClickListener {

	// widgets
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.fragment_small_class_store_recommend, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: setupPager dereferences both widget fields, so findViews must fill them
		// first; getView() is non-null here because onCreateView has already returned the view.
		findViews();
		setupPager();
	}

	@Override
	public void onClick(View v) {

	}

	// =========================================================================
	// methods
	// =========================================================================

	private void findViews() {
		tabIndicator = (TabPageIndicator) getView().findViewById(R.id.tab_indicator);
		viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
	}

	private void setupPager() {
		SmallClassRecommendAdapter adapter = new SmallClassRecommendAdapter(activity, viewPager);
		viewPager.setAdapter(adapter);
		// Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt
		// when the user swipes to them.
		viewPager.setOffscreenPageLimit(2);
		tabIndicator.setViewPager(viewPager);

		// Read once per setup; index-free choice between the mode-two drawable and the default
		// one.
		if (LearningMode.getModeTwoEnabled()) {
			tabIndicator.setBgImg(R.drawable.bg_indicator_mode2);
		} else {
			tabIndicator.setBgImg(R.drawable.bg_indicator);
		}
	}

}
