/*
 * Holds one brand row as queried from the brand table of ddcar.db. The sort letter is not filled
 * by those queries and must be set separately.
 */
package com.quadavik.app.product.ddcar.adapterbean;

import com.bellatro.client.android.db.DbEntity;

public class BrandEntityBean_11 extends DbEntity {

    public String brandId;

    public String brandName = "";
    public String brandLogo;
    private  String sortLetters;//显示数据拼音的首字母

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
 }
