/*
 * Builds a list screen with two header tabs, industry and city, each opening a filter panel;
 * picking an option stores the industry code or city name, updates the tab label and calls
 * postRefresh so the list reloads. onCreate reads the starting city and industry from the intent
 * extras and wires the panels only when the layout holds both filter views, so otherwise the panel
 * and header fields stay null. A tab click shows its own panel or dismisses it and always hides
 * the other, the panels' close listener resets both arrows, and back closes an open panel before
 * finishing. Subclasses adjust behaviour through isUserIndustry, isHeadFilterEnabled,
 * onIndustrySelected and onCitySelected.
 */
package com.bellatro.client.android.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.AdvancedPeopleSearchUserListActivity;
import com.quadavik.IndustryUserListActivity;
import com.quadavik.R;
import com.quadavik.app.purchase.PurchasePlazaActivity;
import com.quadavik.app.purchase.PurchaseSearchResultListActivity;
import com.quadavik.app.timeline.IndustryPurchaseTimeLineActivity;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.ProductIndustryConstant;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.view.CityFilterView;
import com.bellatro.client.android.view.IndustryFilterView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 
 * <p>
 * 抽象的带行业和城市筛选的列表界面
 *
 */
public abstract class AbstractIndustryAndCityNavHeadFilterListActivity extends AbstractListActivity {
	protected LinearLayout industryNavLayout;
	protected LinearLayout cityNavLayout;

	/**
	 * Index 0 belongs to the industry tab and index 1 to the city tab; onCreate fills both arrays,
	 * and every other method uses these fixed indexes.
	 */
	protected ImageView[] arrowImages = new ImageView[2];
	protected TextView[] filterTextViews = new TextView[2];

	protected IndustryFilterView industryFilterView;
	protected CityFilterView cityFilterView;
	/**
	 * Null means no industry filter: it is set from the intent extra or a selection, and cleared
	 * when a vicinity city is chosen.
	 */
	protected IndustryUniteCode industryCode; // 行业代码
	/**
	 * Null or empty means all cities; the city tab then shows the all-cities text.
	 */
	protected String cityName; // 城市/地区名称
	
	protected View searchHeadView;
	/**
	 * selectTab clears these flags on a tab click; while a flag is still true its select listener
	 * skips the subclass hook, so a selection made before any tab click does not call
	 * onIndustrySelected or onCitySelected.
	 */
	private boolean firstIndustryLoad = true;
	private boolean firstCityLoad = true;

	/** 是否为筛选视图设置底部间距 */
	protected boolean isHeadFilterEnabled() {
		// Default false; onCreate passes this value to setBottomPadding on both panels.
		return false;
	}

	/** 当行业被选中时调用 */
	public void onIndustrySelected(String selectedIndustry) {

	}

	/**
	 * 是否支持用户行业筛选，默认为真
	 * 
	 * @return 若返回true，则使用{@linkplain UserIndustryConstant}，反之使用{@linkplain ProductIndustryConstant}
	 */
	protected boolean isUserIndustry() {
		// Also sets the industryType given to industryFilterView.show: 0 for user industries, 1
		// for product industries.
		return true;
	}

	/** 当城市被选中时调用 */
	public void onCitySelected() {

	}

	public final void setIndustryText(String text) {
		// The null and length checks let this be called even when onCreate found no header views.
		if (filterTextViews != null && filterTextViews.length >= 1 && filterTextViews[0] != null) {
			filterTextViews[0].setText(text);
		}
	}

	/**
	 * Either way the label and panel are reset to all industries. Disabling greys the tab and
	 * removes both the tab click and the selection listener, so the panel can neither open nor
	 * report a selection. Needs both panel views, which exist only when the layout holds the
	 * filter views.
	 */
	public final void setIndustryFilterEnabled(boolean enabled) {
		setIndustryText(getString(R.string.text_all_industry));
		industryFilterView.reset();
		
		if (enabled) {
			industryFilterView.setOnclick(industrySelectListener);
			
			industryNavLayout.setBackgroundResource(R.color.white);
			industryNavLayout.setOnClickListener(navClickListener);
			industryNavLayout.setEnabled(true);
		} else {
			industryFilterView.setOnclick(null);
			
			industryNavLayout.setBackgroundResource(R.color.lightgrey);
			industryNavLayout.setOnClickListener(null);
			industryNavLayout.setEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// May be null; the StringUtils checks below treat null and empty as all cities.
		cityName = getIntent().getStringExtra("extra_city");
		
		String extraIndustryCode = getIntent().getStringExtra("extra_industryUnionCode");
		// The lookup table is chosen by isUserIndustry, and the same choice is made again when an
		// industry is selected. A null result is labelled as all industries below.
		industryCode = isUserIndustry() ? UserIndustryConstant.getIndustryUniteCode(extraIndustryCode)
				: ProductIndustryConstant.getIndustryUniteCode(extraIndustryCode);
		
		// 仅在布局包含筛选视图时初始化
		if (findViewById(R.id.cityfilterview) != null && findViewById(R.id.industryfilterview) != null) {
			cityFilterView = (CityFilterView) findViewById(R.id.cityfilterview);
			cityFilterView.setFilterMode(0);
			cityFilterView.setOnclick(citySelectListener);
			cityFilterView.setCloseListener(resetArrowsListener);

			// 判断过滤的是人脉行业还是产品行业
			int industryType = isUserIndustry() ? 0 : 1;
			String className = getClass().getName();

			// Compares exact class names, so a subclass of either purchase activity does not count
			// as a purchase type.
			boolean isPurchaseType = className.equals(PurchasePlazaActivity.class.getName()) || 
					className.equals(PurchaseSearchResultListActivity.class.getName());
			industryFilterView = (IndustryFilterView) findViewById(R.id.industryfilterview);
			if(this instanceof IndustryUserListActivity){
			}
			industryFilterView.show(0, industryType , isPurchaseType);
			industryFilterView.setOnclick(industrySelectListener);
			industryFilterView.setCloseListener(resetArrowsListener);
			
			searchHeadView = findViewById(R.id.item_advance_people_search_head);
			industryNavLayout = (LinearLayout) findViewById(R.id.ln_top_search_industry);

			cityNavLayout = (LinearLayout) findViewById(R.id.ln_top_search_city);

			arrowImages[0] = (ImageView) findViewById(R.id.img_top_search_industry);
			arrowImages[1] = (ImageView) findViewById(R.id.img_top_search_city);

			filterTextViews[0] = (TextView) findViewById(R.id.tx_top_search_industry);
			filterTextViews[1] = (TextView) findViewById(R.id.tx_top_search_city);

			industryNavLayout.setOnClickListener(navClickListener);
			cityNavLayout.setOnClickListener(navClickListener);

			// 预设城市值
			if (StringUtils.isNotEmpty(cityName)) {
				filterTextViews[1].setText(cityName);
				// Also prefills the city panel's own text field, so the panel and the tab show the
				// same city.
				cityFilterView.cityTextView.setText(cityName);
			} else {
				filterTextViews[1].setText(R.string.text_all_city);
			}

			// 预设行业值
			if (industryCode != null) {
				filterTextViews[0].setText(industryCode.name);
			} else {
				filterTextViews[0].setText(R.string.text_all_industry);
				// With no industry code, IndustryUserListActivity picks the label from
				// interestIndustryType: 1 gives the interest-up text, 2 the interest-down text,
				// and any other value all industries.
				if(this instanceof IndustryUserListActivity){
					int type = ((IndustryUserListActivity)this).interestIndustryType ;
					if(type == 1){
						filterTextViews[0].setText(R.string.text_interest_up_industry);
					}else if(type ==2){
						filterTextViews[0].setText(R.string.text_interest_down_industry);
					}else{
						filterTextViews[0].setText(R.string.text_all_industry);
					}
					
				}
			}

			cityFilterView.setBottomPadding(isHeadFilterEnabled());
			industryFilterView.setBottomPadding(isHeadFilterEnabled());
			
		}

	}

	/** 选择标签页 */
	private final void selectTab(int tabIndex) {
		// Example: tabIndex 1 gives arrow 1 the pressed up icon and arrow 0 the down icon.
		for (int i = 0; i < 2; i++) {
			if (i == tabIndex) {
				arrowImages[i].setImageResource(R.drawable.arrow_up_press_blue);
				firstIndustryLoad = false;
			} else {
				arrowImages[i].setImageResource(R.drawable.arrow_down_normal_blue);
				firstCityLoad = false;
			}
		}

	}

	/** 选项卡点击监听器 */
	private final View.OnClickListener navClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			String className = AbstractIndustryAndCityNavHeadFilterListActivity.this.getClass().getName();
			switch (view.getId()) {
			case R.id.ln_top_search_industry:
				// Clicks are ignored while a load runs; the trace exit call comes before the early
				// return so that enter and exit stay paired.
				if (isLoading()) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// 选中行业导航
				selectTab(0);
				// Only one panel shows at a time. The clicked tab toggles its own panel, and shows
				// it with an analytics event for three screens matched by exact class name only
				// when it was gone.
				cityFilterView.setVisibility(View.GONE);
				if (industryFilterView.getVisibility() == View.GONE) {
					if (IndustryPurchaseTimeLineActivity.class.getName().equals(className)) {
						AnalyticsHelper.onEventWithLabel(getMainActivity(), "HP_BuyList_IndustryClick_v1635", "首页_采购机会_点击行业切换");
					} else if (AdvancedPeopleSearchUserListActivity.class.getName().equals(className)) {
						AnalyticsHelper.onEventWithLabel(getMainActivity(), "SC_Search_IndustryClick_v1635", "搜人脉_人脉搜索_点击行业切换");
					} else if (IndustryUserListActivity.class.getName().equals(className)) {
						AnalyticsHelper.onEventWithLabel(getMainActivity(), "SC_TradeContacts_IndustryClick_v1635", "搜人脉_行业人脉_点击行业切换");
					}
					industryFilterView.setVisibility(View.VISIBLE);
				} else {
					industryFilterView.dismiss();
				}
				// Hides a keyboard that may be open for the city panel's text field.
				getActivityHelper().hideSoftInput(cityFilterView.cityTextView);
				break;
			case R.id.ln_top_search_city:
				if (isLoading()) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// 选中城市导航
				selectTab(1);
				industryFilterView.setVisibility(View.GONE);
				if (cityFilterView.getVisibility() == View.GONE) {
					if (IndustryPurchaseTimeLineActivity.class.getName().equals(className)) {
						AnalyticsHelper.onEventWithLabel(getMainActivity(), "HP_BuyList_CityClick_v1635", "首页_采购机会_点击城市切换");
					} else if (AdvancedPeopleSearchUserListActivity.class.getName().equals(className)) {
						AnalyticsHelper.onEventWithLabel(getMainActivity(), "SC_Search_CityClick_v1635", "搜人脉_人脉搜索_点击城市切换");
					} else if (IndustryUserListActivity.class.getName().equals(className)) {
						AnalyticsHelper.onEventWithLabel(getMainActivity(), "SC_TradeContacts_CityClick_v1635", "搜人脉_行业人脉_点击城市切换");
					}
					cityFilterView.setVisibility(View.VISIBLE);
				} else {
					cityFilterView.dismiss();
				}
				
				getActivityHelper().hideSoftInput(cityFilterView.cityTextView);
				break;
			default:
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** 行业选择监听器 */
	public final IndustryFilterView.IndustrySelectListener industrySelectListener = new IndustryFilterView.IndustrySelectListener() {

		@Override
		public void onSelected(String industryUID, String industryName) {
			if(getMainActivity() instanceof PurchasePlazaActivity){
				AnalyticsHelper.onEventWithLabel(getMainActivity(), "ClickprocurementopportunitiesIndustry", "采购机会行业点击");
			}
			if(getMainActivity() instanceof AdvancedPeopleSearchUserListActivity){
				AnalyticsHelper.onEventWithLabel(getMainActivity(), "Clickonanetworkofindustryoptions", "人脉行业选项点击");
			}
			// Copies the panel's interest direction into the activity, so the value of
			// interestIndustryType matches the latest selection.
			if(AbstractIndustryAndCityNavHeadFilterListActivity.this instanceof IndustryUserListActivity){
				((IndustryUserListActivity)AbstractIndustryAndCityNavHeadFilterListActivity.this).interestIndustryType = industryFilterView.interestDirection ;
						
			}
			industryFilterView.dismiss();
			industryCode = isUserIndustry() ? UserIndustryConstant.getIndustryUniteCode(industryUID) : ProductIndustryConstant
					.getIndustryUniteCode(industryUID);
			filterTextViews[0].setText(industryName);
			// postRefresh reloads the list using the new industryCode.
			postRefresh();
			// 首次进入不算
			if (!firstIndustryLoad) {
				onIndustrySelected(industryUID);
			}

		}
	};

	/** 复位箭头 */
	private final View.OnClickListener resetArrowsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// Both arrays have length 2, so this loop resets the two arrows.
			for (int i = 0, j = filterTextViews.length; i < j; i++) {
				// 复位箭头
				arrowImages[i].setImageResource(R.drawable.arrow_down_normal_blue);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** 城市选择监听器 */
	public final CityFilterView.CitySelectListener citySelectListener = new CityFilterView.CitySelectListener() {

		@Override
		public void onSelected(String cityName) {
			if(getMainActivity() instanceof AdvancedPeopleSearchUserListActivity){
				AnalyticsHelper.onEventWithLabel(getMainActivity(), "Clickonanetworkofurbanoptions", "人脉城市选项点击");
			}
			cityFilterView.dismiss();
			// The parameter shadows the field, so the outer field is named explicitly.
			AbstractIndustryAndCityNavHeadFilterListActivity.this.cityName = cityName;
			if (StringUtils.isEmpty(AbstractIndustryAndCityNavHeadFilterListActivity.this.cityName)) {
				filterTextViews[1].setText(R.string.text_all_city);
			} else {
				filterTextViews[1].setText(AbstractIndustryAndCityNavHeadFilterListActivity.this.cityName);
			}

			// A city containing the vicinity text clears the industry and disables its tab. Any
			// other city re-enables the tab only if it is disabled, and that also resets the label
			// to all industries. Example: choosing vicinity and then a named city leaves
			// industryCode null with the all-industries label.
			if (StringUtils.isNotEmpty(AbstractIndustryAndCityNavHeadFilterListActivity.this.cityName)
					&& AbstractIndustryAndCityNavHeadFilterListActivity.this.cityName
							.contains(getString(R.string.text_vicinity))) {
				// 禁用行业选项，同时清空行业条件
				industryCode = null;
				setIndustryFilterEnabled(false);
			} else {
				if(!industryNavLayout.isEnabled())
					setIndustryFilterEnabled(true);
			}
			// Refresh runs after the industry state is settled, so a vicinity city reloads with no
			// industry filter.
			postRefresh();
			if (!firstCityLoad) {
				// 地区更改后回调
				onCitySelected();
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled only when both panels exist: the industry panel is closed first, then the city
		// panel, and only with neither open does back finish the activity. It returns false rather
		// than passing the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && cityFilterView != null && industryFilterView != null) {
			if (industryFilterView.getVisibility() == View.VISIBLE) {
				industryFilterView.dismiss();
			} else if (cityFilterView.getVisibility() == View.VISIBLE) {
				cityFilterView.dismiss();
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
