/*
 * Builds a view model for one top-level industry entry: its name and code, its child entries, and
 * its ingredient and craft entries, all looked up through ProductIndustryConstantNew. The
 * constructor fills the three lists once. When isFilter is false it keeps only children with a
 * nonzero productCount, but productCount sums over every child either way. cleanUpData does not
 * read or change the instance lists and returns a new list of the children of a given entry that
 * have products.
 */
package com.bellatro.client.android.entity.constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndustryTwoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<IndustryUniteCodeNew> mIndustryCodes = new ArrayList<IndustryUniteCodeNew>();
    public ArrayList<IndustryUniteCodeNew> mIngredientCodes = new ArrayList<IndustryUniteCodeNew>();
    public ArrayList<IndustryUniteCodeNew> mCraftCodes = new ArrayList<IndustryUniteCodeNew>();
    public boolean isShow;
    public String name;
    public String iuCode;
    public int productCount;

    public IndustryTwoModel(boolean isFilter, String topIuCode) {

        // The result is dereferenced right away, so topIuCode must resolve to an entry.
        IndustryUniteCodeNew industryUniteCode = ProductIndustryConstantNew.getIndustryUniteCode(topIuCode);
        name = industryUniteCode.name;
        iuCode = industryUniteCode.iuCode;

        IndustryUniteCodeNew[] list = ProductIndustryConstantNew.list(topIuCode);
        for (IndustryUniteCodeNew industryCode : list) {
            // isFilter true keeps every child, including ones with no products.
            if (isFilter) {
                mIndustryCodes.add(industryCode);
            } else if (industryCode.productCount != 0) {
                mIndustryCodes.add(industryCode);
            }
            // Counted for every child, kept or not. For example, children with counts 3, 0 and 5
            // give two kept entries when isFilter is false, and a total of 8.
            productCount += industryCode.productCount;
        }

        mIngredientCodes.clear();
        // Ingredients and crafts are looked up by the resolved entry's iuCode and are never
        // filtered by productCount.
        IndustryUniteCodeNew[] ingredients = ProductIndustryConstantNew.listIngredient(industryUniteCode.iuCode);
        for (IndustryUniteCodeNew industryCode : ingredients) {
            mIngredientCodes.add(industryCode);
        }

        mCraftCodes.clear();
        IndustryUniteCodeNew[] crafts = ProductIndustryConstantNew.listCraft(industryUniteCode.iuCode);
        for (IndustryUniteCodeNew industryCode : crafts) {
            mCraftCodes.add(industryCode);
        }
    }

    /**
     * Looks up the children of the given entry and keeps those with a nonzero productCount, in
     * lookup order. It builds a fresh list on each call and leaves mIndustryCodes unchanged.
     */
    public ArrayList<IndustryUniteCodeNew> cleanUpData(IndustryUniteCodeNew industryUniteCodeNew) {
        ArrayList<IndustryUniteCodeNew> mDataList = new ArrayList<IndustryUniteCodeNew>();
        IndustryUniteCodeNew[] list = ProductIndustryConstantNew.list(industryUniteCodeNew.iuCode);
        for (IndustryUniteCodeNew industryCode : list) {
            if (industryCode.productCount != 0) {
                mDataList.add(industryCode);
            }
        }
        return mDataList;
    }

}
