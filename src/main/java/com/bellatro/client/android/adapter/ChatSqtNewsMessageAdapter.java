/*
 * Turns chat news-message beans into list rows, each with a time-ago label, an optional image, a
 * title and a description. Items come from the base class through getItemAt and are narrowed by
 * getBean. getView reuses a recycled row when one is given. Otherwise it inflates the layout and
 * lets xUtils inject the annotated views into a holder, which is stored as the row's tag. bind
 * then fills that holder from the bean at the position.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.ChatSqtNewsMessageAdapterBean;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 聊天新闻消息列表数据适配器
 * 
 */
public class ChatSqtNewsMessageAdapter extends AbstractBaseAdapter {

	public ChatSqtNewsMessageAdapter(Context context, ViewGroup list) {
		super(context, list);
	}
	
	public ChatSqtNewsMessageAdapterBean getBean(int position){
		return (ChatSqtNewsMessageAdapterBean)super.getItemAt(position);
	}
	
	@Override
	public AdapterBean getItemAt(int position) {
		return getBean(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatNewsHolder holder;
		if(convertView == null){
			holder = new ChatNewsHolder();
			convertView = inflater.inflate(R.layout.item_chat_sqt_news_message, parent, false);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ChatNewsHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
	
	private class ChatNewsHolder{
		@ViewInject(R.id.text_title)
		TextView titleView;
		
		@ViewInject(R.id.text_desc)
		TextView descView;
		
		@ViewInject(R.id.image_icon)
		SimpleDraweeView iconView;
		
		@ViewInject(R.id.text_time)
		TextView timeView;
		
		@ViewInject(R.id.content_layout)
		View contentLayout;
		
		void bind(int position){
			ChatSqtNewsMessageAdapterBean bean = getBean(position);
			timeView.setText(DateHelper.timeAgo(bean.mCreateDT));
			// A creation time of zero or less hides the label with INVISIBLE rather than GONE, so
			// the label keeps its space and the row layout does not shift.
			timeView.setVisibility(bean.mCreateDT > 0 ? View.VISIBLE : View.INVISIBLE);
			FrescoHelper.loadUrl(iconView, bean.mArticalImage);
			// The image view collapses entirely when the bean has no image string, although the
			// load call above has already run with that empty value.
			iconView.setVisibility(StringUtils.isEmpty(bean.mArticalImage) ? View.GONE: View.VISIBLE);
			titleView.setText(bean.mArticalTitle);
			descView.setText(bean.mAritcalDesc);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

}
