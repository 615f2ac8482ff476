/*
 * Turns a BoardList into leaderboard rows for a list view. The constructor and updateBoard keep
 * the list returned by getBoardList, along with the on-board flag and the user's rank, and may
 * append a null entry to that list. getView draws that null as a blank spacer at the end. Every
 * other row gets rank, name and score, then is colored by its position, and the position rules
 * differ depending on whether the user's own record is on the board.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardList;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

import java.util.List;

public class BoardAdapter extends BaseAdapter {

	private Context context;
	private List<BoardItem> boardItems;//要显示的排行榜列表.
	/**
	 * Types 0 and 1 format names through TextUtil.formatBoardName and types 0 to 2 hide
	 * item_board_layout; type 0 with a header also gets a trailing spacer at construction.
	 */
	private int type;
	private boolean myDataOnBoard;
	/**
	 * Compared with each entry's rank from position 5 onward to mark the user's entry a second
	 * time.
	 */
	private int myRank;
	private boolean hasHeader;
	/**
	 * Medal drawables for the top three, read by index 0 to 2.
	 */
	private int[] rankIcons = new int[]{R.drawable.ico_rl_first, R.drawable.ico_rl_second, R.drawable.ico_rl_third};

	public BoardAdapter(Context context, int tag, BoardList boardList, boolean hasHeader){
		this.context = context;
		this.type = tag;
		this.hasHeader = hasHeader;
		boardItems = boardList.getBoardList();
		// The null appended here is the marker getView turns into the blank spacer row.
		if(hasHeader && type == 0){
			boardItems.add(null);
		}
		myDataOnBoard = boardList.isMyDataOnBoard();
		myRank = boardList.getMyRank();
	}

	@Override
	public int getCount() {
		return boardItems.size();
	}

	@Override
	public Object getItem(int position) {
		return boardItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//末尾的空项显示为空白.
		if(position == (boardItems.size() - 1) && boardItems.get(position) == null){
			// A null is only recognized at the last position; the spacer fills the parent's width
			// and is 100 pixels tall.
			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 100));
			return layout;
		}
		// A new row is inflated on every call and convertView is not reused, so the colors and
		// backgrounds set below for one position never carry over to another row.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_board, null);
		TextView rankView = (TextView)convertView.findViewById(R.id.item_board_rank);
		CircleImageView avatarView = (CircleImageView)convertView.findViewById(R.id.item_board_head);
		TextView nameView = (TextView)convertView.findViewById(R.id.item_board_name);
		TextView scoreView = (TextView)convertView.findViewById(R.id.item_board_score);
		RelativeLayout rlLayout = (RelativeLayout)convertView.findViewById(R.id.item_board_rl);

		rankView.setText(boardItems.get(position).getRank() + "");
		// Types 0 and 1 pass the element through TextUtil.formatBoardName; any other type shows it
		// unchanged.
		nameView.setText(((type == 0 || type == 1) ? TextUtil.formatBoardName(boardItems.get(position).getElement()) : (boardItems.get(position).getElement())));
		scoreView.setText(boardItems.get(position).getScore() + "");
		avatarView.setVisibility(View.GONE);

		// With the user on the board, position 0 holds their own record, so the medals shift down
		// one slot: position 1 takes rankIcons[0] and position 3 takes rankIcons[2].
		if(myDataOnBoard) {//当用户自己出现在榜时.
			if(position == 0) {//当前用户自己的记录.
				LinearLayout rankBg = (LinearLayout)convertView.findViewById(R.id.item_board_rank_view);
				// In mode two the rank cell darkens and only the score color changes; otherwise
				// both name and score turn golden.
				if(LearningMode.getModeTwoEnabled()){
					rankBg.setBackgroundColor(context.getResources().getColor(R.color.lightblack));
				}else rankBg.setBackgroundColor(context.getResources().getColor(R.color.lightwhite));

				rlLayout.setBackgroundColor(context.getResources().getColor(R.color.color_red));
				if(LearningMode.getModeTwoEnabled()){
					scoreView.setTextColor(context.getResources().getColor(R.color.color_gray_12));
				}else{
					nameView.setTextColor(context.getResources().getColor(R.color.golden));//又自己突出显示.
					scoreView.setTextColor(context.getResources().getColor(R.color.golden));
				}
			}else if(position <= 3){//前3名.
				// The rank number is cleared so only the medal shows, with 10 dp top and bottom
				// margins that DensityUtil converts to pixels.
				rlLayout.setBackgroundColor(context.getResources().getColor(R.color.coloralpha));
				rankView.setText("");
				rankView.setBackgroundResource(rankIcons[position - 1]);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				int margin  = DensityUtil.dpToPx(context, 10);
				params.setMargins(0, margin, 0,margin);
				rankView.setLayoutParams(params);
			}else{//4名以后的记录.
				if(LearningMode.getModeTwoEnabled()){
					rlLayout.setBackgroundColor(Color.parseColor("#53555d"));
				}else rlLayout.setBackgroundColor(context.getResources().getColor(R.color.layoutselect));
			}

			// From position 5 on, the entry whose rank equals myRank gets the same red background
			// as the user's row at position 0; positions 4 and below are not checked against
			// myRank.
			if(position > 4){
				if(boardItems.get(position).getRank() == myRank){
					rlLayout.setBackgroundColor(context.getResources().getColor(R.color.color_red));
				}
			}
		}else{//当用户自己不在排行榜中时.
			// Without the user's row, positions 0 to 2 are the top three and index rankIcons
			// directly.
			if(position <= 2){
				rlLayout.setBackgroundColor(context.getResources().getColor(R.color.coloralpha));
				rankView.setText("");
				rankView.setBackgroundResource(rankIcons[position]);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				int margin  = DensityUtil.dpToPx(context, 10);
				params.setMargins(0, margin, 0,margin);
				rankView.setLayoutParams(params);
			}else{//4名以后的记录.
				if(LearningMode.getModeTwoEnabled())rlLayout.setBackgroundColor(Color.parseColor("#53555d"));
				else rlLayout.setBackgroundColor(context.getResources().getColor(R.color.layoutselect));
			}
		}

		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.item_board_layout);
		// Types 0, 1 and 2 hide the layout; any other type leaves it as inflated.
		switch (type) {
		case 0:
			layout.setVisibility(View.GONE);
			break;
		case 1:
			layout.setVisibility(View.GONE);
			break;
		case 2:
			layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Replaces the list and appends a null spacer whenever the new list is non-empty, whatever the
	 * type or header; an empty board stays empty, so getCount returns 0. notifyDataSetChanged
	 * makes the list view rebuild its rows.
	 */
	public void updateBoard(BoardList boardList){
		boardItems = boardList.getBoardList();
		if(boardItems.size() > 0) boardItems.add(null);
		myDataOnBoard = boardList.isMyDataOnBoard();
		myRank = boardList.getMyRank();
		notifyDataSetChanged();
	}

}
