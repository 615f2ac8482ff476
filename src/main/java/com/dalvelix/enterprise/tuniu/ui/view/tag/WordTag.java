/*
 * A word card built in one of two ways. The two-argument form is a display-only card that is not
 * clickable, has no callback and uses a separate background. The four-argument form is clickable:
 * a click marks it answered, makes it invisible while keeping its space, and sends its word to the
 * callback, and reset undoes this. hide sets a separate dismissed flag that reset does not clear,
 * and refreshBackground picks a background from ExamDYMode5Fragment.icons by position.
 */
package com.dalvelix.enterprise.tuniu.ui.view.tag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.callback.OnStringReceivedListener;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.ExamDYMode5Fragment;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

public class WordTag extends TextView implements View.OnClickListener {

	private Context context;
	private OnStringReceivedListener callback;
	private boolean answered = false;
    /**
     * Stays 0 for cards made with the two-argument constructor.
     */
    private int position;
    private boolean dismissed=false;

	public WordTag(Context context, String word) {
		super(context);
		this.context = context;
		setupView(word);
		// Must come after setupView, which registers the click listener and makes the view
		// clickable; the background set next replaces the one setupView applied.
		setClickable(false);
		setBackgroundResource(R.drawable.z_word_answer_selector);
	}

	public WordTag(Context context, String word, int position, OnStringReceivedListener callback) {
		super(context);
		this.context = context;
		this.position = position;
		this.callback = callback;
		setupView(word);
	}

	private void setupView(String word) {
		int padding = DensityUtil.dip2px(context, 8);
		setBackgroundResource(R.drawable.z_word_card_selector);
		setTextColor(getResources().getColor(R.color.textcolor_954236));
		setTextSize(20);
		setPadding(padding, padding, padding, padding);
		setOnClickListener(this);
		setText(word);
		setClickable(true);
	}

	public void refreshBackground(){
        // The modulo cycles through the icons, e.g. position 5 with 4 icons picks index 1; icons
        // must be non-empty or the modulo throws.
        setBackgroundResource(ExamDYMode5Fragment.icons.get(position%ExamDYMode5Fragment.icons.size()));
    }

	@Override
	public void onClick(View v) {
		submit();
	}

	private void submit() {
		answered = true;
		// INVISIBLE rather than GONE keeps the card's space, so the other words do not shift.
		setVisibility(View.INVISIBLE);
		setClickable(false);
		// The callback is called unchecked, so it needs the four-argument constructor.
		callback.onStringReceived(getText().toString());
	}

	public boolean isAnswered() {
		return answered;
	}

	/**
	 * Undoes submit only; the dismissed flag set by hide stays as it is.
	 */
	public void reset() {
		setClickable(true);
		answered = false;
		setVisibility(View.VISIBLE);
	}

	public String getTextString() {
		return getText().toString();
	}

    /**
     * Changes neither answered nor clickability, so an invisible card can still be clicked.
     */
    public void hide() {
        setVisibility(View.INVISIBLE);
        dismissed=true;
    }

    public boolean isDismissed(){
        return dismissed;
    }
}
