/*
 * List screen filtered by an industry, shown in the navigation-bar title, and a city, shown in the
 * bar's right text. Tapping either one opens CityAndIndustryFilterSearchActivity, unless a load is
 * running. The choice comes back through onActivityResult under request code 212 for industry or
 * 213 for city. It then goes to setIndustryCode or setCityName, which update the bar and call
 * postRefresh. isUserIndustry picks which constant table turns the returned code into an
 * IndustryUniteCode, and whether that industry is stored on the current user.
 */
package com.bellatro.client.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quadavik.CityAndIndustryFilterSearchActivity;
import com.quadavik.DiscoveryHomeActivity;
import com.quadavik.R;
import com.quadavik.SDRPlazaActivity;
import com.quadavik.TradeActivity;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.cache.NavBarHelper;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.ProductIndustryConstant;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 行业/城市顶部拦筛选列表抽象Activity
 * 
 */
public abstract class AbstractIndustryAndCityNavFilterListActivity extends AbstractListActivity {

    /**
     * 当前选中的行业
     */
    protected IndustryUniteCode industryCode;
    /**
     * 当前选中的城市
     */
    protected String cityName;
    /**
     * Read from the starting intent in onCreate. Only the city listener uses it, to choose an
     * analytics label.
     */
    protected String parentActivityClassName;

    /**
     * 设定当前行业
     * 
     * @param code
     */
    protected void setIndustryCode(IndustryUniteCode code) {
        // A null code is ignored, so the title, the list and the user cache stay as they were.
        if (code != null) {
            industryCode = code;
            NavBarHelper.setTextWithDownArrow(getNavigationBarHelper().titleText, code.name);
            // 刷新列表
            postRefresh();
            // Only when isUserIndustry() is false is the choice stored on the current user. The
            // default returns true, so the base class skips this.
            if (!isUserIndustry()) {
                // 更新本地用户缓存信息
                getCurrentUser()._myProductLastestIndustryUnionCode = industryCode.iuCode;
            }
        }
    }

    /**
     * 设定当前城市名称
     * 
     * @param cityName
     */
    protected void setCityName(String cityName) {
        // A null or empty city becomes the all-city label, so the bar always shows a name.
        if (StringUtils.isEmpty(cityName)) {
            cityName = getString(R.string.text_all_city);
        }

        // Refreshes only on a change, so picking the same city again does nothing.
        if (!cityName.equals(this.cityName)) {
            this.cityName = cityName;
            getNavigationBarHelper().rightText.setText(this.cityName);
            // 刷新列表
            postRefresh();
        }
    }

    /**
     * 是否用户行业选择
     */
    protected boolean isUserIndustry() {
        // Returning false switches to the product industry table, adds extra_industryType to the
        // picker intent, and stores each choice on the user.
        return true;
    }

    /**
     * 行业选择监听器
     */
    private View.OnClickListener industryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The picker is not opened while a load runs. industryCode must already be set,
            // because it is read here.
            if (!isLoading()) {
                Intent intent = new Intent(getMainActivity(), CityAndIndustryFilterSearchActivity.class);
                intent.putExtra("extra_chooseType", 2);
                intent.putExtra("extra_industryUnionCode", industryCode.iuCode);
                if (!isUserIndustry()) {
                    intent.putExtra("extra_industryType", 1);
                }
                startActivityForResult(intent, 212);
                getMainActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.no_anim);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 城市选择监听器
     */
    private final View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (!isLoading()) {
                Intent intent = new Intent(getMainActivity(), CityAndIndustryFilterSearchActivity.class);
                intent.putExtra("extra_chooseType", 1);
                intent.putExtra("extra_cityName", cityName);
                // The all-city label is offered as the only top option, the same label setCityName
                // uses for an empty result.
                intent.putExtra("extra_optionTopHotCityArray", new String[] { getString(R.string.text_all_city) });
                startActivityForResult(intent, 213);
                getMainActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.no_anim);
                // Analytics fire only when the host is SDRPlazaActivity and the parent class name
                // matches one of the two screens. Any other parent logs nothing.
                if (getMainActivity() instanceof SDRPlazaActivity) {
                    if (TradeActivity.class.getName().equals(parentActivityClassName)) {
                        AnalyticsHelper.onEventWithLabel(getMainActivity(), "CityChoosecity", "交易中供求信息中城市筛选点击");
                    } else if (DiscoveryHomeActivity.class.getName().equals(parentActivityClassName)) {
                        AnalyticsHelper.onEventWithLabel(getMainActivity(), "CityChoosecity", "发现中供求信息中城市筛选点击");
                    }
                }

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 212:
                if (resultCode == Activity.RESULT_OK) {
                    // The code is mapped through the user or product table, and setIndustryCode
                    // ignores a null mapping.
                    String industryCode = data.getStringExtra("result_industryUnionCode");
                    // 更新当前选中的行业
                    setIndustryCode(isUserIndustry() ? UserIndustryConstant.getIndustryUniteCode(industryCode) : ProductIndustryConstant
                            .getIndustryUniteCode(industryCode));
                }
                break;
            case 213:
                // A cancelled pick leaves the current city unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    setCityName(data.getStringExtra("result_cityName"));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentActivityClassName = getIntent().getStringExtra("Base_Extra_ParentActivityClassName");
        // A title appears here only if industryCode was assigned before this point, for example in
        // a field initializer.
        if (industryCode != null) {
            NavBarHelper.setTextWithDownArrow(getNavigationBarHelper().titleText, industryCode.name);
        }
        getNavigationBarHelper().titleText.setOnClickListener(industryClickListener);

        getNavigationBarHelper().showBackButton();
        int basicSize = DisplayUtil.dip2px(78, getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params;
        params = getNavigationBarHelper().rightLayout.getLayoutParams();
        // Both side areas get the same width, so the title sits between equal margins.
        params.width = basicSize;
        getNavigationBarHelper().rightLayout.setLayoutParams(params);
        params = getNavigationBarHelper().leftLayout.getLayoutParams();
        params.width = basicSize;
        getNavigationBarHelper().leftLayout.setLayoutParams(params);
        params = getNavigationBarHelper().rightText.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getNavigationBarHelper().rightText.setLayoutParams(params);
        getNavigationBarHelper().rightLayout.setVisibility(View.VISIBLE);
        getNavigationBarHelper().rightButton.setVisibility(View.GONE);
        getNavigationBarHelper().rightText.setVisibility(View.VISIBLE);
        // Shows the select-city placeholder until setCityName replaces it with the chosen name or
        // the all-city label.
        getNavigationBarHelper().rightText.setText(StringUtils.isNotEmpty(cityName) ? cityName : getString(R.string.text_select_city));
        getNavigationBarHelper().rightText.setOnClickListener(cityClickListener);
    }

}
