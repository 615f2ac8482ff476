/*
 * An abstract exam card that inflates a shared layout and, once the host activity exists, binds
 * its views, wires clicks and then lets the subclass fill them through loadData. Yes and no taps
 * forward the answer to the hosting ExamDYActivity, next calls the overridable onNext hook, and
 * tapping the hint flips the question flipper. showOptions turns a delimited text into one or two
 * header cards in the options container.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.word.StudyProgress;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamDYActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.CardViews;

//认识还是不认识显示单词

public abstract class ExamDYMode1BaseFragment extends BaseFragment implements
        OnClickListener {

    /**
     * Set only by the two-argument constructor, so it stays null when the system recreates the
     * fragment through the no-argument one.
     */
    protected StudyProgress exam;
    /**
     * Protected so subclasses can fill them in loadData; they are null until bindViews has run.
     */
    protected TextView wordView, meaningView;
    protected ViewFlipper questionFlipper, answerFlipper;

    private TextView hintView;
    private Button yesButton, noButton, nextButton;

    private ImageView iconView;
    private LinearLayout optionsContainer;

    public ExamDYMode1BaseFragment() {
        super();
    }

    /**
     * Lint flags fragments with non-default constructors, which is what this annotation silences.
     */
    @SuppressLint("ValidFragment")
    public ExamDYMode1BaseFragment(StudyProgress data, Context context) {
        exam = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exammode, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: listeners and loadData both dereference the fields that bindViews
        // assigns, so either step before bindViews would throw a NullPointerException.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setListeners();
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Matches by identity against the bound views. The casts below require the host to be an
        // ExamDYActivity, or they throw ClassCastException.
        if (v == yesButton) {
            ((ExamDYActivity) activity).answerCurrent(true);
        } else if (v == noButton) {
            ((ExamDYActivity) activity).answerCurrent(false);
        } else if (v == nextButton) {
            onNext();
        } else if (v == hintView) {
            // Switches the flipper to its second child, index 1, whatever the layout places there.
            questionFlipper.setDisplayedChild(1);
        } else if (v == iconView) {
        }
    }

    /**
     * Default does nothing, so the next button has no effect unless a subclass overrides this.
     */
    protected void onNext() {

    }

    private void bindViews() {
        wordView = (TextView) getView().findViewById(R.id.exam_word);
        meaningView = (TextView) getView().findViewById(R.id.exam_meaning);
        iconView = (ImageView) getView().findViewById(R.id.exam_icon);
        hintView = (TextView) getView().findViewById(R.id.exam_hint);
        questionFlipper = (ViewFlipper) getView().findViewById(
                R.id.exam_question_flipper);
        answerFlipper = (ViewFlipper) getView().findViewById(R.id.exam_answer_flipper);
        yesButton = (Button) getView().findViewById(R.id.exam_btn_yes);
        noButton = (Button) getView().findViewById(R.id.exam_btn_no);
        nextButton = (Button) getView().findViewById(R.id.exam_btn_next);
        optionsContainer = (LinearLayout) getView().findViewById(R.id.exam_choices);
    }

    private void setListeners() {

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        hintView.setOnClickListener(this);
        iconView.setOnClickListener(this);
    }

    /**
     * 按 #*#* 或 *#*# 分割选项内容，显示一组或两组选项
     *
     * @param text 选项内容
     */
    protected void showOptions(String text) {

        // Regex escapes make the pattern match either the literal "#*#*" or "*#*#".
        String separater = "\\#\\*\\#\\*|\\*\\#\\*\\#";
        // For example, "a#*#*b" splits into two parts and gives one card, and "a#*#*b*#*#c#*#*d"
        // gives four parts and two cards. Any other count, such as 1 or 3, leaves the container
        // empty.
        String[] opt = text.split(separater);
        // Clearing first keeps repeated calls from stacking old cards; it also means a text with
        // an unsupported part count shows nothing.
        optionsContainer.removeAllViews();

        if (opt.length == 2) {
            View option = CardViews.inflateHeaderView(activity, opt[0].trim(),
                    opt[1].trim());
            optionsContainer.addView(option);

        } else if (opt.length == 4) {

            View option = CardViews.inflateHeaderView(activity, opt[0].trim(),
                    opt[1].trim());
            optionsContainer.addView(option);
            option = CardViews.inflateHeaderView(activity, opt[2].trim(),
                    opt[3].trim());
            optionsContainer.addView(option);
        }
    }

    /**
     * Called once from onActivityCreated, after views are bound and listeners set, so
     * implementations may use the protected views.
     */
    protected abstract void loadData();
}
