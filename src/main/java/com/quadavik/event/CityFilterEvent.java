/*
 * Event carrying a city name and an area name.
 */
package com.quadavik.event;

import android.app.Activity;

import com.bellatro.client.android.payloads.SerializableModel;

public class CityFilterEvent extends SerializableModel {

    public final String cityName;
    public final String areaName;

    public CityFilterEvent(String cityName, String areaName) {
        this.cityName = cityName;
        this.areaName = areaName;
    }

    /**
     * True only for three fixed "all" labels; a null or any other name gives false.
     */
    public static final boolean isAllRegion(String cityName) {
        return "全部城市".equals(cityName) || "全部".equals(cityName) || "全国".equals(cityName);
    }

    public final boolean isTargetActivity(Activity activity) {
        return activity.getClass().getName().equals(this.cityName);
    }
}
