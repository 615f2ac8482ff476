/*
 * Runs a fill-in-the-words question: the target word's explanation is the title, choiceFlow gets
 * one empty SlotTag per component word id of the target, and optionFlow gets sorted WordTag
 * options that mix the target's component lemmas with those of up to two other words from the
 * QuizSession. The tags call back into onStringReceived to fill the first empty slot and
 * onTextChanged to reset the matching option; once no slot is empty the answer is submitted. The
 * reveal button shows the answer area and moves the options that came from the other words into
 * it, and the submit button it exposes reports a false result to the activity's showResult.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.word.QuizSession;
import com.dalvelix.enterprise.tuniu.bean.word.StudyProgress;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.callback.OnStringReceivedListener;
import com.dalvelix.enterprise.tuniu.callback.OnTextChangedListener;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamDYActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.FlowLayout;
import com.dalvelix.enterprise.tuniu.ui.view.tag.SlotTag;
import com.dalvelix.enterprise.tuniu.ui.view.tag.WordTag;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamDYMode4Fragment extends BaseFragment implements View.OnClickListener, OnStringReceivedListener, OnTextChangedListener {
    private FlowLayout choiceFlow;
    private FlowLayout optionFlow;
    private FlowLayout answerFlow;
    private ScrollView answerScroll;
    private TextView titleText;
    private LinearLayout revealButton;
    private TextView hintLabel;
    private TextView submitButton;

    /**
     * targetWords holds the target's component lemmas in slot order; shownWords holds every option
     * lemma after sorting, at the same index as its tag in optionFlow; expectedWords holds only
     * the lemmas taken from the other words.
     */
    private List<String> targetWords;
    private List<String> shownWords;
    private List<String> expectedWords;

    private StudyProgress exam;

    private Context context;
    private VocabularyDao wordDatabase;
    private QuizSession picker;

    /**
     * Set true by setExam and false when the submit button is pressed; while false,
     * isAnswerCorrect returns false.
     */
    private boolean inProgress;

    public ExamDYMode4Fragment() {
    }

    @SuppressLint("ValidFragment")
    public ExamDYMode4Fragment(StudyProgress exam, Context context) {
        this.exam = exam;
        this.context = context;

        this.picker = new QuizSession(activity, exam);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903130, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews must run first, because initViews ends in setExam, which writes into those
        // views.
        findViews();
        initViews();
    }

    @Override
    public void onClick(View view) {
        if (view == revealButton) {
            revealAnswer();
            revealButton.setVisibility(View.INVISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }else if (view == submitButton) {
            inProgress = false;
            submitAnswer();
        }
    }

    private void findViews() {
        choiceFlow = (FlowLayout) getView().findViewById(R.id.flow_choices);
        optionFlow = (FlowLayout) getView().findViewById(R.id.flow_options);
        answerFlow = (FlowLayout) getView().findViewById(R.id.flow_answer);
        answerScroll = (ScrollView) getView().findViewById(R.id.scrv_answer);
        titleText = (TextView) getView().findViewById(R.id.tv_title);
        revealButton = (LinearLayout) getView().findViewById(R.id.btn_reveal);
        hintLabel = (TextView) getView().findViewById(R.id.tv_reveal);
        submitButton = (TextView) getView().findViewById(R.id.btn_submit);
    }

    private void initViews() {
        submitButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        submitButton.getPaint().setAntiAlias(true);

        revealButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The DAO is fetched here because setExam turns every word id into a lemma through it.
        wordDatabase = VocabularyDao.getInstance(activity);

        // The lists are created here so that setExam can clear them; calling setExam before
        // initViews would hit null lists.
        expectedWords = new ArrayList<>();
        targetWords = new ArrayList<>();
        shownWords = new ArrayList<>();

        hintLabel.setText("给点提示");

        setExam(exam);
    }

    public void setExam(StudyProgress exam) {
        // Everything is cleared first so the same fragment can be reused for the next item without
        // options or slots left over from the last one.
        this.exam = exam;

        // clean up
        choiceFlow.removeAllViews();
        optionFlow.removeAllViews();
        answerFlow.removeAllViews();

        expectedWords.clear();
        targetWords.clear();
        shownWords.clear();

        // initialize elements
        inProgress = true;
        answerScroll.setVisibility(View.GONE);
        submitButton.setVisibility(View.INVISIBLE);
        revealButton.setVisibility(View.VISIBLE);
        titleText.setText(exam.getWord().getExplain());

        picker.setCurrentWord(exam.getWord());

        List<Word> headings = picker.nextWords();

        // At most the first two words from the session supply options.
        if (headings.size() > 2) {
            headings = headings.subList(0, 2);
        }

        // Every component id of each of those words adds one lemma; for example, id lists of
        // lengths 2 and 3 add five options.
        for (int headingIndex = 0; headingIndex < headings.size(); headingIndex++) {
            int[] idList = headings.get(headingIndex).getWordIdList();

            for (int wordIndex = 0; wordIndex < idList.length; wordIndex++) {
                shownWords.add(wordDatabase.findWordById(idList[wordIndex]).getLemma());
            }
        }

        // Copied before the target lemmas are appended, so expectedWords holds only the lemmas
        // from the other words.
        expectedWords.addAll(shownWords);

        int[] idList = exam.getWord().getWordIdList();

        // One empty slot is added for each component id, so the slot count equals
        // targetWords.size().
        for (int wordIndex = 0; wordIndex < idList.length; wordIndex++) {
            targetWords.add(wordDatabase.findWordById(idList[wordIndex]).getLemma());

            SlotTag slot = new SlotTag(activity, this, true);
            choiceFlow.addView(slot);
        }

        shownWords.addAll(targetWords);

        // Sorting mixes target and other lemmas; for example, targets go and home with others at
        // and run give at, go, home, run. Each WordTag gets its sorted index, and revealAnswer
        // relies on shownWords indices matching optionFlow children.
        Collections.sort(shownWords);

        for (int optionIndex = 0; optionIndex < shownWords.size(); optionIndex++) {
            WordTag option = new WordTag(activity, shownWords.get(optionIndex), optionIndex, this);
            optionFlow.addView(option);
        }
    }

    @Override
    public void onStringReceived(String s) {
        // A non-empty string goes into the first empty slot; the completeness check runs even when
        // the string is empty or no slot was free.
        SlotTag selection = findSelectedChoice();

        if (selection != null && s != null && s.length() > 0) {
            selection.setStr(s);
        }

        // When no slot is left empty, the answer is submitted at once.
        if (noChoiceSelected()) {
            submitAnswer();
        }
    }

    private void submitAnswer() {
        boolean result = isAnswerCorrect();

        AppLogger.logDebug("模式4，点击'下一个'按钮,result=" + result);
        ((ExamDYActivity) activity).showResult(exam, result);
    }

    @Override
    public void onTextChanged(String s) {
        // Only an option that is answered and not dismissed, with the same text, is reset; when
        // none matches, nothing happens.
        WordTag option = findOptionByText(s);

        if (option != null) {
            option.reset();
        }
    }

    private SlotTag findSelectedChoice() {
        // Slots are scanned in order, so they fill from first to last; null means every slot is
        // filled.
        for (int choiceIndex = 0; choiceIndex < choiceFlow.getChildCount(); ++choiceIndex) {
            SlotTag selection = (SlotTag) choiceFlow.getChildAt(choiceIndex);

            if (selection.isEmpty()) {
                return selection;
            }
        }

        return null;
    }

    private WordTag findOptionByText(String str) {
        for (int optionIndex = 0; optionIndex < optionFlow.getChildCount(); ++optionIndex) {
            WordTag option = (WordTag) optionFlow.getChildAt(optionIndex);
            if (option.isAnswered() && !option.isDismissed() && str.equals(option.getTextString())) {
                return option;
            }
        }

        return null;
    }

    private boolean noChoiceSelected() {
        // This returns true when there are no slots at all, since the loop finds nothing empty.
        for (int choiceIndex = 0; choiceIndex < choiceFlow.getChildCount(); ++choiceIndex) {
            SlotTag selection = (SlotTag) choiceFlow.getChildAt(choiceIndex);

            if (selection.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    private boolean isAnswerCorrect() {
        if (inProgress) {
            // Order matters: with targets go and home, slots holding home and go fail on the first
            // comparison.
            for (int wordIndex = 0; wordIndex < targetWords.size(); wordIndex++) {
                if (!targetWords.get(wordIndex).equals(((SlotTag) choiceFlow.getChildAt(wordIndex)).getText())) {
                    return false;
                }
            }

            return true;
        }

        return inProgress;
    }

    private void revealAnswer() {
        answerScroll.setVisibility(View.VISIBLE);

        for (int choiceIndex = 0; choiceIndex < choiceFlow.getChildCount(); choiceIndex++) {
            SlotTag choice = (SlotTag) choiceFlow.getChildAt(choiceIndex);

            // Each slot that already holds text is submitted before the answer area is filled.
            if (!choice.isEmpty()) choice.submit();
        }

        // A copy is consumed so that expectedWords itself stays intact.
        List<String> targets = new ArrayList<>(this.expectedWords);

        while (targets.size() > 0) {
            String target = targets.get(0);

            targets.remove(0);

            // indexOf finds only the first option with this lemma; when the same lemma occurs more
            // than once, the loop below moves on to later copies.
            int targetIndex = shownWords.indexOf(target);
            if (targetIndex != -1) {
                WordTag option;
                for (option = (WordTag) optionFlow.getChildAt(targetIndex); option.isDismissed(); option = (WordTag) optionFlow.getChildAt(targetIndex)) {
                    // If the option at targetIndex reports dismissed, the search continues after
                    // it. Example: shownWords at, go, go, with option 1 dismissed, gives offset 0
                    // in the sublist from index 2, so targetIndex = 1 + 0 + 1 = 2; when no later
                    // copy exists, the loop stops on the dismissed option.
                    int offset = shownWords.subList(targetIndex + 1, shownWords.size()).indexOf(target);
                    if (-1 == offset)break;
                    targetIndex = targetIndex + offset + 1;
                }

                // The option is hidden in the option list, and a new WordTag with the same text is
                // added to the answer area.
                option.hide();
                answerFlow.addView(new WordTag(activity, option.getTextString()));
            }
        }
    }
}
