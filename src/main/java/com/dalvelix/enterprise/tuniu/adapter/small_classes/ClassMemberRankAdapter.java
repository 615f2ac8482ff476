/*
 * Fills a ranked list of class members, where each row shows rank, nickname, punch count, punch
 * rate and avatar. Row colours depend on the member's role and on LearningMode's mode-two flag.
 * Rows are recycled through a ClassMemberRankHolder kept in the row tag. Avatars come from the
 * shared Volley ImageLoader through an AvatarLoadCallback that chooses colour or grayscale.
 * getView sets currentMember first and loadAvatar reads it, so the two must run in that order.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.List;

public class ClassMemberRankAdapter extends BaseAdapter {

	/**
	 * The caller's list is used directly, and the rank shown is the position plus one, so the list
	 * order is the ranking.
	 */
	private List<MySmallClassInfo.ClassMember> members;
	private Context context;
	private MySmallClassInfo.ClassMember currentMember;
	
	
	private com.android.volley.toolbox.ImageLoader imageLoader;
	
	
	/**
	 * These colours are parsed once per adapter and reused for every row.
	 */
	private int whiteColor = Color.parseColor("#ffffff");
	private int darkBackgroundColor = Color.parseColor("#2f3138");
	private int darkTextColor = Color.parseColor("#333333");
	private int grayTextColor = Color.parseColor("#a6afbc");
	
	
	
	
	
	
	public ClassMemberRankAdapter(Context context,List<MySmallClassInfo.ClassMember> members)
	{
		this.context = context;
		this.members = members;
		imageLoader = RequestManager.getInstance(context).getImageLoader();
		
	}
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentMember = members.get(position);
		ClassMemberRankHolder holder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_rank,null);
			
			holder = new ClassMemberRankHolder(this);
			holder.rankText = (TextView) convertView.findViewById(R.id.tv_item_rank_rank);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_item_rank_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_rank_name);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_item_rank_punch_count);
			holder.rateText = (TextView) convertView.findViewById(R.id.tv_item_rank_punch_rate);
			
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ClassMemberRankHolder) convertView.getTag();
		}
		
		//排行序号
		holder.rankText.setText("" + (position+1));
		
		//姓名
		holder.nameText.setText(""+ currentMember.nickName);
		holder.countText.setText(""+ currentMember.inClassPunchCount);
		
		//打卡率
		if(currentMember.punchRate!=null)
		{
			// The rate is truncated, not rounded, so 87.9 shows as 87%.
			Double rate = Double.valueOf(currentMember.punchRate);
			holder.rateText.setText((int)rate.doubleValue()+"%");
		}
		
		//加载头像(未打卡灰色)
		holder.avatar.setTag(currentMember);
		// loadAvatar reads the member back from this tag, and the AvatarLoadCallback constructor
		// then replaces the tag with itself.
		loadAvatar(holder.avatar);
		
		//名字颜色(未打卡灰色)
		if(!currentMember.isPunch)
		{
			if(LearningMode.getModeTwoEnabled())
			{
				holder.nameText.setTextColor(Color.parseColor("#646464"));
			}else{
				holder.nameText.setTextColor(Color.parseColor("#999999"));
			}
		}
		
		//背景
		if(currentMember.role==1)
		{
			// Members with role 1 get a highlight background with all text white, which takes
			// precedence over the learning-mode and default styles.
			convertView.setBackgroundColor(Color.parseColor("#f89f63"));
			holder.rankText.setTextColor(whiteColor);
			holder.nameText.setTextColor(whiteColor);
			holder.rateText.setTextColor(whiteColor);
			holder.countText.setTextColor(whiteColor);
		}else
		if(LearningMode.getModeTwoEnabled())
		{
			//learning mode
			convertView.setBackgroundColor(darkBackgroundColor);
			holder.rankText.setTextColor(grayTextColor);
			holder.nameText.setTextColor(grayTextColor);
			holder.rateText.setTextColor(grayTextColor);
			holder.countText.setTextColor(grayTextColor);
		}else{
			//default
			convertView.setBackgroundColor(whiteColor);
			holder.rankText.setTextColor(darkTextColor);
			holder.nameText.setTextColor(darkTextColor);
			holder.rateText.setTextColor(darkTextColor);
			holder.countText.setTextColor(darkTextColor);
		}
		
		return convertView;
	}
	
	private void loadAvatar(CircleImageView avatarView) {
		// The member is read from the tag that getView set on this view just before the call.
		MySmallClassInfo.ClassMember memberTag = (MySmallClassInfo.ClassMember) avatarView.getTag();
		AvatarLoadCallback callback = new AvatarLoadCallback(this,memberTag,avatarView);
		// The request address is built from currentMember, which getView set for this same row
		// just before calling loadAvatar.
		imageLoader.get("http://avatars.example/" + currentMember.t + "_h", callback);
		
	}


}
