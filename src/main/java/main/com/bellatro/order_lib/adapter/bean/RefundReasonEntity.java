/*
 * Wraps a refund request's details in a single data field, as a holder with getters and setters
 * and no logic. DataEntity carries the amount, reason, order id, several integer codes and a list
 * of voucher picture strings. It is a non-static inner class, so each instance belongs to an
 * enclosing RefundReasonEntity.
 */
package main.com.bellatro.order_lib.adapter.bean;

import java.util.ArrayList;

public  class RefundReasonEntity {
    /**
     * Null until setData is called; the no-argument constructor does not create a DataEntity.
     */
    private DataEntity data;


    public RefundReasonEntity() {
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;}

    public  class DataEntity {
        private double amount;
        private int flag;
        private int goodStatus;
        private int guid;
        private int orderID;
        private String reason;
        private int refundType;
        private int type;
        /**
         * Starts empty, so the getter returns a list by default. The getter returns this same
         * list, and the setter replaces it without copying, possibly with null.
         */
        private ArrayList<String> voucherPicsList=new ArrayList<>();


        public double getAmount() {
            return amount;
        }

        public int getFlag() {
            return flag;
        }

        public int getGoodStatus() {
            return goodStatus;
        }

        public int getGuid() {
            return guid;
        }

        public int getOrderID() {
            return orderID;
        }

        public String getReason() {
            return reason;
        }

        public int getRefundType() {
            return refundType;
        }

        public int getType() {
            return type;
        }

        public ArrayList<String> getVoucherPicsList() {
            return voucherPicsList;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setGoodStatus(int goodStatus) {
            this.goodStatus = goodStatus;
        }

        public void setGuid(int guid) {
            this.guid = guid;
        }

        public void setOrderID(int orderID) {
            this.orderID = orderID;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVoucherPicsList(ArrayList<String> voucherPicsList) {
            this.voucherPicsList = voucherPicsList;
        }

        public DataEntity() {
        }
    }
}
