/*
 * Static access to shopping-cart rows in "shopping_cart_infos.db", where each user has a table
 * named from their id. Every method passes the shared static tableName, which stays null until
 * switchUser is called with a non-zero id, so switchUser has to run first. addToCart merges
 * quantities for a productId that is already in the cart, and groupByStore builds its groups by
 * querying the table once per product it is given.
 */
package main.com.bellatro.order_lib.dao;

import java.util.ArrayList;

import com.bellatro.client.android.db.DatabaseHelper;

import main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean;

public class ShoppingCartDao {


    /**
     * Starts null. Because currentUserId starts at 0, calling switchUser(0) first leaves it null.
     */
    private static String tableName = null;
    private static long currentUserId = 0;

    /**
     * Returns the first row matching productId as a plain Object, so callers must cast it.
     */
    public static Object findByProductId(String productId) {
        return DatabaseHelper.queryOne("shopping_cart_infos.db",
                tableName,
                ShoppingCartProductBean.class, null, "productId=?", new String[]{productId}, null, null, null);
    }

    public static ArrayList<ShoppingCartProductBean> getCartProducts() {

        return DatabaseHelper.queryList(
                "shopping_cart_infos.db", tableName, ShoppingCartProductBean.class, null,
                null, null, "storeId", null, null);
    }

    public static ArrayList<ArrayList<ShoppingCartProductBean>> groupByStore(ArrayList<ShoppingCartProductBean> cartProductList) {

        ArrayList<ArrayList<ShoppingCartProductBean>> shoppingCartInfos = new ArrayList<ArrayList<ShoppingCartProductBean>>();
        ArrayList<ShoppingCartProductBean> shoppingCartGroupInfoArrayList;
        // Runs one query for each input item and not for each store. For items with storeIds 7, 7
        // and 9 it returns three lists, and the first two hold the same store 7 rows.
        for (ShoppingCartProductBean shoppingCartGroupInfo : cartProductList) {
            shoppingCartGroupInfoArrayList = DatabaseHelper.queryList(
                    "shopping_cart_infos.db",
                    tableName, ShoppingCartProductBean.class, null, "storeId = ?", new String[]{String.valueOf(shoppingCartGroupInfo.storeId)}, null, null,
                    null);
            shoppingCartInfos.add(shoppingCartGroupInfoArrayList);
        }

        return shoppingCartInfos;
    }

    public static void switchUser(long newUserId) {

        // The table name changes, and recreateTable is called, only when the id differs from the
        // current one. Calling it again with the same id does nothing.
        if(currentUserId != newUserId){
            currentUserId = newUserId;

            // For example, user 42 gets table "shopping_cart_infos_u42".
            tableName = "shopping_cart_infos_u" + currentUserId;

            DatabaseHelper.recreateTable("shopping_cart_infos.db", ShoppingCartProductBean.class, -1L, tableName);
        }
    }

    public static void addToCart(ShoppingCartProductBean newProductBean) {
        // A null product is ignored.
        if (newProductBean == null) {
            return;
        }

        ShoppingCartProductBean existsProductBean = (ShoppingCartProductBean)DatabaseHelper.queryOne(
                "shopping_cart_infos.db",
                tableName, ShoppingCartProductBean.class, null, "productId = ?", new String[]{String.valueOf(newProductBean.productId)}, null, null,
                null);

        if (existsProductBean == null) {
            DatabaseHelper.insert("shopping_cart_infos.db", tableName, newProductBean.toContentValues());
        }else{
            // Quantities add up: an existing 2 plus a new 3 writes 5. The row is written from the
            // new bean's values, and the caller's bean is changed as well.
            newProductBean.orderQuantity = existsProductBean.orderQuantity + newProductBean.orderQuantity;
            DatabaseHelper.update("shopping_cart_infos.db", tableName, newProductBean.toContentValues(), "productId = ?", new String[]{String.valueOf(newProductBean.productId)});
        }
    }

    public static int countCart(){
       // Passes no selection, so every row in the current user's table is counted.
       return DatabaseHelper.count("shopping_cart_infos.db", tableName, null, null);
    }

    public static void removeByProductId(long productId) {
        DatabaseHelper.delete("shopping_cart_infos.db",tableName, "productId = ?", new String[]{String.valueOf(productId)});
    }

    public static void updateCart(ShoppingCartProductBean cartBean) {
        // The row is matched by cartBean.productId and written with all of the bean's values.
        DatabaseHelper.update("shopping_cart_infos.db",tableName, cartBean.toContentValues(), "productId = ?", new String[]{String.valueOf(cartBean.productId)});
    }
}
