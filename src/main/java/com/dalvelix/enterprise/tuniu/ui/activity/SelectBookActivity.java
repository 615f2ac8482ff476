/*
 * Lets the user pick a word book from seven categories (bookType 1), or shows a single phrase-book
 * list (any other bookType). For bookType 1, each category maps to a list of book ids taken from
 * BookLevelTable.bookIndexes. The last category holds the user's uploaded books, and its count is
 * filled in by refreshBookCounts after CustomWordBookManager refreshes. bookFlipper page 0 lists
 * the categories and page 1 the books in one category, and goBack steps back through these pages
 * before finishing. openBook asks for a login or a coin payment for priced books. startStudy takes
 * the category from the title text and opens SelectStudyModeActivity. bookWordIds is a scratch
 * field: the two load methods replace it and their callers read it right after.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.BookListAdapter;
import com.dalvelix.enterprise.tuniu.adapter.WordBookListAdapter;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.BookLevelTable;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.network.CustomWordBookManager;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.CoinDialog;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectBookActivity extends WordBaseActivity {

    private BookListAdapter bookAdapter;
    private WordBookListAdapter lastBookAdapter;

    private ListView wordList;
    private ViewFlipper bookFlipper;
    private ListView bookList;
    private TextView titleText;
    private ListView secondaryList;
    private ViewFlipper wordFlipper;
    private TextView emptyText;

    private ArrayList<Integer> selectedIds = null;

    /**
     * Static flag that onResume reads and then always clears. When it is true and a priced book is
     * selected for a logged-in user, the coin dialog is created, or refreshed if one already
     * exists.
     */
    public static boolean needDialog = false;
    private CoinDialog pendingDialog;

    /**
     * -1 means no book is selected, and onResume then skips the coin-dialog check.
     */
    protected Integer selectedBook = -1;
    VocabularyDao wordDatabase;
    ArrayList<String> bookNames = new ArrayList<String>();
    private SparseArray<List<Integer>> bookWordMap;
    List<Integer> currentWordIds;
    /**
     * loadBookWords and loadSpecialWords pick book ids from this table by position.
     */
    private int[] wordIndexes = BookLevelTable.bookIndexes;
    /**
     * 0 means plan setup, with the back button hidden. 1 waits for a result from the mode screen.
     * startStudy treats defaultMode the same as 0.
     */
    private int startMode;
    private int lastBookIndex = -1;

    public static int defaultMode = 2;

    private int bookType;

    private SparseArray<String> bookTitles;
    List<Integer> bookWordIds;
    WordBookListAdapter wordAdapter;
    /**
     * Stays -1 until refreshBookCounts counts the uploaded books.
     */
    int wordCount = -1;
    /**
     * When true, refreshBookCounts opens the uploaded-books category after updating it; onResume
     * resets it to false.
     */
    boolean openOnUpdate = false;
    boolean loaded = false;
    ProgressDialog progressDialog = null;
    /**
     * Static reference set in onCreate and cleared in finishActivity; initBooks and startStudy
     * also use it as the Context.
     */
    public static SelectBookActivity instance;

    /**
     * Only startMode is put in the intent, so bookType falls back to 1 and the category list is
     * shown.
     */
    public static void start(Context context, int startMode) {
        Intent intent = new Intent(context, SelectBookActivity.class);
        intent.putExtra("startMode", startMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_book);

        instance = this;

        startMode = getIntent().getIntExtra("startMode", 0);
        bookType = getIntent().getIntExtra("bookType", 1);
        setTitleBarMode(1);
        if (startMode == 0) {
            setTitleText("设置学习计划");
            hideBackButton();
        } else {
            setTitleText("选择词汇书");
        }

        setBackClickListener(new SelectBookClickListener(this));

        // findViews must come first, because initBooks sets adapters and text on these views.
        findViews();
        initBooks();
        registerHandler();
    }

    private void findViews() {
        wordList = (ListView) findViewById(R.id.list_word);
        bookFlipper = (ViewFlipper) findViewById(R.id.flipper_book);
        bookList = (ListView) findViewById(R.id.list_book);
        titleText = (TextView) findViewById(R.id.tv_title);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        wordFlipper = (ViewFlipper) findViewById(R.id.flipper_word);
        secondaryList = (ListView) findViewById(R.id.list_word_secondary);
    }

    private void initBooks() {
        wordDatabase = VocabularyDao.getInstance(instance);

        // The order matters: each position matches a case in loadBookWords, and the last position
        // (6) is the uploaded-books category, whose count is updated later.
        bookNames.add("蓝鲸专属英语");
        bookNames.add("大学");
        bookNames.add("商务英语");
        bookNames.add("专业英语");
        bookNames.add("出国考试");
        bookNames.add("新概念英语");
        bookNames.add("我的上传");

        if (bookType == 1) {
            bookWordMap = new SparseArray<List<Integer>>();
            bookTitles = new SparseArray<String>();

            // loadBookWords allocates a new list on each call, so every key keeps its own list.
            // For example, position 2 gets three ids and becomes "商务英语(3)", or "(2)" if one of
            // them is the current word book. The last position shows "(...)" until
            // refreshBookCounts replaces it.
            for (int i = 0; i < bookNames.size(); i++) {
                loadBookWords(i);
                bookWordMap.put(i, bookWordIds);
                if (i == bookNames.size() - 1)
                    bookTitles.put(i, bookNames.get(i) + "(...)");
                else
                    bookTitles.put(i, bookNames.get(i) + "(" + bookWordIds.size() + ")");
            }

            List<String> data = new ArrayList<String>();
            for (int i = 0; i < bookNames.size(); i++) {
                data.add(bookTitles.get(i));
            }
            bookAdapter = new BookListAdapter(this, data, true);
            bookList.setAdapter(bookAdapter);

            bookList.setOnItemClickListener(new SelectBookItemClickListener(this));

            registerListeners();
        } else {
            // Phrase-book mode skips the category list and goes straight to page 1, titled with
            // the phrase book count.
            loadSpecialWords();
            bookFlipper.setDisplayedChild(1);
            titleText.setText("词组书" + "(" + bookWordIds.size() + ")");
            showWordList();
        }
    }

    /**
     * First removes the other word books from the local database, then asks CustomWordBookManager
     * to refresh and report to a handler bound to this activity.
     */
    synchronized final void registerListeners() {
        VocabularyDao.getInstance(this).deleteOtherWordBooks(this);

        SelectBookDownloadResultHandler handler = new SelectBookDownloadResultHandler(this);

        CustomWordBookManager.getInstance(this).refresh(handler);
    }

    /**
     * 更新最后一个本词汇书中词汇数量
     */
    final void refreshBookCounts() {
        // The keys 0 to 6 were inserted in ascending order, so index 6 in setValueAt is also key
        // 6, and the last category's list and title are replaced in place. For example, 4 uploaded
        // books give the title "我的上传(4)".
        int updatePosition = bookNames.size() - 1;

        loadBookWords(updatePosition);
        bookWordMap.setValueAt(updatePosition, bookWordIds);
        wordCount = bookWordIds.size();
        bookTitles.setValueAt(updatePosition, bookNames.get(updatePosition) + "(" + wordCount
                + ")");

        List<String> data = new ArrayList<String>();
        for (int i = 0; i < bookNames.size(); i++) {
            data.add(bookTitles.get(i));
        }
        bookAdapter.setData(data);

        currentWordIds = bookWordMap.get(updatePosition);
        // If the uploaded-books list has already been shown, its adapter gets the new ids without
        // being rebuilt.
        if (lastBookAdapter != null) {
            lastBookAdapter.setWords(currentWordIds);
        }
        if (openOnUpdate) {
            showBook(updatePosition);
        }
    }

    protected void showBook(int i) {
        bookFlipper.setDisplayedChild(1);
        titleText.setText(bookTitles.get(i));
        showBookWords(i);
    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);

        // 是否需要弹出金币对话框
        openOnUpdate = false;
        // The coin dialog only matters for a selected book that has a price, and only when the
        // user is logged in. needDialog then decides whether to show or refresh the dialog or to
        // cancel a pending one.
        if (selectedBook != -1
                && wordDatabase.getProductPrice(selectedBook) > 0
                && AccountManager.getInstance(this).isLoggedIn()) {
            if (SelectBookActivity.needDialog) {
                if (pendingDialog == null)
                    pendingDialog = new CoinDialog(this, selectedBook);
                else
                    pendingDialog.refreshButton();
            } else {
                if (pendingDialog != null) {
                    pendingDialog.cancel();
                    pendingDialog = null;
                }
            }
        }
        SelectBookActivity.needDialog = false;

        // In phrase-book mode, redraws the list when the user comes back, so row contents can
        // reflect changes made elsewhere.
        if (bookType == 2 && wordAdapter != null) {
            wordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * A priced, unpaid book needs a login first and then a coin dialog; anything else goes
     * straight to startStudy. startStudy reads selectedBook rather than bookIndex, so the two
     * should match when this is called.
     */
    protected void openBook(Integer bookIndex) {
        int price = wordDatabase.getProductPrice(bookIndex);
        if (price > 0 && !wordDatabase.hasPaidProduct(bookIndex)) {
            if (!AccountManager.getInstance(this).isLoggedIn()) {
                showLoginPrompt();
            } else {
                pendingDialog = new CoinDialog(this, bookIndex);
            }
        } else {
            startStudy();
        }
    }

    private void showLoginPrompt() {
        // Reuses the two-button dialog layout, relabelled as cancel and go to login.
        View layout = LayoutInflater.from(this).inflate(R.layout.dlg_exit_learn, null);
        Button testBtn = (Button) layout.findViewById(R.id.btn_dialog1);
        Button studyBtn = (Button) layout.findViewById(R.id.btn_dialog2);
        TextView dlgText = (TextView) layout.findViewById(R.id.tv_info);
        testBtn.setText("取消");
        studyBtn.setText("前往登录");
        dlgText.setText("只有登录帐号以后才能学习词组哦");
        SizedDialog dialog = new SizedDialog(this, layout, R.style.DialogFade, false);
        dialog.show();
        testBtn.setOnClickListener(new SelectBookDismissClickListener(this, dialog));
        studyBtn.setOnClickListener(new SelectBookRegisterClickListener(this, dialog));
    }

    /**
     * Fills bookWordIds with the fixed ids for category i; 6 loads the uploaded books from the
     * database, and an unknown i gives an empty list. Then the book already set as the current
     * word book is dropped from the list.
     */
    private void loadBookWords(int i) {
        bookWordIds = new ArrayList<Integer>();
        switch (i) {

            case 6:
                bookWordIds.addAll(wordDatabase.getWordBookIds());
                break;
            case 0:
                bookWordIds.add(wordIndexes[120]);
                bookWordIds.add(wordIndexes[121]);
                bookWordIds.add(wordIndexes[122]);
                bookWordIds.add(wordIndexes[123]);
                bookWordIds.add(wordIndexes[124]);
                bookWordIds.add(wordIndexes[125]);
                bookWordIds.add(wordIndexes[126]);
                bookWordIds.add(wordIndexes[127]);
                break;
            case 1:
                bookWordIds.add(wordIndexes[0]);
                bookWordIds.add(wordIndexes[15]);
                bookWordIds.add(wordIndexes[1]);
                bookWordIds.add(wordIndexes[16]);
                bookWordIds.add(wordIndexes[2]);
                bookWordIds.add(wordIndexes[17]);
                bookWordIds.add(wordIndexes[5]);
                bookWordIds.add(wordIndexes[119]);
                break;
            case 2:
                bookWordIds.add(wordIndexes[116]);
                bookWordIds.add(wordIndexes[117]);
                bookWordIds.add(wordIndexes[118]);
                break;
            case 3:
                bookWordIds.add(wordIndexes[10]);
                bookWordIds.add(wordIndexes[22]);
                break;
            case 4:
                bookWordIds.add(wordIndexes[8]);
                bookWordIds.add(wordIndexes[9]);
                bookWordIds.add(wordIndexes[112]);
                bookWordIds.add(wordIndexes[114]);
                bookWordIds.add(wordIndexes[113]);
                bookWordIds.add(wordIndexes[115]);
                break;
            case 5:
                bookWordIds.add(wordIndexes[11]);
                bookWordIds.add(wordIndexes[12]);
                bookWordIds.add(wordIndexes[13]);
                bookWordIds.add(wordIndexes[14]);
                break;
            default:
                break;
        }

        int index = AppSettings.getWordBookIndex(this);
        if (bookWordIds.contains(index)) {
            // Removing by the position from indexOf calls remove(int). Passing the Integer itself
            // would call remove(Object) instead. Only the first match is removed.
            int i2 = bookWordIds.indexOf(index);
            bookWordIds.remove(i2);
        }

    }

    /**
     * Builds the fixed phrase-book list in the same way, leaving out the current phrase book.
     */
    private void loadSpecialWords() {
        bookWordIds = new ArrayList<Integer>();
        bookWordIds.add(wordIndexes[18]);
        bookWordIds.add(wordIndexes[19]);
        bookWordIds.add(wordIndexes[101]);
        bookWordIds.add(wordIndexes[106]);
        bookWordIds.add(wordIndexes[103]);
        bookWordIds.add(wordIndexes[104]);
        bookWordIds.add(wordIndexes[108]);
        bookWordIds.add(wordIndexes[110]);

        int index = AppSettings.getPhraseBookIndex(this);
        if (bookWordIds.contains(index)) {
            int i2 = bookWordIds.indexOf(index);
            bookWordIds.remove(i2);
        }
    }

    private void showWordList() {

        // An empty list hides the flipper and shows the empty text instead.
        if (bookWordIds.size() == 0) {
            wordFlipper.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            wordFlipper.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            wordAdapter = new WordBookListAdapter(bookWordIds, this);
            addFooterSpace(wordList);
            wordList.setAdapter(wordAdapter);
            // A transparent selector stops tapped rows from being highlighted.
            wordList.setSelector(new ColorDrawable(0));
            wordList.setOnItemClickListener(new SelectBookLearnedItemClickListener(this));
        }
    }

    /**
     * The setup time is only written to the debug log.
     */
    private void showBookWords(int bookIndex) {
        long time = System.currentTimeMillis();
        currentWordIds = bookWordMap.get(bookIndex);

        if (currentWordIds.size() == 0) {
            wordFlipper.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            wordFlipper.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // The adapter for the uploaded-books category is kept in lastBookAdapter, so
            // refreshBookCounts can push new ids into it later.
            if (bookIndex == bookNames.size() - 1) {
                wordAdapter = new WordBookListAdapter(currentWordIds, this);
                lastBookAdapter = wordAdapter;
            } else
                wordAdapter = new WordBookListAdapter(currentWordIds, this);

            addFooterSpace(wordList);
            wordList.setAdapter(wordAdapter);

            wordList.setSelector(new ColorDrawable(0));
            wordList.setOnItemClickListener(new SelectBookListItemClickListener(this));

            AppLogger.logDebugTagged("Tag", "setAdapter中,用时:"
                    + (System.currentTimeMillis() - time));
        }
    }

    private void addFooterSpace(ListView wordList2) {
        // showBookWords can run many times on the same list, so the 15dp spacer is added only if
        // no footer exists yet. It is added before setAdapter, which ListView on older Android
        // versions requires.
        if (wordList2.getFooterViewsCount() == 0) {
            View footer = new View(this);
            footer.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,
                            15.0F)));
            wordList2.addFooterView(footer);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key always goes to goBack and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            handled = true;
        }
        return handled;
    }

    public void goBack() {
        // In the category flow, book page 1 of wordFlipper goes back to its page 0 and restores
        // that category's title from lastBookIndex. Otherwise the category list comes back.
        // Anywhere else the screen closes.
        if (bookType == 1 && bookFlipper.getDisplayedChild() == 1) {
            if (wordFlipper.getDisplayedChild() == 1) {
                wordFlipper.setDisplayedChild(0);
                wordFlipper.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                titleText.setText(bookTitles.get(lastBookIndex));
            } else {
                wordFlipper.setDisplayedChild(0);
                bookFlipper.setDisplayedChild(0);
            }
        } else
            finishActivity();
    }

    public void startStudy() {
        String text = titleText.getText().toString();
        // The category is the title text before "(", so "大学(7)" gives "大学". Every title this class
        // writes has a "(".
        int i = text.indexOf("(");
        String bookClass = text.substring(0, i);
        // Modes 0 and 2 start the mode screen without waiting for a result and always pass
        // bookType 1.
        if (startMode == 0 || startMode == defaultMode) {
            SelectStudyModeActivity.start(instance, selectedBook, bookClass, 1);
        } else if (startMode == 1) {
            Intent intent = new Intent(instance, SelectStudyModeActivity.class);
            intent.putExtra("bookIndex", selectedBook);
            intent.putExtra("bookClass", bookClass);
            intent.putExtra("bookType", bookType);
            intent.putExtra("startMode", 1);
            // Mode 1 waits on request code 10; onActivityResult handles the reply.
            startActivityForResult(intent, 10);
        }
    }

    public void finishActivity() {
        finish();
        // Clears the static reference so other classes stop reaching a finished screen.
        instance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 is what SelectStudyModeActivity.returnPlan sends when it has a plan. It is
        // passed on unchanged to this screen's caller, and then this screen closes.
        if (requestCode == 10 && resultCode == 100) {
            setResult(resultCode, data);
            finish();
        }
    }

    Handler syncHandler = new SelectBookDownloadMessageHandler(this);
    Handler dataHandler = new SelectBookProgressHandler(this);

    void registerHandler() {
        // Only dataHandler is registered with DataSyncManager.
        DataSyncManager.getInstance(SelectBookActivity.this).addHandler(dataHandler);

    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing progress dialog before the window goes away.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        super.onDestroy();
    }
}
