/*
 * Shows share targets as rows built from ShareBean items. Each row's clickable layout is tagged
 * with its bean, and one shared click listener turns the bean's channel, 0 through 6, into a call
 * to the ShareDialogClickListener with the held dialog. The call passes the channel as the which
 * argument. Every exit path of onClick closes the trace that NBSEventTraceEngine.onClickEventEnter
 * opened.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.listener.ShareDialogClickListener;
import com.bellatro.client.android.adapter.bean.ShareBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ShareListAdapter extends AbstractBaseAdapter {
	/**
	 * The callback may be null, and then clicks do nothing.
	 */
	private ShareDialogClickListener listener;
	private DialogInterface dialog;
	
	public ShareListAdapter(Context context, ViewGroup listView, ShareDialogClickListener listener, DialogInterface dialog) {
		super(context, listView);
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ShareViewHolder();
			convertView = inflater.inflate(R.layout.item_share_view, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.layout = convertView.findViewById(R.id.share_layout);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		
		holder.bind(position);
		
		return convertView;
	}
	
	private class ShareViewHolder {
		public ImageView imageView;
		public TextView textView;
		public View layout;
		
		/**
		 * Items must be ShareBean instances; the image and the label both come from resource ids.
		 */
		void bind(int position) {
			ShareBean bean = (ShareBean) getItemAt(position);
			imageView.setImageResource(bean.imageResId);
			textView.setText(bean.textResId);
			
			layout.setTag(R.id.tag_bean, bean);
			layout.setOnClickListener(clickListener);
		}
	}
	
    private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each return below is preceded by onClickEventExit, so enter and exit stay paired.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (listener == null) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			ShareBean bean = (ShareBean) v.getTag(R.id.tag_bean);
			if (bean == null) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			// The channel is passed through unchanged, for example channel 3 becomes
			// onClick(dialog, 3). Values outside 0 to 6 are dropped.
			switch (bean.channel) {
			case 0:
				listener.onClick(dialog, 0);
				break;
			case 1:
				listener.onClick(dialog, 1);
				break;
			case 2:
				listener.onClick(dialog, 2);
				break;
			case 3:
				listener.onClick(dialog, 3);
				break;
			case 4:
				listener.onClick(dialog, 4);
				break;
			case 5:
				listener.onClick(dialog, 5);
				break;
			case 6:
				listener.onClick(dialog, 6);
				break;
			default:
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
    	
    };

}
