package com.bellatro.client.android.adapter.bean;

/**
 * 收货地址
 *
 * One delivery address of the current user, as the address list shows it and the recipient calls
 * send it ("recepientID", "name", "mobile", "areaID", "detail").
 */
public class AddressModel {

    /** "recepientID" */
    public long id;

    /** "name" */
    public String consignee;

    /** "mobile" */
    public String telephone;

    /** "areaID", a CityAreaConstant area id */
    public int area;

    /** "detail" */
    public String detailAddress;

    public long getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getArea() {
        return area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

}
