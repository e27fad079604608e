/*
 * Binds order line items into list rows, one row per OrderDetailListEntity held by the base
 * adapter. getView inflates a row once, caches its child views in a DetailViewHolder kept as the
 * row's tag, then calls bind, which reads the entity at that position and fills quantity, unit
 * price, spec, image, title and group tag. Every row stores its entity under R.id.tag_bean and
 * shares the single public itemClickListener, so one handler can find which item was clicked from
 * the view it receives.
 */
package main.com.bellatro.order_lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.Collection;
import java.util.List;

import main.com.bellatro.order_lib.adapter.bean.OrderDetailListEntity;
import main.com.bellatro.order_lib.image.ResizedImageLoader;

/**
 * Description ：订单详情适配器
 */

public class OrderDetailAdapter extends AbstractBaseAdapter {

    // 事件处理接口
    public View.OnClickListener itemClickListener;

    public OrderDetailAdapter(Context context, ViewGroup layout) {
        super(context, layout);
    }

    /**
     * Casts whatever the base adapter holds at this position; an entry of another type would throw
     * ClassCastException here.
     */
    public OrderDetailListEntity getDetailItem(int position) {
        return (OrderDetailListEntity) super.getItemAt(position);
    }

    /**
     * Both base accessors are routed through getDetailItem, so callers of either get the typed
     * entity.
     */
    @Override
    public AbstractBaseAdapter.AdapterBean getItemAt(int position) {
        return getDetailItem(position);
    }

    @Override
    public Object getItem(int onRealPosition) {
        return getDetailItem(onRealPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        // A null convertView means no recycled row is available; the row is inflated against
        // parent for layout params but not attached, since the list attaches it itself.
        if (convertView == null) {
            holder = new DetailViewHolder();
            convertView = inflater.inflate(R.layout.item_order_detail, parent, false);
            holder.itemView = convertView;
            holder.numText = (TextView) convertView.findViewById(R.id.order_text_num);
            holder.specText = (TextView) convertView.findViewById(R.id.order_text_spec);
            holder.priceText = (TextView) convertView.findViewById(R.id.order_txt_money);
            holder.titleText = (TextView) convertView.findViewById(R.id.order_text_desc);
            holder.productImage = (SimpleDraweeView) convertView.findViewById(R.id.order_item_item_image);
            holder.cutLine = (ImageView) convertView.findViewById(R.id.cut_line);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.pingtuan_tag);
            convertView.setTag(holder);

        } else {
            // A recycled row already carries its holder in the tag, so the child lookups are
            // skipped.
            holder = (DetailViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    @Override
    public Collection getItems() {
        return getDetailList();
    }

    /**
     * Unchecked cast of the base collection; it holds only while every item added is an
     * OrderDetailListEntity.
     */
    public List<OrderDetailListEntity> getDetailList() {
        return (List<OrderDetailListEntity>) super.getItems();
    }


    private class DetailViewHolder {
        private View itemView;
        private TextView numText;
        private TextView specText;
        private TextView priceText;
        private SimpleDraweeView productImage;
        private TextView titleText;
        private ImageView cutLine;
        private ImageView tagImage;

        @SuppressLint("SetTextI18n")
        void bind(int position) {
            OrderDetailListEntity item = getDetailItem(position);
            // A quantity of 3 is shown as "x3".
            numText.setText("x" + String.valueOf(item.getQuantity()));
            priceText.setText("￥" + NumberUtils.toThousandStringWithEndZero(item.getQPrice()));
            specText.setText("规格：" + item.getProductSpecTitle());
            // INVISIBLE rather than GONE keeps the spec line's space, so rows without a spec keep
            // the same height.
            specText.setVisibility(StringUtils.isEmpty(item.getProductSpecTitle()) ? View.INVISIBLE : View.VISIBLE);
            // 加载产品图片
            ResizedImageLoader.display( productImage, item.getFixProductPic());
            // 根据是否是拼团商品显示相应内容
            if (item.getTopicId() > 0) {
                // A positive topic id shows the tag image, and the title is prefixed with five
                // spaces only in that case.
                titleText.setText("     " + item.getFixProductTitle());
                tagImage.setVisibility(View.VISIBLE);
            } else {
                titleText.setText(item.getFixProductTitle());
                tagImage.setVisibility(View.GONE);
            }

            // The entity is stored on the row view so the shared itemClickListener can read it
            // back from the clicked view.
            itemView.setTag(R.id.tag_bean, item);
            itemView.setOnClickListener(itemClickListener);
            // Both branches set visibility because rows are recycled; with 4 items only position 3
            // hides the divider.
            if (position == getCount() - 1){
                cutLine.setVisibility(View.GONE);
            }else {
                cutLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
