/*
 * Keeps the hosting Activity in a public field from onAttach, so subclasses can reach it after
 * attach.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	public Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

}
