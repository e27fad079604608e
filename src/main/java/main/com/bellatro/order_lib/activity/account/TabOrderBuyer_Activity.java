/*
 * Buyer tab container that fixes the role to 0 for every order tab.
 */
package main.com.bellatro.order_lib.activity.account;

/**
 * 用户中心-我买到的
 */
public class TabOrderBuyer_Activity extends AbstractTabOrder_Activity {


	@Override
	public int getRole() {
		return 0;
	}
}
