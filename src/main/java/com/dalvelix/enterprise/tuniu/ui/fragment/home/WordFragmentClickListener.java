/*
 * Dispatches taps for every control WordFragment binds by comparing the clicked view with the
 * fragment's fields in turn, then starting the matching activity, dialog or popup. Popup items
 * first dismiss the popup when it exists and then act. The theme item toggles the learning mode
 * and calls reload on MainActivity.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.share.PageTarget;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamConsolidateActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamHuanboActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ReviewActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SearchActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingPlanActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.StatisticsActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.ShareDialog;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

class WordFragmentClickListener implements View.OnClickListener {
	final WordFragment fragment;

	WordFragmentClickListener(WordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (view == fragment.examButton) {
			ExamRunActivity.start(fragment.activity, 10, 0);
		} else if (view == fragment.reviewButton) {
			ReviewActivity.start(fragment.activity);
		} else if (view == fragment.consolidateButton) {
			// The confirm prompt appears only when words remain to learn and countDywordsPending
			// is above 0; otherwise the consolidation screen opens directly.
			if (fragment.wordRepository.countWordsToLearn(fragment.activity, 10) > 0
					&& fragment.wordRepository.countDywordsPending() > 0) {
				fragment.showConsolidateConfirm();
			} else {
				ExamConsolidateActivity.start(fragment.activity);
			}
		} else if (view == fragment.progressRing) {
			SettingPlanActivity.start(fragment.activity, 1);
		} else if (view == fragment.searchButton) {
			SearchActivity.start(fragment.activity);
		} else if (view == fragment.moreButton) {
			fragment.showMorePopup();
		} else if (view == fragment.themeItem) {

			if (fragment.morePopup != null) {
				fragment.morePopup.dismiss();
			}

			// Mode 1 becomes 2 and any other mode becomes 1; reload is then called on the instance
			// that MainActivity.getInstance returns.
			if (LearningMode.loadMode(fragment.getActivity()) == 1) {
				LearningMode.setMode(fragment.getActivity(), 2);
			} else {
				LearningMode.setMode(fragment.activity, 1);
			}
			MainActivity.getInstance().reload();

		} else if (view == fragment.examHuanboLayout) {
			ExamHuanboActivity.start(fragment.activity);
		} else if (view == fragment.wordsBookLayout) {
			// The click is recorded with EventTracker before the difficult-words book opens.
			EventTracker.trackClickDifficultWords(fragment.activity, "首页点击重难单词按钮");
			WordsBookActivity.startOnDifficulty(fragment.activity);
		} else if (view == fragment.statisticsLayout) {
			StatisticsActivity.launch(fragment.getActivity());
		} else if (view == fragment.shareItem) {
			if (fragment.morePopup != null) {
				fragment.morePopup.dismiss();
			}
			new ShareDialog(fragment.activity, PageTarget.mainActivity);
		} else if (view == fragment.rateItem) {
			if (fragment.morePopup != null) {
				fragment.morePopup.dismiss();
			}
			ListenAppHelper.openWordsnetMarket(fragment.activity);
			// The praise event is tracked as soon as the market has been opened, whatever the user
			// then does there.
			EventTracker.trackGivePraise(fragment.activity, "在‘我’里面点击 给个好评(不确定是否真的给了好评论)");
		}
	}
}
