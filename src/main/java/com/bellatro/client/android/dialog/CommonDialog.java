/*
 * Builds a dialog that spans the screen width, sits centered and is shown at once by its
 * constructor. Callers then adjust it through chained setters, each of which returns the dialog.
 * Both buttons start out only dismissing. The setPositiveButton and setNegativeButton overloads
 * can replace that with a handler that calls the caller's listener first and then dismisses. The
 * title row stays hidden until a setTitle overload supplies text. The view fields are filled by
 * annotation injection in the constructor, and every setter relies on that having run.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CommonDialog extends Dialog {

	@ViewInject(R.id.layout_title)
	private LinearLayout titleLayout;

	@ViewInject(R.id.text_title)
	private TextView titleView;

	@ViewInject(R.id.text_message)
	private TextView messageView;

	@ViewInject(R.id.btn_negative)
	private Button negativeButton;

	@ViewInject(R.id.btn_positive)
	private Button positiveButton;

	/**
	 * show() is the last step, so the dialog is already on screen when the constructor returns;
	 * chained setters then change the visible views in place.
	 */
	public CommonDialog(Context context) {
		super(context, R.style.Theme_Dialog_Default);
		setContentView(R.layout.common_dialog);

		// Writing width and height into the window attributes makes the dialog span the full width
		// and size its height to its content.
		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		getWindow().setGravity(Gravity.CENTER);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// Injection must follow setContentView, because the annotated fields stay null until it
		// runs and the lines below dereference them.
		ViewUtils.inject(this, getWindow().getDecorView());

		// The title row starts hidden, and only the setTitle overloads reveal it.
		titleLayout.setVisibility(View.GONE);
		// These default handlers only dismiss, so a dialog given no listeners still closes from
		// either button.
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		show();
	}

	public CommonDialog setMessage(int resId) {
		messageView.setText(resId);
		return this;
	}

	/**
	 * The text is always replaced, but a null listener keeps whatever handler the button already
	 * has. A given listener receives this dialog and the value 0, and it runs before dismiss.
	 */
	public CommonDialog setPositiveButton(int resId, final DialogInterface.OnClickListener listener) {
		positiveButton.setText(resId);
		if (listener != null) {
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					listener.onClick(CommonDialog.this, 0);
					dismiss();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		return this;
	}

	/**
	 * A null message leaves the current text untouched, unlike the resource-id overload, which
	 * always writes.
	 */
	public CommonDialog setMessage(CharSequence message) {
		if (message != null) {
			messageView.setText(message);
		}
		return this;
	}

	/**
	 * The label changes only when StringUtils.isNotEmpty accepts the value; otherwise the layout's
	 * text stays. A null listener keeps the current handler.
	 */
	public CommonDialog setPositiveButton(String value, final DialogInterface.OnClickListener listener) {
		if (StringUtils.isNotEmpty(value)) {
			positiveButton.setText(value);
		}
		if (listener != null) {
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					listener.onClick(CommonDialog.this, 0);
					dismiss();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		return this;
	}

	/**
	 * Sets back-key cancel and outside-touch cancel together; the constructor turns both on.
	 */
	public CommonDialog setDismissible(boolean dismissible) {
		setCancelable(dismissible);
		setCanceledOnTouchOutside(dismissible);
		return this;
	}

	/**
	 * 1 maps to the positive button and 2 to the negative one; any other value returns null.
	 */
	public Button getButton(int which) {
		Button button = null;
		switch (which) {
		case 1:
			button = positiveButton;
			break;
		case 2:
			button = negativeButton;
			break;
		default:
			break;
		}
		return button;
	}

	public CommonDialog setNegativeButton(int resId, final DialogInterface.OnClickListener listener) {
		negativeButton.setText(resId);
		if (listener != null) {
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					listener.onClick(CommonDialog.this, 0);
					dismiss();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		return this;
	}

	public CommonDialog setNegativeButton(String value, final DialogInterface.OnClickListener listener) {
		if (StringUtils.isNotEmpty(value)) {
			negativeButton.setText(value);
		}
		if (listener != null) {
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					listener.onClick(CommonDialog.this, 0);
					dismiss();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		return this;
	}

	/**
	 * GONE takes the negative button out of the layout instead of leaving an empty gap.
	 */
	public CommonDialog setNegativeHidden(boolean hidden) {
		negativeButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
		return this;
	}

	public CommonDialog setPositiveTextColor(int color) {
		positiveButton.setTextColor(color);
		return this;
	}

	public CommonDialog setNegativeTextColor(int color) {
		negativeButton.setTextColor(color);
		return this;
	}

	/**
	 * Setting a title also reveals the title row; only the constructor hides it.
	 */
	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
		titleLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		if (title != null) {
			titleView.setText(title);
			titleLayout.setVisibility(View.VISIBLE);
		}
	}
}
