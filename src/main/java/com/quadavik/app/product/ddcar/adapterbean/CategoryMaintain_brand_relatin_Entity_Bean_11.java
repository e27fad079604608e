/*
 * Links one category code to a comma-separated string of brand ids, read from the byj_and_brand
 * table.
 */
package com.quadavik.app.product.ddcar.adapterbean;

import com.bellatro.client.android.db.DbEntity;

public class CategoryMaintain_brand_relatin_Entity_Bean_11 extends DbEntity{
    public String categoryCode;
    public String brandIds;

    public CategoryMaintain_brand_relatin_Entity_Bean_11() {
    }


}
