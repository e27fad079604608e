/*
 * Binds a list of AddressModel entries to rows that show the consignee with telephone, and the
 * area display name with the detail address. Rows are recycled through a holder kept in the view's
 * plain tag. The three caller-supplied listeners are attached to every row, so handlers find the
 * row's address through tags rather than positions.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapter.bean.AddressModel;
import com.bellatro.client.android.entity.constant.CityAreaConstant;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied: getAddresses returns this same list, so callers editing it
     * change what the adapter shows on the next redraw.
     */
    private List<AddressModel> addresses;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener editClickListener;
    private View.OnLongClickListener itemLongClickListener;

    public AddressAdapter(Context context, List<AddressModel> addresses,
            View.OnClickListener itemClickListener, View.OnClickListener editClickListener,
            View.OnLongClickListener itemLongClickListener) {
        super();
        this.context = context;
        this.addresses = addresses;
        this.itemClickListener = itemClickListener;
        this.editClickListener = editClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    public AddressModel getAddress(int position) {
        return addresses.get(position);
    }

    public List<AddressModel> getAddresses() {
        return addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not an address, and shifts when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder = null;

        // The child views are looked up only for a fresh row; recycled rows reuse the holder
        // stored in their plain tag.
        if (convertView == null) {
            holder = new AddressHolder();
            convertView = View.inflate(context, R.layout.address_item, null);
            holder.consigneeView = (TextView) convertView.findViewById(R.id.consignee_tv);
            holder.addressView = (TextView) convertView.findViewById(R.id.address_tv);
            holder.editButton = (Button) convertView.findViewById(R.id.edit_btn);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        AddressModel address = getAddress(position);
        holder.consigneeView.setText(address.getConsignee() + " " +  address.getTelephone());
        // CityAreaConstant turns address.getArea() into a province, city and area display name
        // before the detail address is appended.
        holder.addressView.setText(CityAreaConstant.getShowProvinceCityAreaNameInfo(address.getArea()) + " " + address.getDetailAddress());

        // The keyed tag R.id.text carries the bound address for the row click and long-click
        // listeners. It is reset on every bind because a recycled row may have shown another
        // address before.
        convertView.setTag(R.id.text, address);
        convertView.setOnClickListener(itemClickListener);
        convertView.setOnLongClickListener(itemLongClickListener);

        // The edit button's plain tag is the address itself, unlike the row, whose plain tag is
        // taken by the holder.
        holder.editButton.setTag(address);
        holder.editButton.setOnClickListener(editClickListener);
        return convertView;
    }

    private class AddressHolder {
        TextView consigneeView;
        TextView addressView;
        Button editButton;
    }

}
