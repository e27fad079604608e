/*
 * Lists the request kinds, each pairing the method name sent to the API with a fixed integer code
 * from 0 to 4.
 */
package com.bellatro.client.android.entity;

public enum SDRMethod {

    SUPPLY("supply", 0),

    DEMAND("demand", 1),

    RECRUIT("recruitment", 2),

    SUPPLY_KEYDOWN("supplyKeyword", 3),

    DEMAND_KEYDOWN("demandKeyword", 4);

    /**
     * 接口方法名
     */
    public final String stringValue;

    /**
     * 对应的整数值
     */
    public final int intValue;

    private SDRMethod(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }
}
