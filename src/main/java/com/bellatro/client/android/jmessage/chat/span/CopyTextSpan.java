/*
 * A clickable text span drawn in the link color without an underline. Tapping it shows a two-item
 * dialog, and choosing the copy item puts the stored text on the clipboard and shows a toast.
 */
package com.bellatro.client.android.jmessage.chat.span;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 复制文本span
 */
@NBSInstrumented
@SuppressWarnings("deprecation")
public class CopyTextSpan extends ClickableSpan {

	public int linkColor;//链接颜色
	
	public String text;//要复制的文本内容
	
	private Context context;
	public CopyTextSpan(String text,Context context) {
		super();
		this.text = text;
		this.context = context;
		// The color is read once here and cached, so updateDrawState never touches resources and a
		// later resource change is not picked up.
		this.linkColor = context.getResources().getColor(R.color.link_color);
	}

	@Override
	public void onClick(View widget) {
		NBSEventTraceEngine.onClickEventEnter(widget, this);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final String[] items = {
				"复制",
				"取消"
		};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				  // Items are matched by their label, so the 取消 item falls through with no action.
				  if("复制".equals(items[which])){
					  // When StringUtils.isNotEmpty rejects the text, the clipboard write is
					  // skipped but the dialog is still dismissed.
					  if(StringUtils.isNotEmpty(text)){
						  try {
							  // Uses the deprecated android.text.ClipboardManager, hence the
							  // class-level deprecation suppression; any failure is only printed,
							  // and then no toast appears.
							  ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
							  clip.setText(text);
							  Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
						  }catch (Exception e) {
							  e.printStackTrace();
						  }
					  }
					  dialog.dismiss();
				  }
			}
		});
		builder.show();
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(linkColor);
		ds.setUnderlineText(false);
	}
}
