package com.bellatro.client.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quadavik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * An activity group whose tabs are embedded activities shown as the pages of a ViewPager (id
 * view_pager). The tab buttons are tab1..tab5 with their labels tab1_text..tab5_text, inside
 * tab_view_layout. Subclasses set the content view, call super.onCreate, then initTabs(); they give
 * each tab's intent in createTabNIntent and style the tabs in the hooks.
 */
public class AbstractViewPagerTabViewActivityGroup extends AbstractBaseActivity {

	private static final int[] TAB_IDS = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5 };
	private static final int[] TAB_TEXT_IDS = { R.id.tab1_text, R.id.tab2_text, R.id.tab3_text, R.id.tab4_text, R.id.tab5_text };

	/** The bar that holds the tab buttons. */
	protected ViewGroup tabViewLayout;

	protected ViewPager viewPager;

	/** The tab buttons; subclasses use the name set they know, all name the same views. */
	protected View tab1, tab2, tab3, tab4, tab5;
	protected View tabButton1, tabButton2, tabButton3, tabButton4, tabButton5;
	protected View tab1View, tab2View, tab3View, tab4View;

	/** The tab labels, under two names. */
	protected TextView tabText1, tabText2, tabText3, tabText4, tabText5;
	protected TextView tab1TextView, tab2TextView, tab3TextView, tab4TextView, tab5TextView;

	/** Selected tab, 1-based. */
	protected int currentTab = 1;

	private final ArrayList<Intent> tabIntents = new ArrayList<Intent>();

	private final ArrayList<View> tabPages = new ArrayList<View>();

	private final View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			for (int i = 1; i <= 5; i++) {
				if (v == getTabView(i)) {
					selectTab(i, false);
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabViewLayout = (ViewGroup) findViewById(R.id.tab_view_layout);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tab1 = tabButton1 = tab1View = findViewById(TAB_IDS[0]);
		tab2 = tabButton2 = tab2View = findViewById(TAB_IDS[1]);
		tab3 = tabButton3 = tab3View = findViewById(TAB_IDS[2]);
		tab4 = tabButton4 = tab4View = findViewById(TAB_IDS[3]);
		tab5 = tabButton5 = findViewById(TAB_IDS[4]);
		tabText1 = tab1TextView = (TextView) findViewById(TAB_TEXT_IDS[0]);
		tabText2 = tab2TextView = (TextView) findViewById(TAB_TEXT_IDS[1]);
		tabText3 = tab3TextView = (TextView) findViewById(TAB_TEXT_IDS[2]);
		tabText4 = tab4TextView = (TextView) findViewById(TAB_TEXT_IDS[3]);
		tabText5 = tab5TextView = (TextView) findViewById(TAB_TEXT_IDS[4]);
	}

	private View getTabView(int index) {
		switch (index) {
		case 1:
			return tab1;
		case 2:
			return tab2;
		case 3:
			return tab3;
		case 4:
			return tab4;
		case 5:
			return tab5;
		default:
			return null;
		}
	}

	/**
	 * Starts every tab's activity, makes their windows the pages, binds the tab buttons and selects
	 * currentTab.
	 */
	protected void initTabs() {
		for (int i = 1; i <= getTabCount(); i++) {
			Intent intent = createTabIntent(i, false);
			if (intent != null && !containsTabIntent(intent)) {
				addTabIntent(intent);
			}
		}
		tabPages.clear();
		for (Intent intent : tabIntents) {
			Window window = getLocalActivityManager().startActivity(intent.getComponent().getClassName(), intent);
			tabPages.add(window.getDecorView());
		}
		if (viewPager != null) {
			viewPager.setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					return tabPages.size();
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					View page = tabPages.get(position);
					if (page.getParent() != null) {
						((ViewGroup) page.getParent()).removeView(page);
					}
					container.addView(page);
					return page;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}
			});
			viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					if (position + 1 != currentTab) {
						selectTab(position + 1, false);
					}
				}
			});
		}
		for (int i = 1; i <= 5; i++) {
			if (getTabView(i) != null) {
				getTabView(i).setOnClickListener(tabClickListener);
			}
		}
		selectTab(currentTab, true);
	}

	/**
	 * Styles the tabs, highlights the given one (1-based), shows its page and makes its activity
	 * the current one.
	 */
	public void selectTab(int index, boolean isFirst) {
		resetTabStyles();
		initTabStyles();
		applyTabStyles();
		highlightTab(index);
		applySelectedTab(index);
		currentTab = index;
		if (index >= 1 && index <= tabIntents.size()) {
			Intent intent = tabIntents.get(index - 1);
			getLocalActivityManager().startActivity(intent.getComponent().getClassName(), intent);
			if (viewPager != null && viewPager.getCurrentItem() != index - 1) {
				viewPager.setCurrentItem(index - 1, !isFirst);
			}
		}
	}

	/** Whether an intent for the same activity is already a tab. */
	public boolean containsTabIntent(Intent intent) {
		for (Intent tabIntent : tabIntents) {
			if (tabIntent.getComponent().equals(intent.getComponent())) {
				return true;
			}
		}
		return false;
	}

	public void addTabIntent(Intent intent) {
		tabIntents.add(intent);
	}

	/** Number of tabs; by default one for each tab button in the layout. */
	protected int getTabCount() {
		int count = 0;
		for (int i = 1; i <= 5; i++) {
			if (getTabView(i) != null) {
				count++;
			}
		}
		return count;
	}

	private Intent createTabIntent(int index, boolean refresh) {
		switch (index) {
		case 1:
			return createTab1Intent(refresh);
		case 2:
			return createTab2Intent(refresh);
		case 3:
			return createTab3Intent(refresh);
		case 4:
			return createTab4Intent(refresh);
		case 5:
			return createTab5Intent(refresh);
		default:
			return null;
		}
	}

	protected Intent createTab1Intent(boolean refresh) {
		return null;
	}

	protected Intent createTab2Intent(boolean refresh) {
		return null;
	}

	protected Intent createTab3Intent(boolean refresh) {
		return null;
	}

	protected Intent createTab4Intent(boolean refresh) {
		return null;
	}

	protected Intent createTab5Intent(boolean refresh) {
		return null;
	}

	/** Styling hooks, under the names the subclasses override; each sets every tab unselected. */
	protected void resetTabStyles() {
	}

	protected void initTabStyles() {
	}

	protected void applyTabStyles() {
	}

	/** Styling hooks that mark the selected tab (1-based). */
	protected void highlightTab(int index) {
	}

	protected void applySelectedTab(int index) {
	}
}
