/*
 * An underlined, link-colored clickable span that opens GroupSettingsPageActivity for one group id
 * when tapped.
 */
package com.bellatro.client.android.jmessage.chat.span;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.jmessage.chat.app.group.GroupSettingsPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@SuppressWarnings("deprecation")
public class GroupLinkSpan extends ClickableSpan {

	private long groupId;

	public int linkColor;
	
	public GroupLinkSpan(long groupId,Context context) {
		super();
		this.groupId = groupId;
		// Only the color is taken from the constructor's context; onClick uses the clicked view's
		// context instead, so the span keeps no Context reference.
		this.linkColor = context.getResources().getColor(R.color.link_color);
	}

	@Override
	public void onClick(View widget) {
		NBSEventTraceEngine.onClickEventEnter(widget, this);
		Intent it = new Intent(widget.getContext(), GroupSettingsPageActivity.class);
		// The id travels as a long extra under the key extra_longGroupId.
		it.putExtra("extra_longGroupId", groupId);
		widget.getContext().startActivity(it);
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(linkColor);
		ds.setUnderlineText(true);
	}
}
