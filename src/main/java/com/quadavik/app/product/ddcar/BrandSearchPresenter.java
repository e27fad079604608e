/*
 * Base screen for choosing a car brand from a grid that has a pinyin letter side bar. It reads the
 * category code and other options from the intent. loadBrands fetches the brands for that code on
 * a background thread, gives each one a sort letter from its pinyin initial, sorts them with
 * BrandComparator and passes them to a callback. Touching a letter on the side bar scrolls the
 * grid by adding up the grid cells of the sections before that letter, using the adapter.
 * Subclasses have to set comparator and adapter before brands are loaded or a letter is touched.
 */
package com.quadavik.app.product.ddcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.quadavik.app.product.ddcar.adapter.BrandSearchAdapter;
import com.quadavik.app.product.ddcar.adapterbean.BrandEntityBean_11;
import com.quadavik.app.product.ddcar.data.CarDataLoader;
import com.quadavik.app.product.ddcar.selection.SelectionItem;
import com.quadavik.app.product.ddcar.widget.AbstractGridActivity;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.helpers.PinyinHelper2;
import com.bellatro.client.android.widget.PinyinSideBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 品牌搜索
 */
public abstract class BrandSearchPresenter extends AbstractGridActivity implements AdapterView.OnItemClickListener, PinyinSideBar.OnTouchingLetterChangedListener{

    /**
     * Category code from the intent. When it is empty, loadBrands sorts and returns the current
     * brands list without loading anything.
     */
    protected String code;
    /**
     * Starts as an empty string, but readIntentExtras overwrites it with the raw extra, which is
     * null when the intent has none.
     */
    protected String nonstandard = "";
    protected BrandComparator comparator;

    protected BrandSearchAdapter adapter;
    /**
     * Replaced on the loader thread by loadBrands, so the UI should use the list given to the
     * callback.
     */
    protected ArrayList<BrandEntityBean_11> brands = new ArrayList<BrandEntityBean_11>();
    protected List<String> letters = new ArrayList<String>();
    protected int allCar;
    protected String categoryCode;
    protected int brandId;


    protected FrameLayout contentLayout;
    protected LinearLayout headerLayout;


    protected void initNavigationBar() {
        getNavigationBarHelper().resetToBack();
        getNavigationBarHelper().titleText.setText(R.string.text_product_brand_name_to_1);
        getNavigationBarHelper().rightButton.setVisibility(View.INVISIBLE);
    }


    /**
     * The callback is called on the worker thread, not the main thread, so any view updates in it
     * have to be posted to the UI thread.
     */
    protected void loadBrands(final BrandsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isNotEmpty(code)) {
                    // The loader's result is cast to ArrayList, so it must return that concrete
                    // type.
                    brands = buildBrandList((ArrayList<BrandEntityBean_11>)CarDataLoader.loadBrandsByCategory(code));
                }
                // The sort runs even when nothing was loaded, so comparator must be non-null by
                // this point.
                Collections.sort(brands, comparator);
                callback.onBrandsLoaded(brands);
            }
        }).start();
    }

    /**
     * Copies the name, id and logo of each brand into a new bean and adds its sort letter. For
     * example, a name whose pinyin starts with "b" gets "B", and one starting with a digit gets
     * "#". An empty input gives an empty list.
     */
    private ArrayList<BrandEntityBean_11> buildBrandList(ArrayList<BrandEntityBean_11> brandlist) {
        ArrayList<BrandEntityBean_11> alnew = new ArrayList<BrandEntityBean_11>();
        if (brandlist.size() > 0) {
            for (int j = 0; j < brandlist.size(); j++) {
                BrandEntityBean_11 brand = new BrandEntityBean_11();
                brand.brandName = brandlist.get(j).brandName;
                brand.brandId = brandlist.get(j).brandId;
                brand.brandLogo = brandlist.get(j).brandLogo;
                String pinyin = PinyinHelper2.toPinyin(brand.brandName);
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    brand.setSortLetters(sortString.toUpperCase());
                } else {
                    brand.setSortLetters("#");
                }
                alnew.add(brand);
            }
        }
        return alnew;
    }


    /**
     * Missing int extras default to 0 and missing string extras become null.
     */
    protected void readIntentExtras() {
        brandId = getIntent().getIntExtra("brand", 0);
        code = getIntent().getStringExtra("code_key");
        nonstandard = getIntent().getStringExtra("nonstandard");
        allCar = getIntent().getIntExtra("is_all_car", 0);
        categoryCode = getIntent().getStringExtra("categoryCode");
    }


    /**
     * Posts a SelectionItem built with true on the event bus so that subscribers are told about
     * the close before this screen finishes.
     */
    protected View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            EventBus.getDefault().post(new SelectionItem(true));
            finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTouchingLetterChanged(String s) {

        // 该字母首次出现的位置
        int position = 0;

        // This sums the grid cells of every letter before the touched one, e.g. touching C adds
        // the counts for A and B. Touching "#" sums every letter A-Z, as those brands sort last.
        char end = s.equals("#") ? (char) ('Z' + 1) : s.charAt(0);
        for (char i = 'A'; i < end; i++) {
            position += adapter.countSectionItems(String.valueOf(i));
        }
        // The grid jumps to the first cell of the touched letter's section. For example, if A has
        // 4 brands (9 cells) and B has 3 (6 cells), touching C selects position 15.
        getGridView().setSelection(position);
    }

    /**
     * Orders beans by sort letter: "@" comes before everything else, "#" comes after everything
     * else, and other letters follow string order. Equal letters compare as 0, so
     * Collections.sort, being stable, keeps their load order.
     */
    public class BrandComparator implements Comparator<BrandEntityBean_11> {

        @Override
        public int compare(BrandEntityBean_11 lhs, BrandEntityBean_11 rhs) {
            // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            // 所有的热门数据应该排列查询结果的顶部

            // 所有无效字母排在最后

            if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                return 0;
            }
            // Example: "@" against "A" gives -1, and "B" against "#" also gives -1.
            if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")) {
                return -1;
            } else if (lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")) {
                return 1;
            } else {
                return lhs.getSortLetters().compareTo(rhs.getSortLetters());
            }
        }
    }

}
