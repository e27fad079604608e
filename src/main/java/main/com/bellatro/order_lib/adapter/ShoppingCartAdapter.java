/*
 * Backs an expandable shopping-cart list in which each group row is a store and each child row is
 * one of that store's products, with check boxes, quantity editing and long-press deletion.
 * setData fills two parallel lists: storeBeans holds the store bean for each group, and
 * groupedProducts holds that group's product list at the same index. Each check, quantity change
 * or removal writes the bean through ShoppingCartDao and then recomputes the total of checked
 * products, which goes to the TotalPriceListener. setPriceListener has to be called before any row
 * is bound, because updatePriceTotal calls the listener without a null check. When
 * ServiceConfig.isStockLimited() is true, non-bid products that are deleted or out of stock are
 * unchecked, kept out of group checks and shown as unavailable.
 */
package main.com.bellatro.order_lib.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.CommonAlertDialog;
import com.bellatro.client.android.service.ServiceConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

import main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean;
import main.com.bellatro.order_lib.dao.ShoppingCartDao;
import main.com.bellatro.order_lib.image.ResizedImageLoader;
import main.com.bellatro.order_lib.model.OrderDetailModel;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {
    /**
     * Store beans by group position; index i here and index i in groupedProducts must describe the
     * same store.
     */
    private ArrayList<ShoppingCartProductBean> storeBeans;
    /**
     * Product lists by group position; getChildrenCount and getProductBean index straight into
     * this list, so it must have one entry per store bean.
     */
    private ArrayList<ArrayList<ShoppingCartProductBean>> groupedProducts;
    private Context context;
    private AbstractBaseActivity activity;

    private TotalPriceListener priceListener;

    public ShoppingCartAdapter(Context context) {
        this.context = context;
        // The context must be an AbstractBaseActivity, or this cast throws ClassCastException; the
        // activity supplies the tip helper and resources used by the click handlers.
        this.activity = (AbstractBaseActivity) this.context;
        this.storeBeans = new ArrayList<ShoppingCartProductBean>();
        this.groupedProducts = new ArrayList<ArrayList<ShoppingCartProductBean>>();
    }

    public ShoppingCartProductBean getStoreBean(int groupPosition) {
        return storeBeans.get(groupPosition);
    }

    public ShoppingCartProductBean getProductBean(int groupPosition, int childPosition) {
        return groupedProducts.get(groupPosition).get(childPosition);
    }

    /**
     * Replaces the contents of the adapter's own lists, so later clear() calls leave the caller's
     * lists intact, while the bean objects are shared. No notifyDataSetChanged is issued here, so
     * the caller must trigger the refresh.
     */
    public void setData(ArrayList<ShoppingCartProductBean> storeList, ArrayList<ArrayList<ShoppingCartProductBean>> productList) {
        storeBeans.clear();
        groupedProducts.clear();
        storeBeans.addAll(storeList);
        groupedProducts.addAll(productList);
    }

    public void clear() {
        storeBeans.clear();
        groupedProducts.clear();
    }

    public void setPriceListener(TotalPriceListener listener) {
        this.priceListener = listener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        // Both branches yield storeBeans.size(), so the group count is simply the number of store
        // beans.
        return storeBeans.size() == 0 ? 0 : storeBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupedProducts.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getStoreBean(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getProductBean(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Standard holder recycling: a new row is inflated and its views looked up once, and
        // recycled rows reuse the holder kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_one, null);
            holder = new GroupViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.groupName);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_expend);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final ShoppingCartProductBean bean = getStoreBean(groupPosition);
        holder.titleView.setText(bean.storeName);
        // The store's flag is recomputed from its products on every bind, so the group box
        // reflects the children rather than whatever was stored before.
        holder.checkBox.setChecked(updateGroupChecked(groupPosition).isChecked);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Toggles from the flag that updateGroupChecked set while binding, so a partly
                // checked group becomes fully checked on the first tap.
                bean.isChecked = !bean.isChecked;
                ((CheckBox) v).setChecked(bean.isChecked);
                // Pushes the new state down to every product in the group and persists each one;
                // the total and all child check boxes are then refreshed.
                setGroupChecked(groupPosition, bean.isChecked);
                updatePriceTotal();
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // The bean is read before the recycling branch so every listener created below captures
        // this row's product, not the one the recycled view showed before.
        final ShoppingCartProductBean bean = getProductBean(groupPosition, childPosition);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopping_cart_two, null);
            holder = new ChildViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.text_product_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.text_product_price);
            holder.unitView = (TextView) convertView.findViewById(R.id.text_product_unit);
            holder.quantityEdit = (EditText) convertView.findViewById(R.id.text_product_quantity);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image_product);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_expend_child);
            holder.addButton = (Button) convertView.findViewById(R.id.button_add_quantity);
            holder.reduceButton = (Button) convertView.findViewById(R.id.button_reduce_quantity);
            holder.lineView = convertView.findViewById(R.id.include_line);
            holder.splitView = convertView.findViewById(R.id.include_item_split_empty);
            holder.outmodedView = (TextView) convertView.findViewById(R.id.text_product_outmoded);
            holder.outmodedNotBuyView = (TextView) convertView.findViewById(R.id.text_product_outmoded_not_buy);
            holder.numberLayout = convertView.findViewById(R.id.layout_number);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // show
        convertView.setTag(R.id.tag_bean, bean);
        ResizedImageLoader.displayResized(holder.imageView, bean.productPic, 120, 120);
        holder.nameView.setText(bean.productName);
        holder.priceView.setText(NumberUtils.toThousandSymbolString(bean.productPrice));
        holder.unitView.setText("/" + bean.productUnit);

        // unbind last watcher and bind watcher
        QuantityWatcher watcher = (QuantityWatcher) holder.quantityEdit.getTag(R.id.tag_holder);
        if (watcher != null) {
            holder.quantityEdit.removeTextChangedListener(watcher);
            watcher.bean = bean;
        } else {
            watcher = new QuantityWatcher(bean);
        }

        // Runs while no watcher is attached, so filling the field does not write to the DAO.
        holder.quantityEdit.setText(String.valueOf(bean.orderQuantity));
        holder.quantityEdit.addTextChangedListener(watcher);
        holder.quantityEdit.setTag(R.id.tag_holder, watcher);

        // Every child but the last shows a thin divider line; the last shows the split spacer that
        // separates it from the next store.
        if (childPosition < getChildrenCount(groupPosition) - 1) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.splitView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.splitView.setVisibility(View.VISIBLE);
        }

        holder.checkBox.setChecked(bean.isChecked);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                bean.isChecked = !bean.isChecked;
                ((CheckBox) v).setChecked(bean.isChecked);
                // Recomputes the store flag so the group box turns on once every eligible product
                // in it is checked.
                updateGroupChecked(groupPosition);
                ShoppingCartDao.updateCart(bean);
                updatePriceTotal();
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Decrements and then clamps: from 1 it goes to 0, is reset to 1 and the minimum
                // tip is shown. The DAO write below still runs either way.
                bean.orderQuantity--;
                if (bean.orderQuantity <= 0) {
                    bean.orderQuantity = 1;
                    ((AbstractBaseActivity) context).getActivityHelper().showTip(R.string.text_min_number);
                }
                ShoppingCartDao.updateCart(bean);
                updatePriceTotal();
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Increments and, under stock limits, caps at productStore; for example with 5 in
                // stock, 5 becomes 6, is set back to 5 and the tip names the limit.
                bean.orderQuantity++;
                if (ServiceConfig.isStockLimited()) {
                    if (bean.orderQuantity > bean.productStore) {
                        bean.orderQuantity = bean.productStore;
                        activity.getActivityHelper().showTipText(activity.getResources().getString(R.string.text_cant_up, bean.productStore));
                    }
                }
                ShoppingCartDao.updateCart(bean);
                updatePriceTotal();
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Under stock limits the row click is delegated to the shared listener held by the
        // activity helper; otherwise the row opens the product detail screen.
        if (ServiceConfig.isStockLimited()) {
            convertView.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().productItemClickListener);
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Bid items (userBidId > 0) do not open the detail screen.
                    if (bean.userBidId > 0) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("extra_productId", bean.productId);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The id is captured when the dialog opens, so confirming deletes the product that
                // was long-pressed even if the row has been rebound meanwhile.
                final long productId = bean.productId;
                CommonAlertDialog dialog = new CommonAlertDialog(context);
                dialog.setMessage(R.string.text_order_delete_product_tips);
                dialog.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the product from storage first, then from the in-memory lists,
                        // which also refreshes the total and the list.
                        ShoppingCartDao.removeByProductId(productId);
                        removeProduct(productId);
                    }
                });
                dialog.setNegativeButton(R.string.text_cancel, ActivityHelper.DISMISS_LISTENER);
                dialog.show();
                // Returning true consumes the long press so the row's normal click does not also
                // fire.
                return true;
            }
        });

        if (ServiceConfig.isStockLimited()) {
            if (bean.userBidId > 0) {
                // bid product
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.numberLayout.setVisibility(View.VISIBLE);
                holder.outmodedView.setVisibility(View.GONE);
                holder.outmodedNotBuyView.setVisibility(View.GONE);
            } else {
                // A non-bid product counts as on sale only when it is not deleted and has stock
                // above zero.
                if (bean.isDelete == 0 && bean.productStore > 0) {
                    // 在售
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.numberLayout.setVisibility(View.VISIBLE);
                    holder.outmodedView.setVisibility(View.GONE);
                    holder.outmodedNotBuyView.setVisibility(View.GONE);
                } else {
                    // 过期或者下架
                    bean.isChecked = false;
                    ShoppingCartDao.updateCart(bean);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.numberLayout.setVisibility(View.GONE);
                    holder.outmodedView.setVisibility(View.VISIBLE);
                    holder.outmodedNotBuyView.setVisibility(View.VISIBLE);
                }
            }
        }

        // The total is recomputed on every child bind, so the listener is called repeatedly while
        // the list scrolls.
        updatePriceTotal();
        return convertView;
    }

    /**
     * Returns the store bean after setting its flag to true only when every eligible product in
     * the group is checked. Products skipped by the stock rule do not count, so a group whose
     * products are all skipped comes out checked.
     */
    public ShoppingCartProductBean updateGroupChecked(int groupPosition) {
        boolean isGroupChecked = true;
        ArrayList<ShoppingCartProductBean> productBeans = groupedProducts.get(groupPosition);
        for (ShoppingCartProductBean productBean : productBeans) {
            if (ServiceConfig.isStockLimited() && productBean.userBidId <= 0 && (productBean.isDelete != 0 || productBean.productStore <= 0)) {
                continue;
            }
            // Keeps the current value when the product is checked and otherwise sets false, so
            // once false it stays false; for checked, unchecked, checked the flag goes true,
            // false, false.
            isGroupChecked = productBean.isChecked ? isGroupChecked : productBean.isChecked;
        }
        ShoppingCartProductBean storeBean = getStoreBean(groupPosition);
        storeBean.isChecked = isGroupChecked;
        return storeBean;
    }

    /**
     * Sums price times quantity over all checked products in every group; for example 2 at 12.5
     * plus 1 at 30 gives 55.0. The sum is a double.
     */
    public void updatePriceTotal() {
        double total = 0;
        ArrayList<ShoppingCartProductBean> beans = getCheckedProducts();
        for (ShoppingCartProductBean bean : beans) {
            total = total + bean.productPrice * bean.orderQuantity;
        }
        priceListener.onTotalPriceChanged(total);
    }

    /**
     * Products that fail the stock rule are set to unchecked whatever isChecked is; every product
     * in the group is written to the DAO.
     */
    public void setGroupChecked(int groupPosition, boolean isChecked) {
        ArrayList<ShoppingCartProductBean> productBeans = groupedProducts.get(groupPosition);
        for (ShoppingCartProductBean bean : productBeans) {
            if (ServiceConfig.isStockLimited() && bean.userBidId <= 0 && (bean.isDelete != 0 || bean.productStore <= 0)) {
                bean.isChecked = false;
                ShoppingCartDao.updateCart(bean);
                continue;
            }
            bean.isChecked = isChecked;
            ShoppingCartDao.updateCart(bean);
        }
    }

    /**
     * Walks all groups in order and returns a new list that holds the shared bean objects
     * themselves.
     */
    public ArrayList<ShoppingCartProductBean> getCheckedProducts() {
        ArrayList<ShoppingCartProductBean> list = new ArrayList<ShoppingCartProductBean>();
        for (int i = 0; i < groupedProducts.size(); i++) {
            for (int j = 0; j < groupedProducts.get(i).size(); j++) {
                ShoppingCartProductBean bean = groupedProducts.get(i).get(j);
                if (bean.isChecked) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Removes at most one matching product per group, because break leaves only the inner loop.
     * When a group empties, it is removed and i is decremented so the group that shifts into that
     * index is not skipped.
     */
    public void removeProduct(long productId) {
        for (int i = 0; i < groupedProducts.size(); i++) {
            for (int j = 0; j < groupedProducts.get(i).size(); j++) {
                ShoppingCartProductBean bean = groupedProducts.get(i).get(j);
                if (bean.productId == productId) {
                    groupedProducts.get(i).remove(bean);
                    if (groupedProducts.get(i).isEmpty()) {
                        groupedProducts.remove(i);
                        i--;
                    }
                    break;
                }
            }
        }
        // Then drops a store bean that no longer has products, matched by storeId rather than
        // position. The loop stops after one removal, so at most one store goes per call, and the
        // break also avoids modifying the list inside its own for-each.
        for (ShoppingCartProductBean sto : storeBeans) {
            boolean hasGroup = false;
            for (int i = 0; i < groupedProducts.size(); i++) {
                for (int j = 0; j < groupedProducts.get(i).size(); j++) {
                    ShoppingCartProductBean bean = groupedProducts.get(i).get(j);
                    if (sto.storeId == bean.storeId) {
                        hasGroup = true;
                    }
                }
            }
            if (!hasGroup) {
                storeBeans.remove(sto);
                break;
            }
        }
        updatePriceTotal();
        notifyDataSetChanged();

        // When the last store is gone, an empty OrderDetailModel is posted on the default EventBus
        // for its subscribers.
        if (getGroupCount() == 0) {
            EventBus.getDefault().post(new OrderDetailModel());
        }
    }

    /**
     * Receives the checked total after each recalculation.
     */
    public interface TotalPriceListener {
        public void onTotalPriceChanged(double price);
    }

    private class GroupViewHolder {
        private TextView titleView;
        private CheckBox checkBox;
    }

    private class ChildViewHolder {
        private TextView nameView;
        private TextView priceView;
        private TextView unitView;
        private EditText quantityEdit;
        private SimpleDraweeView imageView;
        private CheckBox checkBox;
        private Button addButton;
        private Button reduceButton;
        private View lineView;
        private View splitView;
        private TextView outmodedView;
        private TextView outmodedNotBuyView;
        private View numberLayout;
    }

    /**
     * Applies typed quantities to the bean. The bean field is mutable so getChildView can retarget
     * a recycled watcher instead of creating a new one.
     */
    private class QuantityWatcher implements TextWatcher {

        public ShoppingCartProductBean bean;

        QuantityWatcher(ShoppingCartProductBean bean) {
            this.bean = bean;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // A watcher with no bean ignores text changes.
            if (bean == null) {
                return;
            }

            String numStr = s.toString();

            // Empty text is ignored, so clearing the field leaves orderQuantity unchanged until a
            // number is entered; text that does not parse as an int is also ignored.
            if (StringUtils.isNotEmpty(numStr)) {
                int num;
                try {
                    num = Integer.parseInt(numStr);
                } catch (NumberFormatException e) {
                    return;
                }
                // Only reacts to a value that differs from the bean's. For example, typing 0
                // becomes 1, and typing 99 with 20 in stock under stock limits becomes 20. The
                // field itself is not rewritten here: notifyDataSetChanged requests a rebind,
                // which writes the clamped orderQuantity back into it.
                if (bean.orderQuantity != num) {
                    if (num < 1) {
                        num = 1;
                        notifyDataSetChanged();
                        activity.getActivityHelper().showTip(R.string.text_min_number);
                    }
                    if (ServiceConfig.isStockLimited()) {
                        if (num > bean.productStore) {
                            num = bean.productStore;
                            notifyDataSetChanged();
                            activity.getActivityHelper().showTipText(activity.getResources().getString(R.string.text_cant_up, bean.productStore));
                        }
                    }
                    bean.orderQuantity = num;
                    ShoppingCartDao.updateCart(bean);
                    updatePriceTotal();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
