/*
 * Lists word books by id, showing each book's name from VocabularyDao and either a progress label
 * or a total-word label. Priced books also get a price or purchased label and a preview button.
 * The preview button leads to showPreview, which opens a dialog listing the book's words,
 * shuffled, through PreviewWordAdapter. Book names and group counts use ViewUtils.mapLegacyId(id),
 * while unlearned counts and prices use the raw id.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示词书列表的Adapter
 * 
 */
public class WordBookListAdapter extends BaseAdapter {

	/**
	 * Book ids, one per row; package-visible so PreviewClickListener can read the id behind a row.
	 */
	List<Integer> words;
	private Context context;
	private VocabularyDao database;
	/**
	 * bookId, bookName and remaining are overwritten by each getView call and hold only the most
	 * recently bound row.
	 */
	private  int bookId;
	private  String bookName;

	/**
	 * Replaced with a new holder on every getView call.
	 */
	private WordBookViewHolder viewHolder;
	private int itemWidth;
	private int itemHeight;
	private int remaining;
	private  LayoutInflater inflater;
	
	/**
	 * Replaces the whole id list and redraws the list.
	 */
	public void setWords(List<Integer> words) {
		this.words = words;
		notifyDataSetChanged();
	}
	public WordBookListAdapter(List<Integer> words, Context context) {
		this.words = words;
		this.context = context;
		database = VocabularyDao.getInstance(context);
		// Cell size is a fraction of the screen, for example 1080×1920 gives 180×240.
		itemWidth = ScreenUtil.getScreenWidth(context) / 6;
		itemHeight = ScreenUtil.getScreenHeight(context) / 8;
		inflater=(LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int arg0) {

		return words.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The start time only feeds the debug log of the unlearned-count query in the else branch.
		final long startTime=System.currentTimeMillis();
		bookId =  words.get(position);
		
		 viewHolder=new WordBookViewHolder(this);
		// A new row is inflated on every call; convertView is not reused.
		convertView=inflater.inflate(R.layout.word_book_item, null);
		viewHolder.titleView=(TextView) convertView.findViewById(R.id.word_book_title);
		viewHolder.statusView=(TextView) convertView.findViewById(R.id.word_book_status);
		viewHolder.countView=(TextView) convertView.findViewById(R.id.word_book_price);
		viewHolder.iconView=(ImageView) convertView.findViewById(R.id.word_book_icon);
		viewHolder.container = (RelativeLayout) convertView
				.findViewById(R.id.word_book_container);
		viewHolder.buyView = (TextView) convertView
				.findViewById(R.id.word_book_buy);
		viewHolder. titleView.setVisibility(View.VISIBLE);
	
		bookName=database.getWordBookName(ViewUtils
				.mapLegacyId(bookId));
		final String count;

		// Extended ids without a custom word book show only the total, for example "总300词". All
		// other books show unlearned over total, for example "12/300", or "已完成" once none remain.
		if (ViewUtils.isExtendedId(bookId) && !VoiceFiles.hasCustomWordBook(bookId)) {
			count = "总" + database.countWordsInBookGroup(ViewUtils.mapLegacyId(bookId))
					+ "词";

			
		} else {
			remaining = database.countUnlearnedByBookType(bookId);
			AppLogger.logDebug("用时："+(System.currentTimeMillis()-startTime));
			count = remaining == 0 ? "已完成" : remaining + "/"
					+ database.countWordsInBookGroup(ViewUtils.mapLegacyId(bookId));

		}

		viewHolder.titleView.setText(bookName);
		viewHolder.statusView.setText(count);

		// A price above 0 shows the count and buy views, with "已购买" once the book is paid for and
		// the price otherwise. At 0 or below, only the buy view is hidden.
		final int price = database.getProductPrice(bookId);
		if (price > 0 ) {
			viewHolder.countView.setVisibility(View.VISIBLE);
			viewHolder.buyView.setVisibility(View.VISIBLE);
			if (database.hasPaidProduct(bookId)) {
				viewHolder.countView.setText("已购买");
			} else {
				viewHolder.countView.setText(price+"");
			}
		}else{
			viewHolder.buyView.setVisibility(View.GONE);
		}
		// The listener gets the row position, and PreviewClickListener looks up the book id from
		// it.
		viewHolder.buyView.setOnClickListener(new PreviewClickListener(this,position));
	
		return convertView;
	}

	
	/**
	 * Displays a preview dialog for the specified word book.
	 * 
	  */
	protected void showPreview(int wordbook) {
		// The words come from the database already shuffled and are listed in that order.
		final ArrayList<Word> words = database
				.getShuffledWordsInBook(wordbook);
		View contentView=LayoutInflater.from(context).inflate(R.layout.preview_word_dialog, null);
		
		final SizedDialog previewDialog=new SizedDialog(context, contentView, R.style.SizedDialog, false);
		final TextView title=(TextView) contentView.findViewById(R.id.preview_title);
		title.setText(database.getWordBookName(ViewUtils
				.mapLegacyId(wordbook)) + "预览");
		final ListView listView = (ListView) contentView
				.findViewById(R.id.preview_word_list);
		TextView footer = new TextView(context);
		// The footer text joins a fixed figure with the book's unlearned count from
		// countUnlearnedByBookType.
		footer.setText("预览部分已结束(" + "50/"
				+ database.countUnlearnedByBookType(wordbook) + ")");
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		footer.setPadding(0, DensityUtil.dp2px(context, 10), 0, DensityUtil.dp2px(context, 10));
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		footer.setTextSize(18.0f);
		if (LearningMode.getModeTwoEnabled()) {
			footer.setTextColor(context.getResources().getColor(R.color.shen_hui2));
		}else{
			footer.setTextColor(context.getResources().getColor(R.color.warmGrey));
		}
		// The footer is added before setAdapter, which older ListView versions require for a
		// footer to appear.
		listView.addFooterView(footer);
		final PreviewWordAdapter adapter=new PreviewWordAdapter(context, words);
		listView.setAdapter(adapter);
		
		// Size and gravity are set on the window after show(). The dialog is centred at 6/7 of
		// screen width and 11/14 of screen height, for example 1080×1920 gives 925×1508.
		previewDialog.show();
		Window dialogWindow=previewDialog.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		int width=ScreenUtil.getScreenWidth(context)*6/7;
		int height=ScreenUtil.getScreenHeight(context)*11/14;
		params.width=width;
		params.height=height;
		dialogWindow.setAttributes(params);
		previewDialog.setCanceledOnTouchOutside(true);
		previewDialog.setContentView(contentView);
		
	}


}
