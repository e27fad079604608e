/*
 * Holds one order from an order list and its line items, as plain fields with getters and setters,
 * on the adapter's bean type so a list adapter can show it. Each order owns a mutable list of
 * OrderDetailListEntity items; that type is an inner class, so each item is tied to an enclosing
 * order object. A line item works out its picture and title lazily from two loosely typed fields,
 * product and productOrBid, which may hold maps, and caches the first value found in transient
 * fields for later calls. Most Object-typed fields are only stored and returned.
 */
package main.com.bellatro.order_lib.adapter.bean;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListItemEntity extends AbstractBaseAdapter.AdapterBean {
    private double actualPayment;
    private double amount;
    private Object app;
    private String createDT;
    private int guid;
    private String memo;
    private String orderCode;
    /**
     * Starts as an empty list, so getOrderDetailList gives a usable list until a setter replaces
     * it. The getter hands out this same list, so callers that add to it change the order itself;
     * setOrderDetailList can also install null.
     */
    private List<OrderDetailListEntity> orderDetailList = new ArrayList<OrderDetailListEntity>();
    private Object orderDetails;
    private int orderID;
    private Object orderPayCode;
    private Object orderTransactionLogs;
    private int payType;
    private double postage;
    private int productCount;
    private Object recepient;
    private int recepientID;
    /**
     * Unlike actualPayment, amount and postage, the refund amount is kept as text and is never
     * parsed in this class.
     */
    private String refundAmount;
    private int source;
    private int status;
    private Object statusDT;
    private String storeTitle;
    private int topicId;
    private int type;
    private Object updateDT;

    public OrderListItemEntity() {}

    public double getActualPayment() {
        return actualPayment;
    }

    public double getAmount() {
        return amount;
    }

    public Object getApp() {
        return app;
    }

    public String getCreateDT() {
        return createDT;
    }

    public int getGuid() {
        return guid;
    }

    public String getMemo() {
        return memo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public List<OrderDetailListEntity> getOrderDetailList() {
        return orderDetailList;
    }

    public Object getOrderDetails() {
        return orderDetails;
    }

    public int getOrderID() {
        return orderID;
    }

    public Object getOrderPayCode() {
        return orderPayCode;
    }

    public Object getOrderTransactionLogs() {
        return orderTransactionLogs;
    }

    public int getPayType() {
        return this.payType;
    }

    public double getPostage() {
        return postage;
    }

    public int getProductCount() {
        return productCount;
    }

    public Object getRecepient() {
        return recepient;
    }

    public int getRecepientID() {
        return recepientID;
    }

    public String getRefundAmount() {
        return this.refundAmount;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public Object getStatusDT() {
        return statusDT;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    public Object getUpdateDT() {
        return updateDT;
    }

    public void setActualPayment(double actualPayment) {
        this.actualPayment = actualPayment;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setApp(Object app) {
        this.app = app;
    }

    public void setCreateDT(String createDT) {
        this.createDT = createDT;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Replaces the reference without copying, so the caller's list and this order share entries
     * afterward.
     */
    public void setOrderDetailList(List<OrderDetailListEntity> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public void setOrderDetails(Object orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setOrderPayCode(Object orderPayCode) {
        this.orderPayCode = orderPayCode;
    }

    public void setOrderTransactionLogs(Object orderTransactionLogs) {
        this.orderTransactionLogs = orderTransactionLogs;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setRecepient(Object recepient) {
        this.recepient = recepient;
    }

    public void setRecepientID(int recepientID) {
        this.recepientID = recepientID;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDT(Object statusDT) {
        this.statusDT = statusDT;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateDT(Object updateDT) {
        this.updateDT = updateDT;
    }


    /**
     * Non-static inner class: creating one needs an enclosing OrderListItemEntity, for example
     * order.new OrderDetailListEntity().
     */
    public class OrderDetailListEntity {
        private Object app;
        private Object createDT;
        private int guid;
        private int id;
        private Object memo;
        private int orderID;
        /**
         * Loosely typed and used only when it is a Map, read through the keys productPic and
         * productTitle; no getter or setter exposes it in this class.
         */
        private Object product;
        private int productID;
        /**
         * Second source for picture and title; when it is a Map, its values override those found
         * in product. Its keys pic, pics and productName match the fields of
         * RMTBidAndProductEntity.
         */
        private Object productOrBid;
        private String productSpecTitle;
        private float qPrice;
        private int quantity;
        private int source;
        private int storeID;
        private int topicId;
        private Object updateDT;
        private int userBidID;

        public Object getApp() {
            return app;
        }

        public Object getCreateDT() {
            return createDT;
        }

        /**
         * Cache for getFixProductPic, transient so Java serialization skips it. Null means nothing
         * has been found yet, so the lookup runs again on each call until one succeeds.
         */
        private transient String _productPic;
        private transient String _productTitle;

        /**
         * Declares the same productPic and productTitle names that serve as map keys in the
         * lookups below; its fields have no accessors and nothing in this class creates it.
         */
        public class ProductEntity {
            private String productPic;
            private String productTitle;

        }

        /**
         * Shape of a bid-or-product record with a single pic, a pics array and a productName,
         * matching the keys read from productOrBid.
         */
        public class RMTBidAndProductEntity {
            private String pic;
            private String[] pics;
            private String productName;


            public String getPic() {
                return this.pic;
            }

            public String[] getPics() {
                return this.pics;
            }

            public String getProductName() {
                return this.productName;
            }


            public void setPic(String pic) {
                this.pic = pic;
            }


            public void setPics(String[] pics) {
                this.pics = pics;
            }


            public void setProductName(String productName) {
                this.productName = productName;
            }

        }

        /**
         * Works out the picture once and caches it: first productPic from product, then
         * productOrBid overrides it with pic or, when pic is absent, with the first element of
         * pics. For example, product {productPic: a.jpg} and productOrBid {pics: [b.jpg, c.jpg]}
         * give b.jpg.
         */
        public final String getFixProductPic() {
            if (_productPic == null) {
                if (product != null && product instanceof Map) {
                    Object obj = ((Map<?, ?>) product).get("productPic");
                    if (obj != null) {
                        _productPic = obj.toString();
                    }
                }
                // Runs even when product already supplied a value, which is what gives
                // productOrBid precedence.
                if (productOrBid != null && productOrBid instanceof Map) {
                    Map<?, ?> productOrBidMap = ((Map<?, ?>) productOrBid);
                    Object obj = productOrBidMap.get("pic");
                    if (obj == null) {
                        // fall back to the first entry of "pics"
                        Object pics = productOrBidMap.get("pics");
                        // pics may arrive as an array or as a List, so both are checked; an empty
                        // one leaves obj null.
                        if (pics instanceof String[] && ((String[]) pics).length > 0) {
                            obj = ((String[]) pics)[0];
                        }
                        if (pics instanceof List && !((List) pics).isEmpty()) {
                            obj = ((List) pics).get(0);
                        }
                    }
                    // Only a value that StringUtils.isNotEmpty accepts replaces the picture taken
                    // from product; otherwise that earlier value stays.
                    if (StringUtils.isNotEmpty(obj)) {
                        _productPic = obj.toString();
                    }
                }
            }
            // Null when neither source yields a picture.
            return _productPic;
        }

        /**
         * Same cache-then-override scheme as getFixProductPic: productTitle from product, then
         * productName from productOrBid, falling back to its name key. Unlike the picture lookup,
         * any non-null value wins, even an empty string. Example: product {productTitle: A} with
         * productOrBid {name: B} returns B.
         */
        public final String getFixProductTitle() {
            if (_productTitle == null) {
                if (product != null && product instanceof Map) {
                    Object obj = ((Map<?, ?>) product).get("productTitle");
                    if (obj != null) {
                        _productTitle = obj.toString();
                    }
                }
                if (productOrBid != null && productOrBid instanceof Map) {
                    Map<?, ?> productOrBidMap = ((Map<?, ?>) productOrBid);
                    Object obj = productOrBidMap.get("productName");
                    if (obj == null) {
                        obj = productOrBidMap.get("name");
                    }
                    if (obj != null) {
                        _productTitle = obj.toString();
                    }
                }
            }
            return _productTitle;
        }

        public int getGuid() {
            return guid;
        }

        public int getId() {
            return id;
        }

        public Object getMemo() {
            return memo;
        }

        public int getOrderID() {
            return orderID;
        }

        public int getProductID() {
            return productID;
        }

        public String getProductSpecTitle() {
            return productSpecTitle;
        }

        public float getQPrice() {
            return qPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getSource() {
            return source;
        }

        public int getStoreID() {
            return storeID;
        }

        public int getTopicId() {
            return topicId;
        }

        public Object getUpdateDT() {
            return updateDT;
        }

        public int getUserBidID() {
            return userBidID;
        }

        public void setApp(Object app) {
            this.app = app;
        }

        public void setCreateDT(Object createDT) {
            this.createDT = createDT;
        }

        public void setGuid(int guid) {
            this.guid = guid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public void setOrderID(int orderID) {
            this.orderID = orderID;
        }

        public void setProductID(int productID) {
            this.productID = productID;
        }

        public void setProductSpecTitle(String productSpecTitle) {
            this.productSpecTitle = productSpecTitle;
        }

        public void setQPrice(float qPrice) {
            this.qPrice = qPrice;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStoreID(int storeID) {
            this.storeID = storeID;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setUpdateDT(Object updateDT) {
            this.updateDT = updateDT;
        }

        public void setUserBidID(int userBidID) {
            this.userBidID = userBidID;
        }

    }
}
