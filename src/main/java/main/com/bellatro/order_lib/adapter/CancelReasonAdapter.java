/*
 * Lists cancel-reason strings as rows with a checkbox, and at most one row is checked at a time.
 * addItems appends through the inherited handler, and getView reuses rows through a tagged
 * ViewHolder. Each row's click writes the shared selectedPosition field, and every row reads that
 * field when the list is redrawn.
 */
package main.com.bellatro.order_lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonAdapter extends AbstractBaseAdapter{

	/**
	 * Live backing list; getItems2 hands out this same instance, so changes made through it skip
	 * notifyDataSetChanged.
	 */
	private List<String> items2 = new ArrayList<String>();
	/**
	 * Starts at 0 by Java default, so the first reason shows as checked before any click.
	 */
	public int selectedPosition;

	public CancelReasonAdapter(Context context, ViewGroup adapterHandler) {
		super(context, adapterHandler);
	}
	
	public void addItems(final List<String> newItems){
		// The append runs later on the handler's thread, so getCount does not include newItems
		// until the posted task has run.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				items2.addAll(newItems);
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		return items2.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only new rows inflate item_cancel and look up their views; reused rows take the holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_cancel, parent, false);
			viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.order_item_cancel_root_layout);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.order_check);
			viewHolder.cancelText = (TextView) convertView.findViewById(R.id.order_txt_cancel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Binding happens for both new and reused rows, so text, listener and check state always
		// match the current position.
		viewHolder.bind(position);

		return convertView;
	}

	public List<String> getItems2() {
		return items2;
	}
	
	private class ViewHolder{
		LinearLayout rootLayout;
		CheckBox checkBox;
		TextView cancelText;
		
		@SuppressLint("SetTextI18n")
		final void bind(final int position) {
			cancelText.setText(items2.get(position));
			rootLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Storing the clicked index and then redrawing every row unchecks whichever
					// row was selected before.
					selectedPosition = position;
					notifyDataSetChanged();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			// Both branches set the state because a recycled row would otherwise keep the previous
			// row's checked state.
			if (selectedPosition == position){
				checkBox.setChecked(true);
			}else{
				checkBox.setChecked(false);
			}
		}
		
	}
	
	
}
