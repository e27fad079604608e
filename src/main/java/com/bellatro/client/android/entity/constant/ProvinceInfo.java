/*
 * Builds the fixed list of region choices for a selectable list, with "全部" first and every entry
 * starting unchecked.
 */
package com.bellatro.client.android.entity.constant;

import java.util.ArrayList;

/**
 * 省
 */
public class ProvinceInfo {
    /**
     * Selection state toggled by the caller; every entry starts false.
     */
    public boolean isCheck;  //标记选中状态
    public String name;

    /**
     * Builds a new list on each call, with "全部" at index 0 followed by the regions in a fixed
     * order.
     */
    private static ArrayList<String> getProviceList() {
        ArrayList<String> proviceList = new ArrayList<String>();
        proviceList.add("全部");//增加全部标签
        proviceList.add("北京");
        proviceList.add("上海");
        proviceList.add("天津");
        proviceList.add("重庆");
        proviceList.add("安徽");
        proviceList.add("福建");
        proviceList.add("甘肃");
        proviceList.add("广东");
        proviceList.add("广西");
        proviceList.add("贵州");
        proviceList.add("海南");
        proviceList.add("河北");
        proviceList.add("河南");
        proviceList.add("黑龙江");
        proviceList.add("湖北");
        proviceList.add("湖南");
        proviceList.add("吉林");
        proviceList.add("江苏");
        proviceList.add("江西");
        proviceList.add("辽宁");
        proviceList.add("内蒙古");
        proviceList.add("宁夏");
        proviceList.add("青海");
        proviceList.add("山东");
        proviceList.add("山西");
        proviceList.add("陕西");
        proviceList.add("四川");
        proviceList.add("西藏");
        proviceList.add("新疆");
        proviceList.add("云南");
        proviceList.add("浙江");
        proviceList.add("港澳台");
        proviceList.add("国外");
        return proviceList;
    }

    public static ArrayList<ProvinceInfo> provinceInfoArrayList() {
        ArrayList<ProvinceInfo> provinceInfoArrayList = new ArrayList<ProvinceInfo>();
        // The helper is called again for both the size check and each get, but the order is always
        // the same, so entry i always gets name i.
        for (int i = 0; i < getProviceList().size(); i++) {
            ProvinceInfo provinceInfo = new ProvinceInfo();
            provinceInfo.isCheck = false;
            provinceInfo.name = getProviceList().get(i);
            provinceInfoArrayList.add(provinceInfo);
        }
        return provinceInfoArrayList;
    }
}
