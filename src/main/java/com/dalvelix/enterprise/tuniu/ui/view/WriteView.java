/*
 * Shows a spelling exercise for one Word in one of two modes chosen by isSimpleWord. A word with
 * at most one meaning gets a row of letter boxes, one per lemma character, which checkAnswer
 * compares letter by letter. A word with more meanings gets blank answer slots plus sorted option
 * buttons mixing meanings and hint words, answered in order through index. The listener classes
 * created here share package-visible state such as index, filledCount, letterBoxes and
 * selectedButton. The view must be inflated from XML so onFinishInflate finds its children before
 * setWord runs.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.FontUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * 拼写题自定义ui.
 */
public class WriteView extends LinearLayout
{
    /** 题目描述. */
    private TextView titleView;
    /** 标准答案. */
    private String[] answers;

    /** 当前待填答案index. */
    int index;

    /** 正误标记. */
    public ImageView resultIcon;

    /** 选项按钮. */
    private TextView[] optionViews;
    /** 答案字母框. */
    EditText[] letterBoxes;

    /** 选项按钮容器. */
    private FlowLayout optionLayout;
    /** 正确答案区域. */
    FlowLayout answerLayout;
    /** 拼写提示. */
    private TextView hintView;
    /** 单词. */
    private Word word;

    /** 已经填入正确答案个数. */
    int filledCount = 0;

    /**
     * 10 dp in pixels, applied to every option button in both its normal and error styles.
     */
    private int buttonPadding;
    private TextView actionView;

    private Context context;
    /**
     * Last button styled red by setBtnRed; buildOptions clears it and resetSelectedButton restores
     * its style.
     */
    TextView selectedButton;

    /**
     * Chosen in setWord together with letterTextColorRes; buildLetterBoxes and resetLetterColors
     * read both, so setWord must run first.
     */
    private int letterBgRes;

    private int letterTextColorRes;

    public WriteView(Context context)
    {
        this(context, null);
    }

    public WriteView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        buttonPadding = DensityUtil.dpToPx(this.context, 10);
    }

    /**
     * Child lookups by id happen here, so setWord and the build methods need inflation to have
     * finished.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.write_title);
        hintView = (TextView) findViewById(R.id.write_hint);
        FontUtil.getFont(context).applyTo(hintView);
        answerLayout = (FlowLayout) findViewById(R.id.answer_layout);
        optionLayout = (FlowLayout) findViewById(R.id.option_layout);
        resultIcon = (ImageView) findViewById(R.id.state_img);
        actionView = (TextView) findViewById(R.id.write_action);
    }

    /**
     * Picks the box background and text color for the current learning mode before updateLayout
     * builds boxes that use them.
     */
    public void setWord(Word word)
    {
        this.word = word;
        if (LearningMode.getModeTwoEnabled())
        {
            letterBgRes = R.drawable.edit_bg_tm;
            letterTextColorRes = R.color.word_answer_tm;
        }
        else
        {
            letterBgRes = 2130838237;
            letterTextColorRes = R.color.word_answer;
        }
        // 设置题目和选项
        titleView.setText(this.word.getExplanation());
        updateLayout();
    }

    /**
     * Plays the word, rebuilds the current mode's views from scratch and hides the action view.
     */
    public void reset()
    {
        saveWord();
        updateLayout();
        actionView.setVisibility(View.GONE);
    }

    /**
     * Its only action here is passing word to AudioPlayer's playItem.
     */
    public void saveWord()
    {
        AudioPlayer.getInstance(context).playItem(word);
    }

    public String getAnswer()
    {
        return word.getLemma();
    }

    /**
     * A meaning count of 0 or 1 gives letter boxes, with the option area hidden but still taking
     * space; 2 or more gives option buttons.
     */
    private void updateLayout()
    {
        // 单义词只能填写
        if (!isSimpleWord())
        {
            optionLayout.setVisibility(VISIBLE);
            buildOptions();
        }
        else
        {
            optionLayout.setVisibility(INVISIBLE);
            buildLetterBoxes();
        }
    }

    public boolean isSimpleWord()
    {
        return word.getMeaningCount() <= 1;
    }

    /**
     * 构建字母输入框.
     */
    private void buildLetterBoxes()
    {
        // Rebuilds one box per lemma character and restarts filledCount at 0; the lemma must be
        // non-empty, since the first box is accessed afterwards.
        answerLayout.removeAllViews();
        String answer = word.getLemma();
        filledCount = 0;
        letterBoxes = new EditText[answer.length()];
        for (int i = 0; i < letterBoxes.length; i++)
        {
            letterBoxes[i] = new EditText(context);
            letterBoxes[i].setBackgroundResource(letterBgRes);
            letterBoxes[i].setMinWidth(DensityUtil.dpToPx(context, 15));
            letterBoxes[i].setTextSize(27);
            letterBoxes[i].setCursorVisible(false);
            // Boxes are built unfocusable; only the first is made focusable and takes focus below.
            letterBoxes[i].setClickable(false);
            letterBoxes[i].setFocusable(false);
            letterBoxes[i].setFocusableInTouchMode(false);
            letterBoxes[i].setGravity(Gravity.CENTER_HORIZONTAL);
            letterBoxes[i].setTextColor(getResources().getColor(letterTextColorRes));
            letterBoxes[i].setInputType(144);
            letterBoxes[i].setOnKeyListener(new KeyDeleteListener(this));
            letterBoxes[i].addTextChangedListener(new DigitTextWatcher(this));
            answerLayout.addView(letterBoxes[i]);
        }
        letterBoxes[0].setFocusable(true);
        letterBoxes[0].setFocusableInTouchMode(true);
        letterBoxes[0].requestFocus();
        hintView.setVisibility(INVISIBLE);
        resultIcon.setVisibility(GONE);
        // The keyboard task runs 200 ms later on the Timer's own background thread, after the
        // first box has requested focus.
        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this), 200);
    }

    /**
     * 构建选项.
     */
    private void buildOptions()
    {
        // An empty lemma leaves the previous views in place.
        if (!TextUtils.isEmpty(word.getLemma()))
        {
            answerLayout.removeAllViews();
            optionLayout.removeAllViews();
            hintView.setVisibility(INVISIBLE);
            resultIcon.setVisibility(GONE);
            index = 0;
            selectedButton = null;
            answers = word.getMeanings();
            List<String> hintList = word.getHintWords();
            String[] hints = new String[hintList.size()];
            for (int i = 0; i < hintList.size(); i++)
            {
                hints[i] = hintList.get(i);
            }
            // Meanings and hint words are joined and sorted in case-sensitive String order:
            // meanings run, go and hint eat become eat, go, run, so a button's position does not
            // reveal which options are meanings.
            String[] options = new String[answers.length + hints.length];
            System.arraycopy(answers, 0, options, 0, answers.length);
            System.arraycopy(hints, 0, options, answers.length, hints.length);
            // 按首字母排序
            Arrays.sort(options);

            optionViews = new TextView[options.length];
            for (int i = 0; i < options.length; i++)
            {
                // 添加原始空白框
                if (i < answers.length)
                {
                    // The first answers.length passes each add an empty slot, giving one slot per
                    // meaning while every option gets a button: two meanings and one hint give two
                    // slots and three buttons.
                    TextView textView = new TextView(context);
                    textView.setBackgroundResource(2130838237);
                    textView.setMinWidth(DensityUtil.dpToPx(context, 30));
                    textView.setTextSize(27);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(getResources().getColor(R.color.word_answer_done));
                    answerLayout.addView(textView);
                }
                // 添加选项按钮
                TextView btn = new TextView(context);
                btn.setText(options[i]);

                setBtnOrigin(btn);
                btn.setOnClickListener(new TagButtonClickListener(this));
                optionLayout.addView(btn);
            }
        }
    }

    /**
     * 完成所有词义填写，显示结果.
     */
    final void showCompletion()
    {
        // Acts only once index has passed the last meaning; with three meanings, index must reach
        // 3. The slots then alternate two colors, even positions one and odd the other, lose their
        // backgrounds, and the word is played.
        if (index >= answers.length)
        {
            hintView.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(INVISIBLE);
            hintView.setText(word.getPhonetic());
            resultIcon.setImageResource(R.drawable.state_right);
            resultIcon.setClickable(true);
            resultIcon.setVisibility(View.VISIBLE);

            for (int i = 0; i < answerLayout.getChildCount(); i++)
            {
                int color = 0;
                if (i % 2 == 0)
                {
                    color = R.color.info_phoenetic_cn;
                }
                else
                {
                    color = R.color.info_phoenetic_en;
                }
                TextView spotView = (TextView) answerLayout.getChildAt(i);
                spotView.setTextColor(getResources().getColor(color));
                spotView.setBackgroundColor(Color.TRANSPARENT);
            }
            // 更新状态数据库
            saveWord();
        }
    }

    /**
     * Compares the first character of each box with the lemma character at the same position,
     * case-sensitively; empty boxes are skipped and never make the answer wrong. For lemma cat
     * with boxes c, o and empty, box 1 turns red, right becomes false and box 2 is ignored. Every
     * box loses focusability, and the phonetic is shown whatever the result.
     */
    final void checkAnswer()
    {
        String answer = word.getLemma();
        boolean right = true;
        for (int i = 0; i < letterBoxes.length; i++)
        {
            letterBoxes[i].setFocusable(false);
            String digit = letterBoxes[i].getText().toString();
            if (digit.length() > 0)
            {
                char firstDigit = digit.charAt(0);
                // 错误
                if (answer.charAt(i) != firstDigit)
                {
                    letterBoxes[i].setTextColor(getResources().getColor(2131230852));
                    resultIcon.setImageResource(R.drawable.state_wrong);
                    resultIcon.setClickable(false);
                    resultIcon.setVisibility(View.VISIBLE);
                    right = false;
                }
                else
                {
                    letterBoxes[i].setTextColor(getResources().getColor(R.color.word_answer_done));
                }
            }
        }
        if (right)
        {
            resultIcon.setImageResource(R.drawable.state_right);
            resultIcon.setVisibility(View.VISIBLE);
            // 更新状态数据库
            saveWord();
        }
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(word.getPhonetic());
    }

    /**
     * 重置答案框颜色.
     */
    final void resetLetterColors()
    {
        // Puts every box back to the mode color chosen in setWord.
        for (int i = 0; i < letterBoxes.length; i++)
        {
            letterBoxes[i].setTextColor(getResources().getColor(letterTextColorRes));
        }
    }

    /**
     * Padding is set after the background because setBackgroundResource can replace a view's
     * padding with the drawable's own.
     */
    private void setBtnOrigin(final TextView view)
    {
        view.setBackgroundResource(R.drawable.bg_word_tag);
        view.setTextColor(getResources().getColor(R.color.word_answer_white));
        view.setTextSize(20);
        view.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

    }

    /**
     * Restores the normal style but keeps the reference in selectedButton.
     */
    final void resetSelectedButton()
    {
        if (selectedButton != null)
        {
            setBtnOrigin(selectedButton);
        }
    }

    /**
     * Remembers the button so resetSelectedButton can undo the red style later.
     */
    final void setBtnRed(TextView button)
    {
        button.setBackgroundResource(R.drawable.bg_word_tag_error);
        button.setTextColor(getResources().getColor(2131230845));
        button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        selectedButton = button;
    }

    /**
     * Exact, case-sensitive match against the meaning at index; index must still be below
     * answers.length.
     */
    boolean isCurrentAnswer(TextView answer)
    {
        return answer.getText().toString().equals(answers[index]);
    }
}
