/*
 * Lists frequently asked questions loaded from string resources, with a footer button below the
 * list. onCreate fills the question and answer lists in loadData, then hands the questions to
 * BookListAdapter. The footer and item clicks are wired to listeners that each receive the
 * activity. A static instance is held while the screen is open; the back key goes through
 * finishActivity, which clears it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.BookListAdapter;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends WordBaseActivity {

    /**
     * Set in onCreate and cleared in finishActivity; any close that skips finishActivity leaves it
     * set.
     */
    public static HelpCenterActivity instance;

    // ----------------------------------------------------------------------------------------------------------- view

    private ListView listView;
    private View footerView;
    private Button footerButton;

    // ----------------------------------------------------------------------------------------------------------- data

    private BookListAdapter adapter;
    /**
     * Both lists receive 11 entries, so every position in the question list also has an entry at
     * the same position in the answer list. The resource numbers in the two lists do not follow
     * the same order, so reordering one list means checking the other.
     */
    List<String> questions, answers;

    // ----------------------------------------------------------------------------------------------------------- Com

    public static void start(Context context){
        Intent intent = new Intent(context, HelpCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = HelpCenterActivity.this;
        setContentView(R.layout.activity_help_center);
        setTitleBarMode(1);
        setTitleText("帮助中心");
        setBackClickListener(new HelpCenterCloseListener(this));
        listView = (ListView) findViewById(R.id.help_center_list);
        // 设置列表底部的布局
        footerView = LayoutInflater.from(instance).inflate(R.layout.view_load_more, null);
        footerButton = (Button) footerView.findViewById(R.id.load_more_button);
        listView.addFooterView(footerView);

        loadData();

        // 设置adapter
        adapter = new BookListAdapter(this, questions, true);
        listView.setAdapter(adapter);

        // 底部按钮添加点击事件
        footerButton.setOnClickListener(new HelpCenterFeedbackListener(this));
        listView.setOnItemClickListener(new HelpCenterItemClickListener(this));
    }

    private void loadData(){
        questions = new ArrayList<String>();
        questions.add(getResources().getString(R.string.faq_list_1));
        questions.add(getResources().getString(R.string.faq_list_2));
        questions.add(getResources().getString(R.string.faq_list_3));
        questions.add(getResources().getString(R.string.faq_list_5));
        questions.add(getResources().getString(R.string.faq_list_11));
        questions.add(getResources().getString(R.string.faq_list_6));
        questions.add(getResources().getString(R.string.faq_list_4));
        questions.add(getResources().getString(R.string.faq_list_7));
        questions.add(getResources().getString(R.string.faq_list_8));
        questions.add(getResources().getString(R.string.faq_list_9));
        questions.add(getResources().getString(R.string.faq_list_10));

        answers = new ArrayList<String>();
        answers.add(getResources().getString(R.string.faq_answer_1));
        answers.add(getResources().getString(R.string.faq_answer_2));
        answers.add(getResources().getString(R.string.faq_answer_3));
        answers.add(getResources().getString(R.string.faq_answer_4));
        answers.add(getResources().getString(R.string.faq_answer_5));
        answers.add(getResources().getString(R.string.faq_answer_6));
        answers.add(getResources().getString(R.string.faq_answer_7));
        answers.add(getResources().getString(R.string.faq_answer_11));
        answers.add(getResources().getString(R.string.faq_answer_10));
        answers.add(getResources().getString(R.string.faq_answer_9));
        // The last answer is built from eight resource strings. A single newline separates lines
        // within a group and a double newline ends a group, giving four groups: two lines, three
        // lines, one line and two lines.
        String point = getResources().getString(R.string.faq_answers_characteristic1) + "\n";
        point += getResources().getString(R.string.faq_answers_characteristic2) + "\n\n";
        point += getResources().getString(R.string.faq_answers_characteristic3) + "\n";
        point += getResources().getString(R.string.faq_answers_characteristic4) + "\n";
        point += getResources().getString(R.string.faq_answers_characteristic5) + "\n\n";
        point += getResources().getString(R.string.faq_answers_characteristic6) + "\n\n";
        point += getResources().getString(R.string.faq_answers_characteristic7) + "\n";
        point += getResources().getString(R.string.faq_answers_characteristic8) + "\n\n";
        answers.add(point);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes through finishActivity, so the static instance is cleared, and the
        // key is consumed.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finishActivity();
                result = true;
                break;
        }
        return result;
    }

    public void finishActivity(){
        finish();
        instance = null;
    }
}
