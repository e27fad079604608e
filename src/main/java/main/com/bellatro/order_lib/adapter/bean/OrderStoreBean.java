package main.com.bellatro.order_lib.adapter.bean;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The seller of a submitted order, read from the "userProfile" of the order answer.
 */
public class OrderStoreBean implements Serializable {

    public long uid;
    public String chineseName;
    public String company;
    public String mobilePhone;

    public OrderStoreBean(JSONObject userProfile) {
        uid = JSONUtils.getLong(userProfile, "uid", 0L);
        chineseName = JSONUtils.getString(userProfile, "chineseName", "");
        company = JSONUtils.getString(userProfile, "company", "");
        mobilePhone = JSONUtils.getString(userProfile, "mobilePhone", "");
    }
}
