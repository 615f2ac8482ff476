/*
 * Routes taps on the mine menu to screens by list position. Positions 0 to 4 each start one
 * activity with the fragment's activity as context. Position 5 is the ranking entry, and any other
 * position does nothing. The ranking branch checks login first, then the stored school id.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.view.View;
import android.widget.AdapterView;

import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.CustomWordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.DywordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.PunchOutCalendarActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RanksActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.StatisticsActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookActivity;

class MineItemClickListener implements AdapterView.OnItemClickListener{
    final MineFragment fragment;
    MineItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are hard-wired, so the order of menuItems must match these cases or a tap
        // opens the wrong screen.
        switch (position) {
        case 0:
            WordsBookActivity.start(fragment.activity);
            break;
        case 1:
            DywordsBookActivity.start(fragment.activity);
            break;
        case 2:
            StatisticsActivity.launch(fragment.activity);
            break;
        case 3:
            PunchOutCalendarActivity.start(fragment.activity);
            break;
        case 4:
            CustomWordsBookActivity.start(fragment.activity);
            break;
        case 5:
            // If not logged in, RegisterActivity opens with argument 3. If logged in with school
            // id -1, the fragment's openRankingList runs. Any other id goes straight to
            // RanksActivity.
            if (AccountManager.getInstance(fragment.activity).isLoggedIn()) {
                // After RankSubmitResponseListener stores 1000000, this check sends later taps
                // directly to RanksActivity.
                if (AppSettings.getSchoolId(fragment.activity) == -1) {
                    fragment.openRankingList();
                } else {
                    RanksActivity.start(fragment.activity);
                }
            } else {
                RegisterActivity.start(fragment.activity, 3);
            }
            break;
        }
    }
}
