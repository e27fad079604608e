/*
 * Shows a bottom-anchored, full-width sheet of share targets in a grid plus a cancel button.
 * Callers register ShareItem entries, each an icon and a label resource, through addItems, which
 * rebuilds a SimpleAdapter from every item added so far. Grid taps and the cancel button both run
 * through onClick: a grid tap stores its position as a tag on the grid view and passes the grid
 * in, and onClick then reports that position to the item listener or calls the cancel listener,
 * dismissing in each case.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.quadavik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 分享到(Dialog)
 */
@NBSInstrumented
public class ShareGridDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private GridView gridView;
    private ArrayList<ShareItem> items = new ArrayList<ShareItem>();
    private OnClickListener itemClickListener;
    private OnCancelListener cancelListener;

    public static final class ShareItem {
        public int imageResId;
        public int labelResId;

        public ShareItem() {}

        public ShareItem(int imageResId, int labelResId) {
            this.imageResId = imageResId;
            this.labelResId = labelResId;
        }
    }

    /**
     * Turns each ShareItem into a map holding the resolved label string under "lable" and the raw
     * image resource id under "image"; these keys must match the from-array in addItems.
     */
    private final ArrayList<Map<String, Object>> buildItemMaps() {
        ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (ShareItem model : this.items) {
            Map<String, Object> objectAdapterBean = new HashMap<String, Object>();
            objectAdapterBean.put("lable", context.getString(model.labelResId));
            objectAdapterBean.put("image", model.imageResId);
            items.add(objectAdapterBean);
        }
        return items;
    }

    /**
     * 新建一个 ShareGridDialog对象
     * 
     * @param context Context
     */
    public ShareGridDialog(Context context) {
        super(context, R.style.Theme_Dialog_Default);
        this.context = context;

        setContentView(R.layout.simple_share_grid_items_dialog);
        // Full width together with bottom gravity makes the dialog span the screen along its
        // bottom edge.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.button_cancel).setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The tag is how onClick tells a grid tap from the cancel button; it stays on the
                // grid view after the tap.
                gridView.setTag(R.id.tag_position, position);
                onClick(gridView);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * 设置 item 点击事件
     * 
     * @param listener OnClickListener
     */
    public final void setItemClickListener(DialogInterface.OnClickListener listener) {
        itemClickListener = listener;
    }

    public final void addItems(ShareItem... items) {
        if (items != null && items.length > 0) {
            for (ShareItem model : items) {
                this.items.add(model);
            }
        }

        // Each call replaces the adapter with one built from all accumulated items, so adding the
        // same item twice shows it twice, and a null or empty argument still rebuilds the grid.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), buildItemMaps(),
                R.layout.item_share_in_simple_share_grid_items_dialog, new String[] { "lable", "image" }, new int[] {
                        R.id.text, R.id.image });
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int position = -1;
        // For a grid tap the item listener gets the tapped index as which, such as 2 for the third
        // icon.
        if (v.getId() == R.id.button_cancel) {
            if (cancelListener != null) {
                this.cancelListener.onCancel(this);
            }
        } else if ( v.getTag(R.id.tag_position) != null ) {
            position = (Integer) v.getTag(R.id.tag_position);
            if (itemClickListener != null) {
                this.itemClickListener.onClick(this, position);
            }
        }

        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Also passed to Dialog, so the cancel button, the back key and an outside touch all call it.
     */
    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        super.setOnCancelListener(listener);
    }

}
