/*
 * Seller tab container that fixes the role to 1 for every order tab.
 */
package main.com.bellatro.order_lib.activity.account;

/**
 * 用户中心-我卖出的
 */
public class TabOrderSeller_Activity extends AbstractTabOrder_Activity {


    @Override
    public int getRole() {
        return 1;
    }
}
