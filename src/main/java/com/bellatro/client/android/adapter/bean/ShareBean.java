/*
 * Describes one entry in a share list: a channel code paired with the resource ids of its icon and
 * label.
 */
package com.bellatro.client.android.adapter.bean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

/**
 * 分享列表信息
 *
 */
public class ShareBean extends AbstractBaseAdapter.AdapterBean {

    /**
     * Channel codes run from 0 to 6; the constructor stores any int in channel without checking it
     * against them.
     */
    public static final int CHANNEL_WECHAT = 0;
    public static final int CHANNEL_WECHAT_MOMENT = 1;
    public static final int CHANNEL_QQ = 2;
    public static final int CHANNEL_QZONE = 3;
    public static final int CHANNEL_WEIBO = 4;
    public static final int CHANNEL_LINKEDIN = 5;
    public static final int CHANNEL_CONTACTS = 6;

    public int channel;

    public int imageResId;

    public int textResId;

    public ShareBean(int channel, int imageResId, int textResId){
        this.channel = channel;
        this.imageResId = imageResId;
        this.textResId = textResId;
    }

}
