package com.bellatro.client.android.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An alert with a message and two buttons. Unlike CommonDialog it is shown only by show(), after
 * its message and buttons are set.
 */
public class CommonAlertDialog extends AlertDialog.Builder {

	public CommonAlertDialog(Context context) {
		super(context);
	}
}
