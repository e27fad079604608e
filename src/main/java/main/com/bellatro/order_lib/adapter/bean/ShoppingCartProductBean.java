/*
 * Represents one product line in a shopping cart for a list adapter, with public mutable fields
 * for selection state, store, product, bid, price, quantity, stock, postage and spec. Three
 * constructors fill different subsets of the fields and leave the rest at Java defaults. The spec
 * id and spec name also have getters and setters that read and write the same public fields.
 * toString prints only part of the state.
 */
package main.com.bellatro.order_lib.adapter.bean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

public class ShoppingCartProductBean extends AbstractBaseAdapter.AdapterBean {

    public boolean isChecked;// 商品被选中的类型标记
    public boolean isPinTuan;// 是否拼团
    /**
     * Kept as an int rather than a boolean; this class does not interpret its values.
     */
    public int isDelete;// 是否已记录删除
    public String orderTime;// 订单保留时间
    public String orderCode;// 订单编号
    public long orderId;// DB订单ID
    /**
     * Explicitly 0, the same as the int default, so every constructor leaves it 0 unless a caller
     * assigns it.
     */
    public int topicId = 0;
    public long storeId;// 店铺ID
    public String storeName;// 店铺名称
    public String storeMemo;// 店铺备注
    public long productId;// 商品ID
    public long userBidId;// 报价ID
    public String productPic;// 商品图片地址
    public String productName;// 商品名称
    public double productPrice;// 商品单价
    public String productUnit;// 商品计量单位
    public int orderQuantity;// 订单商品数量
    public int productStore;//商品库存
    public long productSpecId;// 商品规格的ID
    public double productPostage;// 商品运费
    public String productSpecName;// 商品规格名称


    public ShoppingCartProductBean() {
    }

    /**
     * @param isDelete
     * @param storeId        店铺ID
     * @param storeName      店铺名称
     * @param productId      商品ID
     * @param userBidId      报价ID
     * @param productPic     商品图片
     * @param productName    商品名称
     * @param productPrice   商品单价
     * @param productUnit    商品单位
     * @param orderQuantity  订单数量
     * @param productStore   库存
     */
    public ShoppingCartProductBean(int isDelete, int productStore, long storeId, String storeName, long productId, long userBidId, String productPic, String productName, double productPrice, String productUnit, int orderQuantity) {
        // Arguments begin with isDelete and then productStore. isPinTuan, isChecked, the order
        // fields and the spec fields stay at their defaults.
        this.isDelete = isDelete;
        this.productStore = productStore;
        this.storeId = storeId;
        this.storeName = storeName;
        this.productId = productId;
        this.userBidId = userBidId;
        this.productPic = productPic;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productUnit = productUnit;
        this.orderQuantity = orderQuantity;
    }
    /**
     * Makes the same assignments as the eleven-argument constructor, plus isPinTuan, which that
     * form leaves false.
     */
    public ShoppingCartProductBean(int isDelete, int productStore, long storeId, String storeName, long productId, long userBidId, String productPic, String productName, double productPrice, String productUnit, int orderQuantity,boolean isPinTuan) {
        this.isDelete = isDelete;
        this.productStore = productStore;
        this.storeId = storeId;
        this.storeName = storeName;
        this.productId = productId;
        this.userBidId = userBidId;
        this.productPic = productPic;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productUnit = productUnit;
        this.orderQuantity = orderQuantity;
        this.isPinTuan=isPinTuan;
    }

    /**
     * Minimal form that sets only store, product, price and quantity; names, picture, unit and
     * stock stay null or 0, so toString prints null for the text fields.
     */
    public ShoppingCartProductBean(long storeId, long productId, double productPrice, int orderQuantity) {
        this.storeId = storeId;
        this.productId = productId;
        this.productPrice = productPrice;
        this.orderQuantity = orderQuantity;
    }

    public long getProductSpecId() {
        return productSpecId;
    }

    public String getProductSpecName() {
        return productSpecName;
    }

    public void setProductSpecId(long productSpecId) {
        this.productSpecId = productSpecId;
    }

    public void setProductSpecName(String productSpecName) {
        this.productSpecName = productSpecName;
    }


    /**
     * Prints only storeId, storeName, productId, productPic, productName, productPrice,
     * productUnit and orderQuantity; flags, order, bid, spec, stock and postage are left out. A
     * null name prints inside the quotes, as storeName='null'.
     */
    @Override
    public String toString() {
        return "ShoppingCartProductBean{" +
                "storeId=" + storeId +
                ", storeName='" + storeName + '\'' +
                ", productId=" + productId +
                ", productPic='" + productPic + '\'' +
                ", productName='" + productName + '\'' +
                ", productPrice=" + productPrice +
                ", productUnit='" + productUnit + '\'' +
                ", orderQuantity=" + orderQuantity +
                '}';
    }
}
