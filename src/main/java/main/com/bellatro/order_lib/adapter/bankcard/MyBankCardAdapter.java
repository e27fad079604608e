/*
 * Adapts a list of BankCardModel objects into rows showing a bank name, card type, formatted card
 * number and logo. Recycling works as in the other bank card adapter: a ViewHolder sits in the
 * plain tag and the card sits under the R.id.logo_iv key. Unlike that adapter, the click listener
 * is optional and is set after construction. Rows become clickable only when they are bound after
 * a listener has been set.
 */
package main.com.bellatro.order_lib.adapter.bankcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import main.com.bellatro.order_lib.adapter.bean.BankCardModel;
import main.com.bellatro.order_lib.util.FormatUtils;
import main.com.bellatro.order_lib.image.ResizedImageLoader;

/**
 * 
 * 我的银行卡适配器
 */
public class MyBankCardAdapter extends BaseAdapter {

	/**
	 * Held by reference, never copied; the caller's later changes to the list show up on the next
	 * bind.
	 */
	private List<BankCardModel> bankCards;
	private Context context;
	/**
	 * Null until setClickListener is called; while it is null, getView attaches neither a listener
	 * nor a card tag.
	 */
	private View.OnClickListener clickListener;

	public MyBankCardAdapter(Context context, List<BankCardModel> bankCards) {
		this.context = context;
		this.bankCards = bankCards;
	}
	
	public BankCardModel getBankCard(int i) {
		return bankCards.get(i);
	}
	
	/**
	 * Takes effect only for rows bound after this call, because getView is where the listener is
	 * attached.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	

	@Override
	public int getCount() {
		return bankCards.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getBankCard(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A new row is inflated only when no recycled view is offered; otherwise the cached holder
        // is reused.
        if (convertView==null) {
        	convertView=View.inflate(context, R.layout.my_bank_item, null);
            holder=new ViewHolder();
            holder.bankNameView = (TextView) convertView.findViewById(R.id.bank_name_tv);
            holder.carTypeView = (TextView) convertView.findViewById(R.id.car_type_tv);
            holder.cardNumView = (TextView) convertView.findViewById(R.id.bank_card_num_tv);
            holder.logoView = (SimpleDraweeView) convertView.findViewById(R.id.icon_iv);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder) convertView.getTag();
        }  
        BankCardModel bankCard = getBankCard(position);
        // The view named carTypeView receives bankTitle, and the card number passes through
        // FormatUtils.formatCardNo before display.
        holder.bankNameView.setText(bankCard.getName());
        holder.cardNumView.setText(FormatUtils.formatCardNo(bankCard.getCardNo()));
        holder.carTypeView.setText(bankCard.getBankTitle());
        ResizedImageLoader.display(holder.logoView, bankCard.getLogo());
        if (clickListener != null) {
        	// the click listener reads the card from this tag
        	convertView.setTag(R.id.logo_iv, bankCard);
        	convertView.setOnClickListener(clickListener);
        }
        return convertView;
    }
	
	/**
	 * Caches the four row views found at inflation so binds avoid repeated lookups.
	 */
	private class ViewHolder {
		TextView bankNameView;
		TextView carTypeView;
		TextView cardNumView;
		SimpleDraweeView logoView;
	}
	

}
