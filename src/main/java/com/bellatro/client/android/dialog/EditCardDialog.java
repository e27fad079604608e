/*
 * Shows a bottom-anchored, full-width option sheet with four rows and a cancel button, and reports
 * the user's choice to the caller through the Handler given to the constructor. Each row sends an
 * empty message whose `what` is 0, 1, 2 or 3 in layout order, then closes the dialog, while cancel
 * only closes it. `showDialog()` builds the dialog and keeps it in a field, so `reshowDialog()`
 * has an effect only after `showDialog()` has run at least once.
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
 * 编辑名片Dialog
 */
public class EditCardDialog {
	private RelativeLayout editCardLayout;
	private RelativeLayout saveCardLayout;
	private RelativeLayout addContactLayout;
	private RelativeLayout shareDataLayout;

	private Button cancelButton;
	private AlertDialog dialog;
	private Activity activity;
	private Handler handler;

	public EditCardDialog(Activity activity, Handler handler) {
		this.activity=activity;
		this.handler=handler;
	}

	/**
	 * Returns this so a caller can build and keep the instance in one expression, e.g. `d = new
	 * EditCardDialog(a, h).showDialog()`.
	 */
	public EditCardDialog showDialog() {
		View view = LayoutInflater.from(activity).inflate(R.layout.user_edit_card_dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(null);
		builder.setView(view);

		dialog = builder.create();
		// The window is adjusted only after `show()`, and the gravity and layout calls on it
		// follow that order.
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Replaces the window content with a fresh copy of the same layout, so the lookups below
		// search the views installed here rather than the ones inflated for the builder.
		dialog.getWindow().setContentView(R.layout.user_edit_card_dialog);

		editCardLayout = (RelativeLayout) dialog.findViewById(R.id.layout_edit_card);
		editCardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message code is the only thing the receiver gets: 0 here, 1 for save, 2 for
				// add contact, 3 for share, and nothing for cancel.
				handler.sendEmptyMessage(0);
				dialog.dismiss();
			}
		});

		saveCardLayout = (RelativeLayout) dialog.findViewById(R.id.layout_save_card);
		saveCardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1);
				dialog.dismiss();
			}
		});

		addContactLayout = (RelativeLayout) dialog.findViewById(R.id.layout_add_contact);
		addContactLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(2);
				dialog.dismiss();
			}
		});

		shareDataLayout = (RelativeLayout) dialog.findViewById(R.id.layout_share_about_data);
		shareDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(3);
				dialog.dismiss();
			}
		});

		cancelButton = (Button) dialog.findViewById(R.id.layout_button_cannel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return this;
	}

	/**
	 * Shows the same dialog instance again with its existing listeners; it does nothing while
	 * `dialog` is still null.
	 */
	public void reshowDialog(){
		if (dialog != null){
			dialog.show();
		}
	}
}
