package com.bellatro.client.android.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.view.SquareImageView;
import com.bellatro.client.android.widget.ImageGalleryViewPagerLayout;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动态列表展示适配器。
 */
@NBSInstrumented
public class TimelineAdapter extends AbstractBaseAdapter {

	public View.OnClickListener primaryClickListener;
	public View.OnClickListener secondaryClickListener;
	public View.OnClickListener tertiaryClickListener;

	/**
	 * Only read when a row view is first inflated. Rows created earlier keep their layout when
	 * they are recycled, so changing this later affects only newly inflated rows.
	 */
	public boolean arrowRightEnabled = false;

	/**
	 * This initializer runs after the AbstractBaseAdapter constructor, so context must already be
	 * set by that constructor.
	 */
	protected ProductImageLoader imageLoader5 = new ProductImageLoader(context, 5, R.drawable.product_icon);

	@Override
	public AdapterBean getItemAt(int i) {
		return getTimelineItem(i);
	}

	@Override
	public Object getItem(int i) {
		return getTimelineItem(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the position, so ids change whenever items are inserted or removed above a
		// row.
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		TimelineAdapterBean data = getTimelineItem(position);
		// mViewType must lie in 0 to 44, which is the range allowed by getViewTypeCount.
		return data.mViewType;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ExtendedTimelineViewHolder holder;
		// A holder is built only when a new view is inflated. A recycled view brings its holder
		// back through the tag, so all per-item data has to be applied in bindView, not here.
		if (view == null) {
			holder = new ExtendedTimelineViewHolder();
      // 新版(v2)布局
      switch (getItemViewType(position)) {
        case 7:
        case 8:
        case 10:
        case 15:
        case 35: {
          view = inflater.inflate(arrowRightEnabled?R.layout.item_timeline_v2_type_global_arrow_right:R.layout.item_timeline_v2_type_global, parent, false);
        	bindTimelineHolder(position, view, holder);
        	break;
        }
      	case 20:
      	case 42: {
        	view = inflater.inflate(R.layout.item_timeline_v2_visiting_card_v2, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
      	case 29:
      	case 31: {
      		view = inflater.inflate(arrowRightEnabled?R.layout.item_timeline_v2_type_25_7_8_arrow_right:R.layout.item_timeline_v2_type_25_7_8, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
        case 30:
        case 33:
        case 36: {
        	view = inflater.inflate((arrowRightEnabled?R.layout.item_timeline_v2_type_25_10_arrow_right:R.layout.item_timeline_v2_type_25_10), parent, false);
        	bindTimelineHolder(position, view, holder);
        	break;
        }
      	case 37: {
      		view = inflater.inflate(R.layout.item_timeline_v2_type_28, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
      	// The banner row only binds bannerPager. bindTimelineHolder is skipped, so the other
      	// holder fields stay null for this type.
      	case 40: {
      		view = inflater.inflate(R.layout.banner, parent, false);
			holder.bannerPager = (ImageGalleryViewPagerLayout) view.findViewById(R.id.gallery);
    		break;
      	}
      	case 41: {
      		view = inflater.inflate(R.layout.item_timeline_v2_type_global2_for_adtype3, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
      	case 43: {
      		view = inflater.inflate(R.layout.item_timeline_v2_type_special_one, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
      	case 44: {
      		view = inflater.inflate(R.layout.item_time_line_simple_drawee_view, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
        default:
            break;
        }
      
      // 没有对应的新版布局时使用旧版布局
      if (view == null) {
    	  // Layouts inflated with a null root lose the layout_* attributes of their root element.
    	  // Those inflated with (parent, false) keep them without being attached to the parent.
    	  switch (getItemViewType(position)) {
          case 0:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_0_old_arrow_right:R.layout.item_trend_0, null);
              holder.adText1 = (TextView) view.findViewById(R.id.info_camp_item_txt);
              holder.adText2 = (TextView) view.findViewById(R.id.info_ind_item_txt);
              holder.adText3 = (TextView) view.findViewById(R.id.text_campany_sys);
              holder.adText4 = (TextView) view.findViewById(R.id.text_ind_sys);
              break;
          case 1:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_1_old_arrow_right:R.layout.item_trend_1, null);
              break;
          case 2:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_2_old_arrow_right:R.layout.item_trend_2, null);
              break;
          case 3:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_3_old_arrow_right:R.layout.item_trend_3, null);
        	  break;
          case 4:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_4_old_arrow_right:R.layout.item_trend_4, null);
        	  break;
          case 5:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_5_old_arrow_right:R.layout.item_trend_5, null);
        	  break;
          case 6:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_6_old_arrow_right:R.layout.item_trend_6, null);
        	  break;
          case 7:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_7_old_arrow_right:R.layout.item_trend_7, null);
        	  holder.sectionFlag1 = view.findViewById(R.id.ic_you_supply);
        	  holder.sectionFlag2 = view.findViewById(R.id.ic_you_demand);
        	  holder.sectionFlag3 = view.findViewById(R.id.ic_you_recruit);
        	  holder.recruitText = (TextView) view.findViewById(R.id.lable_recruit);
        	  break;
          case 8:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_8_old_arrow_right:R.layout.item_trend_8, null);
        	  holder.adIcon1 = (ImageView) view.findViewById(R.id.image); 
        	  break;
          case 9:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_9_old_arrow_right:R.layout.item_trend_9, null);
              break;
          case 10:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_10_old_arrow_right:R.layout.item_trend_10, null);
        	  break;
          case 11:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_11_old_arrow_right:R.layout.item_trend_11, null);
        	  break;
          case 12:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_12_old_arrow_right:R.layout.item_trend_12, null);
        	  break;
          case 13:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_13_old_arrow_right:R.layout.item_trend_13, null);
              break;
          case 14:
              // Type 14 reuses the type 0 layout, but it leaves adText1 to adText4 unset in the
              // holder.
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_0_old_arrow_right:R.layout.item_trend_0, null);
              break;
          case 15:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_15_old_arrow_right:R.layout.item_trend_15, null);
              break;
          case 16:
              view = inflater.inflate(R.layout.image_tip, parent, false);
              break;
          case 17:
              view = inflater.inflate(R.layout.first_friend_trend_empty_view, parent, false);
              break;
          case 18:
              view = inflater.inflate(R.layout.text_word, parent, false);
              holder.cardText2 = (TextView) view.findViewById(R.id.text);
              break;
          case 19:
              view = inflater.inflate(R.layout.item_trend_recommend_friends, parent, false);
              holder.cardPhoto1 = (SimpleDraweeView) view.findViewById(R.id.user_icon_0);
              holder.cardPhoto2 = (SimpleDraweeView) view.findViewById(R.id.user_icon_1);
              holder.cardPhoto3 = (SimpleDraweeView) view.findViewById(R.id.user_icon_2);
              holder.cardPhoto4 = (SimpleDraweeView) view.findViewById(R.id.user_icon_3);
              holder.cardPhoto5 = (SimpleDraweeView) view.findViewById(R.id.user_icon_4);
              holder.recommendBadge1 = (ImageView) view.findViewById(R.id.ic_vip_0);
              holder.recommendBadge2 = (ImageView) view.findViewById(R.id.ic_vip_1);
              holder.recommendBadge3 = (ImageView) view.findViewById(R.id.ic_vip_2);
              holder.recommendBadge4 = (ImageView) view.findViewById(R.id.ic_vip_3);
              holder.recommendBadge5 = (ImageView) view.findViewById(R.id.ic_vip_4);
              holder.recommendName1 = (TextView) view.findViewById(R.id.text_name_0);
              holder.recommendName2 = (TextView) view.findViewById(R.id.text_name_1);
              holder.recommendName3 = (TextView) view.findViewById(R.id.text_name_2);
              holder.recommendName4 = (TextView) view.findViewById(R.id.text_name_3);
              // footerText1 is bound to the fifth name view (text_name_4), while the first four go
              // to recommendName1 to recommendName4.
              holder.footerText1 = (TextView) view.findViewById(R.id.text_name_4);
              break;
          case 20:
              view = inflater.inflate(R.layout.lain_visiting_card, null);
              holder.adImage1 = (SimpleDraweeView) view.findViewById(R.id.visting_card_1);
              holder.adImage2 = (SimpleDraweeView) view.findViewById(R.id.visting_card_2);
              holder.adImage3 = (SimpleDraweeView) view.findViewById(R.id.visting_card_3);
              holder.adImage4 = (SimpleDraweeView) view.findViewById(R.id.visting_card_4);
              holder.adImage5 = (SimpleDraweeView) view.findViewById(R.id.visting_card_5);
              holder.adImage6 = (SimpleDraweeView) view.findViewById(R.id.visting_card_6);
              holder.adImage7 = (SimpleDraweeView) view.findViewById(R.id.visting_card_7);
              holder.adImage8 = (SimpleDraweeView) view.findViewById(R.id.visting_card_8);
              holder.exchangeCardsText = (TextView) view.findViewById(R.id.visiting_card_num);
              holder.adLayout = (RelativeLayout) view.findViewById(R.id.visiting_card_layout);
              
              // This is done once at creation. Recycled type 20 views keep these transparent
              // backgrounds.
              holder.adImage1.setBackgroundResource(R.color.transparent);
              holder.adImage2.setBackgroundResource(R.color.transparent);
              holder.adImage3.setBackgroundResource(R.color.transparent);
              holder.adImage4.setBackgroundResource(R.color.transparent);
              
              holder.adImage5.setBackgroundResource(R.color.transparent);
              holder.adImage6.setBackgroundResource(R.color.transparent);
              holder.adImage7.setBackgroundResource(R.color.transparent);
              holder.adImage8.setBackgroundResource(R.color.transparent);
              break;
          case 21:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_17_old_arrow_right:R.layout.item_trend_17, null);
              break;
          case 22:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_17_old_arrow_right:R.layout.item_trend_17, null);
        	  break;
          case 24:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_20_old_arrow_right:R.layout.item_trend_20, null);
        	  break;
          case 25:
          case 26:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_21_old_arrow_right:R.layout.item_trend_21, null);
        	  break;
          case 27:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_20_old_arrow_right:R.layout.item_trend_20, null);
        	  break;
          case 28:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_24_old_arrow_right:R.layout.item_trend_24, null);
              break;
          case 29:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_25_7_new_arrow_right:R.layout.item_trend_25_7, null);
              holder.actionRowTwo = view.findViewById(R.id.item_trend_25_7);
              holder.cardImage = (SimpleDraweeView) holder.actionRowTwo.findViewById(R.id.user_icon);
              holder.cardIcon1 = (ImageView) holder.actionRowTwo.findViewById(R.id.ic_vip);
              holder.cardText1 = (TextView) holder.actionRowTwo.findViewById(R.id.text_info);
              holder.sectionFlag1 = view.findViewById(R.id.ic_you_supply);
              holder.sectionFlag2 = view.findViewById(R.id.ic_you_demand);
              holder.sectionFlag3 = view.findViewById(R.id.ic_you_recruit);
              holder.recruitText = (TextView) view.findViewById(R.id.lable_recruit);
              break;
          case 30:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_25_10_old_arrow_right:R.layout.item_trend_25_10, null);
              holder.actionRowTwo = view.findViewById(R.id.item_trend_25_10);
              holder.cardImage = (SimpleDraweeView) holder.actionRowTwo.findViewById(R.id.user_icon);
              holder.cardIcon1 = (ImageView) holder.actionRowTwo.findViewById(R.id.ic_vip);
              holder.cardText1 = (TextView) holder.actionRowTwo.findViewById(R.id.text_info);
              break;
          case 31:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_25_8_old_arrow_right:R.layout.item_trend_25_8, null);
              holder.actionRowTwo = view.findViewById(R.id.item_trend_25_8);
              holder.cardImage = (SimpleDraweeView) holder.actionRowTwo.findViewById(R.id.user_icon);
              holder.cardIcon1 = (ImageView) holder.actionRowTwo.findViewById(R.id.ic_vip);
              holder.cardText1 = (TextView) holder.actionRowTwo.findViewById(R.id.text_info);
              holder.adIcon1 = (ImageView) holder.actionRowTwo.findViewById(R.id.image); 
              break;
          case 32:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_25_10_old_arrow_right:R.layout.item_trend_25_10, null);
              holder.actionRowTwo = view.findViewById(R.id.item_trend_25_10);
              holder.cardImage = (SimpleDraweeView) holder.actionRowTwo.findViewById(R.id.user_icon);
              holder.cardText1 = (TextView) holder.actionRowTwo.findViewById(R.id.text_info);
              // Unlike types 29 to 31, type 32 stores the ic_vip view in cardIcon2 and leaves
              // cardIcon1 unset.
              holder.cardIcon2 = (ImageView) holder.actionRowTwo.findViewById(R.id.ic_vip);
              break;
          case 34:
        	  view = inflater.inflate(R.layout.item_trend_recommend_top_purchase, parent, false);
        	  holder.contentLabel = (TextView) view.findViewById(R.id.text_label);
        	  holder.footerLabel = (TextView) view.findViewById(R.id.text_name);
        	  holder.allPriceText = (TextView) view.findViewById(R.id.text_price);
        	  holder.regionText = (TextView) view.findViewById(R.id.text_region);
        	  holder.timeText = (TextView) view.findViewById(R.id.text_time);
        	  holder.reviewStatusIcon = (ImageView) view.findViewById(R.id.icon_bid);
        	  holder.locationLabel = (TextView) view.findViewById(R.id.text_reason);
        	  break;
          case 35:
        	  view = inflater.inflate(R.layout.item_trend_10, null);
        	  break;
          case 38:
      		view = inflater.inflate(R.layout.banner, parent, false);
      		holder.bannerPager = (ImageGalleryViewPagerLayout) view.findViewById(R.id.gallery);
      		break;
          case 39:
        	  view = inflater.inflate(R.layout.item_divide, null);
        	  break;
          default:
            break;
          }

        int itemViewType = getItemViewType(position);
        if (itemViewType != 19 || itemViewType != 34) {
            bindBaseHolder(position, view, holder);
        }
      }
		// The holder is stored on the view so that the else branch can retrieve it when the view
		// is reused.
		view.setTag(holder);
	} else {
		holder = (ExtendedTimelineViewHolder) view.getTag();
	}
		
	// This runs for both fresh and recycled views, so it is where row content is refreshed for the
	// current position.
	holder.bindView(position);
	
	return view;
	}

	@Override
	public int getViewTypeCount() {
		// View types 0 to 44 are in use. A type number of 45 or higher needs this count raised,
		// because the list requires every type to be below it.
		return 45;
	}

	@Override
	public boolean isEnabled(int position) {
		// Types 16, 17 and 18 report disabled, so the list does not treat those rows as clickable
		// or selectable.
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
		case 16:
		case 17:
		case 18:
			return false;
		default:
			return true;
		}
	}

	@Override
	public void clearImageCache() {
		super.clearImageCache();
		// This also clears the adapter's own loader, in addition to the caches cleared by the
		// superclass.
		if (imageLoader5 != null)
			imageLoader5.clearCache();
	}
	
	/**
	 * 提供 Html 文本中的 VIP 与生日图标
	 */
	@NBSInstrumented
	private class HtmlImageGetter implements Html.ImageGetter {

		Drawable vipDrawable;
		Drawable birthdayDrawable;

		HtmlImageGetter() {
			createDrawables();
		}

		void createDrawables() {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The icon is decoded as RGB_565, which uses half the memory of ARGB_8888 but has no
			// alpha. It is then drawn onto an ARGB_8888 bitmap so that the added space can be
			// transparent.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// Each drawable is built only while it is null, so calling createDrawables again
			// creates only the ones that are missing.
			if (vipDrawable == null) {
				Resources resources = context.getResources();
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources,
						R.drawable.ic_profile_vip_2, options);
				int width = DisplayUtil.dip2px(46, resources.getDisplayMetrics().density);
				int height = DisplayUtil.dip2px(13, resources.getDisplayMetrics().density);
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				// createScaledBitmap can return the same bitmap when the size already matches.
				// Recycling it in that case would free the bitmap that is still in use.
				if (newBitmap != bitmap)
					bitmap.recycle();
				bitmap = newBitmap;
				
				// The icon is placed at the top-left of a canvas that is taller than the icon,
				// leaving transparent space below it. For example, if dip2px scales dp by the
				// density, then at density 2 the scaled icon is about 92×26 px and the canvas is
				// about 92×31 px.
				newBitmap = Bitmap.createBitmap(width, DisplayUtil.dip2px(16, resources.getDisplayMetrics().density) - 1, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				canvas.drawColor(Color.TRANSPARENT);
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				
				vipDrawable = new BitmapDrawable(resources, newBitmap);
				// The span draws the drawable at its bounds, so they are set to the full intrinsic
				// size here.
				vipDrawable.setBounds(0, 0, vipDrawable.getIntrinsicWidth(), vipDrawable.getIntrinsicHeight());
			}
			if (birthdayDrawable == null) {
				Resources resources = context.getResources();
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources,
						R.drawable.ic_birthday_1, options);
				int width = DisplayUtil.dip2px(16, resources.getDisplayMetrics().density);
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, DisplayUtil.dip2px(14, resources.getDisplayMetrics().density), true);
				if (newBitmap != bitmap)
					bitmap.recycle();
				bitmap = newBitmap;
				
				// The two extra pixels of width leave a transparent gap to the right of the
				// birthday icon. The height is the same as the VIP canvas, so both icons sit on
				// the same line height.
				newBitmap = Bitmap.createBitmap(width + 2, DisplayUtil.dip2px(16, resources.getDisplayMetrics().density) - 1, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				canvas.drawColor(Color.TRANSPARENT);
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				
				birthdayDrawable = new BitmapDrawable(resources, newBitmap);
				birthdayDrawable.setBounds(0, 0, birthdayDrawable.getIntrinsicWidth(), birthdayDrawable.getIntrinsicHeight());
			}
		}

		@Override
		public Drawable getDrawable(String name) {
			// Only these two exact names are recognised. Any other name gives null, and a null
			// name throws NullPointerException.
			return name.equals("ic_list_vip.png")?vipDrawable:
				name.equals("ic_birthday.png")?birthdayDrawable:
					null;
		}
	}
	
	/**
	 * Which fields get set depends on the layout inflated for the row's view type. Fields that a
	 * layout does not bind stay null for that row.
	 */
	public class ExtendedTimelineViewHolder extends BaseViewHolder {
		View headerView;
		public View footerView;
		
		SimpleDraweeView avatarImage2;
		ImageView verifiedIcon2;
		ImageView sexIcon;
		ImageView levelIcon;
		
		SimpleDraweeView cardIcon12;
		SimpleDraweeView cardIcon22;
		SimpleDraweeView cardIcon3;
		SimpleDraweeView cardIcon4;
		SimpleDraweeView cardIcon5;
		
		View bottomBar;
		ImageView actionIcon1;
		ImageView actionIcon2;
		ImageView actionIcon3;
		TextView actionText1;
		TextView actionText2;
		TextView actionText3;
		
		SimpleDraweeView coverView;
		
		View leftDivider;
		View actionRow;
		SquareImageView productImage;
		TextView titleText;
		TextView subtitleText;
		TextView priceText;
		TextView extraText;
		
		View commentsContainerRow;
		View contentRow1;
		View contentRow2;
		
		TextView contentText1;
		TextView contentText2;
		View commentsRow;

		TextView nameText;
		TextView infoView;
		TextView timeText;
		TextView contentView;
		
		SimpleDraweeView singleImage;
		
		LinearLayout dailyImageGrid;
		LinearLayout dailyGridRow1;
		LinearLayout dailyGridRow2;
		LinearLayout dailyGridRow3;
		SimpleDraweeView dailyImage1;
		SimpleDraweeView dailyImage2;
		SimpleDraweeView dailyImage3;
		SimpleDraweeView dailyImage4;
		SimpleDraweeView dailyImage5;
		SimpleDraweeView dailyImage6;
		SimpleDraweeView dailyImage7;
		SimpleDraweeView dailyImage8;
		SimpleDraweeView dailyImage9;
		
		LinearLayout gridRow1;
		LinearLayout gridRow2;
		LinearLayout gridRow3;
		LinearLayout gridRow4;
		SimpleDraweeView gridImage1;
		SimpleDraweeView gridImage2;
		SimpleDraweeView gridImage3;
		SimpleDraweeView gridImage4;
		
		ViewGroup commentContainer;
		View extraView;
		ImageView deleteIcon;
		ImageView badgeIcon;
		TextView extraText2;
		ImageView extraIcon3;
		
		boolean expanded = false;
		
		ImageGalleryViewPagerLayout bannerPager;// banner
		SimpleDraweeView avatarView1;
		SimpleDraweeView avatarView2;
		RecyclerView cardRecycler;
	}

}
