/*
 * Feeds a VerticalBannerView with timeline top-news items: getView inflates a two-line text layout
 * and setItem writes the bean's mText1 and mText2 into text1 and text2.
 */
package com.bellatro.client.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapter.bean.TimelineTopNewsAdapterBean;
import com.bellatro.client.android.widget.BaseBannerAdapter;
import com.bellatro.client.android.widget.VerticalBannerView;

import java.util.List;

public class TimelineTopNewsBannerAdapter extends BaseBannerAdapter {

	public TimelineTopNewsBannerAdapter(List data) {
		super(data);
	}

	public void bindNews(View view, TimelineTopNewsAdapterBean topAdapterBean){
		TextView textView1 = (TextView) view.findViewById(R.id.text1);
		TextView textView2 = (TextView) view.findViewById(R.id.text2);
		
		textView1.setText(topAdapterBean.mText1);
		textView2.setText(topAdapterBean.mText2);
	}

	@Override
	public View getView(VerticalBannerView parentView) {
		LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
		// Each call inflates a new view without attaching it to a parent.
		View convertView = inflater.inflate(R.layout.item_timeline_news_text, null, false);
		return convertView;
	}

	@Override
	public void setItem(View view, Object item) {
		// The item must be a TimelineTopNewsAdapterBean, or the cast throws.
		bindNews(view, (TimelineTopNewsAdapterBean) item);
	}
}
