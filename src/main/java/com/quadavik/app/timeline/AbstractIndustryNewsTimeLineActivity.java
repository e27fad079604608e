/*
 * Loads paged industry news for one contact and shows it in a list, turning each server response
 * into adapter beans and updating the adapter on the handler's thread. onCreate must run first: it
 * reads the contact code from the intent extra "extra_person_iucode", builds the adapter, calls
 * the initAdapter hook and attaches the adapter. loadData then asks the app service for a page,
 * parses the "Result" object in the callback and posts the adapter changes to mHandler. The
 * refresh flag is kept in a field shared between loadData and the posted runnable. Subclasses can
 * override initAdapter, getHeaderType and onDataLoaded.
 */
package com.quadavik.app.timeline;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.IndustryNewsAdapter;
import com.bellatro.client.android.adapterbean.IndustryNewsAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行业动态
 *
 */
public class AbstractIndustryNewsTimeLineActivity extends AbstractListActivity {

    /**
     * adapter
     */
    public IndustryNewsAdapter adapter;

    /**
     * 行业id
     */
    public int industryId;

    /**
     * 联系人ID
     */
    public String personIucode;

    /**
     * Holds the last value passed to loadData; the posted runnable reads this field rather than
     * the parameter, so it sees whatever the most recent call stored by the time it runs.
     */
    private boolean refresh;

    /**
     * Hook called in onCreate after the adapter exists but before it is attached to the list;
     * empty here.
     */
    void initAdapter() {

    }

    /**
     * Sent to loadIndustryNews and checked in the runnable: only the value 1 adds a header item on
     * refresh.
     */
    public int getHeaderType() {
        return 1;
    }

    @Override
    protected int getActivityFinishAnimationAction() {
        return 2;
    }

    @Override
    protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
        return getString(R.string.text_industry_no_have_data);
    }

    @Override
    public void loadData(boolean refresh) {

        this.refresh = refresh;

        prepareForLaunchData(this.refresh);

        // The page number comes from getPage(refresh), and the contact code may be null if the
        // intent had no such extra.
        getAppService().loadIndustryNews(getPage(this.refresh), personIucode, getHeaderType(),
                new CallbackProxy() {

                    // Owned by this callback and cleared before each parse, so a second
                    // handleResult replaces the earlier results instead of adding to them.
                    final ArrayList<IndustryNewsAdapterBean> items = new ArrayList<IndustryNewsAdapterBean>();

                    public void handleResult(JSONObject response,
                                             LoadCallback.CacheOptions cacheOption) throws Exception {

                        // A missing "Result" falls back to an empty object, so industryId becomes
                        // 0 and the links array is empty rather than throwing.
                        JSONObject jsonResult = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);

                        industryId = JSONUtils.getInt(jsonResult, "industryId", 0);
                        JSONArray linksArray = JSONUtils.getJSONArray(jsonResult, "links", JSONUtils.EMPTY_JSONARRAY);
                        items.clear();
                        items.addAll(IndustryNewsAdapterBean.parseList(linksArray));

                        // Adapter changes are handed to mHandler so they run on that handler's
                        // thread, not the callback thread.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {

                                // On refresh the old rows are dropped before the new page is
                                // added; on a later page the rows are appended.
                                if (AbstractIndustryNewsTimeLineActivity.this.refresh) {
                                    adapter.clearItems();
                                }

                                adapter.addAllItems(items);

                                if (AbstractIndustryNewsTimeLineActivity.this.refresh && getHeaderType() == 1) {
                                    // The header goes after the first row when there is one. With
                                    // 5 news rows it lands at index 1; with no rows it lands at
                                    // index 0 and is the only row.
                                    int index = adapter.isEmpty() ? 0 : 1;
                                    IndustryNewsAdapterBean headerItem = new IndustryNewsAdapterBean(1);
                                    try {
                                        adapter.insertItem(index, headerItem);
                                    } catch (Exception ignored) {
                                        //插入失败时，先移除再追加到末尾
                                        adapter.removeItem(headerItem);
                                        adapter.addItem(headerItem);
                                    }
                                }

                                // One notify after every change, so the list redraws once per
                                // response.
                                adapter.notifyDataSetChanged();

                                // Passes whether this page parsed no items, not whether the whole
                                // adapter is empty.
                                notifyLaunchDataCompleted(AbstractIndustryNewsTimeLineActivity.this.refresh, items.isEmpty());

                                if (AbstractIndustryNewsTimeLineActivity.this.refresh) {
                                    onDataLoaded();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Exception ex) {

                        notifyLaunchDataFail(ex);
                    }

                    @Override
                    public void onFinish(Object result, LoadCallback.CacheOptions cacheOption) throws Exception {
                        // Casts the raw result to JSONObject and reuses handleResult, so both
                        // callback paths parse the same way.
                        handleResult((JSONObject) result, cacheOption);
                    }
                });

    }

    public void onDataLoaded() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base class
        // sets itself up.
        setContentView(R.layout.ui_list);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.text_industry_news);
        getNavigationBarHelper().showBackButton();

        personIucode = getIntent().getStringExtra("extra_person_iucode");

        adapter = new IndustryNewsAdapter(this, getListView());

        initAdapter();

        setListAdapter(adapter);

        // Row clicks go to the listener from the activity helper, not to this class.
        getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
    }
}
