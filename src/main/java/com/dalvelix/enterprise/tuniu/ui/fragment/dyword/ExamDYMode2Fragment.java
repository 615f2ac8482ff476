/*
 * Runs a four-card multiple-choice question: the target word sits on one card at a random
 * position, and the other cards get words drawn from a QuizSession; each card shows a lemma on the
 * front and an explanation on the back. onActivityCreated resolves the theme background, binds the
 * views and builds the cards, then resetQuestion fills them; setExam swaps in a new item and
 * refills. The first card click goes through selectCard, which flips the card, colours the correct
 * and chosen cards and records the outcome in state; later clicks only flip. The next button
 * reports the outcome through the activity's answerCurrent.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.word.QuizSession;
import com.dalvelix.enterprise.tuniu.bean.word.StudyProgress;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamDYActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.FlippableView;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.Random;

public class ExamDYMode2Fragment extends BaseFragment implements View.OnClickListener {
    private LayoutInflater inflater;

    private TextView questionText;
    private TextView hintText;
    private Button hintButton;
    private Button nextButton;

    /**
     * These parallel arrays are indexed by card position 0 to 3, and each front or back view is
     * looked up inside that card's own layout in bindViews.
     */
    private FlippableView[] cards = new FlippableView[4];
    private TextView[] frontLetters = new TextView[4];
    private TextView[] frontTexts = new TextView[4];
    private ImageView[] frontImages = new ImageView[4];
    private TextView[] backLetters = new TextView[4];
    private TextView[] backTexts = new TextView[4];
    private ImageView[] backImages = new ImageView[4];

    /**
     * choices[i] is the word shown on card i; correctIndex is the position that holds the target
     * word.
     */
    private Word[] choices = new Word[4];

    private StudyProgress exam;
    private Word word;
    int correctIndex;

    /**
     * 0 while the question is unanswered, 1 after a correct pick, 2 after a wrong pick; onClick
     * uses it to decide between selecting and just flipping.
     */
    private int state = 0;

    private ExamDYActivity activity5;
    private QuizSession picker;

    private Context context;
    private TypedValue backgroundValue;
    private VocabularyDao wordDatabase;
    /**
     * The next button acts only while this is true; resetQuestion and every card click set it to
     * false.
     */
    boolean answered;

    /**
     * Each card receives this handler in setupCards.
     */
    Handler handler = new ExamDYMode2Handler(this);

    public ExamDYMode2Fragment() {

    }

    @SuppressLint("ValidFragment")
    public ExamDYMode2Fragment(StudyProgress storedWord, ExamDYActivity activityModeTwo) {
        this.exam = storedWord;
        this.word = storedWord.getWord();
        this.context = activityModeTwo;

        inflater = LayoutInflater.from(context);
        activity5 = activityModeTwo;

        this.wordDatabase = VocabularyDao.getInstance(this.context);
        this.picker = new QuizSession(activityModeTwo, storedWord);
    }

    /**
     * resetQuestion reads the bound views and backgroundValue, so this may only be called after
     * onActivityCreated has run.
     */
    public void setExam(StudyProgress storedWord) {
        exam = storedWord;
        word = exam.getWord();
        resetQuestion();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903129, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        backgroundValue = new TypedValue();
        // resetQuestion restores each card front to backgroundValue.resourceId, so this attribute
        // has to be resolved before the first reset.
        activity5.getTheme().resolveAttribute(2130772067, backgroundValue, true);

        bindViews();

        // bindViews must come first, because resetQuestion writes into the card views it binds.
        resetQuestion();
    }

    /**
     * 初始化flippableview用到的布局
     */
    private void setupCards() {
        // Each face of each card gets its own inflated layout, because an Android View can have
        // only one parent; bindViews then reads frontView and backView, which this method sets.
        View frontCard = inflater.inflate(2130903202, null);
        cards[0].setFront(frontCard);
        View backCard = inflater.inflate(2130903202, null);
        cards[0].setBack(backCard);

        View f1 = inflater.inflate(2130903202, null);
        cards[1].setFront(f1);
        View b1 = inflater.inflate(2130903202, null);
        cards[1].setBack(b1);

        View f2 = inflater.inflate(2130903202, null);
        cards[2].setFront(f2);
        View b2 = inflater.inflate(2130903202, null);
        cards[2].setBack(b2);

        View f3 = inflater.inflate(2130903202, null);
        cards[3].setFront(f3);
        View b3 = inflater.inflate(2130903202, null);
        cards[3].setBack(b3);

        for (int i = 0; i < 4; ++i) {
            cards[i].setFlag(true);
            cards[i].setActivityHandler(handler);
        }
    }

    /**
     * 给界面中的view进行初始化,绑定
     */
    private void bindViews() {
        questionText = (TextView) getView().findViewById(R.id.tv_word);
        hintText = (TextView) getView().findViewById(R.id.tv_hint);
        hintButton = (Button) getView().findViewById(R.id.btn_hint);
        nextButton = (Button) getView().findViewById(R.id.btn_next_current);

        cards[0] = (FlippableView) getView().findViewById(R.id.flip_0);
        cards[1] = (FlippableView) getView().findViewById(R.id.flip_1);
        cards[2] = (FlippableView) getView().findViewById(R.id.flip_2);
        cards[3] = (FlippableView) getView().findViewById(R.id.flip_3);

        setupCards();

        // Every face uses the same ids, so each lookup is scoped to that card's frontView or
        // backView rather than to the fragment's root view.
        for (int i = 0; i < 4; ++i) {
            frontLetters[i] = (TextView) cards[i].frontView.findViewById(R.id.tv_letter);
            frontTexts[i] = (TextView) cards[i].frontView.findViewById(R.id.tv_message);
            frontImages[i] = (ImageView) cards[i].frontView.findViewById(R.id.img_icon);
            backLetters[i] = (TextView) cards[i].backView.findViewById(R.id.tv_letter);
            backTexts[i] = (TextView) cards[i].backView.findViewById(R.id.tv_message);
            backImages[i] = (ImageView) cards[i].backView.findViewById(R.id.img_icon);
        }
    }

    private void resetQuestion() {
        for (int i = 0; i < 4; ++i) {
            cards[i].frontView.setBackgroundResource(backgroundValue.resourceId);
            // Each card is put back on layout 0, and its front gets the theme background, so no
            // flip or colouring from the previous question remains.
            cards[i].setCurrentLayout(0);

            if (LearningMode.getModeTwoEnabled()) {
                frontLetters[i].setTextColor(Color.parseColor("#a6afbc"));
                frontTexts[i].setTextColor(Color.parseColor("#a6afbc"));
            } else {
                frontLetters[i].setTextColor(Color.parseColor("#000000"));
                frontTexts[i].setTextColor(Color.parseColor("#000000"));
            }
        }

        // Clearing state lets the next card click go through selectCard again.
        answered = false;
        this.state = 0;

        cards[0].setOnClickListener(this);
        cards[1].setOnClickListener(this);
        cards[2].setOnClickListener(this);
        cards[3].setOnClickListener(this);

        // The question sentence comes from the session for the current item and is highlighted in
        // green in questionText.
        String sentence = this.picker.explainProgress(exam);
        ViewUtils.highlightWords(activity5, questionText, sentence, Color.parseColor("#00b081"),
                activity5.getResources().getColor(2131230752));

        // The explanation is loaded now but kept hidden until the hint button is tapped.
        hintText.setText(word.getExplain());
        hintText.setVisibility(View.GONE);

        hintButton.setOnClickListener(this);
        hintButton.setVisibility(View.VISIBLE);

        nextButton.setOnClickListener(this);
        // The next button stays disabled until selectCard has run.
        nextButton.setEnabled(false);

        int i = 0;

        // nextInt(4) gives 0 to 3, so any of the four cards can hold the target.
        correctIndex = new Random().nextInt(4);

        // The session is told the current word before the loop draws the other choices from it
        // with nextWord.
        picker.setCurrentWord(word);

        while (i < 4) {
            Word nextWord;

            // Example: with correctIndex 2, cards 0, 1 and 3 take picker.nextWord() and card 2
            // takes the target word.
            if (i == correctIndex) {
                nextWord = word;
            }else {
                nextWord = picker.nextWord();
            }

            choices[i] = nextWord;

            // 65 is the code for 'A', so cards 0 to 3 are labelled A to D; i = 2 gives 'C'.
            char letter = (char) (65 + i);

            frontLetters[i].setText("" + letter);
            frontTexts[i].setText(choices[i].getLemma());
            // Images are cleared on both faces so the marks set in selectCard do not carry over to
            // the next question.
            frontImages[i].setImageDrawable(null);

            backLetters[i].setText("" + letter);
            backTexts[i].setText(choices[i].getExplain());
            backImages[i].setImageDrawable(null);

            ++i;
        }
    }

    private void selectCard(int userChoiceIndex) {
        // Flips the chosen card and always gives the correct card's front the correct style; the
        // rest of the styling depends on whether the pick matched. Example: correctIndex 1 and the
        // user taps card 3, so card 3's front turns red, state becomes 2, and on the backs card 1
        // is in the correct style, card 3 is red, and cards 0 and 2 get green text.
        cards[userChoiceIndex].flip();
        cards[correctIndex].frontView.setBackgroundResource(2130837663);
        frontImages[correctIndex].setImageResource(2130837667);
        frontLetters[correctIndex].setTextColor(Color.parseColor("#ffffff"));
        frontTexts[correctIndex].setTextColor(Color.parseColor("#ffffff"));

        if (userChoiceIndex == correctIndex) {
            this.state = 1;

            for (int i = 0; i < 4; ++i) {

                if (i == correctIndex) {
                    cards[i].backView.setBackgroundResource(2130837663);
                    backImages[i].setImageResource(2130837667);
                    backLetters[i].setTextColor(Color.WHITE);
                    backTexts[i].setTextColor(Color.WHITE);
                }else {
                    cards[i].backView.setBackgroundResource(2130837665);
                    backLetters[i].setTextColor(Color.parseColor("#00b081"));
                    backTexts[i].setTextColor(Color.parseColor("#00b081"));
                }
            }
        }else {
            cards[userChoiceIndex].frontView.setBackgroundResource(2130837664);
            frontImages[userChoiceIndex].setImageResource(2130837668);
            frontLetters[userChoiceIndex].setTextColor(Color.parseColor("#ff3737"));
            frontTexts[userChoiceIndex].setTextColor(Color.parseColor("#ff3737"));

            this.state = 2;

            for (int i = 0; i < 4; ++i) {

                if (i == correctIndex) {
                    cards[i].backView.setBackgroundResource(2130837663);
                    backImages[i].setImageResource(2130837667);
                    backLetters[i].setTextColor(Color.WHITE);
                    backTexts[i].setTextColor(Color.WHITE);
                } else if (i == userChoiceIndex) {
                    cards[i].backView.setBackgroundResource(2130837664);
                    backImages[i].setImageResource(2130837668);
                    backLetters[i].setTextColor(Color.parseColor("#ff3737"));
                    backTexts[i].setTextColor(Color.parseColor("#ff3737"));
                } else {
                    cards[i].backView.setBackgroundResource(2130837665);
                    backLetters[i].setTextColor(Color.parseColor("#00b081"));
                    backTexts[i].setTextColor(Color.parseColor("#00b081"));
                }
            }
        }

        // Enabled only after an answer, so the next button cannot report an unanswered question.
        nextButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hint:
                hintText.setVisibility(View.VISIBLE);
                hintButton.setVisibility(View.GONE);
                break;

            /*
             * 点击下方'下一个'按钮
             */
            case R.id.btn_next_current:
                // state is reset to 0 before calling answerCurrent, so a second tap cannot report
                // the same result again.
                if (answered) {
                    if (state == 1) {
                        state = 0;
                        activity5.answerCurrent(true);//答对了,所以参数传true
                    } else if (state == 2) {
                        state = 0;
                        activity5.answerCurrent(false);//没答对,所以参数传了false
                    }
                }
                break;

            case R.id.flip_0:
                // While state is 0 a tap selects this card; once an answer is recorded, a tap only
                // flips the card so its other face can be viewed. The other three card cases
                // follow the same pattern.
                answered = false;
                if (this.state != 0) {
                    cards[0].flip();
                }else {
                    selectCard(0);
                }
                break;

            case R.id.flip_1:
                answered = false;
                if (this.state != 0) {
                    cards[1].flip();
                }else {
                    selectCard(1);
                }
                break;

            case R.id.flip_2:
                answered = false;
                if (state != 0) {
                    cards[2].flip();
                }else {
                    selectCard(2);
                }
                break;

            case R.id.flip_3:
                answered = false;
                if (this.state != 0) {
                    cards[3].flip();
                }else {
                    selectCard(3);
                }
                break;

            default:
                break;
        }
    }
}
