/*
 * A clickable span for a user name. Tapping it opens the profile activity with the user's id as
 * the "extra_uid" extra. Drawing it uses a fixed link colour with no underline.
 */
package com.bellatro.client.android.widget;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadavik.UserProfileActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 可点击的用户名
 *
 */
@NBSInstrumented
public class UserNameSpan extends ClickableSpan{
	
	/**链接颜色*/
	public static final int LINK_COLOR = Color.parseColor("#2973E7");
	
	public long uid;

	public String name;
	
	public UserNameSpan(long uid, String name) {
		this.uid = uid;
		this.name = name;
	}
	
	@Override
	public void onClick(View widget) {
		// The trace enter and exit calls wrap the whole click handling, so the exit call comes
		// after the activity starts.
		NBSEventTraceEngine.onClickEventEnter(widget, this);
		Intent intent = new Intent(widget.getContext(), UserProfileActivity.class);
		intent.putExtra("extra_uid", uid);
		widget.getContext().startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Since super is not called, the span ignores the theme's link colour.
		ds.setColor(LINK_COLOR);
		ds.setUnderlineText(false);
	}
}
