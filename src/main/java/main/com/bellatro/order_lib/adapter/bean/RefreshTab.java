package main.com.bellatro.order_lib.adapter.bean;

/**
 * Asks the order list of one tab (0 all, 1 to pay, 2 to ship, 3 to receive, 4 finished) to reload.
 */
public class RefreshTab {
	public int tabNum;

	public RefreshTab(int tabNum) {
		this.tabNum = tabNum;
	}
}
