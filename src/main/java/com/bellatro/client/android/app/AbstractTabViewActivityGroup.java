/*
 * Base for a screen that hosts up to five tab views above a content area. A tab click calls
 * selectTab. selectTab redraws the tab backgrounds, records the tab in currentTab and loadedTab,
 * and asks the subclass's getTabNIntent for that tab's intent, remembering the intent's target
 * class name the first time. onResume calls bindTabListeners, which re-selects a tab whose choice
 * has changed and attaches the click listener. clearTabs destroys the hosted tab activities by
 * their remembered class names.
 */
package com.bellatro.client.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class AbstractTabViewActivityGroup extends AbstractBaseActivity {

	/**
	 * currentTab is the tab to show (1 to 5) and loadedTab the one last selected. loadedTab starts
	 * at -1, so the first bindTabListeners always selects currentTab.
	 */
	public int currentTab = 1, loadedTab = -1;
	private ViewGroup contentLayout;
	protected View tabView1, tabView2, tabView3, tabView4, tabView5;
	public ViewGroup subnavLayout;

	/**
	 * Target class names taken from each tab's intent on its first selection; clearTabs uses them
	 * as names for destroyActivity.
	 */
	private String tab1ClassName;
	private String tab2ClassName;
	private String tab3ClassName;
	private String tab4ClassName;
	private String tab5ClassName;

	/**
	 * Tab clicks select their tab with refresh true. A null view, or any other view, falls back to
	 * tab 1 with refresh false.
	 */
	private final View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			if (view != null) {
				if (view == tabView1) {
					selectTab(1, true);
				} else if (view == tabView2) {
					selectTab(2, true);
				} else if (view == tabView3) {
					selectTab(3, true);
				} else if (view == tabView4) {
					selectTab(4, true);
				} else if (view == tabView5) {
					selectTab(5, true);
				} else {
					selectTab(1,false);
				}

			}else{
				selectTab(1,false);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	protected Intent getTab1Intent(boolean refresh) {
		return null;
	};

	protected void updateTabBackgrounds() {
		if (tabView1 != null)
			tabView1.setBackgroundResource(getTabBackground());
		if (tabView2 != null)
			tabView2.setBackgroundResource(getTabBackground());
		if (tabView3 != null)
			tabView3.setBackgroundResource(getTabBackground());
		if (tabView4 != null)
			tabView4.setBackgroundResource(getTabBackground());
		if (tabView5 != null)
			tabView5.setBackgroundResource(getTabBackground());
	}

	protected void setTabFocused(int tab) {
		switch (tab) {
		case 1:
			if (tabView1 != null)
				tabView1.setBackgroundResource(getFocusedTabBackground());
			break;
		case 2:
			if (tabView2 != null)
				tabView2.setBackgroundResource(getFocusedTabBackground());
			break;
		case 3:
			if (tabView3 != null)
				tabView3.setBackgroundResource(getFocusedTabBackground());
			break;
		case 4:
			if (tabView4 != null)
				tabView4.setBackgroundResource(getFocusedTabBackground());
			break;
		case 5:
			if (tabView5 != null)
				tabView5.setBackgroundResource(getFocusedTabBackground());
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the tab's intent but does not start it; startTabActivity does that. A non-null intent
	 * must name a component, because its class name is read. A tab number outside 1 to 5 changes
	 * only the backgrounds and the two fields.
	 */
	public void selectTab(int tab, boolean refresh) {
		updateTabBackgrounds();
		setTabFocused(tab);

		currentTab = tab;
		loadedTab = tab;

		Intent starter;
		switch (currentTab) {
		case 1:
			starter = getTab1Intent(refresh);
			// The name is stored only once, so a later intent for the same tab that targets
			// another class does not replace it.
			if (StringUtils.isEmpty(tab1ClassName) && starter != null) {
				tab1ClassName = starter.getComponent().getClassName();
			}
			break;
		case 2:
			starter = getTab2Intent(refresh);
			if (StringUtils.isEmpty(tab2ClassName) && starter != null) {
				tab2ClassName = starter.getComponent().getClassName();
			}
			break;
		case 3:
			starter = getTab3Intent(refresh);
			if (StringUtils.isEmpty(tab3ClassName) && starter != null) {
				tab3ClassName = starter.getComponent().getClassName();
			}
			break;
		case 4:
			starter = getTab4Intent(refresh);
			if (StringUtils.isEmpty(tab4ClassName) && starter != null) {
				tab4ClassName = starter.getComponent().getClassName();
			}
			break;
		case 5:
			starter = getTab5Intent(refresh);
			if (StringUtils.isEmpty(tab5ClassName) && starter != null) {
				tab5ClassName = starter.getComponent().getClassName();
			}
			break;

		default:
			break;
		}
	}

	protected Intent getTab2Intent(boolean refresh) {
		return null;
	};

	/**
	 * contentLayout stays null when the layout has no content_layout view.
	 */
	public void startTabActivity(Intent starter) {
		startActivityInContainer(starter, contentLayout);
	}

	protected Intent getTab3Intent(boolean refresh) {
		return null;
	};

	protected Intent getTab4Intent(boolean refresh) {
		return null;
	};

	protected Intent getTab5Intent(boolean refresh) {
		return null;
	};

	/**
	 * 清除与参数commandIntent类名不一致的子内容，如果参数commandIntent指定的是null，则清除全部
	 * @param commandIntent 
	 */
	public void clearTabs(Intent commandIntent) {
		// A non-null commandIntent must name a component. Names are compared ignoring case, and
		// the remembered names are kept unless commandIntent is null.
		String commandClassName = null;
		if(commandIntent != null){
			commandClassName = commandIntent.getComponent().getClassName();
		}
		String[] ongoingTabs = new String[]{tab1ClassName,tab2ClassName,tab3ClassName,tab4ClassName,tab5ClassName};
		for(String tabName : ongoingTabs){
			if(StringUtils.isNotEmpty(tabName)){
				if(StringUtils.isEmpty(commandClassName) || !commandClassName.equalsIgnoreCase(tabName))
				getLocalActivityManager().destroyActivity(tabName, true);
			}
		}

		if(commandIntent == null){
			tab1ClassName = null;
			tab2ClassName = null;
			tab3ClassName = null;
			tab4ClassName = null;
			tab5ClassName = null;
			getLocalActivityManager().removeAllActivities();
		}
		
	}

	/**
	 * 返回true时，onResume中会调用{@link #bindTabListeners()}
	 * 
	 * @return
	 */
	protected boolean shouldRefreshOnResume() {
		return true;
	}

	@Override
	public Activity getMainActivity() {
		return this;
	}

	/**
	 * Re-selects, with refresh false, only when currentTab has changed since the last selection.
	 * It then attaches the shared click listener to every tab view that exists.
	 */
	protected void bindTabListeners() {
		if (loadedTab != currentTab) {
			loadedTab = currentTab;
			// 选择tab
			selectTab(loadedTab, false);
		}

		// 监听tab的点击事件
		if (tabView1 != null)
			tabView1.setOnClickListener(tabClickListener);
		if (tabView2 != null)
			tabView2.setOnClickListener(tabClickListener);
		if (tabView3 != null)
			tabView3.setOnClickListener(tabClickListener);
		if (tabView4 != null)
			tabView4.setOnClickListener(tabClickListener);
		if (tabView5 != null)
			tabView5.setOnClickListener(tabClickListener);
	}
	
	protected int getFocusedTabBackground() {
		return R.drawable.nav_sub_title_focused_background;
	}
	
	protected int getTabBackground() {
		return R.drawable.nav_sub_tab_background;
	}

	/**
	 * onCreate only reads the tab index from extra_tabbarIndex (default 1); the tab is selected
	 * later, in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (findViewById(R.id.content_layout) != null) {
			contentLayout = (ViewGroup) findViewById(R.id.content_layout);
		}

		subnavLayout = (ViewGroup) findViewById(R.id.subnav_layout);

		// 从intent中构造要显示的tab索引
		currentTab = getIntent().getIntExtra("extra_tabbarIndex", 1);

	}

	@Override
	protected void onResume() {
		// The tab selection and listeners are applied before super.onResume runs.
		if (shouldRefreshOnResume()) {
			bindTabListeners();
		}

		super.onResume();

	}

	/**
	 * The slide transition is applied through getMainActivity(), which is this activity here but
	 * may be another activity in a subclass.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getMainActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		getMainActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Results that reach the group are handed on to the tab's screen shown now.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handResultOn(requestCode, resultCode, data);
	}

}
