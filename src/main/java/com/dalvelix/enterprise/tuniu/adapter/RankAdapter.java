package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a.a.b.a.e;
import com.a.a.b.c.b_2;
import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.h;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**排行榜列表适配器*/
public class RankAdapter extends BaseAdapter {

	private Context context;
	private List<BoardItem> items;
	private int displayType;

	private g_2 imageLoader = g_2.a();
	private d_2 displayOptions;

	public RankAdapter(Context context, int flag){
		this.items = new ArrayList<BoardItem>();
		this.context = context;
		this.displayType = flag;

		this.imageLoader.a(h.a(context));

		displayOptions = new f_2()
		.a(R.drawable.ic_def_big)
		.b(R.drawable.ic_def_big)
		.c(R.drawable.ic_def_big)
		.a()
		.b()
		.a(e.EXACTLY)
		.a(new b_2(300))
		.c();

	}

	/**手动设置列表值.*/
	public void setItems(List<BoardItem> items){
		this.items.clear();
		this.items.addAll(items);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		BoardItem item = items.get(position);

		RankViewHolder holder = null;

		if(convertView == null){
			holder = new RankViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_school, null);
			holder.avatarView = (CircleImageView)convertView.findViewById(R.id.item_school_avatar);
			holder.rankView = (TextView)convertView.findViewById(R.id.item_school_rank);
			holder.nameView = (TextView)convertView.findViewById(R.id.item_school_name);
			holder.scoreView = (TextView)convertView.findViewById(R.id.item_school_score);
			convertView.setTag(holder);
		}else {
			holder = (RankViewHolder)convertView.getTag();
		}

		holder.rankView.setText(item.getRank() + "");
		holder.nameView.setText(item.getElement());

		holder.scoreView.setText(item.getScore() + "");

		if (displayType < 2) {
			holder.avatarView.setVisibility(View.VISIBLE);
			imageLoader.a(item.getAvatar(), holder.avatarView, displayOptions);
		} else {
			holder.avatarView.setVisibility(View.GONE);
		}

		if (item.isSelf()) {
			holder.nameView.setTextColor(Color.WHITE);
			holder.rankView.setTextColor(Color.WHITE);
			holder.scoreView.setTextColor(Color.WHITE);

			convertView.setBackgroundColor(Color.parseColor("#f89f63"));
		}
		return convertView;
	}

}
