/*
 * Adapts a list of BankCardModel objects into rows that each show a card logo and a title. Row
 * views are recycled through a ViewHolder kept in each view's plain tag. Each bind also stores the
 * row's card under a keyed tag and attaches the shared click listener, so one listener can serve
 * every row.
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
import main.com.bellatro.order_lib.image.ResizedImageLoader;

public class BankCardTypeAdapter extends BaseAdapter {

	/**
	 * Kept as passed in and never copied, so getCount and getView see whatever the list holds at
	 * the moment they run.
	 */
	private List<BankCardModel> bankCards;
	private Context context;
	private View.OnClickListener clickListener;

	public BankCardTypeAdapter(Context context, List<BankCardModel> bankCards,
			View.OnClickListener clickListener) {
		this.context = context;
		this.bankCards = bankCards;
		this.clickListener = clickListener;
	}
	
	public BankCardModel getBankCard(int i) {
		return bankCards.get(i);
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
		// The position is used as the id, so ids shift whenever items are added, removed or
		// reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A row is inflated only when no recycled view is offered; the holder caches both child
        // views so later binds skip findViewById.
        if (convertView==null) {
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.bank_card_type_item, null);
            holder.logoView = (SimpleDraweeView) convertView.findViewById(R.id.logo_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            // The holder goes in the plain tag and the card goes under the R.id.logo_iv key, so
            // the two tags never overwrite each other.
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder) convertView.getTag();
        }  
        // Every bind resets logo, title, card tag and listener, so a recycled row keeps nothing
        // from the position it showed before.
        BankCardModel bankCard = getBankCard(position);
        ResizedImageLoader.display(holder.logoView, bankCard.getLogo());
        holder.titleView.setText(bankCard.getTitle());
        // the click listener reads the card from this tag
        convertView.setTag(R.id.logo_iv, bankCard);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }
	
	
	/**
	 * Per-row cache of the views looked up once at inflation.
	 */
	private class ViewHolder {
		SimpleDraweeView logoView;
		TextView titleView;
	}


}
