/*
 * Gives list adapters a shared base: an in-memory list of AdapterBean rows backs getCount, getItem
 * and getItemId, alongside an image loader, the user service and two helpers taken from the
 * hosting activity. AdapterBean is the row model; its JSON constructors pull search-statistics ids
 * out of the row, and its static helpers format server date strings. Subclasses fill the list
 * through the insert, add and remove methods and render rows themselves, since getView is left to
 * them. None of the list mutators notify observers, so callers must call notifyDataSetChanged
 * after changing items.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadavik.R;
import com.quadavik.app.mywantbuy.AbstractBaseFragmentActivity;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.db.DbEntity;
import com.bellatro.client.android.entity.constant.SearchListResultBackStatisticsBean;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.image.BaseImageLoader;
import com.bellatro.client.android.jmessage.chat.helper.ChatHelper;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.service.BellatroApiService;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * <p>
 * 通用基础适配器类
 * <p>
 * <p/>
 * 使用方法：定制适配器类，继承此类.
 */
public abstract class AbstractBaseAdapter extends BaseAdapter {
	/**
	 * Handler() binds to the Looper of the thread that builds the adapter, so construction needs a
	 * thread with a Looper, normally the main thread.
	 */
	protected final Handler handler = new Handler();
    /**
     * Row store behind getCount and getItem; getItems hands out this same list, so edits made
     * through it change the adapter directly.
     */
    protected final ArrayList<AdapterBean> items;
    protected final LayoutInflater inflater;
    protected Context context;
    protected final ViewGroup parent;
    protected BaseImageLoader imageLoader;
    public int position = 0;

    private final BellatroApiService userService;
    /**
     * Both helpers stay null unless the context is one of the two activity base classes checked in
     * the constructor.
     */
    private ActivityHelper activityHelper;
    private ChatHelper jMessageHelper;

    /**
     * 实体模型基础类
     */
    public static abstract class AdapterBean extends DbEntity implements Serializable {
        private static final long serialVersionUID = 7320644674339749370L;
        private static final SimpleDateFormat DEFAULT_DATA_PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        /**
         * Holds at most five formatters keyed by pattern; a sixth distinct pattern evicts the
         * least recently used one, which is rebuilt on its next use.
         */
        private static final LruCache<String, SimpleDateFormat> simple_format_date_caches = new LruCache<String, SimpleDateFormat>(5);
        /**
         * Stays null unless the row JSON carries a non-blank searchId or searchkeyid.
         */
        public SearchListResultBackStatisticsBean mSearchListResultBackStatisticsBean;

        public AdapterBean(){}

        /**
         * The context argument is not read; only the JSON is parsed.
         */
        public AdapterBean(Context context, JSONObject data){
            __parse_statistics_result(data);
        }

        public AdapterBean(JSONObject data){
            __parse_statistics_result(data);
        }

        /**
         * 格式化输出日期字串
         *
         * @param pattern
         * @param datetime
         * @return
         */
        public static final String simpleFormatDate(String pattern, String datetime) {
            SimpleDateFormat _format = simple_format_date_caches.get(pattern);
            if (_format == null) {
                _format = new SimpleDateFormat(pattern, Locale.getDefault());
                simple_format_date_caches.put(pattern, _format);
            }
            String _dt = "";
            // A digits-only string is read as epoch milliseconds and formatted directly; anything
            // else, including an empty string, goes through the fixed server format, and a failed
            // parse leaves the result as an empty string.
            if (!TextUtils.isEmpty(datetime) && TextUtils.isDigitsOnly(datetime)) {
                long millis = Long.valueOf(datetime);
                _dt = _format.format(new Date(millis));
            } else {
                final Date _date = __parse_response_dt(datetime);
                if (_date != null) {
                    _dt = _format.format(_date);
                }
            }
            return _dt;
        }

        /**
         * 解析平台响应数据中的日期数据，默认的服务器响应的日期格式为"yyyy-MM-dd HH:mm:ss"
         *
         * @param datetime
         * @return
         */
        public static final Date __parse_response_dt(String datetime) {
            // Returns null instead of throwing when the text does not match yyyy-MM-dd HH:mm:ss;
            // the parse error is only logged.
            Date _date = null;
            try {
                _date = DEFAULT_DATA_PARSE_FORMAT.parse(datetime);
            } catch (ParseException e) {
                LogUtils.printStackTrace(e);
            }
            return _date;
        }

        /**
         * 解析列表结果返回统计数据
         *
         * @param data
         */
		protected final void __parse_statistics_result(JSONObject data) {
			// The outer test only checks that a key is present and non-null, so the trimmed values
			// are checked again. For example {"searchId":" "} passes here, trims to empty, and
			// with searchkeyid defaulting to an empty string no bean is built.
			if (JSONUtils.isNotEmpty(data)
					&& (!data.isNull("searchkeyid")
					|| !data.isNull("searchId"))) {
				String searchkeyid = JSONUtils.getString(data, "searchkeyid", "").trim();
				String searchId = JSONUtils.getString(data, "searchId", "").trim();
				if (StringUtils.isNotEmpty(searchId)
						|| StringUtils.isNotEmpty(searchkeyid)
						) {
					mSearchListResultBackStatisticsBean = new SearchListResultBackStatisticsBean(searchId, searchkeyid);
				}
			}
		}


    }

    public AbstractBaseAdapter(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<AdapterBean>();
        imageLoader = new BaseImageLoader(this.context, 3, R.drawable.transparent);
        userService = BellatroApiService.getInstance(this.context);

        // The two activity base classes expose the chat helper under different getter names; any
        // other context leaves both helpers null, so callers of getActivityHelper and
        // getJMessageHelper must handle null.
        if ( this.context instanceof AbstractBaseActivity ) {
            final AbstractBaseActivity activity = (AbstractBaseActivity) this.context;
            this.activityHelper = activity.getActivityHelper();
            this.jMessageHelper = activity.getJMessageChatActivityHelper();
        }else if ( this.context instanceof AbstractBaseFragmentActivity ) {
            final AbstractBaseFragmentActivity activity = (AbstractBaseFragmentActivity) this.context;
            this.activityHelper = activity.getActivityHelper();
            this.jMessageHelper = activity.getChatMessageHelper();
        }
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * 插入指定的数据模型对象
     *
     * @param index
     *            数据模型对象指定插入的位置索引
     * @param item
     *            数据模型对象
     */
    public void insertItem(int index, AdapterBean item) {
        // Like the other mutators, this only changes the list; ArrayList throws
        // IndexOutOfBoundsException when index is below zero or above the size.
        items.add(index, item);
    }

    /**
     * 插入指定的数据模型对象索引后
     *
     * @param index
     *            插入对象索引
     * @param collection
     *            数据模型集合
     * @return
     */
    public boolean insertItems(int index, Collection<? extends AdapterBean> collection) {
        return items.addAll(index, collection);
    }

    /**
     * 添加指定的数据模型对象到列表尾部
     *
     * @param item
     *            数据模型对象
     * @return
     */
    public boolean addItem(AdapterBean item) {
        return items.add(item);
    }

    /**
     * 从数据模型容器中移除指定的集合数据
     *
     * @param collection
     *            数据模型集合
     * @return
     */
    public boolean removeItems(Collection<? extends AdapterBean> collection) {
        // Matches by equals, removing every entry equal to any element of the collection.
        return items.removeAll(collection);
    }

    /**
     * 根据指定索引返回数据模型对象
     *
     * @param index
     *            数据模型对象索引
     * @return 数据模型对象
     */
    public AdapterBean getItemAt(int index) {
        return items.get(index);
    }

    /**
     * 返回用户服务助手实例
     *
     * @return
     */
    public final BellatroApiService getUserService() {
        return userService;
    }

    /**
     * 从适配器数据模型容器中删除指定的数据模型对象
     *
     * @param item
     *            数据模型对象
     * @return
     */
    public boolean removeItem(AdapterBean item) {
        return items.remove(item);
    }

    /**
     * 添加指定的数据模型集合到适配模型器尾部
     *
     * @param collection
     *            数据模型集合
     * @return
     */
    public boolean addAllItems(Collection<? extends AdapterBean> collection) {
        return items.addAll(collection);
    }

    /**
     * 按照指定的索引从数据模型容器中删除对应的数据模型对象
     *
     * @param index
     *            数据模型对象索引
     * @return 被删除的数据模型对象
     */
    public AdapterBean removeItemAt(int index) {
        return items.remove(index);
    }

    public final ActivityHelper getActivityHelper() {
        return this.activityHelper;
    }

    public final ChatHelper getJMessageHelper() {
        return this.jMessageHelper;
    }

    public final User getUser(){
        return getUserService().getUser();
    }

    public final MessageCounter getMessageCentre(){
        return getUser().mMessageCentre;
    }

    /**
     * 清空适配器的数据模型容器中的数据
     */
    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    public Collection<? extends AdapterBean> getItems() {
        return items;
    }

    public final Resources getResources() {
        return this.context.getResources();
    }

    /**
     * 清除图片加载缓存
     */
    public void clearImageCache() {
        // The loader is a protected, non-final field that subclasses can replace or clear, hence
        // the null check.
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
    }
}
