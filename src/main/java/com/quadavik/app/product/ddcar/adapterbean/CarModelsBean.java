/*
 * Holds one row of the carmodel table. CarDataLoader fills parentTwoName from the entry named by
 * parentCode when level is non-zero. It fills parentOneName one step further up when that parent's
 * level is also non-zero.
 */
package com.quadavik.app.product.ddcar.adapterbean;

import com.bellatro.client.android.db.DbEntity;

import java.io.Serializable;

public class CarModelsBean  extends DbEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // 车型编码
    public String code;
    // 车型名称
    public String name;
    // 车型logo
    public String logo;
    // 所属车系编码
    public String parentCode;
    // 所属车系级别
    public int level;
    // 所属车系中文名称
    public String parentTwoName;

    /**
     * Name of the entry two steps up the parentCode chain. It is set only when both this entry and
     * its parent have a non-zero level.
     */
    public String parentOneName;

    //是否有子菜单
    public int hasChild;

    public boolean isCheck;

    public CarModelsBean(){

    }


    public void setParentOneName(String parentOneName){
        this.parentOneName=parentOneName;
    }

    public void setParentTwoName(String parentTwoName) {
        this.parentTwoName = parentTwoName;
    }
}
