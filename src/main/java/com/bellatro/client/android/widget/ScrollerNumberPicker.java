/*
 * Draws data as rows centred on the view, with row i placed (i - selected) rows from the middle
 * plus the drag offset, and two lines mark the middle row. Touch moves add to offset. Once offset
 * passes half a row, the selection steps to the nearer item and offset is shifted back by the same
 * number of rows, so the drawing does not jump, and the listener's selecting is called. Release
 * drops offset to zero and calls endSelect. setData and setDefault reset offset and redraw.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Scroll wheel of text items: the middle row is the selected one. Dragging moves the items and
 * tells the listener which item passes the middle; on release the wheel settles on the nearest
 * item and reports it as the end of the selection.
 */
public class ScrollerNumberPicker extends View {

	private static final int SHOW_COUNT = 5;

	private ArrayList<String> data = new ArrayList<String>();
	private int selected;
	/**
	 * Drag distance in pixels not yet turned into a selection change; a positive value moves the
	 * rows down.
	 */
	private float offset;
	/**
	 * Y of the last touch event, so each move adds only its own delta.
	 */
	private float downY;
	private OnSelectListener onSelectListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ScrollerNumberPicker(Context context) {
		super(context);
		init();
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setTextAlign(Paint.Align.CENTER);
		// 18 sp in pixels; row height, and through it the view's height, follow from this.
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setData(ArrayList<String> data) {
		// A null list becomes empty, so the draw and touch code can always call size().
		this.data = data != null ? data : new ArrayList<String>();
		selected = 0;
		offset = 0;
		invalidate();
	}

	public void setDefault(int index) {
		if (index >= 0 && index < data.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.onSelectListener = listener;
	}

	public String getSelectedText() {
		return selected < data.size() ? data.get(selected) : "";
	}

	private float rowHeight() {
		// For example, 18 sp at scaled density 2 gives 36 px text and 79.2 px rows.
		return paint.getTextSize() * 2.2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for SHOW_COUNT rows, e.g. 5 × 79.2 = 396 px. resolveSize cuts this to an AT_MOST
		// limit or replaces it with an EXACTLY size.
		int height = (int) (rowHeight() * SHOW_COUNT);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = rowHeight();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		for (int i = 0; i < data.size(); i++) {
			float y = centerY + (i - selected) * row + offset;
			// Rows lying more than one row outside the view are not drawn.
			if (y < -row || y > getHeight() + row) {
				continue;
			}
			paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
			// Shifts the baseline by half the sum of ascent and descent, so the text is vertically
			// centred on y.
			canvas.drawText(data.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
		canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty()) {
			// With no data, returning false leaves the touch to the parent.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - downY;
			downY = event.getY();
			// Rows to step; dragging up (negative offset) selects later items. With 79.2 px rows,
			// an offset of -45 gives round(0.57) = 1, so selected rises by one and offset becomes
			// -45 + 79.2 = 34.2.
			int moved = Math.round(-offset / rowHeight());
			if (moved != 0) {
				// Clamped to the list. At either end the offset is not pulled back, so the rows
				// follow the finger past the edge.
				int target = Math.max(0, Math.min(data.size() - 1, selected + moved));
				offset += (target - selected) * rowHeight();
				selected = target;
				if (onSelectListener != null) {
					onSelectListener.selecting(selected, getSelectedText());
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps straight back to the selected row, with no animation.
			offset = 0;
			invalidate();
			if (onSelectListener != null) {
				onSelectListener.endSelect(selected, getSelectedText());
			}
			break;
		}
		return true;
	}

	public interface OnSelectListener {
		void selecting(int id, String text);

		void endSelect(int id, String text);
	}
}
