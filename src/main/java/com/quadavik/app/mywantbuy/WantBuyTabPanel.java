package com.quadavik.app.mywantbuy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.quadavik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The want-buy industry tabs above the waterfall. A tap selects a tab; a tap while the selection is
 * still loading is applied once the panel is idle.
 */
public class WantBuyTabPanel extends GridView {

	public interface OnTabSelectedListener {
		void onTabSelected(IndustryUniteCode industry);
	}

	/** Set while the selected tab's products load. */
	boolean clickDisabled;
	/** A tab was chosen while scrolling; select it when idle. */
	boolean refreshOnIdle;
	int selectedPosition;
	private final List<IndustryUniteCode> industries = new ArrayList<IndustryUniteCode>();
	private final ArrayAdapter<String> tabAdapter;
	private OnTabSelectedListener listener;

	public WantBuyTabPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabAdapter = new ArrayAdapter<String>(context, R.layout.item_want_buy_tab);
		setAdapter(tabAdapter);
		setOnItemClickListener(new WantBuyTabPanel$1(this));
		setOnScrollListener(new WantBuyTabPanel$2(this));
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	/** The tabs; null stands for all industries. */
	public void setIndustries(List<IndustryUniteCode> list) {
		industries.clear();
		industries.addAll(list);
		tabAdapter.clear();
		for (IndustryUniteCode industry : industries) {
			tabAdapter.add(industry == null ? getContext().getString(R.string.text_all_industry) : industry.name);
		}
		tabAdapter.notifyDataSetChanged();
	}

	public void setClickDisabled(boolean disabled) {
		clickDisabled = disabled;
	}

	void onPositionSelected(int position) {
		refreshOnIdle = false;
		if (position < 0 || position >= industries.size()) {
			return;
		}
		setItemChecked(position, true);
		if (listener != null) {
			listener.onTabSelected(industries.get(position));
		}
	}
}
