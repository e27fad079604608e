/*
 * List adapter for an earnings leaderboard. getView reuses a convertView together with its
 * RankViewHolder, whose fields xUtils injects once when the view is created. bindData fills a row
 * from a TopEarningRankAdapterBean: ranks 1 to 3 show a medal drawable, and any other rank hides
 * the icon and shows the number. It then sets the avatar, name, subject and revenue text.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.adapterbean.TopEarningRankAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TopEarningRankAdapter extends AbstractBaseAdapter {
	
	public TopEarningRankAdapter(Context context, ViewGroup parent) {
		super(context, parent);
	}
	
    public TopEarningRankAdapterBean getRankBean(int position){
    	// Casts the base item, so the list must hold TopEarningRankAdapterBean items.
    	return (TopEarningRankAdapterBean) super.getItemAt(position);
    }
    
    @Override
	public AdapterBean getItemAt(int position) {
		// Both getItemAt and getItem route through getRankBean, so every caller gets the same
		// typed bean.
		return getRankBean(position);
	}
    
    @Override
    public Object getItem(int position) {
        return getRankBean(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	RankViewHolder holder;
        // Only a new row inflates and injects; a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new RankViewHolder();
            convertView = inflater.inflate(R.layout.item_top_earning_rank_list, parent, false);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (RankViewHolder) convertView.getTag();
        }
        
        holder.bindData(position);
        return convertView;
    }
    
    private class RankViewHolder{
    	@ViewInject(R.id.icon_number) ImageView rankIcon;
    	@ViewInject(R.id.text_number) TextView numberText;
		@ViewInject(R.id.user_icon) SimpleDraweeView userIcon;
		@ViewInject(R.id.text_name) TextView nameText;
		@ViewInject(R.id.text_subject) TextView subjectText;
		@ViewInject(R.id.text_price) TextView priceText;
		
		final void bindData(int position){
			TopEarningRankAdapterBean rankBean = getRankBean(position);
			// Visibility and text are reset first because a recycled row may still show another
			// rank's state; for example, rank 5 hides the icon and shows "5", while rank 2 shows
			// the second-place drawable and hides the number.
			rankIcon.setVisibility(View.VISIBLE);
    		numberText.setVisibility(View.GONE);
    		numberText.setText("");
			if(rankBean.mRank == 1){
	    		rankIcon.setImageResource(R.drawable.icon_1st_2x);
	    	} else if(rankBean.mRank == 2){
	    		rankIcon.setImageResource(R.drawable.icon_2nd_2x);
	    	} else if(rankBean.mRank == 3){
	    		rankIcon.setImageResource(R.drawable.icon_3rd_2x);
	    	} else {
	    		// INVISIBLE rather than GONE, so the icon still takes up its space in the row.
	    		rankIcon.setVisibility(View.INVISIBLE);
	    		numberText.setVisibility(View.VISIBLE);
	    		numberText.setText(String.valueOf(rankBean.mRank));
	    	}
			
            // The avatar URL is built from the user's uid and avatar field; the uid tag tells the
            // shared openUserInfoListener which user the clicked row belongs to.
            FrescoHelper.loadUrl(userIcon, AvatarUrls.smallAvatarUrl(rankBean.mUserUid, rankBean.mUserAvatar));
            userIcon.setTag(R.id.tag_user_uid,rankBean.mUserUid);
            userIcon.setOnClickListener(getActivityHelper().openUserInfoListener);
            
            nameText.setText(rankBean.mUserName);
            subjectText.setText(rankBean.mUserSubject);
            priceText.setText(rankBean.mShowUserRevenue);
		}
    }
}
