/*
 * Draws the number of days left for words and/or phrases, each number followed by a day label,
 * with caption labels and a plan-adjustment prompt. setCounts stores the values and triggers a
 * redraw. onDraw works out maxTextHeight from the current width, then uses a two-column layout
 * when both counts are visible and a single centered number otherwise. Every text size comes from
 * fitTextSize, which shrinks the text until it fits both a width limit and maxTextHeight. Nothing
 * is drawn until setCounts has been called, because the counts start out null.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.FontUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

public class VariableTextView extends View {
    private Paint paint;
    /**
     * Set at the start of every onDraw and read by fitTextSize, so fitTextSize must only run after
     * that step.
     */
    private float maxTextHeight;

    private boolean wordVisible = false;
    private boolean phraseVisible = false;
    private String wordCount;
    private final String wordLabel = "单词还剩";
    private String phraseCount;
    private final String phraseLabel = "词组还剩";
    private final String dayLabel = "天";
    private final String planLabel = "  调整计划 >";

    public VariableTextView(Context context) {
        super(context);
        initPaint();
    }

    public VariableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public VariableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // The size is 1.3/4 of the screen width: 1080 px gives 351. The incoming width mode is
        // kept.
        int size = (int) (DensityUtil.getScreenWidth(getContext()) * 1.3f / 4);
        int length = MeasureSpec.makeMeasureSpec(size, mode);
        // The width spec is used for both dimensions, so the view is square and the parent's
        // height spec is ignored.
        super.onMeasure(length, length);
    }

    public void setCounts(boolean wordVisible, boolean phraseVisible,
                          int wordCount, int phraseCount) {
        this.wordVisible = wordVisible;
        this.phraseVisible = phraseVisible;
        // Counts are stored as text, so after any setCounts call both strings are non-empty.
        this.wordCount = wordCount + "";
        this.phraseCount = phraseCount + "";
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 351 with 8 dp = 24 px gives rectWidth 327, maxTextHeight 87.2 and
        // rectWidth2 about 301.8.
        float rectWidth = getWidth();
        rectWidth -= DensityUtil.dpToPx(getContext(), 8);
        maxTextHeight = rectWidth * 4f / 15;
        float rectWidth2 = rectWidth * 12f / 13;
        int centerX = (int) (getWidth() / 2f);
        // The vertical center is also taken from the width, which matches the square measure.
        int centerY = (int) (getWidth() / 2f);

        if (wordCount != null && phraseCount != null && wordCount.length() > 0
                && phraseCount.length() > 0) {
            // 左右都显示
            if (wordVisible && phraseVisible) {
                float maxWidth = rectWidth2 / 3;
                float wordtSize = fitTextSize(paint, maxWidth, wordCount);
                float phraseSize = fitTextSize(paint, maxWidth, phraseCount);
                // The smaller of the two fitted sizes is used, so both numbers are drawn at the
                // same size.
                paint.setTextSize(Math.min(wordtSize, phraseSize));
                float wordWidth = measureTextWidth(paint, wordCount);
                float wordHeight = measureTextHeight(paint, wordCount);
                float phraseWidth = measureTextWidth(paint, phraseCount);
                float phraseHeight = measureTextHeight(paint, phraseCount);
                // 文字高度处对应的弦长
                float wordChord = (float) Math.sqrt(rectWidth2
                        * rectWidth2 - wordHeight * wordHeight);
                float phraseChord = (float) Math.sqrt(rectWidth2
                        * rectWidth2 - phraseHeight * phraseHeight);

                //单词前一个
                if (LearningMode.getModeTwoEnabled()) {
                    paint.setColor(Color.rgb(67, 72, 85));
                } else {
                    paint.setColor(Color.rgb(41, 191, 141));
                }
                // The word count sits to the left of center, with its baseline one text height
                // below centerY.
                canvas.drawText(wordCount, centerX - (wordChord / 2 + wordWidth) / 2, centerY
                        + wordHeight, paint);

                //词组后一个
                canvas.drawText(phraseCount, centerX + (phraseChord / 2 - phraseWidth) / 2, centerY
                        + phraseHeight, paint);

                // 画中间的分割线
                paint.setColor(Color.argb(66, 102, 102, 102));
                // The divider runs from half the word height above center to one word height below
                // it.
                canvas.drawLine(centerX, centerY - wordHeight / 2, centerX, centerY
                        + wordHeight, paint);

                paint.setColor(Color.rgb(102, 102, 102));
                // Example: rectWidth2 301.8 and maxWidth 100.6 give 50.3, so the day label may be
                // at most about 16.8 px wide.
                float dayHeightMax = rectWidth2 / 2f - maxWidth;
                float dayWidthMax = dayHeightMax / 3;
                // fitTextSize changes the paint's text size but keeps the color set just above.
                float dayTextSize = fitTextSize(paint, dayWidthMax, dayLabel);
                //单词天
                paint.setTextSize(dayTextSize);
                canvas.drawText(dayLabel, centerX
                        - (wordChord / 2 - wordWidth) / 2, centerY
                        + wordHeight, paint);

                //词组天
                canvas.drawText(dayLabel, centerX
                        + (phraseChord / 2 + phraseWidth) / 2, centerY
                        + phraseHeight, paint);

                //单词，词组辅文字
                paint.setTextSize(dayTextSize * 1.2f);
                float wordLabelWidth = measureTextWidth(paint, wordLabel);
                float phraseLabelWidth = measureTextWidth(paint, phraseLabel);
                canvas.drawText(wordLabel, centerX
                                - (wordLabelWidth + wordChord / 2) / 2,
                        centerY - wordHeight / 2, paint);
                canvas.drawText(phraseLabel, (wordChord / 2 - phraseLabelWidth) / 2 + centerX,
                        centerY - phraseHeight / 2, paint);

                //调整计划提示
                paint.setTextSize(fitTextSize(paint, rectWidth2 / 2.3f,
                        planLabel));
                canvas.drawText(planLabel, centerX - measureTextWidth(paint, planLabel) / 2,
                        centerY + phraseHeight + measureTextHeight(paint, planLabel) * 2, paint);


            } else {
                String targetStr;
                // When neither flag is set, this branch still runs and shows the phrase count.
                if (wordVisible) {// 只有单词
                    targetStr = wordCount;
                } else {// 只有词组
                    targetStr = phraseCount;
                }
                // The typeface stays on the shared paint, so later frames, including the
                // two-column layout, also draw with it.
                paint.setTypeface(FontUtil.getInstance(getContext()).getTypeface());
                // A single number may take two thirds of the inner width, twice as much as in the
                // two-column layout.
                float maxWidth = rectWidth2 * 2 / 3;
                float textSize = fitTextSize(paint, maxWidth, targetStr);
                paint.setTextSize(textSize);

                float textWidth = measureTextWidth(paint, targetStr);
                float textHeight = measureTextHeight(paint, targetStr);
                //单词前一个
                if (LearningMode.getModeTwoEnabled()) {
                    paint.setColor(Color.rgb(67, 72, 85));
                } else {
                    paint.setColor(Color.rgb(41, 191, 141));
                }
                // The baseline sits one third of the text height below center.
                canvas.drawText(targetStr, centerX - textWidth / 2, centerY
                        + textHeight / 3, paint);

                paint.setColor(Color.rgb(102, 102, 102));
                // The day label gets a quarter of the width the number leaves unused.
                float dayWidthMax = (rectWidth2 - maxWidth) / 4;
                float dayTextSize = fitTextSize(paint, dayWidthMax, dayLabel);
                //单词天
                paint.setTextSize(dayTextSize);
                // The day label starts right where the number ends.
                canvas.drawText(dayLabel, centerX + textWidth / 2, centerY
                        + textHeight / 3, paint);

                //文字提示
                paint.setTextSize(fitTextSize(paint, rectWidth2 / 2.3f,
                        planLabel));
                canvas.drawText(planLabel, centerX - measureTextWidth(paint, planLabel) / 2,
                        centerY + textHeight / 3 + measureTextHeight(paint, planLabel) * 2, paint);

            }


        }
    }

    // 按宽度估算字号，再逐步缩小直到文字高度不超过 maxTextHeight
    private float fitTextSize(Paint paint, float maxWidth, String target) {
        // First estimates a size by scaling 48 by maxWidth over the measured width, then lowers it
        // by 1 at least once and keeps going until the glyph height is no more than maxTextHeight.
        // Example: a count measuring 54 px at size 48 with maxWidth 100.6 gives about 89.4, and
        // the first step makes it 88.4. The paint is left at the returned size.
        int initialSize = 48;
        paint.setTextSize(initialSize);
        float width = measureTextWidth(paint, target);
        float textSize = initialSize * maxWidth / width;
        do {
            paint.setTextSize(--textSize);
        } while (measureTextHeight(paint, target) > maxTextHeight);

        return textSize;
    }

    private float measureTextWidth(Paint paint, String target) {
        // Null or empty text measures as 0.
        float width = 0;
        if (target != null && target.length() > 0) {
            width = paint.measureText(target);
        }
        return width;
    }

    private float measureTextHeight(Paint paint, String target) {
        float height = 0;
        if (target != null && target.length() > 0) {
            // The height comes from the tight bounds of the actual glyphs, not from font metrics,
            // so different strings of the same size can give different heights. A new Rect is
            // created on each call.
            Rect rect = new Rect();
            paint.getTextBounds(target, 0, target.length(), rect);
            height = rect.height();
        }
        return height;
    }

}
