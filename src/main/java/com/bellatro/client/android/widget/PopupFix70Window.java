package com.bellatro.client.android.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose drop-down stays under its anchor on Android 7.0, where a full-height popup
 * would otherwise cover the anchor: the height is cut to the space below the anchor.
 */
public class PopupFix70Window extends PopupWindow {

	public PopupFix70Window(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public PopupFix70Window(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visible = new Rect();
			anchor.getGlobalVisibleRect(visible);
			int height = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom;
			setHeight(height);
		}
		super.showAsDropDown(anchor, xoff, yoff);
	}
}
