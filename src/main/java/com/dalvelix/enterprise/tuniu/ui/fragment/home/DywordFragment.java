/*
 * Shows a swipeable pager of phrase books with study statistics for the book on screen. The user
 * can make a book the active one, set a daily count, browse its keywords and start the exam
 * activity. onActivityCreated loads the books from VocabularyDao, resolves their cover drawables,
 * binds views and builds the dialogs and the settings popup. onResume re-reads the saved book id
 * and positions the pager, then runs updateStartButton, loadCounts and refreshUi in that order,
 * because refreshUi shows the counts that loadCounts fills. Most decisions compare currentIndex
 * (the page shown) with selectedIndex (the saved active book), and the helper listener classes
 * receive this fragment and reach its package-private fields.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.DYBooksAdapter;
import com.dalvelix.enterprise.tuniu.adapter.DywordSectionAdapter;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.share.PageTarget;
import com.dalvelix.enterprise.tuniu.bean.word.Dybook;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;
import com.dalvelix.enterprise.tuniu.download.ListenAppHelper;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamDYActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.ShareDialog;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.MyViewPager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DywordFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Obtained in onActivityCreated; every count query, keyword lookup and book load goes through
	 * this DAO.
	 */
	private VocabularyDao wordBookDao;
	/**
	 * Replaced by the DAO result in onActivityCreated; its order defines pager positions, the
	 * cover list indices and the values held in selectedIndex and currentIndex.
	 */
	List<Dybook> books = new ArrayList<Dybook>();
	private DYBooksAdapter booksAdapter;
	/**
	 * selectedIndex is the position of the saved active book, or -1 when no book matches.
	 * currentIndex is the page on screen. dailyWordCount is the value the count dialog confirms,
	 * defaulting to 5. currentBookId is the book used for counts, keywords and adding words.
	 */
	int selectedIndex, currentIndex, dailyWordCount, currentBookId /*正在设置个数的BookId */;
	/**
	 * Read from AppSettings in onResume; -1 means no book has been chosen, which selects the first
	 * wording in showSwitchDialog.
	 */
	private int selectedBookId;
	/**
	 * Parallel to books: entry i is the drawable for book i, or 0 when no resource of that name
	 * exists.
	 */
	private List<Integer> coverIds = new ArrayList<Integer>();
	private List<Integer> coverGrayIds = new ArrayList<Integer>();
	/**
	 * Filled by loadCounts and read by refreshUi; unlearnedCount is derived from the other three
	 * and totalCount.
	 */
	private int unlearnedCount, doneCount, reviewingCount, masteredCount, totalCount;
	/**
	 * Set by updateStartButton; true when the active book has nothing left to learn or review
	 * today, which makes a start request check for unlearned words and reset the plan first.
	 */
	private boolean learnedAll;
	/** 关键词 DIABLOG */
	private List<Word> keywords = new ArrayList<Word>();
	private View keywordDialogView;
	private Dialog keywordDialog;
	Dialog countDialog;
	private View countDialogView;

	private ListView keywordList;
	private TextView sceneKeywordTitle;
	SeekBar countSeekBar;
	TextView countValueText;
	private TextView confirmText;
	private TextView cancelText;
	/**
	 * When true, confirming the count dialog also launches the exam; it is cleared as soon as it
	 * is acted on.
	 */
	boolean pendingExam = false;
	/**
	 * Handed to the books adapter so pager items can send messages back to this fragment.
	 */
	Handler handler = new DywordHandler(this);
	private PopupWindow popupWindow;
	private View popview;
	private FrameLayout ll_popup;
	private ImageView iv_light;
	ImageView iv_darkmode;
	private TextView textview_night;
	private FrameLayout rl_popup02;
	private ImageView iv_blue_pencil;
	ImageView iv_red_tip;

	private FrameLayout rl_popup03;

	private ImageView iv_favor_1;

	ImageView iv_favor_2;

	ScrollView scrollView;
	private LinearLayout rootLayout;
	private LinearLayout emptyLayout;
	private LinearLayout statsLayout;
	private FrameLayout imageViewPagerLayout;
	private ImageView menuIcon;
	ImageView leftButton;
	ImageView rightButton;
	private MyViewPager imageViewPager;
	private TextView titleText;
	private TextView titleCountText;
	private TextView contentKeywords;
	private TextView contentCount;
	private ProgressBar zhimiBar;
	private ProgressBar memoryBar;
	private ProgressBar learnedBar;
	private ProgressBar unlearnedBar;
	private TextView zhimiText;
	private TextView memoryText;
	private TextView learnedText;
	private TextView unlearnedText;
	private TextView pagerNumText;
	private TextView selectedTitleText;
	private Button startButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied to the root
		// view.
		return inflater.inflate(R.layout.fragment_dyword, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: books must be loaded before loadCoverIds walks them, and views must be
		// bound before setupViews sizes them and creates the adapter that onResume uses.
		wordBookDao = VocabularyDao.getInstance(activity);
		books = wordBookDao.getDybooks();
		loadCoverIds();
		bindViews();
		setupViews();
		applyStatusBarPadding();

	}

	@Override
	public void onResume() {
		super.onResume();

		selectedBookId = AppSettings.getDyBookId(activity);
		// Defaults before the search: page 0 is shown and no book is selected. This expects the
		// list to hold at least one book.
		selectedIndex = -1;
		currentIndex = 0;
		currentBookId = books.get(currentIndex).getId();
		// The first book whose id matches the saved one becomes both selected and shown. For
		// example, ids [3, 7, 9] with saved id 7 give selectedIndex = currentIndex = 1; with no
		// match, selectedIndex stays -1 while page 0 is shown.
		for (int i = 0; i < books.size(); i++) {
			if (books.get(i).getId() == selectedBookId) {
				selectedIndex = i;
				currentIndex = i;
				currentBookId = books.get(currentIndex).getId();
				break;
			}
		}
		// Tells the adapter which position is the active book so it can draw that cover
		// differently, then redraws the pages.
		booksAdapter.currentPosition = selectedIndex;
		booksAdapter.notifyDataSetChanged();

		imageViewPager.setCurrentItem(currentIndex);
		// Hides the arrow that would step past either end of the list.
		if (currentIndex == 0) {
			leftButton.setVisibility(View.GONE);
		}
		if (currentIndex == books.size() - 1) {
			rightButton.setVisibility(View.GONE);

		}

		// The counts must be loaded before refreshUi, which writes them into the bars and labels.
		updateStartButton();
		loadCounts();
		refreshUi();
	}

	/**
	 * 根据是否有选择短语书以及今日是否有可学内容, 更新开始按钮的背景和文字
	 */
	private void updateStartButton() {
		// A stored id of -1 means no phrase book has been chosen yet.
		if (AppSettings.getDyBookId(activity) != -1) {
			AppLogger.logDebug("\u77ed\u8bed\u5b66\u4e60,\u4eca\u5929\u9700\u8981\u5b66\u4e60\u548c\u590d\u4e60\u7684\u4e2a\u6570:" + wordBookDao.countDywordsToReviewTotal(activity));
			// Any positive number of phrases due today clears learnedAll and sets the first label.
			// Zero sets learnedAll and switches to the second label, so the next start checks for
			// unlearned words before launching.
			if (wordBookDao.countDywordsToReviewTotal(activity) > 0) {
				learnedAll = false;
				startButton.setText("\u5f00\u59cb\u5b66\u4e60\u77ed\u8bed");
			} else {
				learnedAll = true;
				startButton.setText("\u5b66\u6709\u4f59\u529b\uff0c\u518d\u5b66\u4e00\u7ec4");
			}
		} else {
			// With no book chosen, the background follows the mode two flag.
			startButton.setText("\u5f00\u59cb\u5b66\u4e60\u77ed\u8bed");
			if (LearningMode.getModeTwoEnabled()) {
				startButton.setBackgroundResource(R.drawable.btn_start_learn_aqua);
			} else {
				startButton.setBackgroundResource(R.drawable.btn_start_learn);
			}
		}
	}

	private void bindViews() {
		// Every lookup relies on getView() returning the layout inflated in onCreateView.
		scrollView = (ScrollView) getView().findViewById(R.id.dyword_fragment_scroll_view);
		rootLayout = (LinearLayout) getView().findViewById(R.id.dyword_fragment_layout_2);
		emptyLayout = (LinearLayout) getView().findViewById(R.id.dyword_fragment_top_layout);
		statsLayout = (LinearLayout) getView().findViewById(R.id.dyword_fragment_stat_layout);
		imageViewPagerLayout = (FrameLayout) getView().findViewById(R.id.dyword_fragment_layout_imageviewpager);
		menuIcon = (ImageView) getView().findViewById(R.id.dyword_fragment_menu_icon);
		leftButton = (ImageView) getView().findViewById(R.id.dword_fragment_imageviewpager_left);
		rightButton = (ImageView) getView().findViewById(R.id.dword_fragment_imageviewpager_right);
		imageViewPager = (MyViewPager) getView().findViewById(R.id.dyword_fragment_imageviewpager);
		titleText = (TextView) getView().findViewById(R.id.dyword_fragment_selected_title);
		titleCountText = (TextView) getView().findViewById(R.id.dyword_fragment_selected_count);
		contentKeywords = (TextView) getView().findViewById(R.id.dyword_fragment_btn_keywords);
		contentCount = (TextView) getView().findViewById(R.id.dyword_fragment_btn_count);
		zhimiBar = (ProgressBar) getView().findViewById(R.id.dyword_fragment_statbar_zhimi);
		memoryBar = (ProgressBar) getView().findViewById(R.id.dyword_fragment_statbar_memory);
		learnedBar = (ProgressBar) getView().findViewById(R.id.dyword_fragment_statbar_learned);
		unlearnedBar = (ProgressBar) getView().findViewById(R.id.dyword_fragment_statbar_unlearned);
		zhimiText = (TextView) getView().findViewById(R.id.dyword_fragment_zhimi_num);
		memoryText = (TextView) getView().findViewById(R.id.dyword_fragment_memory_num);
		learnedText = (TextView) getView().findViewById(R.id.dyword_fragment_learned_num);
		unlearnedText = (TextView) getView().findViewById(R.id.dyword_fragment_unlearned_num);
		pagerNumText = (TextView) getView().findViewById(R.id.dyword_fragment_pager_num);
		startButton = (Button) getView().findViewById(R.id.dyword_fragment_bottom_start_button);
		selectedTitleText = (TextView) getView().findViewById(R.id.dyword_fragment_bottom_selected_text);
		keywordDialogView = LayoutInflater.from(activity).inflate(R.layout.dyword_keywords_diablog, null);
		keywordDialog = new Dialog(activity, R.style.sized_dialog);
		keywordDialog.setContentView(keywordDialogView);
		Window keywordDialogWindow = keywordDialog.getWindow();
		WindowManager.LayoutParams params = keywordDialogWindow.getAttributes();
		// The keyword dialog is centred at 80% of the screen width and 60% of its height; for
		// example, on 1080 by 1920 that is 864 by 1152.
		params.width = (int) (DensityUtil.getWidth(activity) * 0.8);
		params.height = (int) (DensityUtil.getHeight(activity) * 0.6);
		params.gravity = Gravity.CENTER;
		keywordDialogWindow.setAttributes(params);

		keywordList = (ListView) keywordDialogView.findViewById(R.id.dyword_keyword_listview);

		countDialogView = LayoutInflater.from(activity).inflate(R.layout.dyword_countset_dialog, null);
		// The content view is set later in setupViews, after the window attributes are adjusted.
		countDialog = new Dialog(activity, R.style.bottom_dialog);
		countSeekBar = (SeekBar) countDialogView.findViewById(R.id.dyword_countset_seekbar);
		countValueText = (TextView) countDialogView.findViewById(R.id.dyword_countset_count_text);
		confirmText = (TextView) countDialogView.findViewById(R.id.dyword_countset_confirm);
		cancelText = (TextView) countDialogView.findViewById(R.id.dyword_countset_cancel);

		popview = LayoutInflater.from(activity).inflate(R.layout.dyword_fragment_setting_popup, null);
		ll_popup = (FrameLayout) popview.findViewById(R.id.rl_popup01);
		iv_light = (ImageView) popview.findViewById(R.id.iv_light);
		iv_darkmode = (ImageView) popview.findViewById(R.id.iv_darkmode);
		textview_night = (TextView) popview.findViewById(R.id.textview_night);
		rl_popup02 = (FrameLayout) popview.findViewById(R.id.rl_popup02);
		iv_blue_pencil = (ImageView) popview.findViewById(R.id.iv_blue_pencil);
		iv_red_tip = (ImageView) popview.findViewById(R.id.iv_red_tip);
		rl_popup03 = (FrameLayout) popview.findViewById(R.id.rl_popup03);
		iv_favor_1 = (ImageView) popview.findViewById(R.id.iv_favor_1);
		iv_favor_2 = (ImageView) popview.findViewById(R.id.iv_favor_2);
		// The settings popup is 85% of the screen width, and its height wraps its content.
		popupWindow = new PopupWindow(popview, (int) (DensityUtil.getWidth(activity) * 0.85), LayoutParams.WRAP_CONTENT);

	}

	private void setupViews() {
		ViewGroup.LayoutParams headParams = imageViewPagerLayout.getLayoutParams();
		// Splits the screen height into fixed shares. For 1920 px the header is 1920 × 0.9 / 4 =
		// 432 and the pager is 1920 × 1.6 / 4 = 768. At density 3, the stats area is (1920 − 150)
		// / 4 = 442.
		headParams.height = (int) (DensityUtil.getHeight(activity) * 0.9f / 4f);
		imageViewPagerLayout.setLayoutParams(headParams);
		ViewGroup.LayoutParams pagerParams = imageViewPager.getLayoutParams();
		pagerParams.height = (int) ((DensityUtil.getHeight(activity)) * 1.6f / 4f);
		imageViewPager.setLayoutParams(pagerParams);
		ViewGroup.LayoutParams statsParams = statsLayout.getLayoutParams();
		statsParams.height = (int) ((DensityUtil.getHeight(activity) - DensityUtil.dpToPx(activity, 50f)) * 1.0f / 4f);
		statsLayout.setLayoutParams(statsParams);

		// Posting defers the runnable until the view hierarchy has been laid out, when scroll
		// extents are known.
		scrollView.post(new ScrollToBottomRunnable(this));

		menuIcon.setOnClickListener(this);
		startButton.setOnClickListener(this);
		contentKeywords.setOnClickListener(this);
		contentCount.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Created here, before onResume runs, because onResume writes currentPosition on it; it
		// receives the colour and gray cover lists plus the handler.
		booksAdapter = new DYBooksAdapter(activity, coverIds, coverGrayIds, handler);
		imageViewPager.setAdapter(booksAdapter);
		imageViewPager.setOnPageChangeListener(new PageChangeListener(this));

		sceneKeywordTitle = (TextView) keywordDialogView.findViewById(R.id.dyword_keyword_title);
		sceneKeywordTitle.setText("\u573a\u666f\u5173\u952e\u8bcd");

		// The seek bar ranges from 0 to 50.
		countSeekBar.setMax(50);
		countSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		countDialogView.setMinimumWidth(ScreenUtil.getScreenWidth(activity));
		// Places the count dialog at the bottom of the screen before its content view is attached;
		// tapping outside does not close it, so it is closed through cancel or confirm.
		WindowManager.LayoutParams lp = countDialog.getWindow().getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		countDialog.onWindowAttributesChanged(lp);
		countDialog.setContentView(countDialogView);
		countDialog.setCanceledOnTouchOutside(false);
		confirmText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		// Each popup row gets a click listener for its action and a separate touch listener.
		ll_popup.setOnClickListener(this);
		rl_popup02.setOnClickListener(this);
		rl_popup03.setOnClickListener(this);
		ll_popup.setOnTouchListener(new DywordTouchVisibilityListener(this));
		rl_popup02.setOnTouchListener(new DywordCancelTouchListener(this));
		rl_popup03.setOnTouchListener(new DywordExtraTouchListener(this));

	}

	/**
	 * 根据当前教材ID, 加载各状态的短语数目(已学/复习中/已掌握/未学/总数)
	 */
	final void loadCounts() {
		// A currentIndex of -1 zeroes every count, so refreshUi shows empty bars.
		if (currentIndex != -1) {
			doneCount = wordBookDao.countEarlyDywordsInBook(currentBookId);
			reviewingCount = wordBookDao.countMidDywordsInBook(currentBookId);
			masteredCount = wordBookDao.countMasteredDywordsInBook(currentBookId);
			totalCount = wordBookDao.countAllDybookWords(currentBookId);
			// Unlearned is what remains after the three learned states; for example, total 200
			// with 30 early, 20 mid and 10 mastered gives 140.
			unlearnedCount = totalCount - doneCount - reviewingCount - masteredCount;
		} else {
			doneCount = 0;
			reviewingCount = 0;
			masteredCount = 0;
			unlearnedCount = 0;
			totalCount = 0;
		}
	}

	/**
	 * 刷新UI, 在选择教材后刷新, 教材ID
	 */
	final void refreshUi() {

		if (currentIndex != -1) {

			titleText.setText(books.get(currentIndex).getName());
			titleCountText.setText("(\u603b\u5171" + totalCount + "\u6761)");
			// All four bars share totalCount as their maximum, so each one shows its count as a
			// share of the book.
			zhimiBar.setMax(totalCount);
			memoryBar.setMax(totalCount);
			learnedBar.setMax(totalCount);
			unlearnedBar.setMax(totalCount);
			contentKeywords.setEnabled(true);
			contentKeywords.setTextColor(Color.parseColor("#ffffff"));
			// Only when the page on screen is the active book do the count button and the start
			// button background become active. Otherwise the start button keeps its normal
			// background, and pressing it opens the switch dialog instead.
			if (currentIndex == selectedIndex) {
				contentCount.setEnabled(true);
				contentCount.setTextColor(Color.parseColor("#ffffff"));
				startButton.setEnabled(true);
				if (LearningMode.getModeTwoEnabled()) {
					startButton.setBackgroundResource(R.drawable.btn_select_deep);

				} else {
					startButton.setBackgroundResource(R.drawable.btn_dyword_fragment_startline);

				}
			} else {
				contentCount.setEnabled(false);
				contentCount.setTextColor(Color.parseColor("#a7e3cf"));

				if (LearningMode.getModeTwoEnabled()) {
					startButton.setBackgroundResource(R.drawable.btn_start_learn_aqua);

				} else {
					startButton.setBackgroundResource(R.drawable.btn_start_learn);

				}
			}
			// The bottom label names the active book whatever page is on screen, and the count
			// label shows the saved daily number.
			if (selectedIndex != -1) {
				selectedTitleText.setText(books.get(selectedIndex).getName());
				contentCount.setText("\u8bbe\u7f6e\u4e2a\u6570:" + AppSettings.getDyBookEveryDayNumber(activity));
			} else {
				selectedTitleText.setText("\u65e0");
				contentCount.setText("\u8bbe\u7f6e\u4e2a\u6570");
			}
		} else {
			titleText.setText("\u672a\u9009\u62e9\u77ed\u8bed\u4e66");
			titleCountText.setText("(\u603b\u51710\u6761)");
			contentKeywords.setEnabled(false);
			contentKeywords.setTextColor(Color.parseColor("#a7e3cf"));
			contentCount.setEnabled(false);
			contentCount.setTextColor(Color.parseColor("#a7e3cf"));
			startButton.setEnabled(false);
		}

		// The percentage stays 0 for an empty book, which avoids dividing by zero. For example,
		// 140 unlearned of 200 gives 0.7, shown as "70%". The cast truncates, so 0.999 shows as
		// 99%.
		float percent = 0.0f;
		int dailyNum = totalCount;
		if (dailyNum > 0) {
			percent = (float) (unlearnedCount * 1.0 / totalCount);
		}

		zhimiText.setText("" + masteredCount);
		memoryText.setText("" + reviewingCount);
		learnedText.setText("" + doneCount);
		unlearnedText.setText(((int) (percent * 100)) + "%");
		zhimiBar.setProgress(masteredCount);
		memoryBar.setProgress(reviewingCount);
		learnedBar.setProgress(doneCount);
		unlearnedBar.setProgress(unlearnedCount);

		// Page numbers are shown 1-based, so the second of five books reads "2/5".
		pagerNumText.setText((currentIndex + 1) + "/" + books.size());

		// A stored value of -1 means unset, and 5 is used instead; the seek bar and its label are
		// kept in step with the chosen value.
		dailyWordCount = AppSettings.getDyBookEveryDayNumber(activity);
		if (dailyWordCount == -1) {
			dailyWordCount = 5;
		}
		countSeekBar.setProgress(dailyWordCount);
		countValueText.setText("" + dailyWordCount);
	}

	/**
	 * 加载教材封面
	 */
	private void loadCoverIds() {
		// Looks up two drawables per book by name, so book id 12 needs "dybook_12" and the gray
		// "dybook_12_u". Adding in loop order keeps index i aligned with books.get(i).
		for (int i = 0; i < books.size(); i++) {
			String coverName = "dybook_" + books.get(i).getId();
			int id = getDrawableId(coverName);
			coverIds.add(id);
			String coverGrayName = "dybook_" + books.get(i).getId() + "_u";
			int idgray = getDrawableId(coverGrayName);
			coverGrayIds.add(idgray);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dword_fragment_imageviewpager_left:// 点击向左的按钮
			// Steps one page back and moves the pager to match.
			currentIndex--;

			imageViewPager.setCurrentItem(currentIndex);
			break;
		case R.id.dword_fragment_imageviewpager_right:// 点击向右的按钮

			// Steps one page forward and moves the pager to match.
			currentIndex++;

			imageViewPager.setCurrentItem(currentIndex);

			break;
		case R.id.rl_popup02:
			// The menu popup is dismissed before the share dialog opens over this page.
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			new ShareDialog(getActivity(), PageTarget.dywordfragment);
			break;
		case R.id.rl_popup01:
			// 日夜间模式
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			// 点击“日间”“夜间”按钮时
			if (LearningMode.loadMode(getActivity()) == 1) {
				LearningMode.setMode(getActivity(), 2);
			} else {
				LearningMode.setMode(getActivity(), 1);
			}
			MainActivity.getInstance().reload();

			if (MainActivity.getInstance() != null) {
				MainActivity.getInstance().selectPage(1);
			}
			break;
		case R.id.rl_popup03:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			// Opens the app market page and records the tap with the tracker.
			ListenAppHelper.openWordsnetMarket(getActivity());
			EventTracker.trackGivePraise(getActivity(), "\u5728\u2018\u6211\u2019\u91cc\u9762\u70b9\u51fb \u7ed9\u4e2a\u597d\u8bc4(\u4e0d\u786e\u5b9a\u662f\u5426\u771f\u7684\u7ed9\u4e86\u597d\u8bc4\u8bba)");
			break;
		case R.id.dyword_fragment_btn_keywords:// 场景关键词
			// Keywords come from the book on screen, not the active one. An empty or null result
			// shows a toast and leaves the dialog closed, and the cast expects the DAO to return
			// an ArrayList.
			keywords = wordBookDao.getKeywordWords(currentBookId);
			if (keywords == null || keywords.size() == 0) {
				Toast.makeText(activity, "\u672c\u4e66\u6682\u65e0\u5173\u952e\u8bcd", Toast.LENGTH_SHORT).show();
				return;
			}
			DywordSectionAdapter adapter = new DywordSectionAdapter(activity, (ArrayList<Word>) keywords);
			keywordList.setAdapter(adapter);
			keywordDialog.setCanceledOnTouchOutside(true);
			keywordDialog.show();
			break;
		case R.id.dyword_fragment_btn_count:// 设置个数

			// Re-reads the saved count so the dialog opens at the stored value, or 5 when unset,
			// rather than whatever dailyWordCount last held.
			dailyWordCount = AppSettings.getDyBookEveryDayNumber(activity);
			if (dailyWordCount == -1) {
				dailyWordCount = 5;
			}
			countSeekBar.setProgress(dailyWordCount);
			countValueText.setText("" + dailyWordCount);
			countDialog.show();

			break;
		case R.id.dyword_fragment_menu_icon:
			showSettingsPopup();
			break;
		case R.id.dyword_fragment_bottom_start_button:// 点击开始学习
			// Starting from a page that is not the active book asks whether to switch instead of
			// launching.
			if (currentIndex != selectedIndex) {// 当前没有选中此DYBOOK，切换之
				showSwitchDialog();
			} else {

				// When today's work is done, the active book is checked for unlearned phrases.
				// None means a toast and no launch; otherwise the study plan is reset so a new
				// group can be learned.
				if (learnedAll) {// 如果今日所有任务都已经完成,则检查是否还有可学内容并重置计划
					int count = wordBookDao.countUnlearnedDybookWords(AppSettings.getDyBookId(activity));
					if (count == 0) {
						Toast.makeText(activity, "\u5f53\u524d\u77ed\u8bed\u4e66\u4eca\u65e5\u5df2\u6ca1\u6709\u53ef\u5b66\u5185\u5bb9", Toast.LENGTH_SHORT).show();
						return;
					} else {
						StudyPlanManager.getInstance().resetPlan(activity);
					}
				}
				// 统计点击开始学习时按钮的状态
				EventTracker.trackClickDyword(activity, startButton.getText().toString());
				ExamDYActivity.start(activity);
			}
			break;
		case R.id.dyword_countset_cancel:
			countDialog.dismiss();
			break;
		case R.id.dyword_countset_confirm:
			// Adds dailyWordCount phrases from the book on screen to the plan, recomputes the
			// start button from the new totals and stores today's date as the learn date.
			StudyPlanManager.getInstance().addWords(activity, currentBookId, dailyWordCount);
			updateStartButton();
			AppSettings.setDyBookLearnDate(activity, DateTimeHelper.todayCompact());
			contentCount.setText("\u8bbe\u7f6e\u4e2a\u6570:" + dailyWordCount);

			// Switches the active book to the page on screen, then reloads counts and the UI. If
			// the book was already active, only the count label changes.
			if (selectedIndex != currentIndex) {// 选中时才更新各种内容,只设置个数不用更新
				selectedIndex = currentIndex;

				booksAdapter.currentPosition = currentIndex;
				booksAdapter.notifyDataSetChanged();

				if (selectedIndex != -1) {
					selectedBookId = books.get(selectedIndex).getId();
				} else {
					selectedBookId = -1;
				}
				loadCounts();
				refreshUi();
			}
			countDialog.dismiss();
			// Repeats the start-button launch rules when the dialog was opened as part of starting
			// an exam, including the check for an exhausted book.
			if (pendingExam) {
				pendingExam = false;
				if (learnedAll) {// 如果今日所有任务都已经完成,则检查是否还有可学内容并重置计划
					int count = wordBookDao.countUnlearnedDybookWords(AppSettings.getDyBookId(activity));
					if (count == 0) {
						Toast.makeText(activity, "\u5f53\u524d\u77ed\u8bed\u4e66\u4eca\u65e5\u5df2\u6ca1\u6709\u53ef\u5b66\u5185\u5bb9", Toast.LENGTH_SHORT).show();
						return;
					} else {
						StudyPlanManager.getInstance().resetPlan(activity);
					}
				}
				ExamDYActivity.start(activity);
			}

			break;
		default:
			break;
		}

	}

	public void showTipPopup() {
		// Returns early when no activity is attached or the guide was already shown. The flag is
		// cleared before showing, so the tip appears once.
		if (activity == null) {
			return;
		}
		if (!AppSettings.isGuideDy(activity)) {
			return;
		}
		AppSettings.setGuideDy(activity, false);
		LayoutInflater inflate = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View popupView = inflate.inflate(R.layout.popup_tip, null);
		final PopupWindow popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupView.findViewById(R.id.tip_button).setOnClickListener(new PopupDismissClickListener(this, popup));
		popup.setFocusable(true);
		popup.setTouchable(true);
		popup.setWidth(ScreenUtil.getScreenWidth(activity));
		popup.setOutsideTouchable(true);
		// Giving the popup a transparent background drawable lets outside touches dismiss it.
		popup.setBackgroundDrawable(new ColorDrawable(0x00));
		popup.update();
		// Anchored just below the pager header area.
		popup.showAsDropDown(imageViewPagerLayout);
	}

	/**
	 * 若状态栏设置成功, 给内容加上顶部间距
	 */
	private void applyStatusBarPadding() {
		// The 20 dp top padding is added only when the status bar helper reports success.
		if (ViewUtils.setMiuiStatusBarDarkMode(activity)) {
			rootLayout.setPadding(0, DensityUtil.dpToPx(activity, 20), 0, 0);
		}
	}

	public int getDrawableId(String resName) {
		// getIdentifier returns 0 when no drawable of that name exists in the app package.
		int drawableId = getResources().getIdentifier(resName, "drawable", activity.getPackageName());
		return drawableId;
	}

	/**
	 * 点击了另一本
	 */
	protected void showSwitchDialog() {
		View content = LayoutInflater.from(activity).inflate(R.layout.dialog_condition, null);

		TextView messageTextView = (TextView) content.findViewById(R.id.custom_dialog_message);
		LinearLayout edit = (LinearLayout) content.findViewById(R.id.wrong_edit);
		edit.setVisibility(View.VISIBLE);
		String message = "";
		// There are two wordings: choosing a first book when none is active, or switching from the
		// active book to the one on screen.
		if (selectedBookId == -1) {
			message = "\u662f\u5426\u9009\u62e9\u5f53\u524d\u77ed\u8bed\u4e66\n" + titleText.getText().toString() + "\n\u8fdb\u884c\u5b66\u4e60";
		} else if (currentIndex != selectedIndex) {
			message = "\u60a8\u5df2\u7ecf\u9009\u62e9\n" + selectedTitleText.getText().toString() + "\n\u662f\u5426\u5207\u6362\u81f3\u5f53\u524d\u77ed\u8bed\u4e66\n" + titleText.getText().toString() + "\n\u8fdb\u884c\u5b66\u4e60";
		}
		messageTextView.setText(message);
		if (selectedBookId == -1) {
			// The fixed offsets must equal the length of the fixed text before each book name in
			// the messages above. Editing those strings requires changing these numbers, or the
			// colour lands on the wrong characters.
			highlightText(messageTextView, 13, 10, 10 + titleText.getText().toString().length(), Color.parseColor("#05bf8d"));
		} else if (currentIndex != selectedIndex) {
			highlightText(messageTextView, 13, 6, 6 + selectedTitleText.getText().toString().length(), Color.parseColor("#05bf8d"));
			// The second span starts after the active book's name plus the fixed text that follows
			// it, and covers the length of the shown book's name.
			highlightText(messageTextView, 13, 18 + selectedTitleText.getText().toString().length(), 18 + selectedTitleText.getText().toString().length() + titleText.getText().toString().length(),
					Color.parseColor("#05bf8d"));
		}
		messageTextView.setGravity(Gravity.CENTER);
		Button cancelTextView = (Button) content.findViewById(R.id.switch_cancel);
		// This layout's other cancel button is hidden; the two wrong-word buttons act as confirm
		// and cancel.
		cancelTextView.setVisibility(View.GONE);
		Button confirmButton = (Button) content.findViewById(R.id.wrong_word_confirm);
		confirmButton.setText("\u786e\u5b9a");
		Button cancelButton = (Button) content.findViewById(R.id.wrong_word_cancel);
		SizedDialog confirmDialog = new SizedDialog(activity, content, R.style.sized_dialog, false);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		// Confirm hands the dialog to StartDywordClickListener, and cancel hands it to
		// DywordDismissListener.
		confirmButton.setOnClickListener(new StartDywordClickListener(this, confirmDialog));
		cancelButton.setOnClickListener(new DywordDismissListener(this, confirmDialog));
	}

	private void highlightText(TextView textView, int textColor, int start, int end, int color) {
		// Building the SpannableString from the view's current text copies any spans already on
		// it, so a second call keeps the first highlight.
		Spannable span = new SpannableString(textView.getText());
		span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);

	}

	/**
	 * 显示popupWindow
	 */
	private void showSettingsPopup() {
		// 手机夜间模式
		if (LearningMode.getModeTwoEnabled()) {
			iv_light.setImageResource(R.drawable.ic_brightness);
			textview_night.setText("\u65e5\u95f4");
		} else {
			iv_light.setImageResource(R.drawable.ic_moon);
			textview_night.setText("\u591c\u95f4");
		}
		// A background drawable is set so that outside touches can dismiss the focusable popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(menuIcon);
		// Dims the activity window while the menu is open; the dismiss listener is registered
		// right after showing.
		setWindowAlpha(0.4f);
		popupWindow.setOnDismissListener(new DywordPopupDismissListener(this));
	}

	/**
	 * 设置窗口透明度
	 * 
	 * @param alpha
	 */
	void setWindowAlpha(float alpha) {
		// The alpha applies to the whole host activity window, where 1.0 is opaque and 0.4 is used
		// while the settings menu is shown.
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

}
