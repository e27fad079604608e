/*
 * Compound cell view that inflates its own layout, with an icon, a title, a row of user avatars, a
 * circled number, a visitor mark and a divider line. Every constructor ends in init, which
 * inflates the layout into this view, binds the annotated fields and applies the icon and title
 * given in XML attributes. The fields are only usable after init has run. Afterwards the setters
 * change each part, and loadAvatars rebuilds the avatar row from a map of user id to avatar URL.
 */
package com.bellatro.client.android.view;

import android.text.TextUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * @see CellView#init(Context, AttributeSet)
 *
 */
public class CellView extends FrameLayout {

	/**
	 * Kept so loadAvatars can inflate avatar views after construction.
	 */
	private Context context;
	
	@ViewInject(R.id.image_cell_icon)
	private ImageView iconView;
	
	@ViewInject(R.id.text_cell_title)
	private TextView titleView;
	
	@ViewInject(R.id.linear_cell_imgs_container)
	private LinearLayout imagesContainer;

	@ViewInject(R.id.image_my_visitor_red)
	private ImageView visitorRedView;

	@ViewInject(R.id.cut_line)
	private ImageView cutLine;

	@ViewInject(R.id.text_number)
	private TextView numberView;
	
	public CellView(Context context) {
		this(context, null);
	}

	public CellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CellView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	/**
	 * Init the cell views with context and attribute.
	 * 
	 * @param context
	 * @param attrs
	 */
	public void init(Context context, AttributeSet attrs) {
		this.context = context;
		
		// Inflating with this as the root attaches the layout, and the injection then fills the
		// @ViewInject fields; every later line in this class depends on that having happened.
		ViewUtils.inject(LayoutInflater.from(context).inflate(R.layout.item_cell_layout, this, true));
		
		// The number badge stays hidden until setCellCircleNumber receives a non-empty value.
		numberView.setVisibility(View.GONE);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CellView);
		// Index 1: cell title, index 0: cell icon.
		CharSequence title = ta.getText(1);
		if(!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		Drawable img = ta.getDrawable(0);
		if(img != null) {
			iconView.setImageDrawable(img);
		}
		// The typed array is returned to the system once both attributes have been read.
		ta.recycle();
	}
	
	/**
	 * Loads user avatars to container.
	 * 
	 * @param userAvatars
	 * @param limit
	 */
	synchronized public void loadAvatars(Map<Long, String> userAvatars, int limit) {
		// Copying keeps the source map's iteration order and shields the loop from later changes
		// to the caller's map.
		LinkedHashMap<Long, String> users = userAvatars == null ? null : new LinkedHashMap<Long, String>(userAvatars);
		// A null or empty map returns before the old avatars are removed, so the previous row
		// stays on screen.
		if(imagesContainer == null || users == null || users.isEmpty()) {
			return;
		}
		
		imagesContainer.removeAllViews();
		
		SimpleDraweeView avatarView;
		long userId;
		String profileAvatarUrl;
		String userAvatarUrl;
		
		int count = 0;
		for(Iterator<Long> it = users.keySet().iterator(); it.hasNext();) {
			userId = it.next();
			
			// Inflated without attaching so the layout params come from the container, then added
			// explicitly in map order.
			avatarView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_user_photo_in_cell_view, imagesContainer, false);
			imagesContainer.addView(avatarView);
			
			profileAvatarUrl = users.get(userId);
			// The URL is built from the user id and the profile URL, which may be null if the map
			// holds a null value.
			userAvatarUrl = AvatarUrls.smallAvatarUrl(userId, profileAvatarUrl);

			FrescoHelper.loadUrl(avatarView, userAvatarUrl);
			
			// The count is checked after an avatar is added, so at least one avatar always loads;
			// with limit 3 and five users, three are shown.
			if(++count >= limit) {
				break;
			}
		}
	}
	
	public void setCutLineHidden(boolean hidden) {
		// INVISIBLE rather than GONE keeps the line's space in the layout.
		cutLine.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
	}
	
	public void setCellCircleNumber(String number) {
		// Empty or null hides the badge, but the text is still set.
		numberView.setVisibility(StringUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
		numberView.setText(number);
	}

	/**
	 * Set cell icon.
	 * 
	 * @param image
	 */
	public void setCellIcon(int image) {
		iconView.setImageResource(image);
	}
	
	public void setCellTitle(int stringId) {
		titleView.setText(stringId);
	}	
	
	/**
	 * Set cell title.
	 * 
	 * @param title
	 */
	public void setCellTitle(String title) {
		// Null or empty input leaves the current title unchanged, unlike the resource-id overload.
		if(StringUtils.isNotEmpty(title)) {
			titleView.setText(title);
		}
	}
	
	/**
	 * Show or hide the visitor red mark.
	 * 
	 * @param isShowRedView
	 */
	public void setVisitorRed(boolean isShowRedView) {
		// Hidden as INVISIBLE, so the mark keeps its space in the layout.
		visitorRedView.setVisibility(isShowRedView ? View.VISIBLE : View.INVISIBLE);
	}

}
