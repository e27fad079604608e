/*
 * Sets up a list screen backed by an IconTextAdapter, created in onCreate and installed as the
 * list adapter, with item clicks sent to the listener a subclass returns; pull-to-refresh and
 * load-more are both turned off.
 */
package com.bellatro.client.android.app;

import android.os.Bundle;
import android.widget.AdapterView;

import com.bellatro.client.android.adapter.IconTextAdapter;

public abstract class AbstractAliceListActivity extends AbstractListActivity {

    protected IconTextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new IconTextAdapter(this);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(getItemClickListener());
    }

    @Override
    protected boolean isNeedRefreshHeaderView() {
        // 返回false，表示不需要下拉刷新；
        return false;
    }

    @Override
    protected boolean isNeedLoadMore() {
        return false;
    }

    public abstract AdapterView.OnItemClickListener getItemClickListener();

}
