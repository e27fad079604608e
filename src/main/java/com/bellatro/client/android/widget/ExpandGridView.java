/*
 * Grid view that reports its full content height, so every row is laid out, for example when it
 * sits inside a scrolling parent.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandGridView extends GridView {
	
	public ExpandGridView(Context context) {
		super(context);
	}
	
	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void  onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2, the largest size a measure spec can hold, lets
		// GridView measure all of its rows.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
