/*
 * Extends HorizontalScrollView to pass every onScrollChanged call, after the default handling, to
 * one optional listener with the new and old scroll offsets.
 */
package main.com.bellatro.order_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that tells a listener each time it scrolls.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Holds a single listener: setting another replaces it, and setting null stops the calls.
	 */
	private OnScrollChangedListener onScrollChangedListener;

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.onScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(ObservableHorizontalScrollView view, int l, int t, int oldl, int oldt);
	}
}
