/*
 * Shows a panel, hidden at first, where an input box narrows a list of city names taken from
 * CityAreaConstant.ALL_CITIES and reports the chosen name through CitySelectListener. Each edit
 * re-runs fill(), which builds a fresh adapter, and a row tap or the OK button calls select().
 * With filterMode 0 an all-city row heads the list while the input is empty, and choosing it
 * reports an empty name. Selecting does not hide the panel: the owner calls dismiss(), which hides
 * it and tells the close listener.
 */
package com.bellatro.client.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quadavik.MainActivity;
import com.quadavik.R;
import com.bellatro.client.android.adapter.CityNamesAdapter;
import com.bellatro.client.android.adapterbean.CityNamesAdapterBean;
import com.bellatro.client.android.entity.constant.CityAreaConstant;

import java.util.ArrayList;

/**
 * 城市筛选View：输入框过滤城市列表，点选或确定后回调所选城市
 *
 */
public class CityFilterView extends FrameLayout {

    /** 城市输入框 */
    public EditText cityTextView;
    private ListView cityList;
    private CityNamesAdapter adapter;
    View.OnClickListener closeListener;
    CitySelectListener selectListener;

    /** 为 0 时在列表顶部加入“全部城市”项（回调空城市） */
    private int filterMode;

    public CityFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become children of this frame.
        View view = LayoutInflater.from(context).inflate(R.layout.city_filter_view, this, true);
        cityTextView = (EditText) view.findViewById(R.id.city_filter_input);
        cityList = (ListView) view.findViewById(R.id.city_filter_list);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String name = adapter.getCityBean(position).mName;
                // In mode 0 the all-city row maps to "", the same value the OK button sends for
                // blank input.
                select(filterMode == 0 && name.equals(getContext().getString(R.string.text_all_city)) ? "" : name);
            }
        });
        view.findViewById(R.id.city_filter_ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the trimmed input as typed, even when it matches no listed city; blank
                // input sends "".
                select(cityTextView.getText().toString().trim());
            }
        });
        cityTextView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Every edit rebuilds the list. Nothing fills it before the first edit or
                // setFilterMode call, and the adapter stays null until then.
                fill();
            }
        });
        // super.setVisibility keeps the panel hidden until the owner shows it.
        super.setVisibility(GONE);
    }

    public void setFilterMode(int mode) {
        this.filterMode = mode;
        // Refills at once so the all-city row appears or goes with the new mode.
        fill();
    }

    public void setOnclick(CitySelectListener listener) {
        this.selectListener = listener;
    }

    public CityFilterView setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * 设置底部padding
     */
    public void setBottomPadding(boolean bottomPadding) {
        // True adds MainActivity.bottomBarHeight at the bottom; either way the left, top and right
        // padding are set to 0.
        setPadding(0, 0, 0, bottomPadding ? MainActivity.bottomBarHeight : 0);
    }

    /**
     * 关闭城市列表
     */
    public final void dismiss() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
        if (closeListener != null) {
            // The close listener is told on every dismiss, even when the panel was already hidden.
            closeListener.onClick(this);
        }
    }

    private void select(String cityName) {
        if (selectListener != null) {
            selectListener.onSelected(cityName);
        }
    }

    /** 按输入过滤城市列表 */
    private void fill() {
        String text = cityTextView.getText().toString().trim();
        ArrayList<CityNamesAdapterBean> cities = new ArrayList<CityNamesAdapterBean>();
        // The all-city row appears only in mode 0 with empty input, for example after the box is
        // cleared.
        if (filterMode == 0 && text.length() == 0) {
            cities.add(new CityNamesAdapterBean(getContext().getString(R.string.text_all_city)));
        }
        for (CityAreaConstant.CityArea city : CityAreaConstant.ALL_CITIES) {
            // Matching is a case-sensitive substring test on areaName, so empty input keeps every
            // city that has a name.
            if (city.areaName != null && city.areaName.contains(text)) {
                cities.add(new CityNamesAdapterBean(city.areaName));
            }
        }
        // CityNamesAdapter only adds, so each filtering gets a new one.
        adapter = new CityNamesAdapter(getContext());
        adapter.addCities(cities);
        cityList.setAdapter(adapter);
    }

    public interface CitySelectListener {
        void onSelected(String cityName);
    }
}
