/*
 * Shows a full-width dialog anchored to the bottom, holding three scroll pickers that stay hidden
 * until their data setters are called. Each of setFirstPickerData, setSecondPickerData and
 * setThirdPickerData fills one picker, sets its default, attaches its select listener and makes it
 * visible, returning the dialog for chaining. The ok button calls the positive listener with which
 * 0, and both buttons then dismiss.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.quadavik.R;
import com.bellatro.client.android.widget.ScrollerNumberPicker;
import com.bellatro.client.android.widget.ScrollerNumberPicker.OnSelectListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 自定义带滚轮选择条的对话框
 */
@NBSInstrumented
public class ScrollerPickerDialog extends Dialog implements View.OnClickListener {
	/**
	 * Receives this dialog and which 0 from the ok button.
	 */
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * Looked up by id in the constructor; the getters hand out the first two so callers can read
	 * them.
	 */
	ScrollerNumberPicker firstPicker, secondPicker, thirdPicker;

	public ScrollerPickerDialog(Context context) {
		super(context, R.style.Theme_Dialog_Default);
		setContentView(R.layout.scroll_picker_dialog);

		// The width is changed on the window attributes before showing so the dialog spans the
		// screen, and the bottom gravity makes it rise from the bottom edge.
		getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		getWindow().setGravity(Gravity.BOTTOM);

		firstPicker = (ScrollerNumberPicker) findViewById(R.id.picker1);
		secondPicker = (ScrollerNumberPicker) findViewById(R.id.picker2);
		thirdPicker = (ScrollerNumberPicker) findViewById(R.id.picker3);
		findViewById(R.id.button_ok).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);

		// Hidden so that only pickers given data appear; for example, calling only
		// setFirstPickerData shows a single wheel.
		firstPicker.setVisibility(View.GONE);
		secondPicker.setVisibility(View.GONE);
		thirdPicker.setVisibility(View.GONE);
	}

	/**
	 * 设置点击确定按钮对话框的监听事件
	 */
	public ScrollerPickerDialog setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
		return this;
	}

	/**
	 * 设置第一个wheel滚动选择条的数据
	 * 
	 * @param data
	 *            滚轮数据
	 * @param defaultItem
	 *            默认项
	 * @param onSelectedListener
	 *            选中监听器
	 */
	public ScrollerPickerDialog setFirstPickerData(ArrayList<String> data, int defaultItem, OnSelectListener onSelectedListener) {
		// Each call replaces this picker's data, default and listener; calling it again updates
		// the same picker rather than adding another.
		firstPicker.setData(data);
		firstPicker.setDefault(defaultItem);
		firstPicker.setOnSelectListener(onSelectedListener);
		firstPicker.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 获取第一个wheel滚动选择条
	 */
	public ScrollerNumberPicker getFirstPicker() {
		// Returns the same instance that the setter filled, so its current selection can be read.
		return firstPicker;
	}

	/**
	 * 设置第二个wheel滚动选择条的数据
	 * 
	 * @param data
	 *            滚轮数据
	 * @param defaultItem
	 *            默认项
	 * @param onSelectedListener
	 *            选中监听器
	 */
	public ScrollerPickerDialog setSecondPickerData(ArrayList<String> data, int defaultItem, OnSelectListener onSelectedListener) {
		secondPicker.setData(data);
		secondPicker.setDefault(defaultItem);
		secondPicker.setOnSelectListener(onSelectedListener);
		secondPicker.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 获取第二个wheel滚动选择条
	 */
	public ScrollerNumberPicker getSecondPicker() {
		return secondPicker;
	}

	/**
	 * 设置第三个wheel滚动选择条的数据
	 * 
	 * @param data
	 *            滚轮数据
	 * @param defaultItem
	 *            默认项
	 * @param onSelectedListener
	 *            选中监听器
	 */
	public ScrollerPickerDialog setThirdPickerData(ArrayList<String> data, int defaultItem, OnSelectListener onSelectedListener) {
		// Same steps as the other two setters, applied to the third picker.
		thirdPicker.setData(data);
		thirdPicker.setDefault(defaultItem);
		thirdPicker.setOnSelectListener(onSelectedListener);
		thirdPicker.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		// The listener runs before dismiss below, so it can still read the pickers.
		case R.id.button_ok:
			if (positiveListener != null) {
				positiveListener.onClick(this, 0);
			}
			break;
		case R.id.button_cancel:
			if (cancelListener != null) {
				cancelListener.onCancel(this);
			}
			break;
		}
		// Runs for both buttons after their listeners, so the dialog always closes after a click.
		dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
