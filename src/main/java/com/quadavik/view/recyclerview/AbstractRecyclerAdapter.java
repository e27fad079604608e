/*
 * Base RecyclerView adapter that holds its rows as an in-memory list of AdapterBean items and
 * leaves view holder creation and binding to subclasses. The constructor stores the context, the
 * owning RecyclerView and an inflater in protected fields for subclasses to use. The add, addAll
 * and clear methods change the list only and send no change notification, so callers must notify
 * the adapter themselves afterwards. The click listeners are only stored here; nothing in this
 * class calls them.
 */
package com.quadavik.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter抽象类
 */
public abstract class AbstractRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * 上下文
     */
    protected Context context;
    /**
     * 列表内容
     */
    protected final ArrayList<AbstractBaseAdapter.AdapterBean> items = new ArrayList<>();

    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    protected LayoutInflater inflater;
    protected RecyclerView recyclerView;

    /**
     * The inflater is derived once from the given context, so subclasses can inflate row layouts
     * without looking it up for every row.
     */
    public AbstractRecyclerAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 添加列表项目
     */
    public void addItem(int position, AbstractBaseAdapter.AdapterBean item) {
        // position must lie in 0..size, otherwise ArrayList throws IndexOutOfBoundsException; the
        // adapter is not notified.
        this.items.add(position, item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position, AbstractBaseAdapter.AdapterBean data);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position, AbstractBaseAdapter.AdapterBean data);
    }

    /**
     * 添加列表项目
     *
     * @param items 项目集合
     * @return true：添加集合成功
     */
    public boolean addItems(ArrayList<? extends AbstractBaseAdapter.AdapterBean> items) {
        // Appends in the given order and returns false when the passed list is empty; a null list
        // makes addAll throw NullPointerException.
        return this.items.addAll(items);
    }

    /**
     * 根据项目位置获取数据项目
     *
     * @param position 项目位置
     * @return adapter item data
     */
    public AbstractBaseAdapter.AdapterBean getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0..getItemCount()-1.
        return items.get(position);
    }

    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    public List<? extends AbstractBaseAdapter.AdapterBean> getItems() {
        // Returns the live backing list, not a copy, so changes made through it alter what the
        // adapter shows.
        return items;
    }

    /**
     * 清除数据
     */
    public void clear() {
        items.clear();
    }

    /**
     * 获取所在Activity的ActivityHelper
     */
    public ActivityHelper getActivityHelper3() {
        // The cast requires that the adapter was built with an AbstractBaseActivity as its
        // context; any other Context throws ClassCastException here.
        return ((AbstractBaseActivity) context).getActivityHelper();
    }
}
