/*
 * Renders a mixed list of date-title rows and record rows, backed by DealRecordAdapterBean items
 * held in the base adapter. Item access goes through getRecord, which casts the base item.
 * getItemViewType reads each bean's mViewType to pick a layout, xUtils' ViewUtils injects the
 * annotated TextViews into the holder, and bind fills them. Qualifying record rows show an
 * underlined link instead of the charge, and the adapter handles its clicks by passing the record
 * id and product name to getActivityHelper().openHongbao.
 */
package main.com.bellatro.order_lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import main.com.bellatro.order_lib.adapter.bean.DealRecordAdapterBean;

@NBSInstrumented
public class DealRecordAdapter extends AbstractBaseAdapter implements View.OnClickListener{
	
	public DealRecordAdapter(Context context, ViewGroup adapterHandler) {
		super(context, adapterHandler);
	}

	
	public DealRecordAdapterBean getRecord(int position) {
		// Every stored item must be a DealRecordAdapterBean; any other AdapterBean here throws
		// ClassCastException.
		return (DealRecordAdapterBean) super.getItemAt(position);
	}
	
	@Override
	public AdapterBean getItemAt(int position) {
		// Routing both getItemAt and getItem through getRecord keeps every item read on the same
		// typed path.
		return getRecord(position);
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}
	
	@Override
	public Collection<? extends DealRecordAdapterBean> getItems() {
		// Unchecked cast of the base collection, which holds only while the base adapter stores
		// nothing but this bean type.
		return (Collection<? extends DealRecordAdapterBean>) super.getItems();
	}

	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return 0 or 1 when this count is 2, so mViewType
		// must stay in that range.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getRecord(position).mViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DealRecordViewHolder viewHolder = null;
		if (convertView == null) {
			// Type 0 inflates the title layout and type 1 the record layout; any other type
			// inflates nothing, leaving the holder null so bind is skipped.
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(R.layout.item_title_deal_record, parent, false);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_deal_record, parent, false);
				break;
			}
			if(convertView != null){
				viewHolder = new DealRecordViewHolder();
				// Fills each @ViewInject field by its id from the inflated layout; title rows
				// later bind only dateText.
				ViewUtils.inject(viewHolder,convertView);
				convertView.setTag(viewHolder);
			}
		} else {
			viewHolder = (DealRecordViewHolder) convertView.getTag();
		}

		if(viewHolder != null)
			viewHolder.bind(position);

		return convertView;
	}
	
	private class DealRecordViewHolder {
		@ViewInject(R.id.text_date)
		TextView dateText;
		
		@ViewInject(R.id.text_name)
		TextView nameText;
		
		@ViewInject(R.id.text_desc)
		TextView descText;
		
		@ViewInject(R.id.text_charge)
		TextView chargeText;

		@ViewInject(R.id.text_open_hongbao)
		TextView openHongbaoButton;

        final void bind(int position) {
            DealRecordAdapterBean record = getRecord(position);

            if(record != null){
                if (record.mViewType == 0){
                    // Title rows show only the date.
                    this.dateText.setText(record.mShowRecordDate);
                }else if (record.mViewType == 1){
                    this.nameText.setText(record.mShowRecordName);
                    this.dateText.setText(record.mShowRecordDate);
                    this.descText.setText(record.mShowRecordDesc);
                    this.chargeText.setText(record.mShowRecordCharge);
                    // A negative charge is drawn in black; zero and positive charges use the
                    // parsed colour string.
                    this.chargeText.setTextColor(record.charge < 0 ? Color.BLACK : Color.parseColor("#FFFF7817"));
                    // Both branches set visibility because rows are recycled. Example:
                    // promoteOrderType 1 with status 0 shows the link, while status 1 shows the
                    // charge again on a reused row.
                    if(record.promoteOrderType == 1 && record.status == 0){
						this.chargeText.setVisibility(View.GONE);
						openHongbaoButton.setVisibility(View.VISIBLE);
						openHongbaoButton.getPaint().setUnderlineText(true);
						// The bean travels in the view tag so that the single shared onClick can
						// tell which record was tapped.
						openHongbaoButton.setTag(R.id.tag_bean, record);
						openHongbaoButton.setOnClickListener(DealRecordAdapter.this);
					}else{
						this.chargeText.setVisibility(View.VISIBLE);
						openHongbaoButton.setVisibility(View.GONE);
					}
                }
            }
        }
		
	}

	@Override
	public void onClick(View v){
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Every exit path calls onClickEventExit to pair with onClickEventEnter above, including
		// this early return.
		if(v == null){
			NBSEventTraceEngine.onClickEventExit();
			return;
		}

		if(v.getId() == R.id.text_open_hongbao){
			DealRecordAdapterBean bean = (DealRecordAdapterBean) v.getTag(R.id.tag_bean);
			if(bean != null && bean != null){
                // openHongbao takes a list, so the single record id is wrapped into a one-element
                // list.
                List<Integer> orderIds = new ArrayList<Integer>();
                orderIds.add(bean.id);
                getActivityHelper().openHongbao(orderIds,bean.productName);
            }
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
