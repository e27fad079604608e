/*
 * Two-level industry chooser shown as a popup: a list of first-level industries and a tag view
 * with the chosen row's second-level industries. A Builder collects the context, anchor view,
 * callback and preselected codes, and build refuses to proceed without an anchor and a callback.
 * show creates the views, attaches the adapter and restores the preselection, in that order,
 * before dropping the popup below the anchor. Checking a second-level tag posts its code on the
 * EventBus, passes it to the callback and closes the popup.
 */
package com.quadavik.app.mywantbuy.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.quadavik.event.StringListsEvent;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.view.TagView;
import com.bellatro.client.android.widget.PopupFix70Window;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 行业选择弹窗
 * 
 */
public class IndustryPopup {

	/**
	 * 创建者类
	 * 
	 */
	public static final class Builder {

		Context context;

		Activity activity;

		boolean allowEmpty;

		ArrayList<String> selectedCodes;

		View rootView;

		OnResultCallback callback;

		public Builder(Context context) {
			this.context = context;
			// The context must be an Activity; any other Context makes this cast throw
			// ClassCastException.
			this.activity = (Activity) context;
		}

		public static Builder obtain(Context context) {
			return new Builder(context);
		}

		public Builder setRootView(View rootView) {
			if (rootView == null) {
				throw new NullPointerException("mRootView == null");
			}
			this.rootView = rootView;
			return this;
		}

		public Builder setCallback(OnResultCallback callback) {
			if (callback == null) {
				throw new NullPointerException("resultCallBack==null");
			}
			this.callback = callback;
			return this;
		}

		/**
		 * May be null or empty; selectInitialPosition then falls back to the first row.
		 */
		public Builder setSelectedCodes(ArrayList<String> selectedCodes) {
			this.selectedCodes = selectedCodes;
			return this;
		}

		/**
		 * Checked again because setRootView and setCallback may never have been called.
		 */
		public IndustryPopup build() {

			if (rootView == null) {
				throw new NullPointerException("mRootView == null");
			}

			if (callback == null) {
				throw new NullPointerException("resultCallBack==null");
			}

			return new IndustryPopup(this);
		}

	}

	/**
	 * 回调类，返回选中的行业代码
	 *
	 */
	public interface OnResultCallback {
		void onResult(String  objects);
	}

	/**
	 * 行业选择弹窗
	 */
	private PopupWindow popupWindow;

	private Context context;

	private Activity activity;

	/**
	 * 行业列表，第一层
	 */
	private ListView listView;

	/**
	 * Holds the second-level industries for the current first-level row. It is cleared and
	 * refilled on each row tap and in restoreSelection, then handed to the tag view.
	 */
	private ArrayList<IndustryUniteCodeNew> industries = new ArrayList<IndustryUniteCodeNew>();

	/**
	 * 行业列表，第一层适配器
	 */
	private IndustryAdapter adapter;

	/**
	 * 行业列表，第二层
	 */
	private TagView tagView;

	/**
	 * new Handler() binds to the looper of the thread that builds the popup, so that thread must
	 * have one, as the main thread does.
	 */
	public Handler handler = new Handler();

	private TextView titleView;

	private ArrayList<String> selectedCodes;

	private View anchorView;

	private OnResultCallback callback;

	/**
	 * 是否允许不选择消息
	 */
	private boolean allowEmpty = false;

	/**
	 * 是否显示没有产品的IndustryUniteCode
	 */
	private boolean showEmptyIndustries = false;

	/**
	 * 是否添加“全部”选项
	 */
	private boolean showAllOption = false;

	/**
	 * Only copies settings; no views or adapter exist until show runs.
	 */
	IndustryPopup(Builder builder) {
		this.context = builder.context;
		this.activity = builder.activity;
		this.selectedCodes = builder.selectedCodes;
		this.anchorView = builder.rootView;
		this.callback = builder.callback;
		this.allowEmpty = builder.allowEmpty;
	}

	/**
	 * Builds a new window and new views on every call, so each show starts from a freshly inflated
	 * layout.
	 */
	private void initPopupView() {

		// 初始化
		View contentView = activity.getLayoutInflater().inflate(R.layout.business_popwindow_choose, null, false);
		popupWindow = new PopupFix70Window(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.popupWindowFadeAnimation);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		listView = (ListView) contentView.findViewById(R.id.list1);
		tagView = (TagView) contentView.findViewById(R.id.business_tagview);
		titleView = (TextView) contentView.findViewById(R.id.text_title);

		//取消
		contentView.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismissPopup();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	private void setupList() {

		// Constructing the adapter loads the first-level rows and computes the initial
		// selectedIndex.
		adapter = new IndustryAdapter(context);
		listView.setAdapter(adapter);
		listView.setSelection(0);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);

                // The tapped row becomes the highlighted one once the adapter repaints.
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();

                IndustryUniteCodeNew industryUniteCode = (IndustryUniteCodeNew) parent.getAdapter().getItem(position);
                industries.clear();
                // 一级列表点击后，编辑二级行业数据
                if (industryUniteCode != null && StringUtils.isNotEmpty(industryUniteCode.iuCode)) {
                    for (IndustryUniteCodeNew item : ProductIndustryConstantNew.list(industryUniteCode.iuCode)) {
                        // With showEmptyIndustries false, as it is by default, only second-level
                        // industries with at least one product are offered.
                        if (!showEmptyIndustries && ProductIndustryConstantNew.getProductCount(item.iuCode) > 0) {
                            industries.add(item);
                        }
                    }
                }

                // Same tag listener as in restoreSelection, so a tag change from either path ends
                // the popup the same way.
                tagView.addBusinessDataForPopWindow(industries, selectedCodes, tagListener);
                NBSEventTraceEngine.onItemClickExit();
            }
		});

	}

	private void dismissPopup() {
		if (popupWindow != null)
			popupWindow.dismiss();
	}

    /**
     * Order matters: setupList needs the views from initPopupView, and restoreSelection needs the
     * adapter from setupList. The popup opens below the anchor, shifted 100 pixels right.
     */
    public void show(){
        initPopupView();
        setupList();
        restoreSelection();
        popupWindow.showAsDropDown(anchorView, 100, 0);
    }

    /**
     * Example: with selectedCodes ["0312"], the row whose iuCode is "03" is selected. Its
     * second-level industries fill the tag view, the list scrolls to that row, and the title shows
     * the name of "0312".
     */
    public void restoreSelection() {
        adapter.selectInitialPosition();

        // Returns early on an empty first-level list, where index 0 is already out of range.
        if (adapter.selectedIndex < 0 || adapter.selectedIndex >= adapter.getCount())
            return;

        IndustryUniteCodeNew uniteCode = adapter.getItemAt(adapter.selectedIndex);
        industries.clear();
        // 根据选中的一级行业，填充二级行业数据
        if (uniteCode != null && StringUtils.isNotEmpty(uniteCode.iuCode)) {
            for (IndustryUniteCodeNew item : ProductIndustryConstantNew.list(uniteCode.iuCode)) {
                if (showEmptyIndustries || ProductIndustryConstantNew.getProductCount(item.iuCode) > 0) {
                    industries.add(item);
                }
            }
        }

        tagView.addBusinessDataForPopWindow(industries, selectedCodes, tagListener);

        // 让ListView滚动到选中的记录
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.requestFocusFromTouch();
                listView.setSelection(adapter.selectedIndex);
            }
        });

        // 默认选中的行业
        if (selectedCodes != null && selectedCodes.size() > 0) {
            String selectCode = selectedCodes.get(0);
            if (ProductIndustryConstantNew.getIndustryUniteCode(selectCode) != null) {
                titleView.setText(ProductIndustryConstantNew.getIndustryUniteCode(selectCode).name);
            }
        }
    }

    /**
     * Fires for both checking and unchecking and always sends only that one code. It posts a
     * StringListsEvent built from the activity's class name, the one-code list and two empty
     * lists, gives the code to the callback and dismisses the popup.
     */
    TagView.CheckChangeListener tagListener = new TagView.CheckChangeListener() {
        @Override
        public void onCheckChanged(String iuCode, boolean isChecked) {

            ArrayList<String> list = new ArrayList<>();
            list.add(iuCode);

            EventBus.getDefault().post(new StringListsEvent(activity.getClass().getName(), list, StringUtils.EMPTY_LIST_ARRAY, StringUtils.EMPTY_LIST_ARRAY));
            callback.onResult(list.isEmpty() ? "" : list.get(0));
            dismissPopup();
        }
    };

	/**
	 * 适配器，行业选择弹窗中列表的适配器，用于选择弹窗中的一级列表
	 * 
	 */
	private class IndustryAdapter extends BaseAdapter {

		/**
		 * Overrides add so that every insert, including those in loadItems, drops null entries.
		 * While showEmptyIndustries is false, it also drops industries with no products, and add
		 * then returns false.
		 */
		@SuppressWarnings("hiding")
		final ArrayList<IndustryUniteCodeNew> items = new ArrayList<IndustryUniteCodeNew>() {
			public boolean addIfVisible(IndustryUniteCodeNew object) {
				if (object == null) {
					return false;
				}

				if (showEmptyIndustries || (!showEmptyIndustries && ProductIndustryConstantNew.getProductCount(object.iuCode) > 0)) {
					return super.add(object);
				}

				return false;
			}

			@Override
			public boolean add(IndustryUniteCodeNew object) {
				return addIfVisible(object);
			}
		};

		/**
		 * Snapshot of items.size() taken by loadItems; getCount reports this value, not the live
		 * list size.
		 */
		int count;

		/**
		 * The row drawn as highlighted, set by selectInitialPosition and by row taps, and the row
		 * the list scrolls to on restore.
		 */
		int selectedIndex;

		/**
		 * Returns null for out-of-range positions instead of throwing.
		 */
		public IndustryUniteCodeNew getItemAt(int position) {
			if (position >= 0 && position < items.size()) {
                return items.get(position);
            }

			return null;
		}

		/**
		 * 读取一级行业数据，生成列表。
		 */
		final void loadItems() {
			items.clear();

			if (showAllOption) {
				IndustryUniteCodeNew allOption = new IndustryUniteCodeNew("", 0, "全部", "", "",100, 100);
				items.add(allOption);
			}

			for (IndustryUniteCodeNew item : ProductIndustryConstantNew.getFirstIndustryCollection()) {
                items.add(item);
            }

			// Taken after filtering, so skipped industries never count as rows.
			count = items.size();
			selectInitialPosition();
		}

		/**
		 * 计算弹窗第一级列表一开始选中第几行
		 */
		void selectInitialPosition() {
			String selectIUCode = null;
			try {
				// Matches on the first two characters of the first selected code. A null list, an
				// empty list or a code shorter than two characters throws here, is caught, and
				// leaves selectIUCode null.
				selectIUCode = selectedCodes.size() > 0 ? (selectedCodes.get(0)).substring(0, 2) : null;
			} catch (Exception e) {

			}
			// Reset before the search so a prefix with no matching row falls back to row 0; the
			// first matching row wins.
			selectedIndex = 0;

			if (StringUtils.isNotEmpty(selectIUCode)) {
				final int size = items.size();
				for (int i = 0; i < size; ++i) {
					if (items.get(i).iuCode.equals(selectIUCode)) {
						selectedIndex = i;
						break;
					}
				}
			}
		}

		private IndustryAdapter(Context paramContext) {
			loadItems();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			@ViewInject(R.id.text)
			TextView titleText;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and their text view injected through the annotated holder,
			// while recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(R.layout.item_industry_yellow_page_list1, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Background and text colour both follow selectedIndex, so notifyDataSetChanged after
			// a change of selectedIndex moves the highlight.
			convertView.setBackgroundColor(selectedIndex == position ? context.getResources().getColor(R.color.industry_choose_view_color) : context.getResources().getColor(R.color.industry_no_choose_view_color));

			holder.titleText.setText(getItemAt(position).name);
			holder.titleText.setTextColor(selectedIndex == position ? context.getResources().getColor(R.color.industry_choose_text_color) : context.getResources().getColor(R.color.industry_no_choose_text_color));

			return convertView;
		}
	}
}
