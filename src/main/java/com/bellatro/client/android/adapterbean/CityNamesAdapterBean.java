/*
 * Holds a city name for an alphabetically indexed list. It lazily computes a lowercase pinyin key
 * and its uppercase index letter on the first call to getNameLowerCasePinyin, then caches both.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.PinyinHelper2;

import java.util.Locale;

public class CityNamesAdapterBean extends AbstractBaseAdapter.AdapterBean {

    private static final long serialVersionUID = -6228460493411256385L;

    public String mName;

    /**
     * Stays null until getNameLowerCasePinyin has run at least once.
     */
    public String mNameUpperCaseFirstChar;

    private String mNameLowerCasePinyin;

    private boolean mNameLowerCasePinyinIsDecoded;

    public int mViewType;

    public CityNamesAdapterBean(String name) {
        this(name, 0);
    }

    public CityNamesAdapterBean(String name, int viewType) {
        mNameLowerCasePinyinIsDecoded = false;
        mName = name;
        mViewType = viewType;
    }

    public String getNameLowerCasePinyin() {
        if (mNameLowerCasePinyinIsDecoded == false) {
            // Only the first two characters are converted; a shorter name uses its full length. A
            // null mName throws NullPointerException.
            mNameLowerCasePinyin = PinyinHelper2.toPinyin(mName.substring(0, Math.min(2, mName.length())))
                    .toLowerCase(Locale.ENGLISH);
            // The index letter is the first pinyin character, uppercased. Empty pinyin, or a
            // character outside A to Z, gives "#". For example, "beijing" gives "B", and pinyin
            // starting with "1" gives "#".
            char lastName = Character.toUpperCase(mNameLowerCasePinyin.length() == 0 ? '#' : mNameLowerCasePinyin
                    .charAt(0));
            if (lastName < 'A' || lastName > 'Z') {
                lastName = '#';
            }
            mNameUpperCaseFirstChar = Character.toString(lastName);
            // Set only after both cached fields are filled, so later calls return the stored value
            // without recomputing it.
            mNameLowerCasePinyinIsDecoded = true;
        }

        return mNameLowerCasePinyin;
    }

}
