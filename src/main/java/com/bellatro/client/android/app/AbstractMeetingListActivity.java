/*
 * Backs meeting (exhibition) list screens. loadMeetings has the subclass's parseMeetings turn a
 * JSON result into rows, holds them in a private buffer, and posts updateUiRunnable to the UI
 * thread to replace or append adapter rows. The two click-listener factories open single-choice
 * dialogs. The country listener starts a chain: country, then city, then industry. Each step
 * stores its choice in shared index and id fields, and the industry dialog's OK opens
 * FilterMeetingListActivity with dateType, countryId, cityId and industryId as extras. The
 * favorite-filter dialog opens MyFavoriteFilterMeetingListActivity, and tapping a meeting row
 * opens its profile.
 */
package com.bellatro.client.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadavik.FilterMeetingListActivity;
import com.quadavik.MeetingProfileActivity;
import com.quadavik.MyFavoriteFilterMeetingListActivity;
import com.quadavik.R;
import com.quadavik.RecentMeetingListActivity;
import com.bellatro.client.android.adapter.MeetingAdapter;
import com.bellatro.client.android.adapterbean.MeetingAdapterBean;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展会列表界面基类
 *
 */
public abstract class AbstractMeetingListActivity extends AbstractListActivity {

    /**
     * Each index holds the row ticked in its open dialog. Every show method resets its own index
     * to 0, so the first row is preselected and pressing OK without a tap means row 0.
     */
    private int cityIndex, industryIndex, favoriteFilterIndex;
    /**
     * Filter values passed along the dialog chain and read only when the industry dialog's OK
     * builds the filter intent. dateType is set by createCountryClickListener, not by a dialog.
     */
    private int dateType, countryId, cityId, industryId;
    protected MeetingAdapter adapter;
    private int countryIndex;
    /**
     * Staging buffer: loadMeetings fills it and updateUiRunnable empties it once its rows are in
     * the adapter.
     */
    private final ArrayList<MeetingAdapterBean> meetings = new ArrayList<MeetingAdapterBean>();
    /**
     * Written by loadMeetings just before posting updateUiRunnable. True replaces the adapter
     * contents; false appends a further page.
     */
    private boolean refresh;
    /**
     * Posted through runOnUiThread because it changes the adapter and the list view.
     */
    private final Runnable updateUiRunnable = new Runnable() {

        @Override
        public void run() {
            // After a replace, the selection moves to position getHeaderViewsCount(), which is the
            // first data row after any header views; with one header that is position 1.
            if (refresh) {
                adapter.clearItems();
                adapter.addAllItems(meetings);
                adapter.notifyDataSetChanged();
                // 选中第一条数据
                getListView().setSelection(getListView().getHeaderViewsCount());
            } else {
                adapter.addAllItems(meetings);
                adapter.notifyDataSetChanged();
            }

            // Emptying the buffer here lets the next loadMeetings start from nothing. The count
            // that loadMeetings returns was read before this runs.
            meetings.clear();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is attached before the item listener is set, so row taps resolve their items
        // through it.
        adapter = new MeetingAdapter(this, getListView());
        setListAdapter(adapter);
        getListView().setOnItemClickListener(itemClickListener);
    }

    /**
     * Second step of the chain. parentDialog is the country dialog, already dismissed; Cancel
     * shows it again so the user can choose another country.
     */
    private void showCityDialog(final AlertDialog parentDialog, final int countryId) {
        cityIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity()).setCancelable(false).setTitle(R.string.meeting_choice_city_title)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        parentDialog.show();
                    }
                }).setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String[] cityIds = null;
                        // Country ids 1, 2 and 3 select the China, Japan and USA value arrays. The
                        // label array from getCityItemsArrayByCountryId must list cities in the
                        // same order, so cityIndex finds the matching id.
                        switch (countryId) {
                        // 国内
                        case 1:
                            cityIds = getResources().getStringArray(R.array.meeting_cities_value_of_china);
                            break;
                        // 日本
                        case 2:
                            cityIds = getResources().getStringArray(R.array.meeting_cities_value_of_japan);
                            break;
                        // 美国
                        case 3:
                            cityIds = getResources().getStringArray(R.array.meeting_cities_value_of_usa);
                            break;
                        default:
                            break;
                        }

                        if (cityIds != null) {
                            // The value strings must parse as integers; Integer.valueOf throws
                            // NumberFormatException otherwise.
                            AbstractMeetingListActivity.this.cityId = Integer.valueOf(cityIds[cityIndex]);
                        }

                        // 再指定行业
                        showIndustryDialog((AlertDialog) dialog, countryId);
                    }
                });
        int cityItemsArray = getCityItemsArrayByCountryId(countryId);
        // With no city list for the country, the dialog shows only its title and buttons, and OK
        // goes straight on to the industry step.
        if (cityItemsArray != 0) {
            builder.setSingleChoiceItems(cityItemsArray, cityIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cityIndex = which;
                }
            });
        }
        builder.show();
    }

    /**
     * 根据国家标识(countryId)返回城市列表
     *
     * @param countryId 国家标识
     * @return 城市Array，没有对应列表时返回0
     */
    private int getCityItemsArrayByCountryId(final int countryId) {
        // Ids 1 to 3 map to a label array; any other id yields 0, which callers read as "no list".
        switch (countryId) {
        // 国内
        case 1:
            return R.array.meeting_cities_of_china;
        // 日本
        case 2:
            return R.array.meeting_cities_of_japan;
        // 美国
        case 3:
            return R.array.meeting_cities_of_usa;
        default:
            return 0;
        }
    }

    /**
     * Last step of the chain. Cancel shows the city dialog (parentDialog) again. OK sends the four
     * stored filter fields, so the earlier steps must have set countryId and cityId and the
     * factory must have set dateType.
     */
    private void showIndustryDialog(final AlertDialog parentDialog,
                                    final int countryId) {
        industryIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity()).setCancelable(false).setTitle(R.string.meeting_choice_industry_title)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        parentDialog.show();
                    }
                }).setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getMainActivity(), FilterMeetingListActivity.class);
                        intent.putExtra("extra_dateType", dateType);
                        intent.putExtra("extra_countryId", AbstractMeetingListActivity.this.countryId);
                        intent.putExtra("extra_cityId", cityId);
                        intent.putExtra("extra_industryId", industryId);
                        startActivity(intent);
                    }
                });
        int industryItemsArray = getIndustryItemsArrayByCountryId(countryId);
        if (industryItemsArray != 0) {
            // industryId is set for the preselected row here and updated on each row tap, not on
            // OK. It always reads from
            // meeting_industries_value, which is shared by all countries, so every per-country
            // label array must line up with it by index.
            industryId = Integer.valueOf(getResources().getStringArray(
                    R.array.meeting_industries_value)[industryIndex]);
            builder.setSingleChoiceItems(industryItemsArray, industryIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    industryIndex = which;
                    industryId = Integer.valueOf(getResources().getStringArray(
                            R.array.meeting_industries_value)[industryIndex]);
                }
            });
        }
        builder.show();
    }

    /**
     * 根据国家标识(countryId)返回行业列表
     *
     * @param countryId 国家标识
     * @return 行业Array，没有对应列表时返回0
     */
    private int getIndustryItemsArrayByCountryId(final int countryId) {
        // Uses the same country ids as getCityItemsArrayByCountryId. When this returns 0, no list
        // is shown and industryId is not written in showIndustryDialog.
        switch (countryId) {
        // 国内
        case 1:
            return R.array.meeting_industries_of_china;
        // 日本
        case 2:
            return R.array.meeting_industries_of_japan;
        // 美国
        case 3:
            return R.array.meeting_industries_of_usa;
        default:
            return 0;
        }
    }

    /**
     * Returns how many meetings were parsed. The size is read before posting, because on the UI
     * thread runOnUiThread runs the runnable at once and it clears the buffer; reading afterwards
     * would give 0.
     */
    protected int loadMeetings(boolean refresh, JSONObject jsonResult) throws JSONException {
        this.refresh = refresh;
        meetings.clear();
        meetings.addAll(parseMeetings(jsonResult));

        int meetingCount = meetings.size();
        runOnUiThread(updateUiRunnable);
        return meetingCount;
    }

    /**
     * 展会列表Item点击监听事件处理
     */
    protected final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // onItemClickEnter and onItemClickExit bracket the whole handler for the tracing
            // agent. A return added between them would skip the exit call.
            NBSEventTraceEngine.onItemClickEnter(view, position, this);

            // Positions include header and footer views. Items that are not MeetingAdapterBean are
            // ignored, so only meeting rows open a profile.
            Object object = parent.getItemAtPosition(position);
            if (object != null && object instanceof MeetingAdapterBean) {
                MeetingAdapterBean meeting = (MeetingAdapterBean) object;
                int meetingId = meeting.mMeetingId;

                Intent intent = new Intent(getMainActivity(), MeetingProfileActivity.class);
                intent.putExtra("extra_meetingId", meetingId);
                intent.putExtra("Base_Extra_ParentSearchListResultBackStatisticsBean", meeting.mSearchListResultBackStatisticsBean);
                startActivity(intent);

                // This analytics event is recorded only when the hosting activity is
                // RecentMeetingListActivity.
                if(getMainActivity() instanceof RecentMeetingListActivity){
                    AnalyticsHelper.onEventWithLabel(getMainActivity(), "HP_Exhibition_ExhibitionDetail_v1635", "首页_最新展会_查看展会详情");
                }
            }

            NBSEventTraceEngine.onItemClickExit();
        }
    };

    /**
     * The returned collection must not be null, because loadMeetings passes it straight to addAll.
     */
    public abstract Collection<? extends MeetingAdapterBean> parseMeetings(JSONObject jsonResult) throws JSONException;

    /**
     * dateType is stored when the listener is created, not when it is clicked; with several
     * listeners, the last dateType created is the one sent. A click resets countryIndex and shows
     * the country dialog. Cancel uses ActivityHelper.CANCEL_LISTENER and ends the chain. OK maps
     * the ticked row to countryId and opens the city step, with this dialog as its parent.
     */
    public final android.view.View.OnClickListener createCountryClickListener(final int dateType) {
        AbstractMeetingListActivity.this.dateType = dateType;
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                countryIndex = 0;
                new AlertDialog.Builder(getMainActivity()).setCancelable(false).setTitle(R.string.meeting_choice_country_title)
                        .setSingleChoiceItems(R.array.meeting_countries, countryIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                countryIndex = which;
                            }
                        }).setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER)
                        .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                String[] countryIds = getResources().getStringArray(
                                        R.array.meeting_countries_value);
                                // meeting_countries_value must line up by index with the
                                // meeting_countries labels shown in the dialog.
                                countryId = Integer.valueOf(countryIds[countryIndex]);
                                // 第一步先指定城市
                                showCityDialog((AlertDialog) dialog, countryId);
                            }
                        }).show().setCanceledOnTouchOutside(false);
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * 展会类型(收藏)点击监听事件创建器
     */
    public final android.view.View.OnClickListener createFavoriteFilterClickListener() {
        // OK looks up the ticked row in meeting_my_favorite_filters_value and passes that string
        // unparsed as extra_Type. The value array must line up by index with the label array.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                favoriteFilterIndex = 0;
                new AlertDialog.Builder(getMainActivity()).setCancelable(false).setTitle(R.string.meeting_my_favorite_filters_title)
                        .setSingleChoiceItems(R.array.meeting_my_favorite_filters, favoriteFilterIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                favoriteFilterIndex = which;
                            }
                        }).setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER)
                        .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String[] favoriteFilterValues = getResources().getStringArray(
                                        R.array.meeting_my_favorite_filters_value);
                                String selectedType = favoriteFilterValues[favoriteFilterIndex];
                                Intent intent = new Intent(getMainActivity(), MyFavoriteFilterMeetingListActivity.class);
                                intent.putExtra("extra_Type", selectedType);
                                startActivity(intent);
                            }
                        }).show().setCanceledOnTouchOutside(false);
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }
}
