/*
 * A link span for rich text. It turns its text into a URL and, when tapped, opens
 * WebContentActivity with that URL plus a loading title and a bottom-view flag. It also draws the
 * link in a fixed blue with no underline.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadavik.WebContentActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <pre>
 * 处理富文本中内嵌的的链接的跳转启动
 * </pre>
 */
@NBSInstrumented
public class WebLinkClickableSpan extends ClickableSpan {

	private  Context mContext ; 
	private String mText;
	public WebLinkClickableSpan(Context context,String text) {
		super();
		this.mContext = context ;
		if (!text.startsWith("http") && !text.startsWith("https://")) {
			text = "http://"+text;
		}
		this.mText = text;
	}

	@Override
	public void onClick(View widget) {
		// The enter and exit calls to the trace engine bracket the click handling and must stay
		// paired.
		NBSEventTraceEngine.onClickEventEnter(widget, this);
		
		/**
		 * 启动对应的网页地址
		 */
		Intent intent = new Intent(widget.getContext(),WebContentActivity.class);
		intent.putExtra("extra_url", mText);
		intent.putExtra("extra_labelTitle", "\u6b63\u5728\u52a0\u8f7d...");
		intent.putExtra("extra_botoom_view_show",true);
		// The activity is started from the context given to the constructor, even though the
		// intent was built with the widget's context.
		mContext.startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#0099FF"));
		ds.setUnderlineText(false);
	}
}
