/*
 * Shows a bottom-anchored, full-width sheet with two action rows and a cancel button, and passes
 * the tap back to the caller as an empty Handler message. The first row sends 0, the second sends
 * 1 and cancel sends 2, and each tap also dismisses the dialog. Unlike the card dialog, cancel
 * here also notifies the handler. `isDialogShowing()` and `dismissDialog()` let the caller close
 * it from outside.
 */
package com.bellatro.client.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quadavik.R;

/**
 * 编辑主题Dialog
 */
public class EditTopicDialog {

	private RelativeLayout callPhoneLayout;
	private RelativeLayout sendEmailLayout;
	private Button cancelButton;
	private AlertDialog dialog;
	private Activity activity;
	private Handler handler;

	public EditTopicDialog(Activity activity, Handler handler) {
		this.activity=activity;
		this.handler=handler;
	}

	public EditTopicDialog showDialog() {
		View view = LayoutInflater.from(activity).inflate(R.layout.user_edit_topic_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(null);
		builder.setView(view);

		dialog = builder.create();
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Puts a fresh inflation of the layout into the shown window, and the listeners below are
		// attached to those views.
		dialog.getWindow().setContentView(R.layout.user_edit_topic_dialog);

		callPhoneLayout = (RelativeLayout) dialog.findViewById(R.id.layout_call_phone);
		callPhoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(0);
				dialog.dismiss();
			}
		});
		
		sendEmailLayout = (RelativeLayout) dialog.findViewById(R.id.layout_send_email);
		sendEmailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1);
				dialog.dismiss();
			}
		});

		cancelButton = (Button) dialog.findViewById(R.id.layout_button_cannel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel reports code 2 before closing, so a handler that tracks the dialog also
				// learns that it was abandoned.
				handler.sendEmptyMessage(2);
				dialog.dismiss();
			}
		});

		return this;
	}
	
	/**
	 * False both before `showDialog()` has created the dialog and after it has been dismissed.
	 */
	public boolean isDialogShowing(){
		return dialog != null && dialog.isShowing();
	}
	
	/**
	 * Goes through the null and showing check, so it can be called at any time, even before
	 * `showDialog()`.
	 */
	public void dismissDialog(){
		if (isDialogShowing()){
			dialog.dismiss();
		}
	}
}
