/*
 * Draws the index letters in WORDS as equal-height rows down the view and turns touches into
 * letter choices. dispatchTouchEvent maps the finger's Y to a row and stores it in choose. It
 * tells the listener only when the row changes, then redraws, and onDraw paints that row
 * highlighted. Lifting or cancelling the touch sets choose back to -1 so no letter is highlighted.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拼音首字母索引条。竖排显示{@link #WORDS}，手指按下或滑过某个字母时通知监听器。
 */
public class PinyinSideBar extends View {

	/** Index letters in list order; names whose first pinyin letter is not A-Z go under "#". */
	public static final String[] WORDS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Row index of the highlighted letter, -1 when none; set by touches, read by onDraw.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PinyinSideBar(Context context) {
		super(context);
	}

	public PinyinSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinyinSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		float singleHeight = height / (float) WORDS.length;
		// Text fits 80% of a row or of the width, whichever is smaller. For example, a 540 px
		// tall, 40 px wide bar gives 20 px rows and 16 px text.
		paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
		for (int i = 0; i < WORDS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#1f8ded") : Color.parseColor("#666666"));
			float x = width / 2f - paint.measureText(WORDS[i]) / 2f;
			// The baseline sits 80% of the way down the letter's row.
			float y = singleHeight * i + singleHeight * 0.8f;
			canvas.drawText(WORDS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Example: on a 540 px bar, y = 100 gives 100 / 540 * 27 = 5, the letter F. A finger below
		// the bar, or a full row above it, gives an index outside 0..26, which the range check
		// below ignores.
		int index = (int) (event.getY() / getHeight() * WORDS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		default:
			// Only a change of letter is reported, so sliding within one letter calls nothing.
			if (index != choose && index >= 0 && index < WORDS.length) {
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(WORDS[index]);
				}
				invalidate();
			}
			break;
		}
		// Returning true consumes the whole gesture, so the moves and the final up keep arriving
		// here.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
