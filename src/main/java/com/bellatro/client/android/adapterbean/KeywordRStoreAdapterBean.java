/*
 * Holds one keyword from the locally stored search history for a list adapter; the no-argument
 * constructor leaves mWord null.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

/**
 * Description:  本地请求的搜索历史记录信息
 **/
public class KeywordRStoreAdapterBean extends AbstractBaseAdapter.AdapterBean {

    /**
     *序列化标示
     */
    private static final long serialVersionUID = -5271023485401004933L;

    /**
     * 搜索关键字
     */
    public String mWord;

    public KeywordRStoreAdapterBean(){

    }
    public KeywordRStoreAdapterBean(String keyword){
        mWord=keyword;
    }
}
