/*
 * Builds the profile row: avatar, nickname and three counts, read anew on each bind from
 * AppSettings and VocabularyDao. getView inflates or reuses the view and its ProfileHolder, then
 * bindProfile fills it, so a recycled row shows current values.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

public class ProfileItem extends BaseItem {

	private Context context;
	
	public ProfileItem(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, Context c) {
		ProfileHolder holder;
		// A new view gets its five views looked up once and stored in its tag; a recycled view
		// reuses them.
		if (convertView == null) {
			holder = new ProfileHolder(this);
			convertView = LayoutInflater.from(c).inflate(
					R.layout.list_item_profile, null);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.total_score);
			holder.wordCountView = (TextView) convertView
					.findViewById(R.id.word_statistics);
			holder.studyDaysView = (TextView) convertView
					.findViewById(R.id.study_duration);
			convertView.setTag(holder);
		} else {
			holder = (ProfileHolder) convertView.getTag();
		}
		bindProfile(holder);
		rootView = convertView;
		return convertView;
	}

	@Override
	public View getCachedView(Context c) {
		// Builds the view once on first request; later calls return the stored view.
		if (rootView == null) {
			return getView(0, null, c);
		}
		return rootView;
	}

	@Override
	public int getViewType() {
		// 2 sets this row apart from the other item types.
		return 2;
	}

	private void bindProfile(ProfileHolder holder) {
		String url = AppSettings.getHeadPortraitPic(context);
		// With no stored picture URL, the bundled default head image is used.
		if (url != null) {
			Uri uri = Uri.parse(url);
			// ImageView skips reloading when given the same URI again, so clearing it first makes
			// a changed picture at that URI show.
			holder.avatar.setImageURI(null);
			holder.avatar.setImageURI(uri);
		} else {
			holder.avatar.setImageResource(R.drawable.head_defalt);
		}
		String nickName = AppSettings.getNickName(context);
		// A stored nickname is shown on one line, passed through TextUtil.truncate with 12;
		// without one, a multi-line prompt appears instead.
		if (nickName != null) {
			holder.nameView.setSingleLine(true);
			holder.nameView.setText(TextUtil.truncate(nickName,12));
		} else {
			holder.nameView.setSingleLine(false);
			holder.nameView.setText("点击登录,可同步记录");
		}
		VocabularyDao dao = VocabularyDao.getInstance(context);
		// Each count is turned into text by appending an empty string: learned words in the score
		// view, studied dywords in the word count view, punch-out logs in the days view.
		holder.scoreView.setText(dao.countLearnedWords() + "");
		holder.wordCountView.setText(dao.countStudiedDywords() + "");
		holder.studyDaysView.setText(dao.countPunchOutLogs() + "");
	}

}
