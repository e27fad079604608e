/*
 * Represents one line item of an order: quantity, unit price (qPrice), spec title, store and
 * product ids, and two loosely typed fields, product and productOrBid, that hold whatever
 * structure the source supplied. getFixProductTitle and getFixProductPic read a title and a
 * picture from those two fields when they are Maps. Each looks in product first and then in
 * productOrBid, and caches the result in a transient field so later calls return it directly.
 * ProductEntity is a typed product bean nested here, but both lookups read only the Map form and
 * never use it.
 */
package main.com.bellatro.order_lib.adapter.bean;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.List;
import java.util.Map;

public class OrderDetailListEntity extends AbstractBaseAdapter.AdapterBean{

    /**
     * app, memo, product and productOrBid are typed as Object, so their runtime type depends on
     * how the object was filled.
     */
    private Object app;
    private String createDT;
    private int guid;
    private int id;
    private Object memo;
    private int orderID;
    private int productID;
    private String productSpecTitle;
    /**
     * getQPrice and getqPrice both read this field, and setQPrice and setqPrice both write it, so
     * either naming reaches the same value.
     */
    private float qPrice;
    private int quantity;
    private int show;
    private int source;
    private int storeID;
    private int topicId;
    private String updateDT;
    private int userBidID;
    /**
     * The lookups use product only when it is a Map; a value of any other runtime type, including
     * a ProductEntity instance, is ignored by them.
     */
    private Object product;
    /**
     * Lazily filled caches for getFixProductTitle and getFixProductPic. They start null, and
     * nothing in this class clears them, so a cached value is kept even if the source fields
     * change later. Being transient, they are skipped by Java serialization and start null again
     * after deserialization.
     */
    private transient String _productTitle;
    private transient String _productPic;
    private Object productOrBid;

    /**
     * Typed product bean with prices, stock, ids and status codes. Unlike the other beans in this
     * file it does not extend AdapterBean, and as an inner class it needs an enclosing
     * OrderDetailListEntity to be created.
     */
    public class ProductEntity{
        private int activities;
        private int archivedStatus;
        private int areaID;
        private int brandID;
        private int categoryType;
        /**
         * Prices and stock are float values.
         */
        private float originalPrice;
        private String picture;
        private float price;
        private int productID;
        private String productPic;
        private String productTitle;
        private int refuseFlag;
        private int reviewStatus;
        private int status;
        private float stock;
        private int storeAreaID;
        private int storeID;
        private int supplyType;
        private int userID;
        private int viewCount;
        public int getActivities(){
            return activities;
        }
        public int getArchivedStatus(){
            return archivedStatus;
        }
        public int getAreaID(){
            return areaID;
        }
        public int getBrandID(){
            return brandID;
        }
        public int getCategoryType(){
            return categoryType;
        }
        public float getOriginalPrice(){
            return originalPrice;
        }
        public String getPicture(){
            return picture;
        }
        public float getPrice(){
            return price;
        }
        public int getProductID(){
            return productID;
        }
        public String getProductPic(){
            return productPic;
        }
        public String getProductTitle(){
            return productTitle;
        }
        public int getRefuseFlag(){
            return refuseFlag;
        }
        public int getReviewStatus(){
            return reviewStatus;
        }
        public int getStatus(){
            return status;
        }
        public float getStock(){
            return stock;
        }
        public int getStoreAreaID(){
            return storeAreaID;
        }
        public int getStoreID(){
            return storeID;
        }
        public int getSupplyType(){
            return supplyType;
        }
        public int getUserID(){
            return userID;
        }
        public int getViewCount(){
            return viewCount;
        }
        public void setActivities(int activities){
            this.activities = activities;
        }
        public void setArchivedStatus(int archivedStatus){
            this.archivedStatus = archivedStatus;
        }
        public void setAreaID(int areaID){
            this.areaID = areaID;
        }
        public void setBrandID(int brandID){
            this.brandID = brandID;
        }
        public void setCategoryType(int categoryType){
            this.categoryType = categoryType;
        }
        public void setOriginalPrice(float originalPrice){
            this.originalPrice = originalPrice;
        }
        public void setPicture(String picture){
            this.picture = picture;
        }
        public void setPrice(float price){
            this.price = price;
        }
        public void setProductID(int productID){
            this.productID = productID;
        }
        public void setProductPic(String productPic){
            this.productPic = productPic;
        }
        public void setProductTitle(String productTitle){
            this.productTitle = productTitle;
        }
        public void setRefuseFlag(int refuseFlag){
            this.refuseFlag = refuseFlag;
        }
        public void setReviewStatus(int reviewStatus){
            this.reviewStatus = reviewStatus;
        }
        public void setStatus(int status){
            this.status = status;
        }
        public void setStock(float stock){
            this.stock = stock;
        }
        public void setStoreAreaID(int storeAreaID){
            this.storeAreaID = storeAreaID;
        }
        public void setStoreID(int storeID){
            this.storeID = storeID;
        }
        public void setSupplyType(int supplyType){
            this.supplyType = supplyType;
        }
        public void setUserID(int userID){
            this.userID = userID;
        }
        public void setViewCount(int viewCount){
            this.viewCount = viewCount;
        }
    }

    public Object getApp() {
        return app;
    }

    public String getCreateDT() {
        return createDT;
    }

    /**
     * The cache is checked first: once _productPic is non-null, it is returned without reading
     * either map again. If neither source yields a picture, the field stays null and the whole
     * lookup runs again on the next call. The method is final, so subclasses cannot change this
     * lookup.
     */
    public final String getFixProductPic(){
        // 从 product 或 productOrBid 中取商品图片，并缓存结果
        if (_productPic == null) {
            // From product, only the productPic key is read; any non-null value is turned into
            // text with toString.
            if (product != null && product instanceof Map<?,?>){
                Object pic = ((Map<?, ?>) product).get("productPic");
                if (pic != null) {
                    _productPic = pic.toString();
                }
            }
            // productOrBid is read after product, and a picture found here overwrites the one
            // taken from product, so productOrBid wins when both have one. Example: product has
            // productPic "a.jpg" and productOrBid has pic "b.jpg"; the method returns "b.jpg".
            if (productOrBid != null && productOrBid instanceof Map<?,?>) {
                Map<?,?> productMap = (Map<?,?>) productOrBid;
                Object pic = productMap.get("pic");
                // Fallback when the pic key is absent: use the first element of pics, which may be
                // either a String array or a List. An empty array or list leaves pic null.
                if (pic == null) {
                    Object pics = productMap.get("pics");
                    if (pics instanceof String[] && ((String[]) pics).length > 0) {
                        pic = ((String[]) pics)[0];
                    }
                    if (pics instanceof List<?> && !((List<?>) pics).isEmpty()) {
                        pic = ((List<?>) pics).get(0);
                    }
                }
                // Unlike the value from product, this value is cached only if it passes
                // StringUtils.isNotEmpty. Otherwise any picture already taken from product is
                // kept.
                if (StringUtils.isNotEmpty(pic)) {
                    _productPic = pic.toString();
                }
            }
        }
        return _productPic;
    }

    /**
     * Uses the same caching as getFixProductPic: a non-null _productTitle is returned at once, and
     * a null result makes the lookup run again on the next call. A title from productOrBid
     * overwrites one from product.
     */
    public final String getFixProductTitle(){
        // 从 product 或 productOrBid 中取商品标题，并缓存结果
        if (_productTitle == null) {
            // From product, only the productTitle key is read.
            if (product != null && product instanceof Map<?,?>){
                Object title = ((Map<?, ?>) product).get("productTitle");
                if (title != null) {
                    _productTitle = title.toString();
                }
            }
            if (productOrBid != null && productOrBid instanceof Map<?,?>) {
                Map<?,?> productMap = (Map<?,?>) productOrBid;
                // productName takes priority over name. Example: a map holding productName "Tea"
                // and name "T" gives "Tea", and a map holding only name "T" gives "T".
                Object title = productMap.get("productName");
                if (title == null) {
                    title = productMap.get("name");
                }
                // Any non-null value is cached here after toString, with no emptiness check like
                // the one used for the picture.
                if (title != null) {
                    _productTitle = title.toString();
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

    /**
     * This getter and getqPrice both return the same qPrice field.
     */
    public float getQPrice() {
        return qPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getShow() {
        return show;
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

    public String getUpdateDT() {
        return updateDT;
    }

    public int getUserBidID() {
        return userBidID;
    }

    public float getqPrice() {
        return qPrice;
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

    /**
     * This setter and setqPrice both write the same qPrice field, so the last call wins.
     */
    public void setQPrice(float qPrice) {
        this.qPrice = qPrice;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setShow(int show) {
        this.show = show;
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

    public void setUpdateDT(String updateDT) {
        this.updateDT = updateDT;
    }

    public void setUserBidID(int userBidID) {
        this.userBidID = userBidID;
    }

    public void setqPrice(float qPrice) {
        this.qPrice = qPrice;
    }
}
