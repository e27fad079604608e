/*
 * Renders one row per OrderListItemEntity with the store title, a status label and the action
 * buttons that status allows, plus a nested list of its products. bind chooses labels and click
 * handlers from the order status and the buyer flag, then reuses or inflates child rows in
 * itemLayout for each product and hides the leftover ones. Each button gets a small listener that
 * keeps the row position and looks the order up only when clicked, then either opens an activity
 * with "order_key" (and for some, "buyer" and "tab_num") or hands the order ID to payHelper
 * together with the shared OrderViewListener. The payment path also needs payCallback to have been
 * set before a pay click.
 */
package main.com.bellatro.order_lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo;
import com.bellatro.client.android.service.BellatroApiService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import main.com.bellatro.order_lib.action.OrderActionBase;
import main.com.bellatro.order_lib.activity.order.OrderDetailActivity;
import main.com.bellatro.order_lib.activity.order.ShipCertificateActivity;
import main.com.bellatro.order_lib.activity.order.UpdateOrderPriceActivity;
import main.com.bellatro.order_lib.adapter.bean.OrderListItemEntity;
import main.com.bellatro.order_lib.image.ResizedImageLoader;
import main.com.bellatro.order_lib.pay.OrderPayDialog;
import main.com.bellatro.order_lib.view.order.OrderView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：订单列表适配器
 */

public class OrderListAdapter extends AbstractBaseAdapter {

    /**
     * The constructor casts the context to this type, so the adapter can only be built from an
     * AbstractBaseActivity; it serves payHelper calls, the pay dialog and the phone call.
     */
    private AbstractBaseActivity activity;
    /**
     * Created once in the constructor and shared by the remind, refund, delete and confirm-receipt
     * listeners.
     */
    public OrderActionBase payHelper;
    /**
     * Read by PayListener without a check, so setPayCallback must run before any pay button is
     * clicked.
     */
    OnPayCreatedListener payCallback;
    /**
     * Passed through to every payHelper call so results of those operations reach the order view.
     */
    private OrderView.OrderViewListener listener; // 订单回调
    /**
     * Chooses between the buyer-side and seller-side buttons in bind, and is forwarded to the
     * detail, change-price and delete paths.
     */
    public boolean buyer; // 买卖家
    /**
     * Not read by bind; only forwarded to the detail and change-price activities and to
     * deleteOrder.
     */
    public int tabNum; // 切换 Tab

    /**
     * Lets the owner receive the payment dialog after it is built and before it is shown.
     */
    public interface OnPayCreatedListener {
        void onPaymentReady(OrderPayDialog dialog);
    }

    /**
     * The tab number and listener are fixed for the adapter's lifetime, while buyer starts false
     * until set through the public field.
     */
    public OrderListAdapter(Context context, ViewGroup layout
            , int tabNum, OrderView.OrderViewListener listener) {
        super(context, layout);
        this.activity = (AbstractBaseActivity) context;
        this.listener = listener;
        this.tabNum = tabNum;
        this.payHelper = new OrderActionBase();
    }

    /**
     * Casts the base item at this position; every caller in this adapter relies on the list
     * holding only OrderListItemEntity.
     */
    public OrderListItemEntity getOrderItem(int position) {
        return (OrderListItemEntity) super.getItemAt(position);
    }

    public void setPayCallback(OnPayCreatedListener callback) {
        this.payCallback = callback;
    }

    /**
     * Holds the views of one order row; bind repaints every one of them because recycled rows keep
     * the previous order's state.
     */
    private final class OrderViewHolder {

        ImageView tagImage;

        private Button deleteButton;
        private Button operateButton;
        private TextView storeTitle;
        private TextView statusText;
        private TextView moneyText;
        private TextView postageText;
        private TextView numText;
        private LinearLayout itemLayout;
        private Button otherButton;

        @SuppressLint("SetTextI18n")
        void bind(int position) {
            // Each status case below sets the visibility of the buttons it uses, since a recycled
            // row may still show buttons from an earlier status.
            OrderListItemEntity order = getOrderItem(position);
            storeTitle.setText("" + order.getStoreTitle());
            // Status 1 gives the buyer a pay button; the seller gets a detail button, which
            // becomes a change-price button when isProductBuild returns true.
            switch (order.getStatus()) {
                case 1:
                    statusText.setText("等待买家付款");
                    deleteButton.setVisibility(View.GONE);
                    operateButton.setVisibility(View.VISIBLE);
                    otherButton.setVisibility(View.GONE);
                    if (buyer) {
                        operateButton.setText("付款");
                        operateButton.setOnClickListener(new PayListener(position));
                    } else {
                        operateButton.setText("查看详情");
                        operateButton.setOnClickListener(new OpenDetailListener(position));
                        // The change-price text and listener overwrite the detail ones set just
                        // above, so only the last pair takes effect.
                        if (BellatroApiService.isProductBuild()) {
                            operateButton.setText("改价");
                            operateButton.setOnClickListener(new ChangePriceListener(position));
                        }
                    }
                    break;
                // Status 2 lets the buyer send a shipping reminder and the seller open the
                // shipping certificate screen.
                case 2:
                    statusText.setText(context.getString(R.string.order_wait_seller));
                    deleteButton.setVisibility(View.GONE);
                    operateButton.setVisibility(View.VISIBLE);
                    otherButton.setVisibility(View.GONE);
                    if (buyer) {
                        operateButton.setText("提醒发货");
                        operateButton.setOnClickListener(new RemindShipListener(position));
                    } else {
                        operateButton.setText("确认发货");
                        operateButton.setOnClickListener(new ShipCertificateListener(position));
                    }
                    break;
                // Status 3 gives the buyer confirm-receipt, which goes through the pay-password
                // step, and the seller only a detail button.
                case 3:
                    statusText.setText("等待买家收货");
                    deleteButton.setVisibility(View.GONE);
                    operateButton.setVisibility(View.VISIBLE);
                    otherButton.setVisibility(View.GONE);
                    if (buyer) {
                        operateButton.setText("确认收货");
                        operateButton.setOnClickListener(new ConfirmReceiptListener(position));
                    } else {
                        operateButton.setText("查看详情");
                        operateButton.setOnClickListener(new OpenDetailListener(position));
                    }
                    break;
                // Status 4 is the only case showing both the detail and delete buttons.
                case 4:
                    statusText.setText("交易成功");
                    operateButton.setText("查看详情");
                    operateButton.setOnClickListener(new OpenDetailListener(position));
                    deleteButton.setVisibility(View.VISIBLE);
                    operateButton.setVisibility(View.VISIBLE);
                    otherButton.setVisibility(View.GONE);
                    deleteButton.setOnClickListener(new OrderDeleteListener(position));
                    break;
                // Status 5 shows a detail button for the buyer, while the seller gets agree-refund
                // plus the contact button that dials the phone number resource.
                case 5:
                    operateButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    if (buyer) {
                        statusText.setText("买家申请退款");
                        operateButton.setText("查看详情");
                        otherButton.setVisibility(View.GONE);
                        operateButton.setOnClickListener(new OpenDetailListener(position));
                    } else {
                        statusText.setText("买家申请退款");
                        operateButton.setText("同意退款");
                        otherButton.setVisibility(View.VISIBLE);
                        otherButton.setOnClickListener(new CallUsListener());
                        operateButton.setOnClickListener(new RefundAgreeListener(position));
                    }
                    break;
                // Statuses 6 and 7 differ only in label; both show a detail button alone.
                case 6:
                    statusText.setText("退款成功");
                    otherButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    operateButton.setVisibility(View.VISIBLE);
                    operateButton.setText("查看详情");
                    operateButton.setOnClickListener(new OpenDetailListener(position));
                    break;
                case 7:
                    statusText.setText("驳回退款申请");
                    deleteButton.setVisibility(View.GONE);
                    otherButton.setVisibility(View.GONE);
                    operateButton.setVisibility(View.VISIBLE);
                    operateButton.setText("查看详情");
                    operateButton.setOnClickListener(new OpenDetailListener(position));
                    break;
                // Status 8 hides the main action and offers only delete.
                case 8:
                    statusText.setText("订单已取消");
                    otherButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    operateButton.setVisibility(View.GONE);
                    deleteButton.setOnClickListener(new OrderDeleteListener(position));
                    break;
                default:
                    break;
            }
            // A count of 3 shows the products line; a zero or negative count hides it.
            if (order.getProductCount() > 0) {
                numText.setText("共" + order.getProductCount() + "件商品");
                numText.setVisibility(View.VISIBLE);
            } else {
                numText.setVisibility(View.GONE);
            }
            moneyText.setText("￥" + NumberUtils.toThousandStringWithEndZero(order.getActualPayment()));
            // 设置，运费（金额）
            postageText.setText("（含邮费￥" + NumberUtils.toString(order.getPostage()) + "）");
            // The postage note is shown only when postage is above zero.
            postageText.setVisibility(order.getPostage() > 0 ? View.VISIBLE : View.GONE);
            // Child rows in itemLayout are reused by index and new ones inflated only when the
            // order has more products than existing children, so the nested list grows but never
            // shrinks.
            for (int j = 0; j < order.getOrderDetailList().size(); j++) {
                OrderListItemEntity.OrderDetailListEntity item = order.getOrderDetailList().get(j);
                View convertView;
                // Children beyond a previous order's products may be hidden; they are reused here
                // and made visible again below.
                if (itemLayout.getChildCount() > j) {
                    convertView = itemLayout.getChildAt(j);
                } else {
                    convertView = inflater.inflate(R.layout.item_item_orderlist_item
                            , itemLayout, false);
                    itemLayout.addView(convertView);
                }

                // Each child row keeps its ProductItemViewHolder in its tag, so injection happens
                // once per child view.
                Object viewHolder = convertView.getTag();
                if (viewHolder == null) {
                    viewHolder = new ProductItemViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }
                // Needed because the trailing loop may have hidden this child while showing an
                // order with fewer products.
                convertView.setVisibility(View.VISIBLE);
                ProductItemViewHolder itemHolder = (ProductItemViewHolder) viewHolder;
                itemHolder.specText.setText("规格：" + item.getProductSpecTitle());
                // INVISIBLE keeps the spec line's space when the spec title is empty, as in the
                // detail adapter.
                itemHolder.specText.setVisibility(StringUtils.isEmpty(item.getProductSpecTitle()) ? View.INVISIBLE : View.VISIBLE);
                itemHolder.moneyText.setText("￥" + NumberUtils.toThousandStringWithEndZero(item.getQPrice()));
                itemHolder.numText.setText("x" + String.valueOf(item.getQuantity()));
                ResizedImageLoader.display( itemHolder.productImage, item.getFixProductPic());
                // 根据是否是拼团商品显示相应内容
                if (item.getTopicId() > 0) {
                    itemHolder.tagImage.setVisibility(View.VISIBLE);
                    itemHolder.descText.setText("     " + item.getFixProductTitle());
                } else {
                    itemHolder.descText.setText(item.getFixProductTitle());
                    itemHolder.tagImage.setVisibility(View.GONE);
                }
            } // end for loop
            // Hides surplus children; if the row last showed 3 products and this order has 1,
            // children 1 and 2 become GONE.
            for (int j = order.getOrderDetailList().size(); j < itemLayout.getChildCount(); j++) {
                View convertView = itemLayout.getChildAt(j);
                if (convertView != null)
                    convertView.setVisibility(View.GONE);
            }
        }
    }

    private final static class ProductItemViewHolder {
        @ViewInject(R.id.order_txt_money)
        TextView moneyText;
        @ViewInject(R.id.order_text_num)
        TextView numText;
        @ViewInject(R.id.order_item_item_image)
        SimpleDraweeView productImage;
        @ViewInject(R.id.order_text_desc)
        TextView descText;
        @ViewInject(R.id.order_text_spec)
        TextView specText;

        // 拼团标记
        @ViewInject(R.id.pingtuan_tag)
        ImageView tagImage;

        public ProductItemViewHolder(View view) {
            // ViewUtils.inject finds each annotated id inside the given view and assigns it to the
            // matching field.
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Routed through getOrderItem so the base accessors return the typed order.
     */
    @Override
    public AbstractBaseAdapter.AdapterBean getItemAt(int position) {
        return getOrderItem(position);
    }

    @Override
    public Object getItem(int onRealPosition) {
        return getOrderItem(onRealPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            // Inflated against parent for layout params but not attached; the list attaches the
            // row itself.
            convertView = inflater.inflate(R.layout.order_item_orderlist, parent, false);
            holder.deleteButton = (Button) convertView.findViewById(R.id.order_btn_del);
            holder.operateButton = (Button) convertView.findViewById(R.id.order_btn_other);
            holder.storeTitle = (TextView) convertView.findViewById(R.id.order_text_store_title);
            holder.statusText = (TextView) convertView.findViewById(R.id.order_text_status_subtitle);
            holder.moneyText = (TextView) convertView.findViewById(R.id.order_text_moneys);
            holder.numText = (TextView) convertView.findViewById(R.id.order_text_nums);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_item_layout);
            holder.otherButton = (Button) convertView.findViewById(R.id.order_btn_link_us);
            holder.postageText = (TextView)convertView.findViewById(R.id.order_text_postages);
            // 拼团标记
            holder.tagImage = (ImageView) convertView.findViewById(R.id.pingtuan_tag);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its OrderViewHolder, including the product children
            // added to its itemLayout earlier.
            holder = (OrderViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    @Override
    public Collection getItems() {
        return getOrderList();
    }

    /**
     * Unchecked cast; the listeners index this list with the position captured at bind time.
     */
    public List<OrderListItemEntity> getOrderList() {
        return (List<OrderListItemEntity>) super.getItems();
    }

    @NBSInstrumented
    private class PayListener implements View.OnClickListener {
        /**
         * Captured when the row is bound; the order is looked up again only on click.
         */
        private int position;

        PayListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            OrderListItemEntity dataItem = getOrderItem(position);
            // Unlike the other listeners, this one returns quietly when the lookup yields null.
            if (dataItem == null) return;
            // Ends up as the first non-positive-to-positive product id met: with product ids 0,
            // 17, 25 the loop sets 0, then 17, then keeps 17.
            long productId = 0;
            JSONArray items = new JSONArray();
            try {
                for (OrderListItemEntity.OrderDetailListEntity detailListEntity : dataItem.getOrderDetailList()) {
                    if (productId <= 0) productId = detailListEntity.getProductID();
                    // Each product becomes one JSON object keyed by productID, or by userBidID
                    // when it has no positive product id; a product with neither is left out, e.g.
                    // [{"productID":17},{"userBidID":5}].
                    if (detailListEntity.getProductID() > 0) {
                        items.put(new JSONObject().put("productID", detailListEntity.getProductID()));
                    } else if (detailListEntity.getUserBidID() > 0) {
                        items.put(new JSONObject().put("userBidID", detailListEntity.getUserBidID()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The actual payment is converted through its decimal string form before being passed
            // on as a double.
            BigDecimal decimal = new BigDecimal(String.valueOf(dataItem.getActualPayment()));
            OrderPayDialog payDialog = new OrderPayDialog(activity, dataItem.getOrderID(), productId, decimal.doubleValue(),
                    1, items.toString());
            // The owner receives the dialog before the option visibility is set and before it is
            // shown; a null payCallback throws here.
            payCallback.onPaymentReady(payDialog);
            // Pay options are only changed when the current app id is non-zero; otherwise the
            // dialog keeps its own defaults.
            if (App20Utils.getCurrentAppId() != 0){
                payDialog.setPayOptionsVisible(true, MultiAppConfigInfo.WXPayEnable, true);
            }
            payDialog.show();
        }
    }

    @NBSInstrumented
    private class RemindShipListener implements View.OnClickListener {
        private int position;

        RemindShipListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            OrderListItemEntity dataItem = getOrderItem(position);
            // No null check here, unlike PayListener; the order ID is passed as a string with the
            // shared listener.
            payHelper.remindDelivery(activity, String.valueOf(dataItem.getOrderID()), listener);
        }
    }

    @NBSInstrumented
    private class RefundAgreeListener implements View.OnClickListener {
        private int position;

        RefundAgreeListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Reads the order twice from the list, once for its refund amount and once for its ID.
            payHelper.requestRefund(activity, getOrderList().get(position).getRefundAmount()
                    , String.valueOf(getOrderList().get(position).getOrderID()), listener);
        }
    }

    @NBSInstrumented
    private class ShipCertificateListener implements View.OnClickListener {
        private int position;

        ShipCertificateListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(context, ShipCertificateActivity.class);
            // The certificate screen receives only the order ID, under "order_key".
            intent.putExtra("order_key", String.valueOf(getOrderList().get(position).getOrderID()));
            context.startActivity(intent);
        }
    }

    @NBSInstrumented
    private class OpenDetailListener implements View.OnClickListener {
        private int position;

        OpenDetailListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(context, OrderDetailActivity.class);
            // The detail screen gets the order ID plus the buyer flag and tab number so it can
            // match this list's side and tab.
            intent.putExtra("order_key", String.valueOf(getOrderList().get(position).getOrderID()));
            intent.putExtra("buyer", buyer);
            intent.putExtra("tab_num", tabNum);
            context.startActivity(intent);
        }
    }

    @NBSInstrumented
    private class OrderDeleteListener implements View.OnClickListener {
        private int position;

        OrderDeleteListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Delete carries the buyer flag and tab number along with the order ID, the same
            // extras the detail screen receives.
            payHelper.deleteOrder(activity, buyer, String.valueOf(getOrderList().get(position).getOrderID())
                    , tabNum, listener);
        }
    }

    @NBSInstrumented
    private class ConfirmReceiptListener implements View.OnClickListener {
        private int position;

        ConfirmReceiptListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Confirming receipt goes through ensurePayPassword with the order ID rather than a
            // direct confirm call.
            payHelper.ensurePayPassword(activity, String.valueOf(getOrderList().get(position).getOrderID())
                    , listener);
        }
    }

    // 跳转改价页面
    @NBSInstrumented
    private class ChangePriceListener implements View.OnClickListener {
        private int position;

        ChangePriceListener(int position) {
            this.position = position;
        }

        /**
         * Orders whose type is 1 are refused with a message before any screen is opened; all other
         * types open the change-price screen.
         */
        @Override
        public void onClick(View view) {
            // 第三方订单，不可更改价格
            if (getOrderList().get(position).getType() == 1) {
                getActivityHelper().showMessage("该订单来自第三方，暂不支持改价");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, UpdateOrderPriceActivity.class);
            // Same extras as the detail screen, so the change-price screen knows the order, side
            // and tab.
            intent.putExtra("order_key", String.valueOf(getOrderList().get(position).getOrderID()));
            intent.putExtra("buyer", buyer);
            intent.putExtra("tab_num", tabNum);
            context.startActivity(intent);
        }
    }

    @NBSInstrumented
    private class CallUsListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Dials the number stored in the us_phone string resource through the activity helper.
            activity.getActivityHelper().callPhone(activity.getString(R.string.us_phone));
        }
    }

}
